/*
 * Facebook reward ad events: reward earned, ad loaded, video skipped, or failure text.
 */
package net.mivorio.dev540689.app526689.AdManager.InterfaceAd.Facebook;

public interface OnRewardFacebookListener {
    public void onEarnedReward();

    public void onAdRewardLoaded();

    public void onVideoSkipped();

    public void onAdRewardFailed(String error);
}
