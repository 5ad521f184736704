// Stand-in for Audience Network (not served here): a failed load.
package com.facebook.ads;

public class AdError {
    AdError() {
    }
}
