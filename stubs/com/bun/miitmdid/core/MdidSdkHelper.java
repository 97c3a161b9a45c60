package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device-id SDK (not served by any registry here). The SDK reads ids only for
 * an app whose licence certificate it accepts. No certificate ships and none may be made, so
 * InitCert always refuses, and InitSdk, having no accepted certificate, returns an error code and
 * reports onSupport(null). No id is ever invented.
 */
public class MdidSdkHelper {
    /** The code InitSdk returns when no certificate was accepted. */
    private static final int INIT_ERROR_NO_CERT = -1;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    /** Nothing here waits on a device service, so there is no timeout to apply. */
    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.onSupport(null);
        return INIT_ERROR_NO_CERT;
    }
}
