/*
 * Robolectric tests of the ad flow on Listitem and Homee. Each test seeds ADS_GLOBAL settings in
 * the database, then watches started activities, dialogs and lines logged under the AdsStub tag.
 * seed writes the three settings nodes and idles the main looper so listeners deliver before a
 * screen is built; list builds a Listitem for the fr subject; click taps its first row; next
 * reports the next started activity. AdsManger's static flags carry over between tests unless the
 * base class resets them afterwards.
 */
package com.rendatec.of_science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatec.of_science.ADS.AdsManger;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestBase {

    /**
     * fire is stored as contorFir, the tap count that governs interstitials, and open as
     * openAp_admob, which AppOpenManager checks for "admob".
     */
    static void seed(String inter, String banner, String open, int fire) {
        db().child("ADS_GLOBAL/setting_ads").setValue(Map.of("ads_chose_inter", inter, "ads_chose_banner", banner,
                "Admob_openApp", "open-unit", "openAp_admob", open, "contorFir", fire));
        db().child("ADS_GLOBAL/admob").setValue(Map.of("Admob_Inter", "inter-unit", "Admob_Banner", "banner-unit",
                "ca-app-pub", "pub", "Admob_id", "app-id"));
        db().child("ADS_GLOBAL/facebook").setValue(Map.of("facebook_inter", "fb-inter", "facebook_banner", "fb-banner"));
        idle();
    }

    static Listitem list() {
        Intent i = new Intent(app(), Listitem.class).putExtra("index", "fr/index.txt").putExtra("html", "fr").putExtra("ifPDF", "html");
        Listitem a = Robolectric.buildActivity(Listitem.class, i).setup().get();
        idle();
        return a;
    }

    static void click(Listitem a) {
        ListView lv = a.findViewById(R.id.listview);
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
    }

    static String next(Activity a) {
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // An explicit intent gives its short class name, such as .Webview, and an intent with no
        // component, like a link opened outside the app, gives its data URL.
        return i == null ? null : i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName();
    }

    static List<String> ads() {
        // Shown ads are read back in order from the messages logged under the AdsStub tag.
        return ShadowLog.getLogsForTag("AdsStub").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static RelativeLayout banner(Listitem a) {
        return a.findViewById(R.id.banner);
    }

    // With contorFir 2 the first tap opens the lesson, the second only after the interstitial
    @Test
    public void interstitialEveryConFireTap() {
        seed("admob", "admob", "", 2);
        Listitem a = list();
        click(a);
        assertEquals(".Webview", next(a));
        assertTrue(ads().isEmpty());
        click(a);
        // On the second tap nothing is started while the interstitial is up; next then idles the
        // looper, and only after that does the Webview start appear.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(List.of("interstitial shown: inter-unit"), ads());
        assertEquals(".Webview", next(a));
    }

    // A no-ads user gets none loaded, offline goes straight, facebook choice shows its ad
    @Test
    public void interstitialGateBranches() {
        // A value of 3 marks the signed-in user as no-ads, so even with contorFir 1 the tap goes
        // straight to Webview and no ad is logged.
        AdsManger.uid_not_ads = 3;
        seed("admob", "admob", "", 1);
        Listitem a = list();
        click(a);
        assertEquals(".Webview", next(a));
        AdsManger.uid_not_ads = 0;
        // internet 0 on Globalv makes the app treat the device as offline.
        app().internet = 0;
        Listitem b = list();
        click(b);
        assertEquals(".Webview", next(b));
        assertTrue(ads().isEmpty());
        app().internet = 1;
        // ads_chose_inter is changed after screen b is built, and the next tap on that same screen
        // shows the facebook interstitial, so Listitem follows live setting changes.
        db().child("ADS_GLOBAL/setting_ads/ads_chose_inter").setValue("facebook");
        idle();
        click(b);
        assertEquals(".Webview", next(b));
        assertEquals(List.of("facebook interstitial shown: fb-inter"), ads());
    }

    /**
     * Builds one inter_cpa entry whose text, image and link all carry n, so each assertion can
     * tell which entry was shown.
     */
    static Map<String, Object> cpa(String n, int clicks) {
        return Map.of("inter_cpa_text", "ad " + n, "inter_cpa_image", "img" + n, "inter_cpa_link", "https://ads.example/" + n,
                "html", "about:blank", "total_click", clicks);
    }

    // The CPA dialog shows inter_cpa/<i>; close or back goes on, the image opens the link and counts; the index turns
    @Test
    public void cpaInterstitial() {
        // With two entries, the first tap shows entry 0 and the second shows entry 1, as the
        // assertions check.
        db().child("ADS_GLOBAL/cpa/inter_cpa").setValue(Map.of("0", cpa("0", 3), "1", cpa("1", 7)));
        seed("cpa", "admob", "", 1);
        Listitem a = list();
        click(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("ad 0", ((TextView) d.findViewById(R.id.dec)).getText().toString());
        d.findViewById(R.id.cancel).performClick();
        assertEquals(".Webview", next(a));
        click(a);
        d = ShadowDialog.getLatestDialog();
        assertEquals("ad 1", ((TextView) d.findViewById(R.id.dec)).getText().toString());
        d.findViewById(R.id.imageADS).performClick();
        assertEquals("https://ads.example/1", next(a));
        assertEquals(".Webview", next(a));
        // Tapping the image opened the link before Webview and raised entry 1's total_click from
        // the seeded 7 to 8.
        assertEquals(8L, read("ADS_GLOBAL/cpa/inter_cpa/1/total_click"));
        // After entry 1 of two entries has been shown, the stored rendInter index wraps back to 0.
        assertEquals(0, app().getSharedPreferences("rendom", 0).getInt("rendInter", -1));
        click(a);
        // Cancelling the dialog, as the back key does, also goes on to the lesson.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(".Webview", next(a));
    }

    // The banner area follows ads_chose_banner, hides offline or for no-ads users, the CPA banner counts taps
    @Test
    public void bannerFollowsTheChosenNetwork() {
        seed("admob", "admob", "", 3);
        View v = banner(list()).getChildAt(0);
        // With ads_chose_banner set to admob, the banner slot's first child is an AdMob AdView
        // using the seeded banner unit.
        assertEquals("banner-unit", ((com.google.android.gms.ads.AdView) v).getAdUnitId());
        db().child("ADS_GLOBAL/setting_ads/ads_chose_banner").setValue("facebook");
        idle();
        assertEquals("fb-banner", ((com.facebook.ads.AdView) banner(list()).getChildAt(0)).getPlacementId());
        app().internet = 0;
        assertEquals(View.GONE, banner(list()).getVisibility());
        app().internet = 1;
        AdsManger.uid_not_ads = 3;
        assertEquals(View.GONE, banner(list()).getVisibility());
        AdsManger.uid_not_ads = 0;
        // rendBanner starts at 0; with two banner_cpa entries the screen then shows entry 1
        // ("b1"), counts the tap from 4 to 5, and keeps exactly one image in the slot.
        AdsManger.rendBanner = 0;
        db().child("ADS_GLOBAL/cpa/banner_cpa").setValue(Map.of(
                "0", Map.of("banner_cpa_link", "https://b.example/0", "banner_cpa_image", "b0", "total_click", 1),
                "1", Map.of("banner_cpa_link", "https://b.example/1", "banner_cpa_image", "b1", "total_click", 4)));
        db().child("ADS_GLOBAL/setting_ads/ads_chose_banner").setValue("cpa");
        idle();
        Listitem a = list();
        assertEquals("b1", a.adsManager.cpa_image_banner);
        ((ImageView) banner(a).getChildAt(0)).performClick();
        assertEquals("https://b.example/1", next(a));
        assertEquals(5L, read("ADS_GLOBAL/cpa/banner_cpa/1/total_click"));
        assertEquals(1, banner(a).getChildCount());
        assertEquals("b1", a.adsManager.cpa_image_banner);
    }

    // An activity coming back to the foreground shows the app-open ad only when openAp_admob allows it
    @Test
    public void appOpenAdOnReturn() {
        seed("admob", "admob", "admob", 3);
        ActivityController<Homee> c = Robolectric.buildActivity(Homee.class).setup();
        idle();
        assertTrue(ads().isEmpty());
        // setup only triggered a load, since no ad was cached. This stop-and-restart cycle takes
        // startedActivities from 0 back to 1 and shows the now-loaded ad.
        c.pause().stop().restart().resume();
        idle();
        assertEquals(List.of("app open shown: open-unit"), ads());
        // With openAp_admob cleared, the next return shows nothing and the log still holds one
        // line.
        db().child("ADS_GLOBAL/setting_ads/openAp_admob").setValue("");
        idle();
        c.pause().stop().restart().resume();
        idle();
        assertEquals(1, ads().size());
    }

    // Setting_ads feeds Globalv; users/<uid> and not_ads/<uid> feed AdsManger's statics for a signed-in user
    @Test
    public void settingsAndUserPickup() {
        seed("facebook", "cpa", "admob", 4);
        Globalv g = app();
        assertEquals(List.of("facebook", "cpa", "open-unit", "admob", 4),
                List.of(g.getAds_chose(), g.getBanner(), g.getAdmob_openApp(), g.getOpenAp_admob(), g.getConfire()));
        String uid = signIn();
        // The device id set here is also used as a key under not_ads/<uid>. Both keys there hold
        // 3, and the assertion expects both no-ads statics to read 3.
        Settings.Secure.putString(g.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        db().child("users/" + uid).setValue(Map.of("uid", uid, "name", "Sara", "phoneNumber", "+212600000001",
                "profileImage", "pic", "rest", 2));
        db().child("not_ads/" + uid).setValue(Map.of("notads", 3, "dev-1", 3));
        // A fresh AdsManger reads the user and no-ads nodes for the signed-in uid, and the statics
        // are filled once the looper idles.
        new AdsManger(g);
        idle();
        assertEquals(List.of("Sara", "pic", "+212600000001", uid, 2, 3, 3), List.of(AdsManger.myname, AdsManger.img,
                AdsManger.myphone, AdsManger.uid, AdsManger.rest, AdsManger.uid_not_ads, AdsManger.not_ads));
    }
}
