// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): a native ad request.
package com.windmill.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {

    private final String placementId;

    public WMNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped here, while the SDK's request keeps both.
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
