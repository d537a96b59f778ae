// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.sdk;

import adstub.PlaceholderAd;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    /** Loads always succeed: adReceived is posted to the main looper with a new ad. */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
