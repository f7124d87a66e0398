/*
 * Bundled track list (ActivityList): asset rows, play opens Player, favourite toggles DatabaseHelper;
 * locked rows unlocked by a reward video (or not, on a failed load or a stored unlock of another
 * row); a holder recycled from a locked row to an open one (here and in mList1) asks for no reward;
 * a failed online fetch shows the failed panel and reconnect retries.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.mivorio.dev540689.app526689.Activities.*;
import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Bundled-list tests run on a fresh reset with the reward unit set, and Glide is torn down after
 * each test. The static helpers here are also used by the other test classes to build lists and
 * work with their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    final Context ctx = RuntimeEnvironment.getApplication();

    /** Resets the app's statics and saves ad settings with no interstitial or native network. */
    static void reset(String rewardUnit) throws Exception {
        // All of these lists are static; without clearing them, rows from an earlier test would
        // show on the next screen that is built.
        AdManager.counterAdServing = 0;
        ActivitySplash.onlinePlayList = new ArrayList<>();
        ActivitySplash.onlinePlayList1 = new ArrayList<>();
        ActivitySplash.onlinePlayList2 = new ArrayList<>();
        mList.playList = new ArrayList<>();
        mList1.playList = new ArrayList<>();
        mList1.onlinePlaylist1 = new ArrayList<>();
        mList2.playList = new ArrayList<>();
        ActivityList.totalPlayList = new ArrayList<>();
        settings(rewardUnit);
    }

    static void settings(String rewardUnit) throws Exception {
        // Replaces the saved settings with interstitial and native networks blanked, so neither
        // gets in the way; only the reward network and its unit are set. An empty unit makes the
        // reward load fail.
        new ApplicationPrefs(RuntimeEnvironment.getApplication()).saveSettings(new JSONObject()
                .put("interstitial_network", "").put("native_network", "")
                .put("reward_network", "ad").put("admob_reward", rewardUnit));
    }

    /**
     * Runs main-looper work that is due within the given number of milliseconds, which lets
     * delayed list loading finish.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The laid-out row view at the position of the list with that id. */
    static View row(Activity a, int list, int pos) {
        // Measured exactly 1000 by 3000 and laid out, so the RecyclerView has bound holders;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The texts of a list laid out tall enough for all its rows. */
    static String texts(Activity a, int list) {
        // Called only to lay the list out, so every row's text is present when it is read.
        row(a, list, 0);
        return AppHost.visibleTexts(a.findViewById(list));
    }

    /**
     * Locked means the lock icon shows and the play button is gone; both must hold.
     */
    static boolean locked(Activity a, int pos) {
        View r = row(a, R.id.recyclerView, pos);
        return r.findViewById(R.id.trackLocked).getVisibility() == View.VISIBLE
                && r.findViewById(R.id.trackPlay).getVisibility() == View.GONE;
    }

    /** Taps the locked row, checks the reward dialog and taps its watch panel. */
    static Dialog watchReward(Activity a, int pos) {
        // Tapping a locked row must show the reward dialog. The watch panel is tapped, and 500 ms
        // of looper work lets the load finish and the dialog close.
        row(a, R.id.recyclerView, pos).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.lnr_watch).performClick();
        idle(500);
        return d;
    }

    /**
     * Passing a null intent opens the bundled list; an intent whose list status is true loads the
     * online list. 1600 ms of idling lets the rows appear.
     */
    static Activity list(Intent i) {
        Activity a = Robolectric.buildActivity(ActivityList.class, i).setup().get();
        idle(1600);
        return a;
    }

    @Before
    public void setUp() throws Exception {
        reset("reward-unit");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void bundledRowsPlayAndToggleFavourite() throws Exception {
        Activity a = list(null);
        // Rows 0 and 1 are open and show Play; row 2, Night Tone, is locked.
        assertEquals("Morning Tone\nStudio A\nAmbient\n0:01\nPlay\nEvening Tone\nStudio B\nCalm\n0:01\nPlay\n"
                + "Night Tone\nStudio C\nSleep\n0:01\nLocked\n", AppHost.visibleTexts(a.findViewById(R.id.recyclerView)));
        View r = row(a, R.id.recyclerView, 1);
        r.findViewById(R.id.trackPlay).performClick();
        Intent p = AppHost.nextStarted(a);
        assertEquals(Player.class.getName(), p.getComponent().getClassName());
        assertEquals("Evening Tone", p.getStringExtra("EXTRA_AUDIO_TITLE"));
        assertEquals("Calm", p.getStringExtra("EXTRA_AUDIO_TITLE2"));
        assertEquals("file:///android_asset/cover.png", p.getStringExtra("EXTRA_AUDIO_TITLE4"));
        assertEquals("track2.wav", p.getStringExtra("EXTRA_AUDIO"));
        // The player gets the row's position, 1, along with its title, genre, cover and asset
        // name.
        assertEquals(1, p.getIntExtra("EXTRA_POSITION", -1));

        DatabaseHelper db = new DatabaseHelper(ctx);
        // The first tap stores the row in DatabaseHelper and toasts; the second tap removes it
        // again.
        r.findViewById(R.id.trackFavourite).performClick();
        assertEquals("Studio B", db.getFavouriteList().get(0).getTrackName1());
        assertEquals("Added Evening Tone to favourites", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.trackFavourite).performClick();
        assertTrue(db.getFavouriteList().isEmpty());
    }

    @Test
    public void rewardUnlocksLockedRowAlsoOnReopen() {
        Activity a = list(null);
        assertTrue(locked(a, 2));
        assertFalse(watchReward(a, 2).isShowing());
        // The stored unlock for Night Tone's fields returns position 2, the row that was unlocked,
        // and the row stays open in a newly built list.
        assertEquals(2, new PrefSettings(ctx).getAudioRewardVideo("Night Tone", "Studio C", "Sleep", "0:01",
                "file:///android_asset/cover.png", 2));
        assertFalse(locked(a, 2));
        assertFalse(locked(list(null), 2));
    }

    @Test
    public void failedRewardShowsToastAndKeepsLock() throws Exception {
        // Saving an empty reward unit makes the reward load fail, so the dialog closes with a
        // toast and row 2 stays locked.
        reset("");
        Activity a = list(null);
        assertFalse(watchReward(a, 2).isShowing());
        assertEquals("Failed to load reward video, try again !", ShadowToast.getTextOfLatestToast());
        assertTrue(locked(a, 2));
    }

    @Test
    public void unlockMatchesOnlyItsOwnPosition() {
        PrefSettings prefs = new PrefSettings(ctx);
        String c = "file:///android_asset/cover.png";
        // Night Tone's stored unlock points at position 1 and another row's points at 2. Neither
        // matches Night Tone at position 2, so that row is still locked.
        prefs.setAudioRewardVideo("Night Tone", "Studio C", "Sleep", "0:01", c, 1);
        prefs.setAudioRewardVideo("Evening Tone", "Studio B", "Calm", "0:01", c, 2);
        assertTrue(locked(list(null), 2));
    }

    @Test
    public void failedFetchShowsPanelAndReconnectRetries() throws Exception {
        AppHost.serve("not json");
        // Served data that is not JSON makes the online fetch fail, so the failed panel shows and
        // the list stays hidden.
        Activity a = list(new Intent(ctx, ActivityList.class).putExtra(ActivityList.EXTRA_LIST_STATUS, true));
        View failed = a.findViewById(R.id.failed);
        AppHost.await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());

        AppHost.serve(null);
        // Reconnect hides the failed panel at once and fetches again; with the stub served, three
        // online rows appear, starting with Online Dawn.
        a.findViewById(R.id.reconnect).performClick();
        assertEquals(View.GONE, failed.getVisibility());
        idle(1600);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        AppHost.await(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(row(a, R.id.recyclerView, 0)).startsWith("Online Dawn"));
    }

    @Test
    public void holderRecycledFromLockedToOpenRowOpensNoRewardDialog() {
        // The same holder is run through both ActivityList and mList1, and 3100 ms of idling lets
        // both screens finish loading.
        Activity[] lists = {list(null), Robolectric.buildActivity(mList1.class).setup().get()};
        idle(3100);
        for (Activity a : lists) {
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            RecyclerView.Adapter adapter = rv.getAdapter();
            // The holder is created for the locked row's view type, bound to locked row 2, then
            // rebound to open row 0. A tap then shows no dialog, so nothing from the locked
            // binding is left on the holder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(2));
            adapter.bindViewHolder(holder, 2);
            adapter.bindViewHolder(holder, 0);
            holder.itemView.performClick();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** ActivityList whose assets hold no tracks.json, as with a broken bundled list. */
    public static class NoAssetsList extends ActivityList {
        @Override
        public AssetManager getAssets() {
            // A new AssetManager replaces the app's assets, so the bundled list has no tracks.json
            // to read.
            return new AssetManager();
        }
    }

    @Test
    public void unreadableAssetListShowsFailedPanel() {
        Activity a = Robolectric.buildActivity(NoAssetsList.class).setup().get();
        // With the list unreadable, the failed panel shows and the loading shimmer is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.failed).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.item_list_shimmer).getVisibility());
    }
}
