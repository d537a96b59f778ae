// Stand-in for the Facebook Audience Network SDK: only what this app calls; it shows a placeholder ad.
package com.facebook.ads;

public class AdError {
}
