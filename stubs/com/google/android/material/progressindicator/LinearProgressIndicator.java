package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for Material's LinearProgressIndicator: Material is served, but its view needs
 * Material's and AppCompat's resources, a MaterialComponents theme and some fourteen androidx AARs
 * that Maven can't resolve as declared, far more than item_task's one bar needs. This is a
 * horizontal ProgressBar usable from a layout; setMax and setProgress are ProgressBar's.
 */
public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
