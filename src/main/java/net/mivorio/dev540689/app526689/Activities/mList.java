/*
 * Shows a list of audio tracks, fetched from Config.ONLINE_LINK or read through AssetReader11
 * depending on the boolean EXTRA_LIST_STATUS in the launching Intent. Both loaders fill the static
 * playList. buildingListTracks then puts a fresh AdapterList1 on the RecyclerView, sends clicked
 * tracks to ActivityPlayer and sends locked ones to a reward-ad dialog. When a network is
 * available, includeNativePlayList mixes native-ad marker entries into the list. Because playList
 * is static, onResume reuses it across instances and reads the assets again only when it is empty.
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
import net.mivorio.dev540689.app526689.Helper.AssetReader11;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnAssetReaderListener;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class mList extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RelativeLayout reconnect, recyclerShimmer;
    private LinearLayout failed;

    private List<AudioModels> currentPlayList = new ArrayList<>();
    /**
     * Shared by all instances and kept for the life of the process; both loaders overwrite it, and
     * onResume and the reward callback rebuild the list from it.
     */
    public static List<AudioModels> playList = new ArrayList<>();

    private AdManager adManager;
    private PrefSettings prefSettings;

    /**
     * Intent key read as a boolean: true selects the online source, and a missing extra counts as
     * false, which selects the offline source.
     */
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";

    private boolean isListOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);

        prefSettings = new PrefSettings(getApplicationContext());

        adManager = new AdManager(this);
        adManager.buildInterstitial();

        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout toolbarBack = findViewById(R.id.back);
        toolbarBack.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.play_list_online);

        // Online mode fetches only when ActivitySplash.onlinePlayList is empty; otherwise it shows
        // that splash list.
        if (isListOnline) {
            if (ActivitySplash.onlinePlayList.isEmpty()) {
                readOnlineData();
                reconnect.setOnClickListener(v -> {
                    Utils.setAnimationViews(v);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    // The retry shows the shimmer at once and starts the fetch 1.5 s later, so the
                    // loading state is on screen before the request begins.
                    new Handler().postDelayed(this::readOnlineData, 1500);
                });
            } else {
                currentPlayList.clear();
                currentPlayList = ActivitySplash.onlinePlayList;
                buildingListTracks(currentPlayList);
            }
        } else {
            readOfflineData();
            reconnect.setOnClickListener(v -> {
                Utils.setAnimationViews(v);
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.VISIBLE);
                failed.setVisibility(View.GONE);
                new Handler().postDelayed(this::readOfflineData, 1500);
            });
        }

    }

    private void readOfflineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        // On success the result is stored in the shared playList and the list is built 3 s later,
        // with native-ad markers only when Utils.connectionChecker reports a connection. A null
        // result leaves the shimmer showing; a failed read shows the failed panel.
        new AssetReader11(this, ActivitySplash.onlinePlayList)
                .setOnAssetsHandleListener(new OnAssetReaderListener() {
                    @Override
                    public void onAssetsHandleListener(List<AudioModels> playList2) {
                        if (playList2 != null) {
                            playList = playList2;
                            new Handler().postDelayed(() -> {
                                if (Utils.connectionChecker(getApplicationContext())) {
                                    buildingListTracks(includeNativePlayList());
                                } else {
                                    buildingListTracks(playList);
                                }
                            }, 3000);
                        }
                    }
                    @Override
                    public void onListFailed(String error) {
                        recyclerView.setVisibility(View.GONE);
                        recyclerShimmer.setVisibility(View.GONE);
                        failed.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void readOnlineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        // Only the first of the lists that ConnectionHelper returns is used. On failure, the
        // shimmer and the list are hidden and the failed panel with its reconnect button appears.
        new ConnectionHelper(mList.this, Config.ONLINE_LINK)
                .setOnConnectionListener(new OnConnectionListener() {
                    @Override
                    public void onConnectionSuccessful(List<AudioModels> playList, List<AudioModels> playList1, List<AudioModels> playList2, List<AppsModels> appsModels) {
                        if (playList != null) {
                            mList.playList = playList;
                            currentPlayList.clear();
                            currentPlayList = playList;
                            buildingListTracks(mList.playList);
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
     * Creates a new adapter on every call, so the rows always match the list passed in; the
     * adapter gets the same adManager instance.
     */
    private void buildingListTracks(List<AudioModels> playList) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerShimmer.setVisibility(View.GONE);
        AdapterList1 adapter = new AdapterList1(mList.this, playList, adManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnPlayListListener(new OnPlayListListener() {
            @Override
            public void onPlayListItemsClick(View view, String audioTitle, String audioTitle1, String audioTitle2, String audioTitle3, String audioTitle4, String audioUri, int position) {
                // Titles, URI, position and the online flag all go to ActivityPlayer as extras;
                // CLEAR_TOP clears any activities above an existing ActivityPlayer in the task.
                Intent player = new Intent(getApplicationContext(), ActivityPlayer.class);
                player.putExtra("EXTRA_AUDIO_TITLE", audioTitle);
                player.putExtra("EXTRA_AUDIO_TITLE1", audioTitle1);
                player.putExtra("EXTRA_AUDIO_TITLE2", audioTitle2);
                player.putExtra("EXTRA_AUDIO_TITLE3", audioTitle3);
                player.putExtra("EXTRA_AUDIO_TITLE4", audioTitle4);
                player.putExtra("EXTRA_AUDIO", audioUri);
                player.putExtra("EXTRA_POSITION", position);
                player.putExtra("EXTRA", isListOnline);
                player.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (adManager != null) {
                    adManager.showInterstitial(view, () ->
                            startActivity(player));
                } else {
                    startActivity(player);
                }
            }

            @Override
            public void onPlayListLocked(View view, String audioTitle, String audioTitle1, String audioTitle2, String audioTitle3, String audioTitle4, int position) {
                buildLockedDialog(audioTitle, audioTitle1, audioTitle2, audioTitle3, audioTitle4, position);
            }
        });
    }

    /**
     * Returns playList with an AudioModels(true) marker before every tenth track, but only when
     * adManager reports a native network. j counts tracks since the last marker, and the check
     * runs before each track is added, so no marker ever trails the list. For example, 25 tracks
     * get markers before tracks 11 and 21, 27 entries in all, while exactly 10 tracks get none.
     * Without a native network the shared list itself is returned; if an exception occurs, the
     * entries built so far are returned.
     */
    private List<AudioModels> includeNativePlayList() {
        List<AudioModels> playList2 = new ArrayList<>();
        try {
            if (adManager.isNativeNetworkAvailable()) {
                if (playList.size() > 0) {
                    int j = 0;
                    for (int i = 0; i < playList.size(); i++) {
                        if (j == 10) {
                            playList2.add(new AudioModels(true));
                            j = 0;
                        }
                        playList2.add(playList.get(i));
                        j++;
                    }
                }
            } else {
                playList2 = playList;
            }
        } catch (Exception e) {
        }
        return playList2;
    }

    /**
     * Shows a non-cancelable dialog that offers a reward video for a locked track; the loading row
     * takes the place of the watch button while the ad loads.
     */
    private void buildLockedDialog(final String audioTitle, final String audioTitle1, final String audioTitle2, final String audioTitle3, final String audioTitle4, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mList.this, R.style.popAlert);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_video, null);
        builder.setView(view).setCancelable(false);

        final AlertDialog alert = builder.create();
        // The dialog is shown only while the activity is not finishing; the dismiss calls below
        // use the same guard.
        if (!mList.this.isFinishing()) {
            alert.show();
            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final LinearLayout watchVideo = view.findViewById(R.id.lnr_watch);
        final LinearLayout loadingVideo = view.findViewById(R.id.lnr_loading);

        watchVideo.setVisibility(View.VISIBLE);
        loadingVideo.setVisibility(View.GONE);

        watchVideo.setClickable(true);
        watchVideo.setOnClickListener(v -> {
            watchVideo.setVisibility(View.GONE);
            loadingVideo.setVisibility(View.VISIBLE);
            // Disabling the button stops a second tap from asking for another reward ad while the
            // first one loads.
            watchVideo.setClickable(false);
            if (adManager != null) {
                adManager.buildRewardVideo();
            } else {
                if (!mList.this.isFinishing())
                    alert.dismiss();
            }
        });

        if (adManager != null) {
            // A loaded ad is shown at once. On an earned reward, the track is recorded in
            // PrefSettings and the list is rebuilt from playList, or read again from assets when
            // playList is empty, before the dialog closes. The listener keeps this dialog's titles
            // and position.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterVideoSkipped() {
                }

                @Override
                public void onAdapterEarnedReward() {
                    prefSettings.setAudioRewardVideo(audioTitle, audioTitle1, audioTitle2, audioTitle3, audioTitle4, position);
                    if (!playList.isEmpty()) {
                        buildingListTracks(playList);
                    } else {
                        readOfflineData();
                    }
                    if (!mList.this.isFinishing())
                        alert.dismiss();
                }

                @Override
                public void onAdapterRewardFailed(String errorMessage) {
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!mList.this.isFinishing())
                        alert.dismiss();
                }
            });
        }

        view.findViewById(R.id.close).setOnClickListener(v -> {
            try {
                if (!mList.this.isFinishing())
                    alert.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also runs right after onCreate, so the list is rebuilt here from the shared playList every
     * time the screen returns, with native markers when connected. An empty shared list starts
     * readOfflineData, except in online mode while onCreate's own fetch is the source.
     */
    @Override
    public void onResume() {
        super.onResume();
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
            adManager.buildBanner();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the banner built in onResume; exceptions are ignored.
            adManager.onDestroyBanner();
        } catch (Exception ignored) {
        }
    }
}
