package com.cylalia.mqccy.utils;

/**
 * Time helpers.
 */
public class ParseTimeUtil {
    /**
     * The current time in milliseconds since the epoch.
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
