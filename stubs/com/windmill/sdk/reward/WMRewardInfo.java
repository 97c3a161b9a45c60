package com.windmill.sdk.reward;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): what onVideoRewarded
 * carries besides the ad; the app only logs it.
 */
public class WMRewardInfo {
}
