package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK full-screen ad: no network, no real ads. The app only declares a
 * field of this type, so it has no members.
 */
public class InterstitialAd {
}
