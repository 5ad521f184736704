// Stand-in for play-services-ads (not served here): an app-open ad that loads whenever it has a unit id.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;

public abstract class AppOpenAd extends FullScreenAdBase {
    private AppOpenAd(String adUnitId) {
        super("app open", adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        load(new AppOpenAd(adUnitId) {
        }, loadCallback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
