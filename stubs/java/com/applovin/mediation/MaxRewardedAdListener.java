/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
