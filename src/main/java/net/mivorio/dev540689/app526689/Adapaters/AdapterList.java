/*
 * Shows a track list in which some entries become native ad slots and the others are playable rows
 * with lock and favourite state. getItemViewType picks the ad layout only when the ad manager
 * reports a native network and the model is flagged, and both onCreateViewHolder and
 * onBindViewHolder branch on that type. Content rows read their lock state from PrefSettings and
 * their favourite state from DatabaseHelper, and forward play or locked taps to
 * OnPlayListListener. Ad slots stay in audioModels, so adapter positions index that list directly.
 */
package net.mivorio.dev540689.app526689.Adapaters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderList;
import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderNative;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelper;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AudioFavourite;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type ids returned by getItemViewType and compared in onCreateViewHolder
     * and onBindViewHolder; they only need to differ from each other.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private final DatabaseHelper databaseHelper;
    private final List<AudioModels> audioModels;
    private final AdManager adManager;
    private final PrefSettings prefSettings;
    /**
     * This list is reloaded from the database before each favourite check, so it only holds the
     * last read.
     */
    private List<AudioFavourite> favouriteList;
    private final Activity context;
    private ApplicationPrefs applicationPrefs;
    private OnPlayListListener onPlayListListener;

    public AdapterList(Activity activity, List<AudioModels> audioModels, AdManager adManager) {
        this.context = activity;
        this.audioModels = audioModels;
        this.adManager = adManager;
        databaseHelper = new DatabaseHelper(context);
        favouriteList = databaseHelper.getFavouriteList();
        prefSettings = new PrefSettings(context);
        applicationPrefs = new ApplicationPrefs(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than AD_TYPE gets a content row.
        if (viewType == AD_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new HolderNative(inflater, parent);

        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new HolderList(inflater, parent);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        if (viewType == AD_TYPE) {
            HolderNative nativeAdHolder = (HolderNative) holder;
            // Network availability is checked again at bind time. When no native network is
            // available, the ad holder is left exactly as it was inflated.
            if (adManager.isNativeNetworkAvailable()) {
                adManager.buildNativeRecyclerview(nativeAdHolder.templateView, nativeAdHolder.frameLayout, nativeAdHolder.shimmer, nativeAdHolder.bodyNative);
            }
        } else {
            HolderList holderList = (HolderList) holder;

            // Only rows typed as content reach this branch. Their strings are captured here for
            // use by the click lambdas below.
            String trackName = audioModels.get(position).getTrackName();
            String trackName1 = audioModels.get(position).getTrackName1();
            String trackName2 = audioModels.get(position).getTrackName2();
            String trackName3 = audioModels.get(position).getTrackName3();
            String trackName4 = audioModels.get(position).getTrackName4();
            String trackPath = audioModels.get(position).getTrackPath();
            boolean trackLocked = audioModels.get(position).isLocked();

            holderList.trackTitle.setText(trackName);
            holderList.trackTitle1.setText(trackName1);
            holderList.trackTitle2.setText(trackName2);
            holderList.trackTitle3.setText(trackName3);

            Glide.with(context)
                    .load(trackName4)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.progress)
                    .into(holderList.trackTitle4);

            // Locked unless a rewarded video has already unlocked this track
            if ((prefSettings.getAudioRewardVideo(trackName, trackName1, trackName2, trackName3, trackName4, position) != position) && trackLocked) {
                // A row counts as unlocked when the stored reward value equals its position; for
                // example, position 3 with a stored 3 unlocks. A track that is not flagged as
                // locked always takes the else branch.
                holderList.trackLocked.setVisibility(View.VISIBLE);
                holderList.trackFavourite.setVisibility(View.GONE);
                holderList.trackPlay.setVisibility(View.GONE);
                // A locked row gets only a whole-row listener, because its play and favourite
                // buttons are hidden. For the same reason, the locked callback carries no track
                // path.
                holderList.itemView.setOnClickListener(v -> {
                    Utils.setAnimationViews(v);
                    if (onPlayListListener != null) {
                        onPlayListListener.onPlayListLocked(v, trackName, trackName1, trackName2, trackName3, trackName4, position);
                    }
                });
            } else {
                holderList.trackLocked.setVisibility(View.GONE);
                holderList.trackFavourite.setVisibility(View.VISIBLE);
                holderList.trackPlay.setVisibility(View.VISIBLE);
                // Play is wired to the button itself, not to the whole row; the row's handler is
                // cleared, as a recycled holder may still carry a locked row's one.
                holderList.itemView.setOnClickListener(null);
                holderList.trackPlay.setOnClickListener(v -> {
                    Utils.setAnimationViews(v);
                    if (onPlayListListener != null) {
                        onPlayListListener.onPlayListItemsClick(v, trackName, trackName1, trackName2, trackName3, trackName4, trackPath, position);
                    }
                });
                holderList.trackFavourite.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    // The icon is switched directly in the handler, so the row shows the new state
                    // without a rebind. The toast then names the track that was added or removed.
                    if (isBookmarked(trackName, trackPath)) {
                        holderList.trackFavourite.setImageResource(R.drawable.ic_favorite_border);
                        favouriteList = databaseHelper.getFavouriteList();
                        databaseHelper.deleteFavourite(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
                        Toast.makeText(context, context.getString(R.string.remove_favourite) + " " + trackName + " " + context.getString(R.string.remove_favourite_from), Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList = databaseHelper.getFavouriteList();
                        holderList.trackFavourite.setImageResource(R.drawable.ic_favorite);
                        databaseHelper.addFavourite(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
                        Toast.makeText(context, context.getString(R.string.add_favourite) + " " + trackName + " " + context.getString(R.string.add_favourite_to), Toast.LENGTH_SHORT).show();
                    }
                });
                // The starting icon is set from the database on every bind, so a recycled holder
                // does not keep another track's icon.
                if (isBookmarked(trackName, trackPath)) {
                    holderList.trackFavourite.setImageResource(R.drawable.ic_favorite);
                } else {
                    holderList.trackFavourite.setImageResource(R.drawable.ic_favorite_border);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return audioModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The native flag is honoured only while a native network is available. Otherwise, the
        // same position is shown as a content row.
        if (adManager.isNativeNetworkAvailable()) {
            if (audioModels.get(position).isHasNative()) {
                return AD_TYPE;
            }
        }
        return CONTENT_TYPE;
    }

    /**
     * Compares each stored favourite's combined key with the name followed by the path; for
     * example, "Rain" and "/a.mp3" give "Rain/a.mp3". The loop does not stop early, so duplicate
     * entries still yield true, and a null list yields false.
     */
    private boolean isBookmarked(String trackName, String trackPath) {
        boolean isBook = false;
        favouriteList = databaseHelper.getFavouriteList();
        if (favouriteList != null) {
            for (int i = 0; i < favouriteList.size(); i++) {
                if (favouriteList.get(i).getAllFavourite().equals(trackName + trackPath)) {
                    isBook = true;
                }
            }
        }
        return isBook;
    }

    /**
     * Without a listener, taps only run the view animation.
     */
    public void setOnPlayListListener(OnPlayListListener onPlayListListener) {
        this.onPlayListListener = onPlayListListener;
    }
}
