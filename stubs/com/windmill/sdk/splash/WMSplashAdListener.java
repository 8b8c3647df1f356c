// Stand-in for the WindMill ad SDK's splash ad listener (com.windmill.sdk, not served here).
package com.windmill.sdk.splash;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMSplashAdListener {

    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdSuccessPresent(AdInfo adInfo);

    void onSplashAdClicked(AdInfo adInfo);

    /** The ad is closed; splashEyeAd is its view when the app hides it itself, else null. */
    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
}
