/*
 * AppLovin reward ad callbacks: earned reward, loaded ad, skipped video, or error message.
 */
package net.mivorio.dev540689.app526689.AdManager.InterfaceAd.AppLovin;

public interface OnRewardApplovinEarned {

    public void onApplovinEarnedReward();

    public void onApplovinRewardLoaded();

    public void onApplovinVideoSkipped();

    public void onApplovinRewardFailed(String error);

}
