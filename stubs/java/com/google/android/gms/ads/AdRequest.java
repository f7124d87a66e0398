/*
 * Stand-in for the Google Mobile Ads SDK (it cannot be had here), written from its callers.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
