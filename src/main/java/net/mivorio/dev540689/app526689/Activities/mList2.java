/*
 * Lists the tracks of a second playlist in a RecyclerView, filled from assets through
 * AssetReader33 or from Config.ONLINE_LINK through ConnectionHelper according to the
 * EXTRA_LIST_STATUS extra. Every load shows the shimmer, then buildingListTracks binds a new
 * AdapterList1 and hides it; a failed online fetch shows the failed layout, and reconnect retries
 * after 1.5 seconds. The static playList caches the last loaded tracks for onResume and the reward
 * flow, and it is separate from the static list of the same name in mList1. Track taps open
 * ActivityPlayer2 behind an interstitial; locked tracks open a reward-video dialog that saves the
 * earned reward in PrefSettings.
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
import net.mivorio.dev540689.app526689.Helper.AssetReader33;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnAssetReaderListener;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class mList2 extends AppCompatActivity {

    // Todo: List Status Extra
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";

    // Todo: PLayer List & User Play List
    public static List<AudioModels> playList = new ArrayList<>();

    // Todo: Ad Manager
    private AdManager adManager;

    // Todo: Layout
    private RecyclerView recyclerView;
    /**
     * recyclerShimmer is the loading placeholder; reconnect lives in the failed layout and reruns
     * the current read mode when tapped.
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

        // Without the extra the value is false, which selects the asset path below.
        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);

        prefSettings = new PrefSettings(getApplicationContext());

        // Built once so showInterstitial has an ad ready when a row is tapped.
        adManager = new AdManager(this);
        adManager.buildInterstitial();

        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        // Set before any adapter is attached so the rows can be laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout prev = findViewById(R.id.back);
        // Closes the screen first, then runs the view's animation helper.
        prev.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });

        // ---------------------------- Set Title
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.text2_Player);

        if (isListOnline) {

            // Only an empty splash list causes a fetch here, and only then is reconnect wired to
            // retry the online read.
            if (ActivitySplash.onlinePlayList.isEmpty()) {
                readOnlineData();

                reconnect.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    // Waits 1500 ms with the shimmer visible before the request is made again.
                    new Handler().postDelayed(this::readOnlineData, 1500);
                });

            } else {
                // The adapter is built from this screen's own splash list.
                currentPlayList.clear();
                currentPlayList = ActivitySplash.onlinePlayList2;
                buildingListTracks(currentPlayList);
            }

        } else {
            // Offline mode reads from assets; reconnect here reruns that read.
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

        // AssetReader33 gets ActivitySplash.onlinePlayList2 and delivers its result only through
        // the listener callbacks.
        new AssetReader33(this, ActivitySplash.onlinePlayList2).setOnAssetsHandleListener(new OnAssetReaderListener() {
            @Override
            public void onAssetsHandleListener(List<AudioModels> assetPlayList) {

                // A null list leaves the shimmer showing.
                if (assetPlayList != null) {

                    // Cached in the static field so later resumes can rebuild without another
                    // read.
                    playList = assetPlayList;

                    // After 3000 ms the list is bound, with native ad placeholders only when a
                    // connection is present.
                    new Handler().postDelayed(() -> {
                        if (Utils.connectionChecker(getApplicationContext())) {
                            buildingListTracks(includeNativePlayList());
                        } else {
                            buildingListTracks(playList);
                        }
                    }, 3000);
                }
            }

            // The failed layout replaces the shimmer, so its retry button reruns the read.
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

        // Of the four delivered lists, only the third, this screen's own tracks, is used here.
        new ConnectionHelper(this, Config.ONLINE_LINK).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> onlinePlayList, List<AudioModels> onlineList2Tracks,
                                               List<AudioModels> onlineList3Tracks, List<AppsModels> listApps) {

                if (onlineList3Tracks != null) {
                    // The fetched list is both cached and bound directly.
                    playList = onlineList3Tracks;
                    currentPlayList.clear();
                    currentPlayList = onlineList3Tracks;
                    buildingListTracks(playList);
                }
            }

            @Override
            public void onConnectionFailed(String error) {
                // Hides list and shimmer so the failed layout and its reconnect view are shown.
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each call replaces the bound adapter with a new one and registers a new click listener;
     * callers include onCreate, both loaders, onResume and the reward callback.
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

                // Same extras as the first list, but the target is ActivityPlayer2; EXTRA carries
                // the online flag.
                Intent intent = new Intent(getApplicationContext(), ActivityPlayer2.class);
                intent.putExtra("EXTRA_AUDIO_TITLE", title);
                intent.putExtra("EXTRA_AUDIO_TITLE1", title1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", title2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", title3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", title4);
                intent.putExtra("EXTRA_AUDIO", audio);
                intent.putExtra("EXTRA_POSITION", pos);
                intent.putExtra("EXTRA", isListOnline);
                // CLEAR_TOP reuses an existing ActivityPlayer2 below in the stack by clearing what
                // sits above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The player launch is deferred to the interstitial's callback when an ad manager
                // exists.
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayListLocked(View view, String title, String title1, String title2, String title3, String title4, int pos) {
                // Arguments keep their order, so the dialog's title1 is this callback's title.
                buildLockedDialog(title, title1, title2, title3, title4, pos);
            }
        });
    }

    // Inserts a native ad placeholder after every 10 tracks
    private List<AudioModels> includeNativePlayList() {

        // Example: 12 tracks with native ads give 10 tracks, one placeholder and 2 tracks, 13
        // items; the placeholder goes before the 11th track, never after the last one.
        List<AudioModels> newList = new ArrayList<>();
        // An exception is ignored and the partly filled list is returned.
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
                // Without native ads the cached list is returned itself rather than a copy.
                newList = playList;
            }
        } catch (Exception e) {
            // ignore
        }

        return newList;
    }

    /**
     * Shows the locked-track dialog; the titles and pos are held only to be stored through
     * PrefSettings after a reward.
     */
    private void buildLockedDialog(String title1, String title2, String title3, String title4, String title5, int pos) {

        // ---------------------------- Reward Video Alert
        AlertDialog.Builder builderNetwork = new AlertDialog.Builder(this, R.style.popAlert);
        LayoutInflater inflaterNetwork = getLayoutInflater();
        View networkDialog = inflaterNetwork.inflate(R.layout.dialog_video, null);
        // Not cancelable: only the close view or a reward callback closes it.
        builderNetwork.setView(networkDialog).setCancelable(false);

        // ---------------------------- Build Alert Dialog
        AlertDialog alert = builderNetwork.create();

        // Skipped while finishing to avoid showing on a dying window; the transparent background
        // lets the custom layout's own shape show.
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
            // Blocks further taps while the reward video is loading.
            watchVideo.setClickable(false);

            // ---------------------------- Load Reward Video
            if (adManager != null) {
                // The load result comes back asynchronously through the listener below.
                adManager.buildRewardVideo();
            } else {
                if (!isFinishing()) {
                    alert.dismiss();
                }
            }
        });

        // ---------------------------- On Reward Adapter
        if (adManager != null) {
            // Registered before the user taps, so no callback from buildRewardVideo is missed.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    // Plays the video immediately once it has loaded.
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {

                    // ---------------------------- Unlock Premium Tracks
                    prefSettings.setAudioRewardVideo(title1, title2, title3, title4, title5, pos);

                    // ---------------------------- Simulate New Update
                    if (!playList.isEmpty()) {
                        // Rebinds the plain cached list, without native placeholders, so rows
                        // reflect the saved unlock.
                        buildingListTracks(playList);
                    } else {
                        // An empty cache triggers an asset read, whatever the list mode.
                        readOfflineData();
                    }

                    // ---------------------------- Dismiss Dialog
                    if (!isFinishing()) {
                        alert.dismiss();
                    }
                }

                @Override
                public void onAdapterRewardFailed(String error) {
                    // Failure closes the dialog; tapping the locked track again starts over.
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

            // A failure while dismissing is logged instead of crashing the screen.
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
        // Home in the action bar behaves like the back view.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate too, so a first visit may read assets twice, but not in online mode
        // while onCreate's own fetch is the source; a filled cache is rebuilt immediately, with
        // native placeholders when online.
        if (!playList.isEmpty()) {
            if (Utils.connectionChecker(getApplicationContext())) {
                buildingListTracks(includeNativePlayList());
            } else {
                buildingListTracks(playList);
            }
        } else if (!isListOnline || !ActivitySplash.onlinePlayList.isEmpty()) {
            readOfflineData();
        }

        try {
            // Banner errors are swallowed so the screen works without ads.
            adManager.buildBanner();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Frees the banner on destroy, ignoring errors.
            adManager.onDestroyBanner();
        } catch (Exception e) {
            // ignore
        }
    }
}
