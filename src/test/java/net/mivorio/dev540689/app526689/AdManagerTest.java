/*
 * AdManager as the screens use it (MenuNit, AdapterList rows): banner, native and
 * native list rows on each network, interstitial behind DialogAd with its interval, reward video,
 * and the slots hidden when no network is named.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.mivorio.dev540689.app526689.Activities.MenuNit;
import net.mivorio.dev540689.app526689.Activities.mList;
import net.mivorio.dev540689.app526689.Activities.mList1;
import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.AdManager.DialogAd;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnRewardAdapter;
import net.mivorio.dev540689.app526689.Adapaters.AdapterList;
import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderNative;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Models.AudioModels;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each test saves settings into ApplicationPrefs before building MenuNit, runs the main looper
 * with Robolectric, then checks views, dialogs and started activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The three network codes the tests expect to load ads; "other" and "" are used as an unknown
     * network and no network.
     */
    private static final String[] NETWORKS = {"ad", "fan", "app"};

    @Before
    public void reset() {
        // counterAdServing is static and outlives each test, so it is reset to make the
        // interstitial pattern start from the same count in every test.
        AdManager.counterAdServing = 0;
    }

    /** Settings naming one network for all four formats, every unit id set. */
    private static JSONObject settings(String network, int interval) throws Exception {
        // For example settings("fan", 2) sets ad_interval 2, every *_network to "fan" and ids such
        // as admob_banner "admobbanner" and facebook_reward "facebookreward", so no unit id is
        // empty.
        JSONObject s = new JSONObject().put("ad_interval", interval);
        for (String f : new String[]{"banner", "interstitial", "native", "reward"}) {
            s.put(f + "_network", network);
            for (String n : new String[]{"admob", "facebook", "applovin"}) s.put(n + "_" + f, n + f);
        }
        return s;
    }

    private static MenuNit menu(JSONObject settings) {
        // Settings are stored before the activity is built so the screen sees them during setup.
        new ApplicationPrefs(RuntimeEnvironment.getApplication()).saveSettings(settings);
        MenuNit menu = Robolectric.buildActivity(MenuNit.class).setup().get();
        // Idling runs the work the screen posted to the main looper, such as ad load callbacks,
        // before any assertion.
        idle();
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a tile; DialogAd shows and the screen opens only after its 2 s, once the ad closed. */
    private static void tapThroughAd(Activity menu, int tile, Class<?> next) {
        menu.findViewById(tile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAd && dialog.isShowing());
        // 1900 ms is just under the 2 s delay, so nothing may have started yet; the next 200 ms
        // (2100 in all) passes it and the dialog must be closed and the screen open.
        idleFor(1900);
        assertNull(shadowOf(menu).getNextStartedActivity());
        idleFor(200);
        assertFalse(dialog.isShowing());
        assertEquals(next.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuTileOpensAtOnceThenBehindAdEverySecondTap() throws Exception {
        // Uses the stub's own settings; with the counter reset, the first tile opens with no
        // dialog and the second tap must go through the ad, so this depends on the stub's
        // ad_interval.
        MenuNit menu = menu(new JSONObject(AppHost.stubData()).getJSONObject("settings"));
        menu.findViewById(R.id.playList_online).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(mList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tapThroughAd(menu, R.id.playList_online1, mList1.class);
    }

    @Test
    public void eachNetworkShowsAnAdOnEveryTapWithIntervalZero() throws Exception {
        // The counter is not reset between networks, which does not matter here because interval 0
        // must show the ad on every tap.
        for (String network : NETWORKS) {
            MenuNit menu = menu(settings(network, 0));
            tapThroughAd(menu, R.id.playList_online, mList.class);
            // Lets the work left by the closed dialog finish before the second tap.
            idle();
            tapThroughAd(menu, R.id.playList_online, mList.class);
        }
    }

    @Test
    public void eachNetworkFillsBannerAndReplacesNativeShimmer() throws Exception {
        for (String network : NETWORKS) {
            MenuNit menu = menu(settings(network, 2));
            // The banner slot must end with exactly one child; for "ad" the native ad shows in
            // native_view, for the other networks one view is added to native_ad_layout.
            assertEquals(network, 1, ((ViewGroup) menu.findViewById(R.id.bodyBanner)).getChildCount());
            assertEquals(network, View.GONE, menu.findViewById(R.id.shimmerNative).getVisibility());
            if (network.equals("ad")) {
                assertEquals(View.VISIBLE, menu.findViewById(R.id.native_view).getVisibility());
            } else {
                assertEquals(network, 1, ((ViewGroup) menu.findViewById(R.id.native_ad_layout)).getChildCount());
            }
        }
    }

    @Test
    public void nativeListRowLoadsOnEachNetworkAndHidesOnUnknownOne() throws Exception {
        for (String network : new String[]{"ad", "fan", "app", "other"}) {
            MenuNit menu = menu(settings(network, 2));
            // A one-row list; the cast on the next line relies on this row's view type producing a
            // HolderNative.
            AdapterList adapter = new AdapterList(menu, Collections.singletonList(new AudioModels(true)), new AdManager(menu));
            // The FrameLayout is only a parent for inflation and is never shown.
            HolderNative row = (HolderNative) adapter.createViewHolder(new FrameLayout(menu), adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            idle();
            if (network.equals("other")) {
                assertEquals(View.GONE, row.bodyNative.getVisibility());
                continue;
            }
            assertEquals(network, View.GONE, row.shimmer.getVisibility());
            if (network.equals("ad")) {
                assertEquals(View.VISIBLE, row.templateView.getVisibility());
            } else {
                assertEquals(network, 1, row.frameLayout.getChildCount());
            }
        }
    }

    /** Rewards on a fresh AdManager; the adapter shows the video once loaded, as ActivityList does. */
    private static List<String> reward(MenuNit menu, JSONObject settings) {
        // Saved on the already built menu, before the AdManager is made and the reward is built,
        // so only these settings differ between rounds.
        new ApplicationPrefs(menu).saveSettings(settings);
        List<String> events = new ArrayList<>();
        AdManager adManager = new AdManager(menu);
        adManager.setOnRewardAdapter(new OnRewardAdapter() {
            // The video is shown from the loaded callback, so the expected sequence is "loaded"
            // then "earned".
            public void onAdapterRewardLoaded() { events.add("loaded"); adManager.showRewardVideo(); }
            public void onAdapterEarnedReward() { events.add("earned"); }
            public void onAdapterVideoSkipped() { events.add("skipped"); }
            public void onAdapterRewardFailed(String error) { events.add("failed: " + error); }
        });
        adManager.buildRewardVideo();
        idle();
        return events;
    }

    @Test
    public void rewardVideoIsEarnedThroughEachNetwork() throws Exception {
        // The menu is built with no network so the screen loads no ads of its own while rewards
        // are tried on each network.
        MenuNit menu = menu(settings("", 0));
        for (String network : NETWORKS) {
            assertEquals(network, List.of("loaded", "earned"), reward(menu, settings(network, 0)));
        }
    }

    @Test
    public void rewardFailsOnEmptyAdMobIdAndStaysSilentOnUnknownNetwork() throws Exception {
        MenuNit menu = menu(settings("", 0));
        // An empty AdMob reward id must give one failure with that exact message, while an unknown
        // network must give no callback at all.
        assertEquals(List.of("failed: Empty ad unit id"), reward(menu, settings("ad", 0).put("admob_reward", "")));
        assertEquals(List.of(), reward(menu, settings("other", 0)));
    }

    @Test
    public void withoutNetworksSlotsHideAndTilesOpenAtOnce() throws Exception {
        // With every network "" both slots must be hidden and the tile must open its screen with
        // no DialogAd.
        MenuNit menu = menu(settings("", 0));
        assertEquals(View.GONE, menu.findViewById(R.id.bodyBanner).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.bodyNative).getVisibility());
        menu.findViewById(R.id.playList_online).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(mList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
