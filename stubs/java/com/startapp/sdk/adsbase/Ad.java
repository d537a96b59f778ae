// Stand-in for the StartApp (Start.io) SDK: only what this app calls; it shows a placeholder ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
