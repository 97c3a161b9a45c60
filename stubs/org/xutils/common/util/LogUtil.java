package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

/**
 * Stand-in for xUtils' LogUtil (not served by any registry here): writes to android.util.Log,
 * debug messages only when x.Ext.setDebug(true) was called.
 */
public class LogUtil {
    private static final String TAG = "xUtils";

    public static void d(String msg) {
        if (x.Ext.debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
