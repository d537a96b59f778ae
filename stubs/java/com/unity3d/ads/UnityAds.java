// Stand-in for the Unity Ads SDK: only what this app calls; nothing is ever shown or called back.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private static String gameId;

    private UnityAds() {
    }

    /** Only records the game id; no listener is ever called. */
    public static void initialize(Activity activity, String gameId) {
        UnityAds.gameId = gameId;
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        SHOW_ERROR,
        INTERNAL_ERROR
    }
}
