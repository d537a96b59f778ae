// Stand-in for the Facebook Audience Network SDK: only what this app calls; it shows a placeholder ad.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    IMAGE,
    VIDEO;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
