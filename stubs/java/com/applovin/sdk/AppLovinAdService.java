// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.sdk;

import adstub.PlaceholderAd;

public class AppLovinAdService {
    /** Set to false in a test to leave loads unfilled: then failedToReceiveAd is posted. */
    public static boolean fillRequests = true;

    AppLovinAdService() {
    }

    /** When fillRequests is true, adReceived is posted to the main looper with a new ad. */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (fillRequests) {
                    listener.adReceived(new AppLovinAd() {
                    });
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}
