/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers. A non-empty
 * id loads, an empty one fails (FullscreenAd); show rewards, then hides. All posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd() {
        };
        post(() -> {
            listener.onUserRewarded(ad, new MaxReward() {
            });
            listener.onAdHidden(ad);
        });
    }
}
