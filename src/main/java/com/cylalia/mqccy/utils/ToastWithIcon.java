/*
 * Builds a toast whose content is an icon followed by the text in one row; since ToastCustom.show
 * calls makeToast, show and its timed cancel work unchanged with this layout.
 */
package com.cylalia.mqccy.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalia.mqccy.R;

/**
 * A ToastCustom whose text stands beside an icon.
 */
public class ToastWithIcon extends ToastCustom {

    public ToastWithIcon(Context context) {
        super(context);
    }

    public static ToastWithIcon getInstance(Context context) {
        return new ToastWithIcon(context);
    }

    @Override
    public Toast makeToast(String text) {
        // The base toast keeps its long duration and context; its default view is replaced by the
        // layout built below.
        Toast toast = super.makeToast(text);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundResource(R.color.toast_bg);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_toast);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
