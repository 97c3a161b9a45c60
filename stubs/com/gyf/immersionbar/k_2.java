package com.gyf.immersionbar;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar (the served com.geyifeng.immersionbar has none of the names the code
 * calls): the same entry as ImmersionBar.with under its other name.
 */
public class k_2 {
    public static ImmersionBar j0(Activity activity) {
        return ImmersionBar.with(activity);
    }
}
