// Stand-in for the AdMob ad request and its builder a.
package com.google.android.gms.ads;

public class d {
    public static class a {
        public d a() {
            return new d();
        }
    }
}
