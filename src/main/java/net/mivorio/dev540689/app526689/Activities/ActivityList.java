/*
 * Shows a list of audio tracks, loaded either from the bundled assets or from Config.ONLINE_LINK
 * depending on the boolean extra EXTRA_LIST_STATUS, and opens Player for a tapped track. onCreate
 * picks the source; readOfflineData or readOnlineData switch between shimmer, failure panel and
 * list, then hand the result to buildingListTracks. That method mixes native-ad placeholders into
 * currentPlayList via includeNativePlayList and binds AdapterList. Tapping a locked row opens a
 * reward dialog; earning the reward records the track in PrefSettings and rebuilds the list. The
 * static totalPlayList is shared and overwritten by each successful load.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import net.mivorio.dev540689.app526689.Adapaters.AdapterList;
import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.Helper.AssetReader;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnAssetReaderListener;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class ActivityList extends AppCompatActivity {

    /**
     * Tracks shown before ad placeholders are mixed in. Loads replace it by reference, so it can
     * be the same object as ActivitySplash.onlinePlayList or totalPlayList.
     */
    private List<AudioModels> currentPlayList = new ArrayList<>();
    /**
     * Static, so it outlives this activity and other classes can read it; it holds whichever list,
     * online or offline, loaded successfully last.
     */
    public static List<AudioModels> totalPlayList = new ArrayList<>();
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";

    private AdapterList adapterList;

    private AdManager adManager;
    private PrefSettings prefSettings;

    private LinearLayout failed;
    private RelativeLayout reconnect;
    private RecyclerView recyclerView;
    private RelativeLayout recyclerShimmer;

    /**
     * Read once from the launching intent; it picks the data source and is passed on to Player
     * with every tapped track.
     */
    private boolean isListOnline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Defaults to false when the extra is absent, which selects the asset-based path.
        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);
        prefSettings = new PrefSettings(getApplicationContext());

        adManager = new AdManager(this);
        // The interstitial is prepared up front so the first track tap can show it before Player
        // opens.
        adManager.buildInterstitial();

        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });

        ((TextView) findViewById(R.id.toolbar_title)).setText(isListOnline ? R.string.play_list_online : R.string.play_list_offline);

        if (isListOnline) {

            // A list already fetched by ActivitySplash is reused. Only when it is empty is the
            // network queried here, and only then does the reconnect button get a retry handler.
            if (ActivitySplash.onlinePlayList.isEmpty()) {
                readOnlineData();
                reconnect.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    // The 1.5 s delay keeps the shimmer on screen before the retry starts;
                    // readOnlineData resets the same views itself, so the lines above only make
                    // the switch immediate.
                    new Handler().postDelayed(ActivityList.this::readOnlineData, 1500);

                });
            } else {
                currentPlayList.clear();
                // Shares the splash list by reference instead of copying it.
                currentPlayList = ActivitySplash.onlinePlayList;
                buildingListTracks();
            }

        } else {
            readOfflineData();
            reconnect.setOnClickListener(view -> {
                Utils.setAnimationViews(view);
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.VISIBLE);
                failed.setVisibility(View.GONE);
                new Handler().postDelayed(ActivityList.this::readOfflineData, 1500);
            });
        }
    }
    /**
     * Shows the shimmer, then asks AssetReader for tracks. A non-null result replaces
     * totalPlayList and currentPlayList and draws the list after 1.5 s. onListFailed swaps the
     * shimmer for the failure panel, whose reconnect button calls back here. A null result leaves
     * the shimmer showing.
     */
    private void readOfflineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        AssetReader assetReader = new AssetReader(this);
        assetReader.setOnAssetsHandleListener(new OnAssetReaderListener() {
            @Override
            public void onAssetsHandleListener(List<AudioModels> audioModels) {
                if (audioModels != null) {
                    totalPlayList = audioModels;

                    currentPlayList.clear();
                    currentPlayList = audioModels;
                    new Handler().postDelayed(ActivityList.this::buildingListTracks, 1500);
                }
            }

            @Override
            public void onListFailed(String message) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Same view switching as readOfflineData, but it fetches through ConnectionHelper and builds
     * the list at once, with no delay. Only the first list given to onConnectionSuccessful is
     * used; the other two track lists and the app list are ignored here.
     */
    private void readOnlineData() {

        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);

        ConnectionHelper connectionHelper = new ConnectionHelper(ActivityList.this, Config.ONLINE_LINK);
        connectionHelper.setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> playList1, List<AudioModels> playList2, List<AppsModels> moreApps) {
                if (totalPlayList != null) {
                    // The parameter shadows the static field, so the class name is needed to
                    // assign the field.
                    ActivityList.totalPlayList = totalPlayList;
                    currentPlayList.clear();
                    currentPlayList = totalPlayList;
                    buildingListTracks();
                }
            }

            @Override
            public void onConnectionFailed(String error) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates a new AdapterList on every call, so a rebuild after a reward shows the changed lock
     * state. A tap on an unlocked row builds a Player intent with the row's titles, audio id,
     * position and the online flag. An interstitial may run first, and startActivity runs from its
     * completion callback.
     */
    private void buildingListTracks() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerShimmer.setVisibility(View.GONE);
        adapterList = new AdapterList(ActivityList.this, includeNativePlayList(), adManager);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();
        adapterList.setOnPlayListListener(new OnPlayListListener() {
            @Override
            public void onPlayListItemsClick(View view, String title, String t1, String t2, String t3, String t4, String idAudio, int customPosition) {
                final Intent intent = new Intent(getApplicationContext(), Player.class);
                intent.putExtra("EXTRA_JSON_NAME", 0);
                intent.putExtra("EXTRA_AUDIO_TITLE", title);
                intent.putExtra("EXTRA_AUDIO_TITLE1", t1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", t2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", t3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", t4);
                intent.putExtra("EXTRA_AUDIO", idAudio);
                intent.putExtra("EXTRA_POSITION", customPosition);
                intent.putExtra("EXTRA_PLAYER_ONLINE_OFFLINE", isListOnline);
                // If a Player is already in the task, the activities above it are cleared instead
                // of stacking another one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayListLocked(View view, String title, String t1, String t2, String t3, String t4, int customPosition) {
                buildLockedDialog(title, t1, t2, t3, t4, customPosition);
            }
        });

    }
    /**
     * Builds the list bound to the adapter. When native ads are available, an AudioModels(true)
     * placeholder goes in before every 11th, 21st, … track. For example, 25 tracks give 27 rows,
     * with placeholders at indexes 10 and 21. A placeholder is added only when a track follows it,
     * so exactly 10 tracks get none. Without native ads the current list itself is returned, not a
     * copy. If an exception occurs, the rows collected so far are returned.
     */
    private List<AudioModels> includeNativePlayList() {
        List<AudioModels> totalList = new ArrayList<>();
        try {
            if (adManager.isNativeNetworkAvailable()) {
                if (currentPlayList.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < currentPlayList.size(); i++) {
                        if(count == 10) {
                            totalList.add(new AudioModels(true));
                            count = 0;
                        }
                        totalList.add(currentPlayList.get(i));
                        count++;
                    }
                }
            } else {
                totalList = currentPlayList;
            }
        } catch (Exception e) {
        }
        return totalList;
    }

    /**
     * Shows a non-cancelable dialog for a locked track. Tapping the watch panel swaps it for a
     * loading panel and requests a reward video, which is shown once loaded. On an earned reward,
     * the track's titles and position are saved through PrefSettings, the list is rebuilt so the
     * row unlocks, and the dialog closes. A failed load shows a toast and closes the dialog. A
     * skipped video leaves the loading panel up until close is tapped.
     */
    private void buildLockedDialog(final String title,
                                   final String t1,
                                   final String t2,
                                   final String t3,
                                   final String t4, final int pos) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.popAlert);
        final View view = getLayoutInflater().inflate(R.layout.dialog_video, null);
        alertDialogBuilder.setView(view).setCancelable(false);

        final AlertDialog rewardAlert = alertDialogBuilder.create();
        // Showing and dismissing are guarded by isFinishing so the dialog is never attached to a
        // window that is being torn down.
        if (!ActivityList.this.isFinishing()) {
            rewardAlert.show();
            // The transparent window background lets the inflated dialog_video layout supply its
            // own background in place of the default frame.
            Objects.requireNonNull(rewardAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final LinearLayout lnrWatch = view.findViewById(R.id.lnr_watch);
        final LinearLayout lnrLoading = view.findViewById(R.id.lnr_loading);

        lnrWatch.setVisibility(View.VISIBLE);
        lnrLoading.setVisibility(View.GONE);
        lnrWatch.setClickable(true);

        lnrWatch.setOnClickListener(v -> {

            lnrWatch.setVisibility(View.GONE);
            lnrLoading.setVisibility(View.VISIBLE);
            lnrWatch.setClickable(false);
            if (adManager != null) {
                adManager.buildRewardVideo();
            } else {
                if (!ActivityList.this.isFinishing()) {
                    rewardAlert.dismiss();
                }
            }
        });

        if (adManager != null) {
            // Registered each time the dialog opens; the callbacks capture this dialog's title, t1
            // to t4 and position.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {
                    prefSettings.setAudioRewardVideo(title, t1, t2, t3, t4, pos);
                    buildingListTracks();

                    if (!ActivityList.this.isFinishing()) {
                        rewardAlert.dismiss();
                    }
                }

                @Override
                public void onAdapterVideoSkipped() {

                }

                @Override
                public void onAdapterRewardFailed(String errorCode) {
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!ActivityList.this.isFinishing()) {
                        rewardAlert.dismiss();
                    }
                }
            });
        }

        view.findViewById(R.id.close).setOnClickListener(v -> {
            try {
                if (!ActivityList.this.isFinishing()) {
                    rewardAlert.dismiss();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        });
    }

    /**
     * Redraws existing rows so lock changes show on return, then asks AdManager for the banner.
     * Failures of either step are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adapterList != null) {
            try {
                adapterList.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
        try {
            adManager.buildBanner();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Releases the banner; any exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            adManager.onDestroyBanner();
        } catch (Exception e) {

        }
    }
}
