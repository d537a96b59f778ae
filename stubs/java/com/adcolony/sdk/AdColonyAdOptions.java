// Stand-in for the AdColony SDK: only what this app calls; it shows a placeholder ad.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
