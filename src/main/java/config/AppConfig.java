package config;

/**
 * 应用配置.
 */
public class AppConfig {

    /**
     * true: the splash screen logs in with WeChat; false: the quick login with the device's uuid.
     */
    public static final boolean PERMISSION_LOGIN = false;
}
