// Stand-in for the AdMob video controller and its callbacks a: with no ad there is no video.
package com.google.android.gms.ads;

public class n {
    public void a(a callbacks) {
    }

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    public static class a {
        /** Called when the video ends. */
        public void a() {
        }
    }
}
