package logging;

import android.util.Log;

/**
 * 日志: one shared logger writing to the system log.
 */
public class Logger {

    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
