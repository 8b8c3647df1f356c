// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): a banner's callbacks.
package com.windmill.sdk.banner;

import com.windmill.sdk.WindMillError;

public interface WMBannerAdListener {

    void onAdLoadSuccess(String placementId);

    void onAdLoadError(WindMillError error, String placementId);
}
