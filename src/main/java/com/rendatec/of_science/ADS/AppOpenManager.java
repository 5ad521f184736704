/*
 * Shows an app-open ad when the app comes back to the foreground, using lifecycle callbacks
 * registered on the Globalv application. onActivityStarted and onActivityResumed keep
 * currentActivity pointing at the visible screen, and startedActivities rising to one marks a
 * return to the foreground. ShowOpenApp uses the cached ad once and loads a fresh one when it is
 * dismissed, while isShowingAd stops a second show from overlapping the first. The constructor
 * loads nothing, so the first foreground entry only starts a load and a later return can show the
 * ad.
 */
package com.rendatec.of_science.ADS;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rendatec.of_science.Globalv;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    Globalv globalv;
    Activity currentActivity;
    AppOpenAd appOpenAd;
    boolean isShowingAd = false;
    /**
     * Count of activities started and not yet stopped. Moving between screens goes 1 to 2 and
     * back, because the new screen starts before the old one stops, so only a real background
     * return passes through 0 to 1.
     */
    int startedActivities = 0;

    public AppOpenManager(Globalv globalv) {
        this.globalv = globalv;
        // Registering in the constructor makes every activity of the application report to this
        // instance from then on.
        globalv.registerActivityLifecycleCallbacks(this);
    }

    void lod_ads_openApp() {
        AppOpenAd.load(globalv, globalv.getAdmob_openApp(), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    void ShowOpenApp() {
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            lod_ads_openApp();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // The field is cleared before showing so the same ad object is never shown twice; a new
        // one is requested only after dismissal.
        appOpenAd = null;
        isShowingAd = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                lod_ads_openApp();
            }
        });
        ad.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        startedActivities++;
        // The ad shows only on the 0-to-1 transition, only when the remote openAp_admob setting
        // contains "admob", and only when neither no-ads flag equals 3.
        if (startedActivities == 1 && globalv.getOpenAp_admob().contains("admob")
                && AdsManger.not_ads != 3 && AdsManger.uid_not_ads != 3) {
            ShowOpenApp();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
