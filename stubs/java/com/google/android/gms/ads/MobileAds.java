package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK entry point: no network, no real ads. Initialising fetches nothing.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
