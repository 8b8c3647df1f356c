// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): the banner view. No ad
// network is reached: a load succeeds at once and the view stays blank where the banner would be.
package com.windmill.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class WMBannerView extends FrameLayout {

    private WMBannerAdListener listener;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        if (listener != null) {
            listener.onAdLoadSuccess(request.getPlacementId());
        }
    }
}
