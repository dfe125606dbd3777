// Stand-in for the AdMob native express ad view, which no registry here serves: an empty view
// that never shows an ad, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class k extends FrameLayout {
    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(o options) {
    }

    public n getVideoController() {
        return new n();
    }

    public void setAdListener(b listener) {
    }

    /** Loads an ad: the stand-in has none. */
    public void a(d request) {
    }
}
