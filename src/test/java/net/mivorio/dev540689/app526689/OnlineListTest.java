/*
 * Online track lists: after ActivitySplash fetched the stub data, MenuNit's tiles open mList, mList1
 * and mList2, each showing its own list; play opens its player, favourite toggles DatabaseHelperFav;
 * a reward video unlocks a locked online row, also when the screen opens again; after a failed fetch
 * at start, the lists show the failed panel while the server fails, then fetch their own tracks.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.mivorio.dev540689.app526689.Activities.*;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelperFav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineListTest {

    private Activity menu;

    @Before
    public void setUp() throws Exception {
        start(null);
        AppHost.await(() -> !ActivitySplash.onlinePlayList2.isEmpty());
        openMenu();
    }

    /** Starts the launcher with what the server answers for data.json (null: the stub file). */
    private static Activity start(String json) throws Exception {
        TrackListTest.reset("reward-unit");
        AppHost.serve(json);
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    private void openMenu() throws Exception {
        // the fetch saved the stub's settings; put back the ones without interstitials
        TrackListTest.settings("reward-unit");
        menu = Robolectric.buildActivity(MenuNit.class).setup().get();
    }

    /** Whether the list shows exactly these titles, in this order. */
    private static boolean shows(Activity a, String... titles) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        if (rv.getAdapter() == null || rv.getAdapter().getItemCount() != titles.length) return false;
        for (int j = 0; j < titles.length; j++) {
            if (!AppHost.visibleTexts(TrackListTest.row(a, R.id.recyclerView, j)).startsWith(titles[j])) return false;
        }
        return true;
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Taps the MenuNit tile and opens the list it starts, rows built. */
    private Activity open(int tile) throws Exception {
        menu.findViewById(tile).performClick();
        Intent i = AppHost.nextStarted(menu);
        assertTrue(i.getBooleanExtra("EXTRA_LIST_STATUS", false));
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                i.getComponent().getClassName()), i).setup().get();
        TrackListTest.idle(3100);
        return a;
    }

    @Test
    public void eachListShowsItsTracksPlaysAndTogglesFavourite() throws Exception {
        int[] tiles = {R.id.playList_online, R.id.playList_online1, R.id.playList_online2};
        String[] texts = {"Online Dawn,Online Noon,Online Dusk", "Forest Rain,Forest Wind", "Ocean Waves,Ocean Storm"};
        Class<?>[] players = {ActivityPlayer.class, ActivityPlayer1.class, ActivityPlayer2.class};
        String[] audio = {"online1.wav", "online2.wav", "online1.wav"};
        DatabaseHelperFav fav = new DatabaseHelperFav(menu);
        for (int k = 0; k < 3; k++) {
            Activity a = open(tiles[k]);
            String[] titles = texts[k].split(",");
            assertTrue(texts[k], shows(a, titles));
            android.view.View r = TrackListTest.row(a, R.id.recyclerView, 0);
            r.findViewById(R.id.trackPlay).performClick();
            Intent p = AppHost.nextStarted(a);
            assertEquals(players[k].getName(), p.getComponent().getClassName());
            assertEquals(titles[0], p.getStringExtra("EXTRA_AUDIO_TITLE"));
            assertEquals("http://127.0.0.1:8089/" + audio[k], p.getStringExtra("EXTRA_AUDIO"));

            r.findViewById(R.id.trackFavourite).performClick();
            assertEquals(titles[0], fav.getFavouriteList().get(0).getTrackName());
            assertEquals(1, fav.getFavouriteList().size());
            r.findViewById(R.id.trackFavourite).performClick();
            assertTrue(fav.getFavouriteList().isEmpty());
        }
    }

    @Test
    public void rewardUnlocksLockedOnlineRowAndListStaysOnReopen() throws Exception {
        Activity a = open(R.id.playList_online1);
        assertTrue(shows(a, "Forest Rain", "Forest Wind"));
        assertTrue(TrackListTest.locked(a, 1));
        assertFalse(TrackListTest.watchReward(a, 1).isShowing());
        assertFalse(TrackListTest.locked(a, 1));
        Activity again = open(R.id.playList_online1);
        assertTrue(shows(again, "Forest Rain", "Forest Wind"));
        assertFalse(TrackListTest.locked(again, 1));
    }

    @Test
    public void afterFailedStartFetchListsShowFailedPanelThenFetchTheirOwnTracks() throws Exception {
        Activity splash = start("not json");
        AppHost.nextStarted(splash);
        openMenu();
        for (int tile : new int[]{R.id.playList_online, R.id.playList_online1, R.id.playList_online2}) {
            Activity f = open(tile);
            AppHost.await(() -> f.findViewById(R.id.failed).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, f.findViewById(R.id.recyclerView).getVisibility());
        }
        AppHost.serve(null);
        Activity a = open(R.id.playList_online1);
        AppHost.await(() -> shows(a, "Forest Rain", "Forest Wind"));
        Activity b = open(R.id.playList_online2);
        AppHost.await(() -> shows(b, "Ocean Waves", "Ocean Storm"));
    }
}
