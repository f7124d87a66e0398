/*
 * Fetches the online JSON ({"settings","tracks","tracks1","tracks2","apps"}) on a background thread
 * once a listener is set, saves settings in ApplicationPrefs and reports the three track lists and
 * the apps, or a failure message, on the main looper.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;

/**
 * Each setOnConnectionListener call makes one request; parsing runs on a worker thread, and both
 * outcomes are posted to the main thread through the handler.
 */
public class ConnectionHelper {

    private final Context context;
    private final String url;
    /**
     * The handler is bound to the main looper, so listener callbacks run on the UI thread
     * whichever thread did the work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The field is read when the posted callback runs, so a second setOnConnectionListener call
     * sends the results of both requests to the latest listener.
     */
    private OnConnectionListener listener;

    public ConnectionHelper(Context context, String url) {
        // Only the application context is kept, so the worker thread does not hold on to an
        // Activity; it is used just to build ApplicationPrefs.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    /**
     * Stores the listener and starts the request; a non-200 answer, an IO or a JSON error fails.
     */
    public void setOnConnectionListener(OnConnectionListener listener) {
        this.listener = listener;
        // Thread.start happens after the listener is assigned, so the worker always sees it; each
        // call opens a new thread and a new request.
        new Thread(this::connect).start();
    }

    private void connect() {
        try {
            // A malformed url throws MalformedURLException, an IOException, so it also ends in
            // onConnectionFailed.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            JSONObject data;
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    data = new JSONObject(AssetReader.readText(in));
                }
            } finally {
                // The finally block disconnects after the stream is closed and also when the
                // status check or reading throws.
                connection.disconnect();
            }
            // getJSONArray throws when a key is missing, so each of "tracks", "tracks1",
            // "tracks2", "apps" and "settings" is required; any one missing fails the whole
            // response.
            List<AudioModels> tracks = AssetReader.parseTracks(data.getJSONArray("tracks"));
            List<AudioModels> tracks1 = AssetReader.parseTracks(data.getJSONArray("tracks1"));
            List<AudioModels> tracks2 = AssetReader.parseTracks(data.getJSONArray("tracks2"));
            List<AppsModels> apps = new ArrayList<>();
            JSONArray array = data.getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A missing or non-numeric "rate" gives 0, and the double is narrowed to float.
                apps.add(new AppsModels(o.optString("name"), o.optString("download"), o.optString("icon"),
                        (float) o.optDouble("rate", 0), o.optString("packageName")));
            }
            // Settings are saved only after every list parsed, so a failed response leaves the
            // previously saved settings in place.
            new ApplicationPrefs(context).saveSettings(data.getJSONObject("settings"));
            handler.post(() -> listener.onConnectionSuccessful(tracks, tracks1, tracks2, apps));
        } catch (IOException | JSONException e) {
            // The message is e.toString(), for example "java.io.IOException: HTTP 404" for a
            // non-200 answer.
            handler.post(() -> listener.onConnectionFailed(e.toString()));
        }
    }
}
