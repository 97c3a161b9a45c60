package com.windmill.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): a plain view that takes
 * the banner's place. loadAd makes it ready and reports onAdLoadSuccess on the main looper.
 */
public class WMBannerView extends View {
    private WMBannerAdListener listener;
    private boolean ready;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in shows no creative, so there is no animation to switch. */
    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void loadAd(final WMBannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
