// Stand-in for Audience Network (not served here): what the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
