/*
 * Publishes the running Application through two static fields when it is created, then initialises
 * xUtils with debug output off. The static helpers read and write a first-view flag in the default
 * shared preferences. The flag's key is prefixed with the installed version name, so a new version
 * name starts with the flag unset.
 */
package com.cylalia.mqccy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import org.xutils.x;

public class CustomApplication extends Application {
    public long timestamp = 0;
    public static CustomApplication sInstance;
    public static CustomApplication sAppInstance;

    /**
     * Looks up the versionName of this package. It returns "" when that name is null or empty, or
     * when the lookup throws; a thrown exception is only logged.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            if (versionName!=null&&versionName.length()>0){
                return versionName;
            }else {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    /**
     * Returns sAppInstance, which stays null until onCreate has run.
     */
    public static CustomApplication getInstance() {
        return sAppInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sAppInstance = this;
        initX();
    }


    private void initX() {
        //XUtil
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }



    public static boolean isFirstView(Context context){
        // Defaults to true when no flag has been stored under the current version's key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getVersionName(context)+"ISFIRSTVIEW", true);
    }
    public static void setFirstView(boolean isView,Context context){
        // commit() writes synchronously, so the flag is already persisted when the caller goes on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(getVersionName(context)+"ISFIRSTVIEW", isView).commit();
    }
}
