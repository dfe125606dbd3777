// Stand-in for the AdMob video options and their builder a.
package com.google.android.gms.ads;

public class o {
    public static class a {
        /** Sets whether the video starts muted. */
        public a a(boolean startMuted) {
            return this;
        }

        public o a() {
            return new o();
        }
    }
}
