/*
 * Start: the launcher runs consent, fetches the online data and opens ActivityMain, with
 * UpdateActivity over it when settings.version_code is above the app's 1; a failed fetch still
 * opens ActivityMain.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.mivorio.dev540689.app526689.Activities.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/**
 * Each launch serves the given data.json answer and collects the screens the launcher opens; the
 * static playlists are emptied before each test, and the stub file is served again after it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        // These lists are static, so without this they would keep tracks from an earlier launch.
        ActivitySplash.onlinePlayList = new ArrayList<>();
        ActivitySplash.onlinePlayList1 = new ArrayList<>();
        ActivitySplash.onlinePlayList2 = new ArrayList<>();
    }

    @After
    public void stubFile() throws Exception {
        AppHost.serve(null);
    }

    /** The simple names of the screens the launcher opens, once it has opened one. */
    private Set<String> launch(String json) throws Exception {
        // The first intent comes from AppHost.nextStarted; any further ones are drained from the
        // splash's shadow until it returns null. A short name such as .Activities.ActivityMain
        // becomes ActivityMain, and the set ignores the order in which screens start.
        AppHost.serve(json);
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Set<String> opened = new HashSet<>();
        for (Intent i = AppHost.nextStarted(splash); i != null; i = shadowOf(splash).getNextStartedActivity()) {
            opened.add(i.getComponent().getShortClassName().replace(".Activities.", ""));
        }
        // Whatever the data, the launcher finishes itself after starting its screens.
        assertTrue(splash.isFinishing());
        return opened;
    }

    @Test
    public void launcherFetchesDataAndOpensHome() throws Exception {
        assertEquals(Collections.singleton("ActivityMain"), launch(null));
        assertEquals("Online Dawn", ActivitySplash.onlinePlayList.get(0).getTrackName());
        assertEquals(2, ActivitySplash.onlinePlayList1.size());
        assertEquals(2, ActivitySplash.onlinePlayList2.size());
    }

    @Test
    public void newerVersionCodeAlsoOpensUpdatePrompt() throws Exception {
        JSONObject data = new JSONObject(AppHost.stubData());
        // The stub's version_code is raised to 2, above the app's 1, so UpdateActivity opens along
        // with home.
        data.getJSONObject("settings").put("version_code", 2);
        assertEquals(new HashSet<>(Arrays.asList("ActivityMain", "UpdateActivity")), launch(data.toString()));
    }

    @Test
    public void failedFetchStillOpensHome() throws Exception {
        // Data that is not JSON leaves onlinePlayList empty, yet ActivityMain still opens.
        assertEquals(Collections.singleton("ActivityMain"), launch("not json"));
        assertTrue(ActivitySplash.onlinePlayList.isEmpty());
    }
}
