/*
 * Stand-in for the Google Mobile Ads SDK (it cannot be had here), written from its callers.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
