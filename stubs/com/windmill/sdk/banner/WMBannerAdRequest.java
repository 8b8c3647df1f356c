// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): a banner request.
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {

    private final String placementId;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped here, while the SDK's request keeps both.
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
