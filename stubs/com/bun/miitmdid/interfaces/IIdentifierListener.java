package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served by any registry here): receives the ids, or null
 * when the SDK has none to give.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
