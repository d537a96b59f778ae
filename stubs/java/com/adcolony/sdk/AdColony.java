// Stand-in for the AdColony SDK: only what this app calls; it shows a placeholder ad.
package com.adcolony.sdk;

import android.app.Activity;

import adstub.PlaceholderAd;

public final class AdColony {
    /** Set to false in a test to leave requests unfilled (then nothing is called back). */
    public static boolean fillRequests = true;

    private static Activity activity;

    private AdColony() {
    }

    public static void configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
    }

    /** When fillRequests is true, onRequestFilled is posted to the main looper. */
    public static void requestInterstitial(String zoneId, final AdColonyInterstitialListener listener,
            AdColonyAdOptions options) {
        if (!fillRequests) {
            return;
        }
        final Activity target = activity;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial(target));
            }
        });
    }
}
