/*
 * Stand-in for the Google Mobile Ads SDK (it cannot be had here), written from its callers. A blank
 * ad: no assets.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
