// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): the reward a watched video
// earned, with the ad network's transaction id.
package com.windmill.sdk.reward;

public class WMRewardInfo {

    private final String transId;

    public WMRewardInfo(String transId) {
        this.transId = transId;
    }

    public String getTrans_id() {
        return transId;
    }
}
