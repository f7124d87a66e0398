/*
 * SharedPreferences wrapper for the privacy consent flag and the online settings object. The whole
 * settings object is stored once as a JSON string; each getter reads its key from it, giving "" or
 * 0 when the key (or the object) is missing.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getter builds a fresh JSONObject from the stored string on each call, so a value written
 * by saveSettings is read at the next call without any cache, at the cost of one parse per getter
 * call.
 */
public class ApplicationPrefs {

    private static final String PREFS = "application_prefs";
    private static final String SETTINGS = "settings";
    private static final String ACCEPT_PRIVACY = "accept_privacy";

    /**
     * A single preference file named by PREFS holds both the consent flag and the settings string.
     */
    private final SharedPreferences prefs;

    public ApplicationPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAcceptPrivacy() {
        return prefs.getBoolean(ACCEPT_PRIVACY, false);
    }

    public void setAcceptPrivacy(boolean accept) {
        prefs.edit().putBoolean(ACCEPT_PRIVACY, accept).apply();
    }

    public void saveSettings(JSONObject settings) {
        // The whole object is replaced, so a key missing from the new settings reads as "" or 0
        // afterwards instead of keeping its old value; apply() writes to disk in the background,
        // but getters in the same process see the new string at once.
        prefs.edit().putString(SETTINGS, settings.toString()).apply();
    }

    private JSONObject settings() {
        try {
            // The "{}" default gives an empty object before the first save, so every getter falls
            // back to "" or 0.
            return new JSONObject(prefs.getString(SETTINGS, "{}"));
        } catch (JSONException e) {
            // A stored string that is not valid JSON is treated like no settings at all rather
            // than throwing.
            return new JSONObject();
        }
    }

    private String get(String key) {
        // optString turns a non-string value into text, so a stored number 5 comes back as "5".
        return settings().optString(key, "");
    }

    public String getWEBUrl() { return get("web_url"); }

    public String getDeepLink() { return get("deep_link"); }

    /**
     * optInt also accepts a numeric string such as "30"; a value it cannot read as a number gives
     * 0.
     */
    public int getVersionCode() { return settings().optInt("version_code", 0); }

    public int getAdInterval() { return settings().optInt("ad_interval", 0); }

    public String getBannerNetwork() { return get("banner_network"); }

    public String getInterstitialNetwork() { return get("interstitial_network"); }

    public String getNativeNetwork() { return get("native_network"); }

    public String getRewardNetwork() { return get("reward_network"); }

    public String getAdMobBanner() { return get("admob_banner"); }

    public String getAdMobNative() { return get("admob_native"); }

    public String getAdMobInterstitial() { return get("admob_interstitial"); }

    public String getAdMobReward() { return get("admob_reward"); }

    public String getFacebookBanner() { return get("facebook_banner"); }

    public String getFacebookNative() { return get("facebook_native"); }

    public String getFacebookInterstitial() { return get("facebook_interstitial"); }

    public String getFacebookReward() { return get("facebook_reward"); }

    public String getApplovinBanner() { return get("applovin_banner"); }

    public String getApplovinNative() { return get("applovin_native"); }

    public String getApplovinInterstitial() { return get("applovin_interstitial"); }

    public String getApplovinReward() { return get("applovin_reward"); }
}
