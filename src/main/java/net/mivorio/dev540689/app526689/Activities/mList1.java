/*
 * Shows a list of audio tracks in a RecyclerView, loaded either from bundled assets through
 * AssetReader22 or from Config.ONLINE_LINK through ConnectionHelper, depending on the boolean
 * EXTRA_LIST_STATUS extra. Each load first shows the shimmer view; buildingListTracks then binds a
 * fresh AdapterList1 and hides the shimmer, while a failed online load shows the failed layout,
 * whose reconnect view retries after 1.5 seconds. The static playList keeps the last loaded tracks
 * beyond this activity's lifetime, so onResume can rebuild from it without reading again. Tapping
 * a track opens ActivityPlayer1 behind an interstitial; tapping a locked one opens a reward-video
 * dialog whose earned reward is saved in PrefSettings.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.AdManager.InterfaceAd.OnRewardAdapter;
import net.mivorio.dev540689.app526689.Adapaters.AdapterList1;
import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.Helper.AssetReader22;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnAssetReaderListener;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class mList1 extends AppCompatActivity {

    // Todo: List Status Extra
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";

    // Todo: PLayer List & User Play List
    public static List<AudioModels> playList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity; onCreate points it at
     * ActivitySplash.onlinePlayList1 when the splash screen has fetched that list.
     */
    public static List<AudioModels> onlinePlaylist1 = new ArrayList<>();

    // Todo: Ad Manager
    private AdManager adManager;

    // Todo: Layout
    private RecyclerView recyclerView;
    /**
     * recyclerShimmer is the loading placeholder shown while data is read; reconnect sits inside
     * the failed layout and restarts a read when tapped.
     */
    private RelativeLayout recyclerShimmer, reconnect;
    private LinearLayout failed;

    // Todo: MyPrefsSettings
    private PrefSettings prefSettings;

    // Todo: Play List
    private boolean isListOnline;
    private List<AudioModels> currentPlayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // A missing extra defaults to false, so the activity falls back to the asset (offline)
        // path.
        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);
        prefSettings = new PrefSettings(getApplicationContext());

        // The interstitial is built once here so it is ready when a track tap calls
        // showInterstitial.
        adManager = new AdManager(this);
        adManager.buildInterstitial();

        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        // The layout manager must be set before any adapter is bound, or the RecyclerView lays out
        // nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout prev = findViewById(R.id.back);
        prev.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });

        // ---------------------------- Set Title
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.text1_Player);

        if (isListOnline) {

            // A fetch happens only when the splash screen left the list empty, and only in this
            // branch is reconnect given an online retry; when the splash list is reused, reconnect
            // has no listener.
            if (ActivitySplash.onlinePlayList1.isEmpty()) {
                readOnlineData();

                reconnect.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    // The 1500 ms delay keeps the shimmer on screen briefly before the new request
                    // starts.
                    new Handler().postDelayed(this::readOnlineData, 1500);
                });

            } else {
                // Reuses the list the splash screen already loaded instead of making a new network
                // request.
                onlinePlaylist1 = ActivitySplash.onlinePlayList1;
                buildingListTracks(onlinePlaylist1);
            }

        } else {
            // Offline mode reads tracks from assets, and its reconnect retries that asset read
            // rather than a network call.
            readOfflineData();

            reconnect.setOnClickListener(view -> {
                Utils.setAnimationViews(view);
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.VISIBLE);
                failed.setVisibility(View.GONE);
                new Handler().postDelayed(this::readOfflineData, 1500);
            });
        }
    }

    // ---------------------------- Offline Playlist Data
    private void readOfflineData() {

        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);

        // AssetReader22 receives the splash list and reports back through the listener; nothing is
        // bound until onAssetsHandleListener fires.
        new AssetReader22(this, ActivitySplash.onlinePlayList1).setOnAssetsHandleListener(new OnAssetReaderListener() {
            @Override
            public void onAssetsHandleListener(List<AudioModels> assetPlayList) {

                // A null result does nothing, so the shimmer stays visible.
                if (assetPlayList != null) {

                    // Stored in the static field so onResume and the reward flow can rebuild
                    // without reading again.
                    playList = assetPlayList;

                    // Binding waits 3000 ms; with a connection the list gets native ad
                    // placeholders, without one the plain tracks are bound.
                    new Handler().postDelayed(() -> {
                        if (Utils.connectionChecker(getApplicationContext())) {
                            buildingListTracks(includeNativePlayList());
                        } else {
                            buildingListTracks(playList);
                        }
                    }, 3000);
                }
            }

            // On failure the failed layout replaces the shimmer, so reconnect can retry the read.
            @Override
            public void onListFailed(String error) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    // ---------------------------- Online Playlist Data
    private void readOnlineData() {

        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);

        // The callback delivers four lists; this screen uses the second, its own tracks, and
        // ignores the other tracks and apps lists.
        new ConnectionHelper(this, Config.ONLINE_LINK).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> onlinePlayList, List<AudioModels> onlineList2Tracks,
                                               List<AudioModels> onlineList3Tracks, List<AppsModels> listApps) {

                if (onlineList2Tracks != null) {
                    playList = onlineList2Tracks;
                    currentPlayList.clear();
                    currentPlayList = onlineList2Tracks;
                    buildingListTracks(playList);
                }
            }

            @Override
            public void onConnectionFailed(String error) {
                // Both the list and shimmer are hidden so only the failed layout, with its
                // reconnect view, shows.
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called from onCreate, both loaders, onResume and the reward callback; every call makes a new
     * AdapterList1 and listener, replacing whatever adapter was bound before.
     */
    private void buildingListTracks(List<AudioModels> trackList) {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerShimmer.setVisibility(View.GONE);

        AdapterList1 adapter = new AdapterList1(this, trackList, adManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // ---------------------------- OnClickListener
        adapter.setOnPlayListListener(new OnPlayListListener() {
            @Override
            public void onPlayListItemsClick(View view, String title, String title1, String title2,
                                             String title3, String title4, String audio, int pos) {

                // The player receives the five title strings, the audio value, the row position
                // and whether the list came from the online source.
                Intent intent = new Intent(getApplicationContext(), ActivityPlayer1.class);
                intent.putExtra("EXTRA_AUDIO_TITLE", title);
                intent.putExtra("EXTRA_AUDIO_TITLE1", title1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", title2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", title3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", title4);
                intent.putExtra("EXTRA_AUDIO", audio);
                intent.putExtra("EXTRA_POSITION", pos);
                intent.putExtra("EXTRA", isListOnline);
                // CLEAR_TOP removes activities above an existing ActivityPlayer1 instance instead
                // of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // With an ad manager the player starts only from the interstitial's callback;
                // without one it starts at once.
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayListLocked(View view, String title, String title1, String title2,
                                         String title3, String title4, int pos) {
                // The six values are passed in the same order, so the dialog's title1 receives
                // this callback's title.
                buildLockedDialog(title, title1, title2, title3, title4, pos);
            }
        });
    }

    // Inserts a native ad placeholder after every 10 tracks
    private List<AudioModels> includeNativePlayList() {
        // Example with 25 tracks and native ads available: the counter hits 10 before tracks 11
        // and 21, so the result is 10 tracks, a placeholder, 10 tracks, a placeholder, 5 tracks,
        // 27 items; exactly 10 tracks get no trailing placeholder.
        List<AudioModels> newList = new ArrayList<>();
        // Any exception is swallowed and whatever was built so far is returned, which may be an
        // empty or partial list.
        try {

            if (adManager.isNativeNetworkAvailable()) {

                if (playList.size() > 0) {

                    int counter = 0;
                    for (int i = 0; i < playList.size(); i++) {

                        if (counter == 10) {
                            counter = 0;
                            newList.add(new AudioModels(true));
                        }

                        counter++;
                        newList.add(playList.get(i));

                    }
                }
            } else {
                // Without a native network the static list itself is returned, not a copy, so the
                // adapter shares that list.
                newList = playList;
            }
        } catch (Exception e) {
            // ignore
        }

        return newList;
    }

    /**
     * Builds the reward-video dialog for a locked track; the titles and pos are kept only to be
     * saved in PrefSettings once a reward is earned.
     */
    private void buildLockedDialog(String title1, String title2, String title3, String title4,
                                   String title5, int pos) {

        // ---------------------------- Reward Video Alert
        AlertDialog.Builder builderNetwork = new AlertDialog.Builder(this, R.style.popAlert);
        LayoutInflater inflaterNetwork = getLayoutInflater();
        View networkDialog = inflaterNetwork.inflate(R.layout.dialog_video, null);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the close view or a
        // reward callback does.
        builderNetwork.setView(networkDialog).setCancelable(false);

        // ---------------------------- Build Alert Dialog
        AlertDialog alert = builderNetwork.create();

        // Showing while the activity is finishing would fail, so the dialog is shown only while it
        // is alive; the window background is cleared after show, once getWindow is populated.
        if (!isFinishing()) {
            alert.show();
            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // ---------------------------- Custom Layout
        LinearLayout watchVideo = networkDialog.findViewById(R.id.lnr_watch);
        LinearLayout lnrLoading = networkDialog.findViewById(R.id.lnr_loading);
        watchVideo.setVisibility(View.VISIBLE);
        lnrLoading.setVisibility(View.GONE);
        watchVideo.setClickable(true);
        watchVideo.setOnClickListener(v -> {

            watchVideo.setVisibility(View.GONE);
            lnrLoading.setVisibility(View.VISIBLE);
            // Disabling the click stops repeated taps from starting several reward loads.
            watchVideo.setClickable(false);

            // ---------------------------- Load Reward Video
            if (adManager != null) {
                // Loading is asynchronous; the outcome arrives through the OnRewardAdapter
                // registered below.
                adManager.buildRewardVideo();
            } else {
                if (!isFinishing()) {
                    alert.dismiss();
                }
            }
        });

        // ---------------------------- On Reward Adapter
        if (adManager != null) {
            // Registered right after the dialog is shown, before any tap, so the callbacks are in
            // place when buildRewardVideo reports back.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    // The video is shown as soon as it has loaded, without another tap.
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {

                    // ---------------------------- Unlock Premium Tracks
                    prefSettings.setAudioRewardVideo(title1, title2, title3, title4, title5, pos);

                    // ---------------------------- Simulate New Update
                    if (!playList.isEmpty()) {
                        // Rebuilds from the plain static list, without native placeholders, so the
                        // new adapter sees the saved reward state.
                        buildingListTracks(playList);
                    } else {
                        // With no tracks cached, the asset read runs even when this screen is in
                        // online mode.
                        readOfflineData();
                    }

                    // ---------------------------- Dismiss Dialog
                    if (!isFinishing()) {
                        alert.dismiss();
                    }
                }

                @Override
                public void onAdapterRewardFailed(String error) {
                    // The dialog is closed on failure, so the user must tap the locked track again
                    // to retry.
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        alert.dismiss();
                    }
                }

                @Override
                public void onAdapterVideoSkipped() {
                    // ignore
                }
            });
        }

        // ---------------------------- Close Alert
        networkDialog.findViewById(R.id.close).setOnClickListener(view -> {

            // Dismissal is wrapped so a failure while closing only prints a stack trace instead of
            // crashing.
            try {
                if (!isFinishing()) {
                    alert.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item closes the screen like the back view.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on a first visit this can start a second
        // asset read, but not in online mode while onCreate's own fetch is the source; with tracks
        // cached from any earlier visit, the list is rebuilt at once, with native placeholders
        // when online.
        if (!playList.isEmpty()) {
            if (Utils.connectionChecker(getApplicationContext())) {
                buildingListTracks(includeNativePlayList());
            } else {
                buildingListTracks(playList);
            }
        } else if (!isListOnline || !ActivitySplash.onlinePlayList1.isEmpty()) {
            readOfflineData();
        }

        try {
            // Banner failures are ignored so the list still works without ads.
            adManager.buildBanner();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Releases the banner when the activity is destroyed; errors are swallowed.
            adManager.onDestroyBanner();
        } catch (Exception e) {
            // ignore
        }
    }
}
