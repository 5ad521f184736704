// Stand-in for play-services-ads (not served here): an interstitial ad that loads whenever it has a unit id.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;

public abstract class InterstitialAd extends FullScreenAdBase {
    private InterstitialAd(String adUnitId) {
        super("interstitial", adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        load(new InterstitialAd(adUnitId) {
        }, loadCallback);
    }
}
