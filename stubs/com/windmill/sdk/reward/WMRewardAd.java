package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * Stand-in for the WindMill ad SDK (not served by any registry here): a rewarded video with no
 * video. loadAd makes it ready; show plays it through at once: play start, play end, reward and
 * close, each on the main looper with the request's placement id.
 */
public class WMRewardAd {
    private final WMRewardAdRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onVideoAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, String> options) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdInfo adInfo = new AdInfo(request.getPlacementId());
                listener.onVideoAdPlayStart(adInfo);
                listener.onVideoAdPlayEnd(adInfo);
                listener.onVideoRewarded(adInfo, new WMRewardInfo());
                listener.onVideoAdClosed(adInfo);
            }
        });
    }
}
