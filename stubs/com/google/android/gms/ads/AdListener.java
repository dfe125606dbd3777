// Stand-in for the AdMob ad listener; no ad is ever loaded, so onAdLoaded() is never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
