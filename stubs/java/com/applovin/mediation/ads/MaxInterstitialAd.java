/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers. A non-empty
 * id loads, an empty one fails (FullscreenAd); show hides at once. All posted to the main looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void showAd() {
        ready = false;
        post(() -> listener.onAdHidden(new MaxAd() {
        }));
    }
}
