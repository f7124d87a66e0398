/*
 * SharedPreferences store of unlocked tracks: a reward video saves the row position under a key
 * made of the track's five titles.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefSettings {

    private final SharedPreferences prefs;

    public PrefSettings(Context context) {
        prefs = context.getSharedPreferences("pref_settings", Context.MODE_PRIVATE);
    }

    public void setAudioRewardVideo(String t, String t1, String t2, String t3, String t4, int pos) {
        prefs.edit().putInt(key(t, t1, t2, t3, t4), pos).apply();
    }

    /**
     * Returns the position stored for these titles, or -1 when the track was never unlocked.
     */
    public int getAudioRewardVideo(String t, String t1, String t2, String t3, String t4, int pos) {
        return prefs.getInt(key(t, t1, t2, t3, t4), -1);
    }

    private static String key(String... titles) {
        return "reward|" + TextUtils.join("|", titles);
    }
}
