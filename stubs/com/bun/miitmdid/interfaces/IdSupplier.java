package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served by any registry here): the ids the SDK hands to
 * its listener.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
