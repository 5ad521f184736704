// Stand-in for play-services-ads (not served here): a failed load.
package com.google.android.gms.ads;

public class LoadAdError {
    LoadAdError() {
    }
}
