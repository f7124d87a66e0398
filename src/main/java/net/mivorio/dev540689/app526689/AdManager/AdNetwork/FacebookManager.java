/*
 * Audience Network for one activity: banner into bodyBanner; native ad into a FrameLayout
 * (activity or list row; the row's placeholder is hidden on load or failure); interstitial shown
 * after DialogAd and reloaded when dismissed; rewarded video reporting to OnRewardFacebookListener.
 */
package net.mivorio.dev540689.app526689.AdManager.AdNetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import net.mivorio.dev540689.app526689.AdManager.DialogAd;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.Facebook.OnRewardFacebookListener;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnAdClosed;
import net.mivorio.dev540689.app526689.R;

/**
 * Same flow as the other managers, but readiness comes from isAdLoaded, and each interstitial
 * reload builds a new InterstitialAd.
 */
public class FacebookManager {
    private final Activity activity;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Continuation of the latest showInterstitial call, called from onInterstitialDismissed; a
     * newer show call replaces it.
     */
    private OnAdClosed onAdClosed;
    private RewardedVideoAd rewardedVideoAd;
    private boolean earned;
    private OnRewardFacebookListener onRewardFacebookListener;

    public FacebookManager(Activity activity) {
        this.activity = activity;
    }

    public void buildBannerFacebook(String placementId) {
        // A new AdView per call replaces the previous banner in bodyBanner; onBannerDestroy
        // destroys only the newest one.
        adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        AdSlots.placeBanner(activity, adView);
        adView.loadAd();
    }

    public void onBannerDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Uses the activity's native_ad_layout, shimmerNative and bodyNative ids, which the layout
     * must hold.
     */
    public void buildNativeFacebook(String placementId) {
        loadNative(placementId, activity.findViewById(R.id.native_ad_layout),
                activity.findViewById(R.id.shimmerNative), activity.findViewById(R.id.bodyNative));
    }

    public void buildNativeFacebookItemViews(String placementId, FrameLayout container, RelativeLayout templateContainer) {
        loadNative(placementId, container, templateContainer, templateContainer);
    }

    /**
     * The NativeAd is captured by the listener so that onAdLoaded can render it;
     * NativeAdView.render builds the view that placeNative swaps into the container.
     */
    private void loadNative(String placementId, ViewGroup container, View shimmer, View onFailure) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load hides onFailure, which on an activity is the whole native area and
                // in a row is the placeholder.
                onFailure.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdSlots.placeNative(shimmer, container, NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Each call makes a new InterstitialAd; the listener captures placementId, so a dismissal
     * rebuilds the same placement.
     */
    public void buildInterstitialFacebook(String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed.onAdClosed();
                // The caller's continuation runs first, then a fresh ad object replaces the field
                // and starts loading.
                buildInterstitialFacebook(placementId);
            }

            // Errors are not reported; isAdLoaded stays false, so showInterstitial continues at
            // once.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public void showInterstitial(View view, OnAdClosed onAdClosed) {
        // A missing build call or an unloaded ad skips the dialog and continues at once.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            onAdClosed.onAdClosed();
            return;
        }
        // Stored before the dialog so that the dismissal callback finds it.
        this.onAdClosed = onAdClosed;
        DialogAd dialogAd = new DialogAd(activity);
        dialogAd.setOnDialogAdFinish(() -> {
            dialogAd.dismiss();
            interstitialAd.show();
        });
    }

    /**
     * Each call makes a new RewardedVideoAd; the listener methods call onRewardFacebookListener
     * without a null check, so it must be set first.
     */
    public void buildRewardFacebook(String placementId) {
        rewardedVideoAd = new RewardedVideoAd(activity, placementId);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Completion is what counts as the reward here; earned is set before the listener
                // hears of it.
                earned = true;
                onRewardFacebookListener.onEarnedReward();
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing without completion reports a skip; the video is not reloaded here.
                if (!earned) {
                    onRewardFacebookListener.onVideoSkipped();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK's error text is forwarded as the failure message.
                onRewardFacebookListener.onAdRewardFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onRewardFacebookListener.onAdRewardLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public void showRewardVideo() {
        // Nothing happens when no video is loaded; earned is reset only for a showing that
        // actually starts.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            earned = false;
            rewardedVideoAd.show();
        }
    }

    /**
     * Call before buildRewardFacebook, because this listener is the only receiver of the reward
     * callbacks.
     */
    public void setOnRewardFacebookListener(OnRewardFacebookListener onRewardFacebookListener) {
        this.onRewardFacebookListener = onRewardFacebookListener;
    }
}
