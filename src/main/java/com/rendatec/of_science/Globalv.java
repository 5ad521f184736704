/*
 * Android Application subclass that starts process-wide services and holds settings shared across
 * the app. onCreate initializes the Facebook SDK, creates an AppOpenManager kept in a static field
 * and an AdsManger, and registers a ConnectivityChangeReceiver for connectivity broadcasts. The
 * remaining fields hold ad unit identifiers, provider choices, link, text and image strings,
 * counters and an internet flag. Other classes read and write them through plain getters and
 * setters by casting the application context, as ConnectivityChangeReceiver does.
 */
package com.rendatec.of_science;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rendatec.of_science.ADS.AdsManger;
import com.rendatec.of_science.ADS.AppOpenManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Globalv extends Application {

    /**
     * Being static, the manager built in onCreate stays reachable for the life of the process.
     */
    private static AppOpenManager appOpenManager;
    FirebaseAuth firebaseAuth  ;
    FirebaseUser firebaseUser ;
    int phone ;
    String name ;
    String admob_inter = "ca-app-pub-0000000000000000/0000000000" ;
    String cpa_link_inter ;
    String cpa_link_banner ;
    String cpa_text_inter ;
    String cpa_image_inter ;
    String cpa_image_banner ;
    String facebook_inter ;
    String facebook_banner ;
    /**
     * Starts at 1, while total_lik, total_comm and total_dislik start at 0.
     */
    int total_view =1  ;
    int confire =1 ;
    int inter_con_fire ;
    int total_lik ;
    int total_comm  ;
    int total_dislik  ;
    String Admob_Banner = "ca-app-pub-0000000000000000/0000000000" ;
    /**
     * ads_chose and banner both default to "admob" until a setter changes them.
     */
    String ads_chose = "admob" ;
    String banner = "admob" ;
    String Admob_openApp ="ca-app-pub-3940256099942544/3419835294" ;
    int rendB = 0 ;
    int rendI = 0 ;
    /**
     * Starts at 1, so code that reads it before the first connectivity result treats the device as
     * online.
     */
    int internet = 1 ;
    /**
     * Empty by default and separate from Admob_openApp, which has its own accessors.
     */
    String openAp_admob ="";

    @Override
    public void onCreate() {
        super.onCreate();

        // sdkInitialize runs before the other SDK calls. The application id comes from the
        // facebook_app_id string resource and is set before fullyInitialize.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FacebookSdk.setApplicationId(this.getString(R.string.facebook_app_id));
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        // AppOpenManager is given the Application itself rather than an activity.
        appOpenManager = new AppOpenManager(this);


        // Uses the application context, so the ads manager holds no activity.
        admobads = new AdsManger(getApplicationContext()) ;
        // Registered on the Application, so broadcasts keep arriving while the process runs, and
        // each result comes back through setInternet.
        registerReceiver(new ConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));



    }


    /**
     * Declared below onCreate, but field order does not matter in Java; onCreate assigns it.
     */
    AdsManger admobads ;




    public String getOpenAp_admob() {
        return openAp_admob;
    }

    public void setOpenAp_admob(String openAp_admob) {
        this.openAp_admob = openAp_admob;
    }

    public int getConfire() {
        return confire;
    }

    public void setConfire(int confire) {
        this.confire = confire;
    }

    public int getInternet() {
        return internet;
    }

    /**
     * ConnectivityChangeReceiver writes only 0 or 1 here: 0 when no interface is active or the
     * probe fails, and 1 after a 200–399 response.
     */
    public void setInternet(int internet) {
        this.internet = internet;
    }

    public String getAdmob_openApp() {
        return Admob_openApp;
    }

    /**
     * Assigns the capitalised field directly; the parameter name differs only in case, so no this
     * is needed.
     */
    public void setAdmob_openApp(String admob_openApp) {
        Admob_openApp = admob_openApp;
    }

    public int getRendB() {
        return rendB;
    }

    public void setRendB(int rendB) {
        this.rendB = rendB;
    }

    public int getRendI() {
        return rendI;
    }

    public void setRendI(int rendI) {
        this.rendI = rendI;
    }

    public String getAdmob_Banner() {
        return Admob_Banner;
    }

    public void setAdmob_Banner(String admob_Banner) {
        // Same pattern as setAdmob_openApp: the field name starts with a capital, the parameter
        // with a lower-case letter.
        Admob_Banner = admob_Banner;
    }

    public String getAds_chose() {
        return ads_chose;
    }

    public void setAds_chose(String ads_chose) {
        this.ads_chose = ads_chose;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCpa_image_inter() {
        return cpa_image_inter;
    }

    public void setCpa_image_inter(String cpa_image_inter) {
        this.cpa_image_inter = cpa_image_inter;
    }

    public String getCpa_text_inter() {
        return cpa_text_inter;
    }

    public void setCpa_text_inter(String cpa_text_inter) {
        this.cpa_text_inter = cpa_text_inter;
    }

    public String getCpa_link_inter() {
        return cpa_link_inter;
    }

    public void setCpa_link_inter(String cpa_link_inter) {
        this.cpa_link_inter = cpa_link_inter;
    }

    public String getFacebook_banner() {
        return facebook_banner;
    }

    public void setFacebook_banner(String facebook_banner) {
        this.facebook_banner = facebook_banner;
    }

    public String getFacebook_inter() {
        return facebook_inter;
    }

    public void setFacebook_inter(String facebook_inter) {
        this.facebook_inter = facebook_inter;
    }

    public String getCpa_image_banner() {
        return cpa_image_banner;
    }

    public void setCpa_image_banner(String cpa_image_banner) {
        this.cpa_image_banner = cpa_image_banner;
    }

    public String getCpa_link_banner() {
        return cpa_link_banner;
    }

    public void setCpa_link_banner(String cpa_link_banner) {
        this.cpa_link_banner = cpa_link_banner;
    }

    public int getTotal_view() {
        return total_view;
    }

    public void setTotal_view(int total_view) {
        this.total_view = total_view;
    }

    public int getTotal_lik() {
        return total_lik;
    }

    public void setTotal_lik(int total_lik) {
        this.total_lik = total_lik;
    }

    public int getTotal_comm() {
        return total_comm;
    }

    public void setTotal_comm(int total_comm) {
        this.total_comm = total_comm;
    }

    public int getTotal_dislik() {
        return total_dislik;
    }

    public void setTotal_dislik(int total_dislik) {
        this.total_dislik = total_dislik;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmob_inter() {
        return admob_inter;
    }

    public void setAdmob_inter(String admob_inter) {
        this.admob_inter = admob_inter;
    }

    /**
     * inter_con_fire starts at 0, while confire starts at 1; each changes only through its own
     * setter.
     */
    public void setInter_con_fire(int inter_con_fire) {
        this.inter_con_fire = inter_con_fire;
    }

    public int getInter_con_fire() {
        return inter_con_fire;
    }
}
