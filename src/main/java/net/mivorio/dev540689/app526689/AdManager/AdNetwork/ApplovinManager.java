/*
 * AppLovin MAX for one activity: banner into bodyBanner; native ad into a FrameLayout (activity or
 * list row; the row's placeholder is hidden on load or failure); interstitial shown after DialogAd
 * and reloaded when hidden; rewarded ad reporting to OnRewardApplovinEarned.
 */
package net.mivorio.dev540689.app526689.AdManager.AdNetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import net.mivorio.dev540689.app526689.AdManager.DialogAd;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnAdClosed;
import net.mivorio.dev540689.app526689.R;

/**
 * Same flow as AdMobManager, but readiness comes from the SDK objects' isReady rather than from
 * null fields, and the interstitial object is reused across showings.
 */
public class ApplovinManager {
    private final Activity activity;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Continuation of the latest showInterstitial call; onAdHidden calls it, so a newer show call
     * replaces a pending one.
     */
    private OnAdClosed onAdClosed;
    private MaxRewardedAd rewardedAd;
    private boolean earned;
    private OnRewardApplovinEarned onRewardApplovinEarned;

    public ApplovinManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new MaxAdView per call replaces the banner in bodyBanner; onDestroyBanner destroys only
     * the newest one.
     */
    public void buildBannerMAX(String unitId) {
        adView = new MaxAdView(unitId, activity);
        AdSlots.placeBanner(activity, adView);
        adView.loadAd();
    }

    public void onDestroyBanner() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The activity layout must hold native_ad_layout, shimmerNative and bodyNative.
     */
    public void buildNativeAd(String unitId) {
        loadNative(unitId, activity.findViewById(R.id.native_ad_layout),
                activity.findViewById(R.id.shimmerNative), activity.findViewById(R.id.bodyNative));
    }

    public void buildNativeAdItemViews(String unitId, FrameLayout container, RelativeLayout templateContainer) {
        loadNative(unitId, container, templateContainer, templateContainer);
    }

    /**
     * On success, AdSlots.placeNative hides the shimmer and swaps the container's children for the
     * loaded view; on failure, only onFailure is hidden.
     */
    private void loadNative(String unitId, ViewGroup container, View shimmer, View onFailure) {
        // A new loader is made per call, so each list row loads its own ad.
        MaxNativeAdLoader loader = new MaxNativeAdLoader(unitId, activity);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                AdSlots.placeNative(shimmer, container, nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                onFailure.setVisibility(View.GONE);
            }
        });
        loader.loadAd();
    }

    /**
     * Of the listener methods, only onAdHidden acts; a failed load leaves isReady false, which
     * showInterstitial treats as no ad.
     */
    public void buildInterstitialMAX(String unitId) {
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The caller's continuation runs first, then the same object loads its next ad.
                onAdClosed.onAdClosed();
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        interstitialAd.loadAd();
    }

    public void showInterstitial(View view, OnAdClosed onAdClosed) {
        // Both a missing build call and an ad that is not yet ready skip the dialog and continue
        // at once.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            onAdClosed.onAdClosed();
            return;
        }
        // Stored before the dialog so that onAdHidden finds it when the ad closes.
        this.onAdClosed = onAdClosed;
        DialogAd dialogAd = new DialogAd(activity);
        dialogAd.setOnDialogAdFinish(() -> {
            dialogAd.dismiss();
            interstitialAd.showAd();
        });
    }

    public void buildRewardVideoAd(String unitId) {
        rewardedAd = MaxRewardedAd.getInstance(unitId, activity);
        // The loaded, failed and reward methods of this listener call onRewardApplovinEarned
        // without a null check, so that listener must be set first.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Marks the showing as rewarded before telling the listener, so the later hide
                // callback does not report a skip.
                earned = true;
                onRewardApplovinEarned.onApplovinEarnedReward();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                onRewardApplovinEarned.onApplovinRewardLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // If no reward arrived during this showing, closing counts as a skip; the ad is
                // not reloaded here.
                if (!earned) {
                    onRewardApplovinEarned.onApplovinVideoSkipped();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The SDK's error message is forwarded as the failure text.
                onRewardApplovinEarned.onApplovinRewardFailed(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * Does nothing when the ad is not ready; earned is reset only for a showing that actually
     * starts.
     */
    public void showRewardVideo() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            earned = false;
            rewardedAd.showAd();
        }
    }

    public void setOnRewardApplovinEarned(OnRewardApplovinEarned onRewardApplovinEarned) {
        this.onRewardApplovinEarned = onRewardApplovinEarned;
    }
}
