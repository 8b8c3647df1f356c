// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): what a callback tells of
// the ad shown.
package com.windmill.sdk.models;

public class AdInfo {

    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
