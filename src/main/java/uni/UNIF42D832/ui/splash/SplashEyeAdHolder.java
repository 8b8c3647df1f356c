/*
 * A static slot that carries the eye ad between screens; it is null until the splash screen sets
 * it.
 */
package uni.UNIF42D832.ui.splash;

import com.windmill.sdk.splash.IWMSplashEyeAd;

/**
 * Holds the closed splash ad's eye ad (its view, shrunk to a corner on the next screen) from the
 * splash screen to the screen after it.
 */
public class SplashEyeAdHolder {

    public static IWMSplashEyeAd splashEyeAd;
}
