package com.cylalia.mqccy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that stays for the given number of milliseconds.
 */
public class ToastCustom {
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());

    public ToastCustom(Context context) {
        this.context = context;
    }

    public static ToastCustom getInstance(Context context) {
        return new ToastCustom(context);
    }

    /**
     * Shows the text and cancels the toast after durationMs.
     */
    public void show(String text, int durationMs) {
        final Toast toast = makeToast(text);
        toast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMs);
    }

    public Toast makeToast(String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
