/*
 * Home: the privacy dialog of the first start (accept, policy link), a tile opening its
 * screen through the interstitial gate, rate us, and the exit panel on back.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import net.mivorio.dev540689.app526689.Activities.*;
import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Each test zeroes the ad counter, saves the stub settings, then builds a fresh ActivityMain, so
 * whatever a test writes to the preferences before building is what that screen starts with.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The market URI the tests expect from both the rate-us button and the exit panel's minimize
     * button; it names this app's package.
     */
    static final String RATE = "market://details?id=net.mivorio.dev540689.app526689";
    /**
     * Preferences on the application context: tests set privacy acceptance here before building
     * home and read it back after the dialog is used.
     */
    private final ApplicationPrefs prefs = new ApplicationPrefs(RuntimeEnvironment.getApplication());

    @Before
    public void settings() throws Exception {
        // The counter is static and outlives a single test, so zeroing it keeps each test's first
        // gated tap counted as the first of its run.
        AdManager.counterAdServing = 0;
        // ad_interval 2: the first interstitial call of a run is skipped, so its intent comes at once
        prefs.saveSettings(new JSONObject(AppHost.stubData()).getJSONObject("settings"));
    }

    /**
     * Each call builds a new ActivityMain through create, start, resume and visible. Calling it
     * twice stands for a second app start on the same stored preferences.
     */
    private static ActivityMain home() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * The main looper is idled first so that work the screen posted, such as a gated start, has
     * run. The next started intent is taken from the application and consumed, or null if none was
     * started.
     */
    private static Intent opened() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tileOpensItsScreen() {
        // Privacy is accepted up front so the first-start dialog stays away, which the empty
        // dialog list below confirms.
        prefs.setAcceptPrivacy(true);
        home().findViewById(R.id.ListOnline).performClick();
        Intent list = opened();
        assertEquals(ActivityList.class.getName(), list.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the tile really sets the
        // extra to false.
        assertFalse(list.getBooleanExtra(ActivityList.EXTRA_LIST_STATUS, true));
        // No dialog at all means the interstitial gate let the list open without showing anything.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void privacyDialogOnFirstStartOnly() {
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.accepts).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.isAcceptPrivacy());
        // The second build must not add a dialog: the shown-dialog count stays at the one from the
        // first start.
        home();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void privacyLinkOpensPolicy() {
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.privacy).performClick();
        assertEquals(Config.PRIVACY_POLICY_URL, opened().getDataString());
        assertFalse(dialog.isShowing());
        // Following the policy link closes the dialog without accepting, so the next start would
        // ask again.
        assertFalse(prefs.isAcceptPrivacy());
    }

    @Test
    public void rateUsOpensMarketPage() {
        prefs.setAcceptPrivacy(true);
        home().findViewById(R.id.rate_us).performClick();
        assertEquals(RATE, opened().getDataString());
    }

    @Test
    public void backShowsExitPanel() {
        prefs.setAcceptPrivacy(true);
        ActivityMain home = home();
        View panel = home.findViewById(R.id.lyt_dialog_exit);
        assertEquals(View.GONE, panel.getVisibility());
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.findViewById(R.id.btn_cancel).performClick();
        // Delayed main-looper work gets 700 ms to run before the panel is checked as hidden again;
        // cancel leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Minimize sends the user to the market page and then hides the panel, still without
        // finishing the screen.
        home.findViewById(R.id.btn_minimize).performClick();
        assertEquals(RATE, opened().getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        home.findViewById(R.id.btn_exit).performClick();
        // The exit button's effect is only checked once 400 ms of posted work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(home.isFinishing());
    }
}
