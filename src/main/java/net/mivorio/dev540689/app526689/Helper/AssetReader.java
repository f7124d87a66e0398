/*
 * Delivers a track list to an OnAssetReaderListener as soon as the listener is set: the list given
 * to the constructor when it has entries, else the tracks parsed from assets/tracks.json. Also
 * holds the track-array parsing shared with ConnectionHelper.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.mivorio.dev540689.app526689.Interfaces.OnAssetReaderListener;
import net.mivorio.dev540689.app526689.Models.AudioModels;

public class AssetReader {

    private final Activity activity;
    private final List<AudioModels> audioModels;

    public AssetReader(Activity activity) {
        this(activity, null);
    }

    protected AssetReader(Activity activity, List<AudioModels> audioModels) {
        this.activity = activity;
        this.audioModels = audioModels;
    }

    /**
     * Calls back at once, on the caller's thread; a read or parse error goes to onListFailed.
     */
    public void setOnAssetsHandleListener(OnAssetReaderListener listener) {
        if (audioModels != null && !audioModels.isEmpty()) {
            listener.onAssetsHandleListener(audioModels);
            return;
        }
        List<AudioModels> tracks;
        try (InputStream in = activity.getAssets().open("tracks.json")) {
            tracks = parseTracks(new JSONObject(readText(in)).getJSONArray("tracks"));
        } catch (IOException | JSONException e) {
            listener.onListFailed(e.toString());
            return;
        }
        listener.onAssetsHandleListener(tracks);
    }

    /**
     * Turns a JSON array of track objects into AudioModels; missing names read as "".
     */
    public static List<AudioModels> parseTracks(JSONArray array) throws JSONException {
        List<AudioModels> tracks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            tracks.add(new AudioModels(o.optString("trackName"), o.optString("trackName1"),
                    o.optString("trackName2"), o.optString("trackName3"), o.optString("trackName4"),
                    o.optString("trackPath"), o.optBoolean("locked"), o.optBoolean("isNewTrack")));
        }
        return tracks;
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
