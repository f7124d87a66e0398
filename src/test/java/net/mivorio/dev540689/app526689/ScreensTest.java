/*
 * The playlists menu, the website (load, no-network retry, download), more apps, the
 * update prompt, settings and the privacy policy page.
 */
package net.mivorio.dev540689.app526689;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;

import net.mivorio.dev540689.app526689.Activities.*;
import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Each test saves the stub settings with the interstitial network blanked, so gated taps start
 * their screen at once. Started intents are read after the main looper runs dry.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept from setup so the tests can compare against its web_url and deep_link values.
     */
    private JSONObject settings;

    @Before
    public void settings() throws Exception {
        // Static counter; zeroed so no earlier test's count changes how the gate acts here.
        AdManager.counterAdServing = 0;
        settings = new JSONObject(AppHost.stubData()).getJSONObject("settings");
        // no interstitial network: a gated tile starts its screen at once
        new ApplicationPrefs(app).saveSettings(settings.put("interstitial_network", ""));
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        // Dexter's static instance is cleared by reflection so the next test does not reuse the
        // one created during this test.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds the screen through create, start, resume and visible, with no intent extras.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private Intent opened() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void playlistsMenuOpensTheThreeLists() {
        MenuNit menu = start(MenuNit.class);
        int[] tiles = {R.id.playList_online, R.id.playList_online1, R.id.playList_online2};
        Class<?>[] lists = {mList.class, mList1.class, mList2.class};
        for (int i = 0; i < 3; i++) {
            menu.findViewById(tiles[i]).performClick();
            Intent list = opened();
            assertEquals(lists[i].getName(), list.getComponent().getClassName());
            assertTrue(list.getBooleanExtra(mList.EXTRA_LIST_STATUS, false));
        }
    }

    @Test
    public void websiteLoadsWebUrlAndKeepsScriptsOnRecreate() throws Exception {
        WebView web = start(ActivityWebsite.class).findViewById(R.id.myWebView);
        assertEquals(settings.getString("web_url"), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        // recreate() destroys the activity and builds a new one, so the settings are checked on
        // the WebView of the rebuilt screen.
        web = Robolectric.buildActivity(ActivityWebsite.class).setup().recreate().get().findViewById(R.id.myWebView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
    }

    /**
     * Sets the shadow connectivity state for one network type as available but either connected or
     * disconnected.
     */
    private void network(int type, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void websiteOfflineShowsRetryPanelThenLoads() throws Exception {
        // Wi-Fi and mobile are both marked down, so the screen opens on its retry panel, hides the
        // WebView and loads no URL.
        network(TYPE_WIFI, false);
        network(TYPE_MOBILE, false);
        ActivityWebsite site = start(ActivityWebsite.class);
        WebView web = site.findViewById(R.id.myWebView);
        View panel = site.findViewById(R.id.relativeLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Once Wi-Fi is up, the retry button loads web_url, hides the panel and shows the WebView.
        network(TYPE_WIFI, true);
        site.findViewById(R.id.btnNoConnection).performClick();
        assertEquals(settings.getString("web_url"), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void websiteDownloadIsQueuedAfterPermission() {
        // The write permission is granted before the screen starts; the test then expects the
        // download to be queued.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityWebsite site = start(ActivityWebsite.class);
        WebView web = site.findViewById(R.id.myWebView);
        String url = "http://127.0.0.1:8089/file.zip";
        // Fires the download listener the screen registered on the WebView with a zip URL and a
        // content length of 10. Idling the looper lets the posted callbacks run before the
        // DownloadManager is checked.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=file.zip", "application/zip", 10);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, for the same URL, and a toast reports it.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse(url), shadowOf(shadowOf(dm).getRequest(0)).getUri());
        assertEquals("Downloading File..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsListsAppsAndInstallOpensLinkOrStore() throws Exception {
        // The stub data is served so the list can fill from it; await waits until the adapter is
        // set.
        AppHost.serve(null);
        Activity apps = Robolectric.buildActivity(ActivityApps.class).setup().visible().get();
        RecyclerView list = apps.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter() != null);
        // The list is measured and laid out 1000 by 3000, tall enough for all three rows, so each
        // row has a view holder and visible texts.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        String texts = AppHost.visibleTexts(list);
        assertTrue(texts, texts.contains("Sample Player\n1M Downloads\n") && texts.contains("Sample Web App\n10K downloads\n"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2's install opens its web link, while row 0's opens the market page of its package.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.install).performClick();
        assertEquals("https://example.com/app", opened().getDataString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.example.sampleplayer", opened().getDataString());
    }

    @Test
    public void updateOpensDeepLinkAndCloseFinishes() throws Exception {
        String link = settings.getString("deep_link");
        // A fake store activity is registered for the deep link's VIEW intent, so the intent has
        // an app that can handle it when the update button is tapped.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
        UpdateActivity update = start(UpdateActivity.class);
        update.findViewById(R.id.update).performClick();
        assertEquals(link, opened().getDataString());
        update.findViewById(R.id.close).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void updateWithoutStoreShowsToast() {
        // With no handler registered, nothing is started and a toast says no app is available.
        start(UpdateActivity.class).findViewById(R.id.update).performClick();
        assertNull(opened());
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensPlaylists() {
        ActivitySettings screen = start(ActivitySettings.class);
        screen.findViewById(R.id.playlists).performClick();
        assertEquals(MenuNit.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsPolicyUrl() {
        WebView web = start(ActivityPrivacy.class).findViewById(R.id.myWebView);
        assertEquals(Config.PRIVACY_POLICY_URL, shadowOf(web).getLastLoadedUrl());
    }
}
