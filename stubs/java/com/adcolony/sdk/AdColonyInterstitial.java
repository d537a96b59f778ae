// Stand-in for the AdColony SDK: only what this app calls; it shows a placeholder ad.
package com.adcolony.sdk;

import android.app.Activity;

import adstub.PlaceholderAd;

public class AdColonyInterstitial {
    private final Activity activity;
    private boolean expired;

    AdColonyInterstitial(Activity activity) {
        this.activity = activity;
    }

    /** True once the ad has been shown. */
    public boolean isExpired() {
        return expired;
    }

    /** Shows a placeholder on the activity given to AdColony.configure; false if already shown. */
    public boolean show() {
        if (expired || activity == null) {
            return false;
        }
        expired = true;
        PlaceholderAd.show(activity, "AdColony ad", null, null);
        return true;
    }
}
