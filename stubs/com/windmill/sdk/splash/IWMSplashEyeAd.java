// Stand-in for the WindMill ad SDK's splash eye ad (com.windmill.sdk, not served here): the closed
// splash ad's view, which the next screen may shrink to a corner.
package com.windmill.sdk.splash;

import android.view.View;

public interface IWMSplashEyeAd {

    View getSplashView();
}
