// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
