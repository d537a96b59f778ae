// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
