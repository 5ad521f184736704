// Stand-in for play-services-ads (not served here): load and show shared by the interstitial and app-open ads.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Unlike play-services-ads, which requests an ad, load succeeds here for any non-empty unit id.
 * Its show only logs, then posts showed and dismissed at once, with nothing put on screen.
 */
public abstract class FullScreenAdBase {
    private final String label;
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAdBase(String label, String adUnitId) {
        this.label = label;
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAdBase> void load(T ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("AdsStub", label + " shown: " + adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        main.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
