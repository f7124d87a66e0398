/*
 * Callback fired when an ad is closed, carrying no result data.
 */
package net.mivorio.dev540689.app526689.AdManager.InterfaceAd;

public interface OnAdClosed {

    public void onAdClosed();
}
