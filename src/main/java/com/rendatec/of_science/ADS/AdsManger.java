/*
 * Picks, preloads and shows interstitial and banner ads from three sources: AdMob, Audience
 * Network, and house "cpa" ads whose image, text, link and HTML come from Firebase Realtime
 * Database. The constructor registers database listeners that fill shared state. That state covers
 * the chosen ad type and frequency kept in Globalv, per-user opt-out flags and profile fields, and
 * it drives preloading of interstitials for the chosen type. Callers then use showinterGlobal with
 * an AdFinished callback, which counts calls in SharedPreferences, shows an ad only on the
 * configured turn and reports back through onAdfinished. They use ShowBannerGlobal with a
 * container for banners. Rotation positions for the "all" mode and for house ads persist in
 * SharedPreferences between launches.
 */
package com.rendatec.of_science.ADS;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatec.of_science.Globalv;
import com.rendatec.of_science.Homee;
import com.rendatec.of_science.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Instances are built with a Context whose application context must be a Globalv, because the
 * constructor casts it; the static fields are shared by every instance and read elsewhere in the
 * app.
 */
public class AdsManger extends Application {
    /**
     * Index of the house banner last shown, mirrored from the "rendomB" preference by
     * ShowBannerImage; the child key under banner_cpa is this number as a string.
     */
    public static int rendBanner;
    /**
     * AdMob app ID read from the database by the load methods; onCreate uses whatever this holds
     * when it runs, which is null until some read has filled it.
     */
    public static String Admob_id;
    public static final String WEB_TITLE = "allkey";
    /**
     * The user's "rest" value from their profile record; left unchanged when the record is
     * missing.
     */
    public static int rest;
    /**
     * Display name, phone, image and uid are kept in step with users/<uid> by user_info, and get
     * placeholder values for name, phone and image when no record exists.
     */
    public static String myname = "";
    public static String myphone = "";
    public static String uid = "";
    public static String img = "";
    public static String openAp_admob = "";
    /**
     * Account-level opt-out flag from not_ads/<uid>/notads; the value 3 stops interstitial
     * preloading in ads_chose and hides banners in ShowBannerGlobal.
     */
    public static int uid_not_ads;
    /**
     * Device-level opt-out flag read from the child keyed by this device's ANDROID_ID under the
     * same account node; 3 has the same effect as for uid_not_ads.
     */
    public static int not_ads;
    /**
     * True once an opt-out record was found for the signed-in account; false when it is absent,
     * the user is signed out in the callback, or the read is cancelled.
     */
    public static boolean exists;
    /**
     * Text of the opt-out record's "datae_fine" child, stored as read.
     */
    public static String fin_ads = "";
    public String cpa_image_banner = "";
    /**
     * Set to 1 by the Audience Network load listener; ShowInterFB shows an ad only when this is 1
     * and the ad object reports a loaded ad.
     */
    public int isloaded = 0;
    FirebaseAuth firebaseAuth;
    /**
     * Next network in the "all" interstitial rotation, persisted under the "allads" preference;
     * admob is followed by facebook, then cpa, then admob again.
     */
    String allads = "admob";
    /**
     * Same rotation for banners, persisted separately under "allads_banner", so banner and
     * interstitial turns advance independently of each other.
     */
    String allads_b = "admob";
    Activity activity;
    Dialog dialog;
    InterstitialAd interstitialAd;
    /**
     * Becomes true once a house interstitial's image has been handed to Glide; until then
     * ShowInterImage skips straight to the callback.
     */
    Boolean cpa_isloead = false;
    /**
     * Click totals read from the chosen house ad's total_click child; click handlers write this
     * snapshot plus their local click count instead of re-reading the server value.
     */
    int totalclic_cpa_banner = 0;
    int totalclic_cpa_inter = 0;
    /**
     * Number of house ads under banner_cpa and inter_cpa; the rotation indexes wrap to 0 when the
     * next index would equal these counts.
     */
    int cpa_banner_count = 0;
    int cpa_inter_count = 1;
    String admob_inter = "";
    String Admob_Banner = "";
    /**
     * Position in the show-every-N cycle, reloaded from the "intercontor" preference on each
     * showinterGlobal call; a missing preference counts as 1.
     */
    int intercontor = 1;
    String ads_chose = "";
    String banner = "";
    String cpa_image_inter = "";
    String cpa_text_inter = "";
    String cpa_link_inter = "";
    String cpa_html_inter = "";
    String cpa_video_inter = "";
    String facebook_banner = "";
    String facebook_inter = "";
    String cpa_link_banner = "";
    WebView mWebView;
    /**
     * Index of the house interstitial currently loaded, read from the "rendom" preference; the
     * click handlers also use it to address the total_click child.
     */
    int rendInter = 0;
    private final Context mContext;
    private InterstitialAd facebookInterstitialAds;
    /**
     * Loaded AdMob interstitial, or null before a load completes, after a failed load and once an
     * ad has been shown; ShowInterAdmob tests it for null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Application object holding settings that other code reads through its getters: chosen ad
     * types, banner unit id, open-app values, frequency and the internet flag.
     */
    Globalv globalv;
    //تحديد عدد مرات ظهور الاعلان بمعنى إذا كان الرقم 2 بمعنى كل صفحين يظهر الاعلان
    int con_fire = 3;
    /**
     * Root of the Realtime Database; every read and every click-counter write in this class starts
     * from it.
     */
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();

    /**
     * Starts from the frequency already stored in Globalv, so showinterGlobal has a value before
     * the database settings arrive; ads_chose later replaces it with the server value.
     */
    public AdsManger(final Context context) {
        mContext = context;
        globalv = (Globalv) mContext.getApplicationContext();
        con_fire = globalv.getConfire();

        // The completion callback is empty, so nothing here waits for AdMob initialization to
        // finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The Application lifecycle method is invoked by hand here, which is what starts the
        // opt-out, settings and profile listeners for this instance.
        onCreate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAuth = FirebaseAuth.getInstance();
        try {
            // Puts Admob_id under the AdMob application-ID metadata key of the ApplicationInfo
            // returned by the package manager. A missing package or an absent metadata bundle
            // raises an exception that is swallowed, so construction continues.
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            app.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", Admob_id);
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NullPointerException e) {

        }
        // The three listeners are registered in this order, but their callbacks arrive
        // asynchronously and may come in any order. All three are persistent listeners, so later
        // database changes run them again.
        user_no_ads();
        ads_chose();
        user_info();


    }

    /**
     * Entry point for interstitials. The callback is the caller's cue to go on; it runs at once
     * whenever no ad is due or none is ready, and otherwise after the chosen network's ad flow
     * ends.
     */
    public void showinterGlobal(AdFinished adFinished) {
        // Any internet flag other than 1 skips ads entirely and leaves the counter untouched.
        if (globalv.getInternet() != 1) {
            ShowInterFinished(adFinished);
        } else {
            //استدعاء رقم مرات الظهور من الشيرد بريفس
            SharedPreferences prefs = mContext.getSharedPreferences("intercontor", MODE_PRIVATE);
            // With con_fire 3, stored counters run 1, 2, 3. Calls at 1 and 2 return at once and
            // store the next value. The call at 3 resets the counter to 1 and shows an ad, so one
            // online call in three shows an ad.
            intercontor = prefs.getInt("intercontor", 1);
            //check if the counter is bigger or smaller
            if (intercontor > con_fire) {
                //set the counter as default
                SharedPreferences.Editor editor = mContext.getSharedPreferences("intercontor", MODE_PRIVATE).edit();
                editor.putInt("intercontor", con_fire);
                editor.apply();
                intercontor = con_fire;
            }
            // The counter is reset before any network is asked, so the turn is used up even when
            // no ad is ready. With con_fire 1, or 0 after the clamp above, every online call
            // reaches this branch.
            if (con_fire == intercontor) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("intercontor", MODE_PRIVATE).edit();
                editor.putInt("intercontor", 1);
                editor.apply();
                intercontor = 1;

                // The checks use contains and run in this order, so a setting that includes
                // "facebook" picks Audience Network even if it also names another type; "all" is
                // reached only when none of the three names occur.
                if (globalv.getAds_chose().contains("facebook")) {
                    ShowInterFB(adFinished);
                } else if (globalv.getAds_chose().contains("admob")) {
                    ShowInterAdmob(adFinished);
                } else if (globalv.getAds_chose().contains("cpa")) {
                    ShowInterImage(adFinished);
                } else if (globalv.getAds_chose().contains("all")) {
                    // The stored rotation value is advanced and saved before the current network
                    // is asked, so the next turn moves on even if this network has no ad ready.
                    SharedPreferences prefss = mContext.getSharedPreferences("allads", MODE_PRIVATE);
                    allads = prefss.getString("allads", "admob");
                    if (allads.contains("admob")) {
                        SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads", MODE_PRIVATE).edit();
                        allads = "facebook";
                        editor2.putString("allads", "facebook");
                        editor2.apply();
                        ShowInterAdmob(adFinished);

                    } else if (allads.contains("facebook")) {
                        SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads", MODE_PRIVATE).edit();
                        allads = "cpa";
                        editor2.putString("allads", "cpa");
                        editor2.apply();
                        ShowInterFB(adFinished);
                    } else if (allads.contains("cpa")) {
                        SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads", MODE_PRIVATE).edit();
                        allads = "admob";
                        editor2.putString("allads", "admob");
                        editor2.apply();
                        try {
                            ShowInterImage(adFinished);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A setting that names no known type shows nothing and continues.
                    ShowInterFinished(adFinished);
                }
            } else {
                // Not the turn yet: the caller continues at once and the next counter value is
                // stored.
                ShowInterFinished(adFinished);
                SharedPreferences.Editor editor = mContext.getSharedPreferences("intercontor", MODE_PRIVATE).edit();
                editor.putInt("intercontor", intercontor + 1);
                editor.apply();
            }
        }
    }

    /**
     * Registers a listener on not_ads/<uid> only when someone is signed in; with no user nothing
     * is registered and the flags keep their current values.
     */
    public void user_no_ads() {
        if (firebaseAuth.getUid() != null) {

            rootRef.child("not_ads").child(firebaseAuth.getUid()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // ANDROID_ID is read on each change and selects the per-device child under the
                    // account node.
                    String android_id =
                            Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (firebaseAuth.getUid() != null) {
                        if (dataSnapshot.exists()) {
                            uid_not_ads = dataSnapshot.child("notads").getValue(Integer.class);
                            // The device value is read only when its child exists; otherwise
                            // not_ads keeps whatever it held before.
                            if (dataSnapshot.child(android_id).exists()) {
                                not_ads = dataSnapshot.child(android_id).getValue(Integer.class);

                            }
                            fin_ads = dataSnapshot.child("datae_fine").getValue(String.class);
                            exists = true;
                        } else {
                            // A missing record, a signed-out user or a cancelled read all set both
                            // flags to 0, which allows ads again.
                            exists = false;
                            uid_not_ads = 0;
                            not_ads = 0;
                        }
                    } else {
                        exists = false;
                        uid_not_ads = 0;
                        not_ads = 0;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    exists = false;
                    uid_not_ads = 0;
                    not_ads = 0;
                }
            });
        }
    }

    /**
     * Keeps the static profile fields in step with users/<uid> for the signed-in user; nothing is
     * registered when signed out, and a cancelled read changes nothing.
     */
    public void user_info() {
        if (firebaseAuth.getUid() != null) {
            rootRef.child("users").child(firebaseAuth.getUid())
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if (dataSnapshot.exists()) {
                                img = dataSnapshot.child("profileImage")
                                        .getValue().toString();
                                myphone = dataSnapshot.child("phoneNumber")
                                        .getValue().toString();
                                myname = dataSnapshot.child("name")
                                        .getValue().toString();
                                rest = dataSnapshot.child("rest")
                                        .getValue(Integer.class);
                                // An empty stored name falls back to the phone number as the
                                // display name; otherwise the name is read again unchanged.
                                if (myname.isEmpty() || myname == null || myname == "") {
                                    myname = dataSnapshot.child("phoneNumber")
                                            .getValue().toString();
                                } else {
                                    myname = dataSnapshot.child("name")
                                            .getValue().toString();
                                }
                                uid = dataSnapshot.child("uid").getValue().toString();


                            } else {
                                // Placeholders are used when the user has no record; rest and uid
                                // keep their previous values in that case.
                                img = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/add_image.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                                myphone = "غير مسجل.";
                                myname = "غير مسجل";
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
        }
    }

    //تحديد نوع الاعلان
    public void ads_chose() {
        // Copies ADS_GLOBAL/setting_ads into Globalv: interstitial and banner choice, open-app
        // values and the frequency. The listener stays registered, so any later settings change
        // repeats the copy and the preload.
        DatabaseReference settingAds = rootRef.child("ADS_GLOBAL").child("setting_ads");
        settingAds.addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    ads_chose = dataSnapshot
                            .child("ads_chose_inter")
                            .getValue().toString();
                    globalv.setAds_chose(ads_chose);
                    banner = dataSnapshot
                            .child("ads_chose_banner")
                            .getValue().toString();
                    globalv.setBanner(banner);

                    String adOpen = dataSnapshot
                            .child("Admob_openApp")
                            .getValue().toString();
                    globalv.setAdmob_openApp(adOpen);

                    String admob_openApp = dataSnapshot
                            .child("openAp_admob")
                            .getValue().toString();
                    globalv.setOpenAp_admob(admob_openApp);

                    // The server frequency replaces the local one and is also stored in Globalv,
                    // so later instances start from it in their constructor.
                    con_fire = dataSnapshot
                            .child("contorFir")
                            .getValue(Integer.class);
                    globalv.setConfire(con_fire);

                    // Preloading is skipped when either opt-out flag equals 3; any other value,
                    // including the default 0, lets ads for the chosen type be requested.
                    if (not_ads != 3 && uid_not_ads != 3) {
                        load_ads();
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Initializes the SDK for the chosen type and starts its preload, using the same
     * contains-order as showinterGlobal; "all" preloads all three, so whichever network the
     * rotation lands on can have an ad ready.
     */
    public void load_ads() {
        if (globalv.getAds_chose().contains("facebook")) {
            AudienceNetworkAds.initialize(mContext);
            lod_ads_facebook_inter();
        } else if (globalv.getAds_chose().contains("admob")) {
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            lod_ads_admob_inter();
        } else if (globalv.getAds_chose().contains("cpa")) {
            lod_ads_cpa_inter();
        } else if (globalv.getAds_chose().contains("all")) {
            AudienceNetworkAds.initialize(mContext);
            lod_ads_facebook_inter();

            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            lod_ads_admob_inter();
            lod_ads_cpa_inter();
        }
    }

    private void ShowInterAdmob(AdFinished adFinished) {
        // Shows the preloaded AdMob ad over the activity field and at once starts fetching the
        // next one; with nothing loaded, the callback runs immediately.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            // Each call attaches another persistent listener to ADS_GLOBAL/admob, and each of its
            // data callbacks requests a fresh interstitial.
            lod_ads_admob_inter();
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                }
            });
            // This callback replaces the one set just above. Dismissal runs the caller's callback,
            // and showing clears mInterstitialAd, so the same ad is not shown twice while the next
            // load is pending.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    adFinished.onAdfinished();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            adFinished.onAdfinished();
        }
    }

    //show facebook interstitialAds
    public void ShowInterFB(AdFinished adFinished) {
        // Goes straight to the callback unless the load listener has set isloaded and the ad
        // reports itself loaded; the || short-circuits, so isAdLoaded is not called while isloaded
        // is not 1.
        if (isloaded != 1 || !interstitialAd.isAdLoaded()) {
            adFinished.onAdfinished();
            return;
        } else {
            interstitialAd.show();
            // Starts a fresh database-driven preload, then calls loadAd on the shown object with a
            // listener that runs the callback when the ad is dismissed or reports an error.
            lod_ads_facebook_inter();
            AbstractAdListener interstitialAdListener = new AbstractAdListener() {
                public void onInterstitialDismissed(Ad ad) {
                    adFinished.onAdfinished();
                }

                public void onError(Ad ad, AdError error) {
                    adFinished.onAdfinished();

                }

            };
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }
    }

    public void ShowInterImage(AdFinished adFinished) {
        // Uses the dialog, text, image and WebView built by lod_ads_cpa_inter; without a loaded
        // house ad the callback runs at once.
        if (!cpa_isloead) {
            adFinished.onAdfinished();
            return;
        } else {
            // When the advertised app is already installed, no dialog appears: the next house ad
            // is requested, the callback runs and the rotation index advances.
            if (isAppInstalled() == true) {
                lod_ads_cpa_inter();
                adFinished.onAdfinished();
                SharedPreferences.Editor editor = mContext.getSharedPreferences("rendom", MODE_PRIVATE).edit();
                // With three house ads and rendInter 2, 2+1 equals 3, so 0 is stored and the next
                // load uses child "0"; otherwise the stored index just goes up by one.
                if (rendInter + 1 == cpa_inter_count) {
                    editor.putInt("rendInter", 0);

                } else {
                    editor.putInt("rendInter", rendInter + 1);

                }
                editor.apply();

            } else {

                try {
                    dialog.show();

                    Button closedialog = dialog.findViewById(R.id.cancel);
                    // The dialog is cancelable, and a cancel forwards to the close button, so both
                    // paths share the same reload, callback and rotation step.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            closedialog.performClick();
                        }
                    });

                    closedialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lod_ads_cpa_inter();
                            dialog.dismiss();
                            adFinished.onAdfinished();


                            SharedPreferences.Editor editor = mContext.getSharedPreferences("rendom", MODE_PRIVATE).edit();
                            if (rendInter + 1 == cpa_inter_count) {
                                editor.putInt("rendInter", 0);

                            } else {
                                editor.putInt("rendInter", rendInter + 1);

                            }
                            editor.apply();
                        }
                    });

                    ImageView imageADS = dialog.findViewById(R.id.imageADS);

                    // A tap on the image does what the close button does, then opens the ad link.
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not required to be an
                    // Activity.
                    imageADS.setOnClickListener(new View.OnClickListener() {
                        int counter1 = 0;

                        @Override
                        public void onClick(View v) {
                            lod_ads_cpa_inter();
                            dialog.dismiss();
                            adFinished.onAdfinished();


                            SharedPreferences.Editor editor = mContext.getSharedPreferences("rendom", MODE_PRIVATE).edit();
                            if (rendInter + 1 == cpa_inter_count) {
                                editor.putInt("rendInter", 0);

                            } else {
                                editor.putInt("rendInter", rendInter + 1);

                            }
                            editor.apply();

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(cpa_link_inter));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browserIntent);
                            //update the click for the cpa add
                            counter1++;
                            rootRef.child("ADS_GLOBAL").child("cpa").child("inter_cpa").child(rendInter + "").child("total_click").setValue(totalclic_cpa_inter + counter1);

                        }
                    });
                    // html ad
                    mWebView.setWebViewClient(new WebViewClient() {
                        int counter = 0;

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            lod_ads_cpa_inter();
                            dialog.dismiss();
                            adFinished.onAdfinished();


                            SharedPreferences.Editor editor = mContext.getSharedPreferences("rendom", MODE_PRIVATE).edit();
                            if (rendInter + 1 == cpa_inter_count) {
                                editor.putInt("rendInter", 0);

                            } else {
                                editor.putInt("rendInter", rendInter + 1);

                            }
                            editor.apply();

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(cpa_link_inter));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browserIntent);
                            //update the click for the cpa add
                            counter++;
                            rootRef.child("ADS_GLOBAL").child("cpa").child("inter_cpa").child(rendInter + "").child("total_click").setValue(totalclic_cpa_inter + counter);
                            return true;
                        }


                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Used by showinterGlobal for the paths that show nothing; it only runs the callback.
     */
    public void ShowInterFinished(AdFinished adFinished) {
        adFinished.onAdfinished();


    }

    /**
     * Each delivery of ADS_GLOBAL/facebook builds a new InterstitialAd for the facebook_inter
     * placement, replaces interstitialAd with it and starts loading. The listener stays
     * registered, so each call adds one more.
     */
    public void lod_ads_facebook_inter() {

        DatabaseReference facebook = rootRef.child("ADS_GLOBAL").child("facebook");
        facebook.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // //////facebook//////////////
                facebook_inter = dataSnapshot
                        .child("facebook_inter")
                        .getValue().toString();

                interstitialAd = new InterstitialAd(mContext, facebook_inter);
                AbstractAdListener interstitialAdListener = new AbstractAdListener() {

                    public void onAdLoaded(Ad ad) {
                        isloaded = 1;
                    }

                    // Load errors are ignored here; ShowInterFB then finds no loaded ad on the
                    // current object and continues without showing one.
                    public void onError(Ad ad, AdError error) {

                    }

                };
                // Load the ad
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


    public void lod_ads_admob_inter() {
        DatabaseReference admob = rootRef.child("ADS_GLOBAL").child("admob");
        admob.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // IDs are refreshed only when the node exists; the ad request below runs either
                // way, using the previous admob_inter value when the node is missing.
                if (dataSnapshot.exists()) {
                    //////admob//////////////
                    admob_inter = dataSnapshot
                            .child("Admob_Inter")
                            .getValue().toString();

                    ///////إعلانات ادموب ap :أيدي وكود/////
                    Homee.pub_admob = dataSnapshot
                            .child("ca-app-pub")
                            .getValue().toString();//كود
                    Admob_id = dataSnapshot
                            .child("Admob_id")
                            .getValue().toString();

                }
                AdRequest adRequest = new AdRequest.Builder().build();
                // The load result arrives asynchronously; success stores the ad for
                // ShowInterAdmob, and failure clears it so that method continues without an ad.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext, admob_inter, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;

                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


//CPA ADS


    public void lod_ads_cpa_inter() {
        // One-shot read of the house interstitial list. It picks the child at the stored rotation
        // index, then rebuilds the dialog, which replaces the previous one on each call.
        DatabaseReference interCpa = rootRef.child("ADS_GLOBAL").child("cpa").child("inter_cpa");
        interCpa.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // //check the number of cpa_inters
                cpa_inter_count = (int) dataSnapshot.getChildrenCount();


                SharedPreferences preferences = mContext.getSharedPreferences("rendom",
                        MODE_PRIVATE);
                rendInter = preferences.getInt("rendInter", 0);
                cpa_text_inter = dataSnapshot
                        .child(rendInter + "")
                        .child("inter_cpa_text")
                        .getValue().toString();
                cpa_image_inter = dataSnapshot
                        .child(rendInter + "")
                        .child("inter_cpa_image")
                        .getValue().toString();


                cpa_link_inter = dataSnapshot
                        .child(rendInter + "")
                        .child("inter_cpa_link")
                        .getValue().toString();
                cpa_html_inter = dataSnapshot
                        .child(rendInter + "")
                        .child("html")
                        .getValue().toString();

                //// ////total_click///// ////
                if (!dataSnapshot
                        .child(rendInter + "")
                        .child("total_click")
                        .exists()) {

                    // A missing counter is created with 1; otherwise the current total is kept for
                    // the click handlers to add to.
                    rootRef.child("ADS_GLOBAL").child("cpa").child("inter_cpa").child(rendInter + "").child("total_click").setValue(1);
                } else {
                    totalclic_cpa_inter = dataSnapshot
                            .child(rendInter + "")
                            .child("total_click").getValue(Integer.class);

                }
                // custom dialog
                dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog used from here on is this themed one, with the adscostum layout, a
                // transparent window background, and cancel allowed.
                dialog = new Dialog(mContext, R.style.AppTheme_NoActionBar);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.adscostum);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //////// add info btn to url
                ImageView imginfo = dialog.findViewById(R.id.imginfo);
                // The info icon opens a fixed page in the browser as a new task, regardless of
                // which ad is loaded.
                imginfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://publisher.example/%d8%a7%d8%aa%d8%b5%d9%84-%d8%a8%d9%86%d8%a7/"));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(browserIntent);

                    }
                });

                ImageView imageADS = dialog.findViewById(R.id.imageADS);
                TextView dec = dialog.findViewById(R.id.dec);
                dec.setText(cpa_text_inter);
                // An empty ad text hides the description view.
                if (cpa_text_inter.isEmpty()) {
                    dec.setVisibility(View.GONE);
                }
                //show cpa add
                try {

                    Glide.with(mContext).load(cpa_image_inter).into(imageADS);

                    // Glide loads asynchronously, and this flag is set as soon as the image string
                    // is non-null, before the image has finished loading.
                    if (cpa_image_inter != null) {
                        cpa_isloead = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

//html insialazation
                mWebView = dialog.findViewById(R.id.webviewCPA);
                // setWebViewClient replaces the previous client. This one keeps links inside the
                // WebView until the error-page client below replaces it, and ShowInterImage later
                // installs its click client.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return false;
                    }

                });
                // The html child is loaded as a URL, not as inline markup.
                mWebView.loadUrl(cpa_html_inter);

                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setHorizontalScrollBarEnabled(true);

                WebSettings s = mWebView.getSettings();

                mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                // Cache-first mode serves a stored copy of the HTML ad when one exists and uses
                // the network otherwise.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                mWebView.getSettings().setAppCacheEnabled(true);
                mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                s.setDomStorageEnabled(true);

                s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                s.setSavePassword(true);
                s.setSaveFormData(true);
                s.setEnableSmoothTransition(true);

                // show an error page when the html ad fails to load
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        super.onReceivedError(view, req, rerr);
                        // On a load error, the page is replaced by a short inline HTML error
                        // message.
                        mWebView.loadDataWithBaseURL(null, "<html><body>" + "وقع خطأ..." + "</body></html>", "text/html", "UTF-8", null);
                    }

                });


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    //check if the app is installed
    public boolean isAppInstalled() {
        try {
            // Strips the Play Store details-page prefix from cpa_link_inter to get a package name
            // and asks the package manager for it. A link without that prefix is looked up
            // unchanged, and a name not found returns false, so the dialog is shown.
            mContext.getPackageManager().getApplicationInfo(cpa_link_inter.replace("https://play.google.com/store/apps/details?id=", ""), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

//Banner

    public void ShowBannerGlobal(RelativeLayout adContainer) {
        // One-shot read of the settings decides what happens to this container. It does nothing
        // when settings are missing and hides the container when either opt-out flag is 3 or the
        // internet flag is 0. Otherwise it adds a new ad view for the configured banner type.
        DatabaseReference settingAds = rootRef.child("ADS_GLOBAL").child("setting_ads");
        settingAds.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (!dataSnapshot.exists()) {
                    return;
                }
                if (not_ads == 3 || uid_not_ads == 3) {
                    adContainer.setVisibility(View.GONE);
                    return;
                }
                // Unlike showinterGlobal, only 0 counts as offline here; any other flag value goes
                // on to show a banner.
                if (globalv.getInternet() == 0) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    banner = dataSnapshot
                            .child("ads_chose_banner")
                            .getValue().toString();

                    // Same contains-order as for interstitials; "all" rotates through
                    // allads_banner in the order admob, facebook, cpa, and an unknown setting
                    // leaves the container as it is.
                    if (banner.contains("facebook")) {

                        ShowBannerFB(adContainer);

                    } else if (banner.contains("admob")) {
                        ShowBannerAdmob(adContainer);

                    } else if (banner.contains("cpa")) {

                        ShowBannerImage(adContainer);

                    } else if (banner.contains("all")) {
                        SharedPreferences prefss = mContext.getSharedPreferences("allads_banner", MODE_PRIVATE);
                        allads_b = prefss.getString("allads_banner", "admob");
                        if (allads_b.contains("admob")) {
                            SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads_banner", MODE_PRIVATE).edit();
                            allads_b = "facebook";
                            editor2.putString("allads_banner", "facebook");
                            editor2.apply();
                            ShowBannerAdmob(adContainer);

                        } else if (allads_b.contains("facebook")) {
                            SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads_banner", MODE_PRIVATE).edit();
                            allads_b = "cpa";
                            editor2.putString("allads_banner", "cpa");
                            editor2.apply();
                            ShowBannerFB(adContainer);
                        } else if (allads_b.contains("cpa")) {
                            SharedPreferences.Editor editor2 = mContext.getSharedPreferences("allads_banner", MODE_PRIVATE).edit();
                            allads_b = "admob";
                            editor2.putString("allads_banner", "admob");
                            editor2.apply();
                            ShowBannerImage(adContainer);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    public void ShowBannerAdmob(RelativeLayout adContainer) {

        // Stores the banner unit id in Globalv, then adds a SMART_BANNER AdView with that id to
        // the container. The unit id has to be set before loadAd, which is why the request comes
        // last.
        DatabaseReference admob = rootRef.child("ADS_GLOBAL").child("admob");
        admob.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                //////admob//////////////
                Admob_Banner = dataSnapshot
                        .child("Admob_Banner")
                        .getValue().toString();

                ///////إعلانات ادموب ap :أيدي وكود/////
                Homee.pub_admob = dataSnapshot
                        .child("ca-app-pub")
                        .getValue().toString();//كود
                Admob_id = dataSnapshot
                        .child("Admob_id")
                        .getValue().toString();

                globalv.setAdmob_Banner(Admob_Banner);
                AdView adView = new AdView(mContext);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(globalv.getAdmob_Banner());
                adContainer.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public void ShowBannerFB(RelativeLayout adContainer) {
        // Adds a 50-dp Audience Network banner for the facebook_banner placement to the container
        // and then requests its ad.
        DatabaseReference facebook = rootRef.child("ADS_GLOBAL").child("facebook");
        facebook.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // //////facebook//////////////
                facebook_banner = dataSnapshot
                        .child("facebook_banner")
                        .getValue().toString();
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(mContext, facebook_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // Add the ad view to your activity layout
                adContainer.addView(adView);
                // Request an ad
                adView.loadAd();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public void ShowBannerImage(RelativeLayout adContainer) {
        // Advances the banner rotation first and then shows the child at the new index. With three
        // banners and 0 stored, it stores 1 and shows child "1"; from 2 it wraps to 0.
        DatabaseReference bannerCpa = rootRef.child("ADS_GLOBAL").child("cpa").child("banner_cpa");
        bannerCpa.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                cpa_banner_count = (int) dataSnapshot.getChildrenCount();


                SharedPreferences.Editor editor = mContext.getSharedPreferences(
                        "rendomB",
                        MODE_PRIVATE).edit();
                rendBanner = mContext.getSharedPreferences("rendomB", MODE_PRIVATE).getInt("rendBanner", 0);
                if (rendBanner + 1 == cpa_banner_count) {

                    editor.putInt("rendBanner", 0);


                } else {
                    editor.putInt("rendBanner", rendBanner + 1);

                }
                editor.apply();

                SharedPreferences preferences = mContext.getSharedPreferences("rendomB",
                        MODE_PRIVATE);
                // Re-reading right after apply returns the new value, because apply updates the
                // in-memory preferences at once and writes to disk later.
                rendBanner = preferences.getInt("rendBanner", 0);

                cpa_link_banner = dataSnapshot
                        .child(rendBanner + "")
                        .child("banner_cpa_link")
                        .getValue().toString();

                cpa_image_banner = dataSnapshot
                        .child(rendBanner + "")
                        .child("banner_cpa_image")
                        .getValue().toString();


                if (!dataSnapshot.child(rendBanner + "").child("total_click").exists()) {

                    // A missing banner counter is created with 0, unlike the interstitial counter,
                    // which starts at 1.
                    rootRef.child("ADS_GLOBAL").child("cpa").child("banner_cpa").child(rendBanner + "").child("total_click").setValue(0);
                } else {
                    totalclic_cpa_banner = dataSnapshot
                            .child(rendBanner + "")
                            .child("total_click").getValue(Integer.class);

                }

                ImageView bannerImageCPA = new ImageView(mContext);
                // Add the ad view to your activity layout
                adContainer.addView(bannerImageCPA);
                // The height comes from R.dimen.height_big and is set after addView, because the
                // container supplies the layout params at that point.
                bannerImageCPA.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.height_big);

                try {


                    Glide.with(mContext)
                            .load(cpa_image_banner)
                            .into(bannerImageCPA);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A tap opens the banner link as a new task and hides the image. It then writes
                // the snapshot total plus one to this banner's total_click child.
                bannerImageCPA.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(cpa_link_banner));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(browserIntent);
                        bannerImageCPA.setVisibility(View.GONE);


                        rootRef.child("ADS_GLOBAL").child("cpa").child("banner_cpa").child(rendBanner + "").child("total_click").setValue(totalclic_cpa_banner + 1);

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }



    /**
     * Callback a caller passes in to learn that the ad step is over and it may go on. The show
     * methods invoke onAdfinished when an ad is dismissed, errors, is closed or is skipped.
     */
    public interface AdFinished {
        public void onAdfinished();

    }
}
