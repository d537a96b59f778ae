// Stand-in for the StartApp (Start.io) SDK: only what this app calls; it shows a placeholder ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /** Nothing to set up in the stand-in. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
