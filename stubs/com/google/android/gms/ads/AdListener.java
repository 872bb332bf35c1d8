package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener of a full-screen ad, which no registry here serves.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
