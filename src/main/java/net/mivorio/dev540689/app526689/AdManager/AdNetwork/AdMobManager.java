/*
 * AdMob for one activity: banner into bodyBanner; native ad into a TemplateView (activity or list
 * row; the row's placeholder is hidden on load or failure); interstitial shown after DialogAd and
 * reloaded when dismissed; rewarded ad reporting to OnRewardMobListener (skipped = no reward).
 */
package net.mivorio.dev540689.app526689.AdManager.AdNetwork;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.mivorio.dev540689.app526689.AdManager.DialogAd;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnAdClosed;
import net.mivorio.dev540689.app526689.AdManager.NativeTemplates.TemplateView;
import net.mivorio.dev540689.app526689.R;

/**
 * Each instance keeps at most one ad of each kind in its fields; the build methods fill them and
 * the show methods use them, so a build call must come before its show call for anything to
 * appear.
 */
public class AdMobManager {
    private final Activity activity;
    private AdView adView;
    /**
     * Stays null until the load callback fires, and again from dismissal until the reload
     * finishes; showInterstitial treats null as no ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept so that dismissal can reload the same unit without the caller passing it again.
     */
    private String interstitialId;
    private RewardedAd rewardedAd;
    /**
     * Reset for each rewarded showing and set by the reward callback; the dismissal callback reads
     * it to choose between reward and skip.
     */
    private boolean earned;
    /**
     * Must be set before buildRewardVideoAd reports, since its load callbacks call this listener
     * without a null check.
     */
    private OnRewardMobListener onRewardMobListener;

    public AdMobManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new AdView that replaces the banner in bodyBanner; adView then points to
     * the newest one, which is the one destroyBannerAd destroys.
     */
    public void buildBannerAd(String unitId) {
        adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.BANNER);
        AdSlots.placeBanner(activity, adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroyBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Uses the activity's own native_view, shimmerNative and bodyNative, so the current layout
     * must hold all three ids.
     */
    public void buildNativeAd(String unitId) {
        loadNative(unitId, activity.findViewById(R.id.native_view),
                activity.findViewById(R.id.shimmerNative), activity.findViewById(R.id.bodyNative));
    }

    public void buildNativeAdItemViews(String unitId, TemplateView templateView, RelativeLayout templateContainer) {
        loadNative(unitId, templateView, templateContainer, templateContainer);
    }

    /**
     * On success, only the shimmer is hidden and the template is shown; on failure, only onFailure
     * is hidden, which on an activity is the whole bodyNative area.
     */
    private void loadNative(String unitId, TemplateView templateView, View shimmer, View onFailure) {
        new AdLoader.Builder(activity, unitId)
                .forNativeAd(nativeAd -> {
                    shimmer.setVisibility(View.GONE);
                    templateView.setNativeAd(nativeAd);
                    templateView.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        onFailure.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void buildInterstitialAd(String unitId) {
        interstitialId = unitId;
        // Loading is asynchronous and a failure is not handled, so until a load succeeds,
        // showInterstitial runs the caller's continuation at once.
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public void showInterstitial(View view, OnAdClosed onAdClosed) {
        if (interstitialAd == null) {
            onAdClosed.onAdClosed();
            return;
        }
        DialogAd dialogAd = new DialogAd(activity);
        dialogAd.setOnDialogAdFinish(() -> {
            dialogAd.dismiss();
            // The callback is set only now so that it carries this call's onAdClosed; the caller's
            // continuation runs on dismissal, not when the dialog ends.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before reloading, so a show request made during the reload takes the
                    // immediate path.
                    interstitialAd = null;
                    onAdClosed.onAdClosed();
                    buildInterstitialAd(interstitialId);
                }
            });
            interstitialAd.show(activity);
        });
    }

    public void buildRewardVideoAd(String unitId) {
        RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                onRewardMobListener.onAdRewardLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onRewardMobListener.onAdRewardFailed(error.getMessage());
            }
        });
    }

    /**
     * Without a loaded ad, this returns without calling any listener method.
     */
    public void showRewardVideo() {
        if (rewardedAd == null) {
            return;
        }
        earned = false;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The rewarded ad is not reloaded here; another buildRewardVideoAd call is needed
                // before the next showing.
                rewardedAd = null;
                if (!earned) {
                    onRewardMobListener.onVideoSkipped();
                }
            }
        });
        rewardedAd.show(activity, rewardItem -> {
            earned = true;
            onRewardMobListener.onEarnedReward();
        });
    }

    public void setOnRewardMobListener(OnRewardMobListener onRewardMobListener) {
        this.onRewardMobListener = onRewardMobListener;
    }
}
