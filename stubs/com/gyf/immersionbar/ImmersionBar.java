package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ImmersionBar (the served com.geyifeng.immersionbar has none of the names the code
 * calls): c0 takes the dark-status-bar-font choice, f0 keeps the content below the status bar,
 * and C applies both to the activity's window.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar c0(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar f0() {
        fitsSystemWindows = true;
        return this;
    }

    /** A dark font is the light-status-bar appearance. */
    public void C() {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.findViewById(android.R.id.content).setFitsSystemWindows(fitsSystemWindows);
    }
}
