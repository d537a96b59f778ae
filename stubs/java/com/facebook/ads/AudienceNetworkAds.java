// Stand-in for the Facebook Audience Network SDK: only what this app calls; it shows a placeholder ad.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /** Nothing to set up in the stand-in. */
    public static void initialize(Context context) {
    }
}
