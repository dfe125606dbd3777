// Stand-in for the AdMob ad listener; d() is called when an ad is loaded, which the stand-in
// never does.
package com.google.android.gms.ads;

public class b {
    public void d() {
    }
}
