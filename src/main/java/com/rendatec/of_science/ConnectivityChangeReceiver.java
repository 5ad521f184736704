/*
 * Tracks whether the device can really reach the internet and stores the result in Globalv as 1 or
 * 0. Each connectivity broadcast first checks for an active network interface and sets 0 at once
 * if there is none. Otherwise a Handler posts back to the receiving thread, where an AsyncTask
 * sends a HEAD request and records 1 only for a 2xx or 3xx response. The task reads mContext and
 * globalv, which onReceive sets first.
 */
package com.rendatec.of_science;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import com.rendatec.of_science.ADS.AdsManger;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    private Context mContext;
    Globalv globalv;
    URLExistAsyncTask task;
    AdsManger admobads ;

    /**
     * Globalv creates the receiver through this no-argument constructor when registering it.
     */
    public ConnectivityChangeReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            globalv = ((Globalv)context.getApplicationContext());
            checkConnectivity(context);
        }
    }

    private void checkConnectivity(Context context) {
         // Connected-or-connecting is enough to start the probe; the probe itself needs a fully
         // connected network.
         if(!isNetworkInterfaceAvailable(context)){
             globalv.setInternet(0);
            return;
        }
        // The Handler uses the looper of the thread calling checkConnectivity, so the task is
        // created and executed there even though a new Thread does the posting.
        final Handler handler = new Handler();
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        task = new URLExistAsyncTask();
                        task.execute("https://google.com");

                    }
                });
            }});
        t.start();
    }
    private boolean isNetworkInterfaceAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

            return true;
        }

        return false;
    }

    public class URLExistAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean urlExists = false;

            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if ((activeNetwork != null && activeNetwork.isConnected())) {
                try {
                    URL reqFile = new URL(params[0]);
                    HttpURLConnection httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(reqFile.openConnection());
                    // Failing to connect within 2 s or to read within 3 s throws, which leaves the
                    // result false.
                    httpConnection.setConnectTimeout(2000);
                    httpConnection.setReadTimeout(3000);
                    httpConnection.setRequestMethod("HEAD");
                    int response = httpConnection.getResponseCode();
                    // Redirect codes count as reachable, so a 301 still yields true.
                    if (200 <= response && response <= 399) {
                        urlExists = true;
                    }
                } catch (IOException e) {
                }
            }
            return urlExists;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
             // onPostExecute runs on the main thread, so the flag is written there.
             if(aBoolean)
            {
                globalv.setInternet(1);
            } else {
                 globalv.setInternet(0);
            }
        }
    }
}
