// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): a reward video. No ad
// network is reached: a load succeeds at once, and showing it counts as watched to the end, so the
// reward is reported with a new transaction id.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.UUID;

public class WMRewardAd {

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onVideoAdLoadSuccess(request.getPlacementId());
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        // This rewards on every call, even when isReady is false, and uses neither activity nor
        // options. The SDK plays only a loaded ad.
        ready = false;
        listener.onVideoRewarded(new AdInfo(request.getPlacementId()), new WMRewardInfo(UUID.randomUUID().toString()));
    }
}
