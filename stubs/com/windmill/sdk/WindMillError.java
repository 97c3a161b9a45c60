package com.windmill.sdk;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): the error the ad listeners
 * receive. The stand-in's ads always load, so none is ever made.
 */
public class WindMillError {
}
