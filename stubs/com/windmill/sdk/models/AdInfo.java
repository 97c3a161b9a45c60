package com.windmill.sdk.models;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): what an ad callback
 * reports about the ad, here its placement id.
 */
public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
