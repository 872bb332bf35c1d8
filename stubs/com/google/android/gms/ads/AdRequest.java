package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's request, which no registry here serves. It carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
