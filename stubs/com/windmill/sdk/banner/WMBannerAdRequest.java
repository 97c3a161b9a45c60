package com.windmill.sdk.banner;

import java.util.Map;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): a banner request for one
 * placement.
 */
public class WMBannerAdRequest {
    private final String placementId;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
