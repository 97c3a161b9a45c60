/*
 * Tells whether the calling thread is the main thread, by comparing its looper with the main one.
 */
package util;

import android.os.Looper;

public final class Util {
    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
