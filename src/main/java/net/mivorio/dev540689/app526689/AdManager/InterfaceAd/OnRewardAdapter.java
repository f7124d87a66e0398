/*
 * Adapter-level reward ad events: earned, loaded, skipped, or failed with error text.
 */
package net.mivorio.dev540689.app526689.AdManager.InterfaceAd;

public interface OnRewardAdapter {
    public void onAdapterEarnedReward();

    public void onAdapterRewardLoaded();

    public void onAdapterVideoSkipped();

    public void onAdapterRewardFailed(String error);
}
