// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): a native (feed) ad. No ad
// network is reached: a load delivers one blank ad at once.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WindMillError;

import java.util.Collections;
import java.util.List;

public class WMNativeAd {

    private final WMNativeAdRequest request;
    private List<WMNativeAdData> adDataList;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        adDataList = Collections.singletonList(new WMNativeAdData(request.getPlacementId()));
        listener.onFeedAdLoad(request.getPlacementId());
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adDataList;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
