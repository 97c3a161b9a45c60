package com.windmill.sdk.reward;

import java.util.Map;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): a rewarded-video request
 * for one placement.
 */
public class WMRewardAdRequest {
    private final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
