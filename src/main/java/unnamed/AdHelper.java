package unnamed;

import android.content.Context;

/**
 * Ad set-up of a screen. The ads come from the stand-in in stubs/, which has no ad service to start,
 * so there is nothing to do here.
 */
public class AdHelper {
    public AdHelper(Context context) {
    }
}
