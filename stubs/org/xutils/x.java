package org.xutils;

import android.app.Application;
import android.os.Handler;

import org.xutils.http.Http;

/**
 * Stand-in for the xUtils library's entry point (not served by any registry here), written from
 * its callers: CustomApplication calls Ext.init and Ext.setDebug, HttpClientUtils calls http().
 */
public final class x {
    private static final Http HTTP = new Http();

    public static Http http() {
        return HTTP;
    }

    public static class Ext {
        /** Results of requests are posted through this handler on the main looper. */
        public static Handler mainHandler;
        /** LogUtil.d writes only while this is true. */
        public static boolean debug;

        public static void init(Application app) {
            mainHandler = new Handler(app.getMainLooper());
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
