// Stand-in for Audience Network (not served here): nothing to set up without an ad server.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
