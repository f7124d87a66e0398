/*
 * Routes each ad format (banner, native, native-in-list, interstitial, rewarded video) to one of
 * three network managers, chosen by a network key stored in ApplicationPrefs and compared with the
 * ADMOB, FACEBOOK and APPLOVIN keys. The constructor creates all three managers up front, so any
 * build or show method can run right away. The network keys and unit ids are read from prefs on
 * every call, while the interstitial interval is read once. Build methods load or attach ads. The
 * show methods display what was loaded. Rewarded-video callbacks from whichever network is active
 * are funnelled into a single OnRewardAdapter.
 */
package net.mivorio.dev540689.app526689.AdManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import net.mivorio.dev540689.app526689.AdManager.AdNetwork.AdMobManager;
import net.mivorio.dev540689.app526689.AdManager.AdNetwork.ApplovinManager;
import net.mivorio.dev540689.app526689.AdManager.AdNetwork.FacebookManager;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.Facebook.OnRewardFacebookListener;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnAdClosed;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnRewardAdapter;
import net.mivorio.dev540689.app526689.AdManager.NativeTemplates.TemplateView;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.R;

/**
 * Facade whose public methods each pick one network per call. A network key that matches none of
 * the three leads to the fallback branches below.
 */
public class AdManager {
    private final Activity activity;
    //prefs
    private final ApplicationPrefs applicationPrefs;

    /**
     * Keys matched case-insensitively against the per-format network values in prefs, so "AD" and
     * "ad" both select this network.
     */
    private final String ADMOB = "ad";
    private final String FACEBOOK = "fan";
    private final String APPLOVIN = "app";

    //ad manager
    private AdMobManager adMobManager;
    private FacebookManager facebookManager;
    private ApplovinManager applovinManager;
    private OnRewardAdapter onRewardAdapter;

    private final int interval;
    /**
     * Static, so the interstitial frequency count is shared by every AdManager instance and
     * survives across activities for the life of the process.
     */
    public static int counterAdServing = 0;

    public AdManager(Activity activity) {
        this.activity = activity;
        this.applicationPrefs = new ApplicationPrefs(activity.getApplicationContext());
        // Read once here: changing the interval in prefs takes effect only for AdManager instances
        // created afterwards.
        this.interval = applicationPrefs.getAdInterval();
        initializeNetwork();
    }

    private void initializeNetwork() {
        adMobManager = new AdMobManager(activity);
        facebookManager = new FacebookManager(activity);
        applovinManager = new ApplovinManager(activity);
    }
    //BANNER
    public void buildBanner() {
        // A matching network with an empty unit id does nothing, and the banner container stays
        // visible. Only an unrecognised network key hides it.
        if (isBannerNetwork(ADMOB)) {
            if (!applicationPrefs.getAdMobBanner().isEmpty()) {
                adMobManager.buildBannerAd(applicationPrefs.getAdMobBanner());
            }
        } else if (isBannerNetwork(FACEBOOK)) {
            if (!applicationPrefs.getFacebookBanner().isEmpty()) {
                facebookManager.buildBannerFacebook(applicationPrefs.getFacebookBanner());
            }
        } else if (isBannerNetwork(APPLOVIN)) {
            if (!applicationPrefs.getApplovinBanner().isEmpty()) {
                applovinManager.buildBannerMAX(applicationPrefs.getApplovinBanner());
            }
        } else {
            // The current layout may not contain bodyBanner. The resulting null lookup throws, and
            // the exception is swallowed so screens without a banner slot keep working.
            try {
                activity.findViewById(R.id.bodyBanner).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    //NATIVE
    public void buildNative() {
        // Same dispatch rule as buildBanner, applied to the native network key and the bodyNative
        // container.
        if (isNativeNetwork(ADMOB)) {
            if (!applicationPrefs.getAdMobNative().isEmpty()) {
                adMobManager.buildNativeAd(applicationPrefs.getAdMobNative());
            }
        } else if (isNativeNetwork(FACEBOOK)) {
            if (!applicationPrefs.getFacebookNative().isEmpty()) {
                facebookManager.buildNativeFacebook(applicationPrefs.getFacebookNative());
            }
        } else if (isNativeNetwork(APPLOVIN)) {
            if (!applicationPrefs.getApplovinNative().isEmpty()) {
                applovinManager.buildNativeAd(applicationPrefs.getApplovinNative());
            }
        } else {
            try {
                activity.findViewById(R.id.bodyNative).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    //RECYCLERVIEW
    public void buildNativeRecyclerview(TemplateView smallTemplate, FrameLayout container, RelativeLayout templateContainer, RelativeLayout gonedContainer) {
        if (isNativeNetwork(ADMOB)) {
            if (!applicationPrefs.getAdMobNative().isEmpty()) {
                adMobManager.buildNativeAdItemViews(applicationPrefs.getAdMobNative(), smallTemplate, templateContainer);
            }
        } else if (isNativeNetwork(FACEBOOK)) {
            if (!applicationPrefs.getFacebookNative().isEmpty()) {
                facebookManager.buildNativeFacebookItemViews(applicationPrefs.getFacebookNative(), container, templateContainer);
            }
        } else if (isNativeNetwork(APPLOVIN)) {
            if (!applicationPrefs.getApplovinNative().isEmpty()) {
                applovinManager.buildNativeAdItemViews(applicationPrefs.getApplovinNative(), container, templateContainer);
            }
        } else {
            try {
                gonedContainer.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true for any non-empty native network value, including one that buildNative would
     * not recognise.
     */
    public boolean isNativeNetworkAvailable() {
        return !applicationPrefs.getNativeNetwork().isEmpty()
                || isNativeNetwork(ADMOB)
                || isNativeNetwork(FACEBOOK)
                || isNativeNetwork(APPLOVIN);
    }

    //INTERSTITIAL
    public void buildInterstitial() {
        // There is no fallback branch: with an unknown network or an empty unit id, nothing is
        // loaded, and showInterstitialAd later falls through to closing immediately.
        if (isInterstitialNetwork(ADMOB)) {
            if (!applicationPrefs.getAdMobInterstitial().isEmpty()) {
                adMobManager.buildInterstitialAd(applicationPrefs.getAdMobInterstitial());
            }
        } else if (isInterstitialNetwork(FACEBOOK)) {
            if (!applicationPrefs.getFacebookInterstitial().isEmpty()) {
                facebookManager.buildInterstitialFacebook(applicationPrefs.getFacebookInterstitial());
            }
        } else if (isInterstitialNetwork(APPLOVIN)) {
            if (!applicationPrefs.getApplovinInterstitial().isEmpty()) {
                applovinManager.buildInterstitialMAX(applicationPrefs.getApplovinInterstitial());
            }
        }
    }

    //REWARD
    public void buildRewardVideo() {
        //INITIALIZE REWARD VIDEO
        if (isRewardNetwork(ADMOB)) {
            // The unit id is passed without an emptiness check, unlike the other formats.
            adMobManager.buildRewardVideoAd(applicationPrefs.getAdMobReward());
            // The listener checks onRewardAdapter when each callback fires rather than when it is
            // registered. This means setOnRewardAdapter may be called before or after
            // buildRewardVideo.
            adMobManager.setOnRewardMobListener(new OnRewardMobListener() {
                @Override
                public void onAdRewardLoaded() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardLoaded();
                    }
                }

                @Override
                public void onEarnedReward() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterEarnedReward();
                    }
                }

                @Override
                public void onVideoSkipped() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterVideoSkipped();
                    }
                }

                @Override
                public void onAdRewardFailed(String error) {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardFailed(error);
                    }

                }
            });
        } else if (isRewardNetwork(FACEBOOK)) {
            facebookManager.buildRewardFacebook(applicationPrefs.getFacebookReward());
            facebookManager.setOnRewardFacebookListener(new OnRewardFacebookListener() {
                @Override
                public void onAdRewardLoaded() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardLoaded();
                    }
                }

                @Override
                public void onEarnedReward() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterEarnedReward();
                    }
                }

                @Override
                public void onVideoSkipped() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterVideoSkipped();
                    }
                }

                @Override
                public void onAdRewardFailed(String error) {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardFailed(error);
                    }
                }
            });
        } else if (isRewardNetwork(APPLOVIN)) {
            applovinManager.buildRewardVideoAd(applicationPrefs.getApplovinReward());
            // AppLovin uses its own callback names, but they map one-to-one onto the same four
            // OnRewardAdapter methods as the other networks.
            applovinManager.setOnRewardApplovinEarned(new OnRewardApplovinEarned() {
                @Override
                public void onApplovinRewardLoaded() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardLoaded();
                    }
                }

                @Override
                public void onApplovinEarnedReward() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterEarnedReward();
                    }
                }

                @Override
                public void onApplovinVideoSkipped() {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterVideoSkipped();
                    }
                }

                @Override
                public void onApplovinRewardFailed(String error) {
                    if (onRewardAdapter != null) {
                        onRewardAdapter.onAdapterRewardFailed(error);
                    }

                }
            });
        }
    }

    /**
     * Frequency cap. Interval 0 shows on every call. Otherwise only every interval-th call shows
     * an ad. With interval 3: calls 1 and 2 bump the counter to 1 and 2 and immediately report
     * closed. Call 3 hits 3 % 3 == 0, resets the counter to 0 and shows the ad.
     */
    public void showInterstitial(View view, OnAdClosed onAdClosed) {
        if (interval == 0) {
            showInterstitialAd(view, onAdClosed);
        } else {
            counterAdServing += 1;
            if (counterAdServing % interval == 0) {
                counterAdServing = 0;
                showInterstitialAd(view, onAdClosed);
            } else {
                // Skipped calls still fire onAdClosed, so callers can always continue their flow
                // from that callback.
                onAdClosed.onAdClosed();
            }
        }

    }

    /**
     * When no network key matches, the close callback fires at once so the caller is never left
     * waiting for an ad.
     */
    private void showInterstitialAd(View view, OnAdClosed onAdClosed) {
        if (isInterstitialNetwork(ADMOB)) {
            adMobManager.showInterstitial(view, onAdClosed);
        } else if (isInterstitialNetwork(FACEBOOK)) {
            facebookManager.showInterstitial(view, onAdClosed);
        } else if (isInterstitialNetwork(APPLOVIN)) {
            applovinManager.showInterstitial(view, onAdClosed);
        } else {
            onAdClosed.onAdClosed();
        }
    }

    /**
     * Only forwards to the active network's manager, which works with whatever buildRewardVideo
     * loaded. An unrecognised network key makes this a no-op.
     */
    public void showRewardVideo() {
        if (isRewardNetwork(ADMOB)) {
            adMobManager.showRewardVideo();
        } else if (isRewardNetwork(FACEBOOK)) {
            facebookManager.showRewardVideo();
        } else if (isRewardNetwork(APPLOVIN)) {
            applovinManager.showRewardVideo();
        }
    }

    /**
     * Dispatches on the banner network key read now, so the same key should be in effect as when
     * buildBanner ran, or the wrong manager is asked to destroy.
     */
    public void onDestroyBanner() {
        if (isBannerNetwork(ADMOB)) {
            if (adMobManager != null) {
                adMobManager.destroyBannerAd();
            }
        } else if (isBannerNetwork(FACEBOOK)) {
            if (facebookManager != null) {
                facebookManager.onBannerDestroy();
            }
        } else if (isBannerNetwork(APPLOVIN)) {
            if (applovinManager != null) {
                applovinManager.onDestroyBanner();
            }
        }
    }

    /**
     * Case-insensitive match of the stored banner network key. The four helpers differ only in
     * which pref key they read.
     */
    private boolean isBannerNetwork(String network) {
        return applicationPrefs.getBannerNetwork().equalsIgnoreCase(network);
    }

    private boolean isInterstitialNetwork(String network) {
        return applicationPrefs.getInterstitialNetwork().equalsIgnoreCase(network);
    }

    private boolean isNativeNetwork(String network) {
        return applicationPrefs.getNativeNetwork().equalsIgnoreCase(network);
    }

    private boolean isRewardNetwork(String network) {
        return applicationPrefs.getRewardNetwork().equalsIgnoreCase(network);
    }


    /**
     * Sole target for all reward callbacks. Replacing it redirects events from ads already loaded,
     * since the listeners read this field at callback time.
     */
    public void setOnRewardAdapter(OnRewardAdapter onRewardAdapter) {
        this.onRewardAdapter = onRewardAdapter;
    }
}
