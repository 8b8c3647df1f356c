/*
 * Keeps the splash view, its window's decor view and its on-screen position and size in one shared
 * instance for a later screen to read.
 */
package uni.UNIF42D832.ui.splash;

import android.content.Context;
import android.view.View;

/**
 * Keeps the closed splash ad's view, where it was on the screen, and the splash screen's window,
 * from which the next screen shrinks the ad to a corner.
 */
public class SplashZoomOutManager {

    private static SplashZoomOutManager instance;

    private View splashView;
    private View decorView;
    private final int[] splashLocation = new int[2];
    private int splashWidth;
    private int splashHeight;

    /** One manager for the app, whichever context asks. */
    public static synchronized SplashZoomOutManager getInstance(Context context) {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new SplashZoomOutManager();
        }
        return instance;
    }

    public void setSplashInfo(View splashView, View decorView) {
        this.splashView = splashView;
        this.decorView = decorView;
        // Position and size are read at call time, and before layout they come back as zero.
        splashView.getLocationOnScreen(splashLocation);
        splashWidth = splashView.getWidth();
        splashHeight = splashView.getHeight();
    }
}
