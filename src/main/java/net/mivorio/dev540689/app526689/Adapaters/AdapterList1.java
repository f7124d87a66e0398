/*
 * Feeds a RecyclerView with a list of audio entries, choosing per position between a native-ad row
 * and a track row in getItemViewType. Each track row shows four text fields and an image loaded by
 * Glide from getTrackName4. It is then drawn either locked, where a tap anywhere on the row
 * reports onPlayListLocked, or unlocked, with play and favourite buttons. The favourite button
 * toggles a record in DatabaseHelperFav, and isBookmarked rereads that database on every check, so
 * the heart icon follows the stored state. Clicks reach the screen only after
 * setOnPlayListListener has been called; until then they are ignored.
 */
package net.mivorio.dev540689.app526689.Adapaters;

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
import net.mivorio.dev540689.app526689.Helper.DatabaseHelperFav;
import net.mivorio.dev540689.app526689.Helper.PrefSettings;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Interfaces.OnPlayListListener;
import net.mivorio.dev540689.app526689.Models.AudioFavourite;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class AdapterList1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide, Toasts and string lookups; Glide.with on an Activity ties image requests to
     * that Activity's lifecycle.
     */
    private final Activity context;
    /**
     * Kept by reference; getItemCount and every bind read this list directly, so the caller's
     * changes need a notify call to show.
     */
    private final List<AudioModels> audioModels;
    /**
     * Null until setOnPlayListListener runs; every click handler checks for null before calling
     * it.
     */
    private OnPlayListListener onPlayListListener;
    /**
     * Copy of the favourites table, replaced from the database each time isBookmarked runs.
     */
    private List<AudioFavourite> favouriteList1;
    private final DatabaseHelperFav databaseHelperFav;
    private final AdManager adManager;
    private final PrefSettings prefSettings;
    private ApplicationPrefs applicationPrefs;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder; any
     * value other than AD_TYPE gets a HolderList.
     */
    private static final int AD_TYPE = 1;

    private static final int CONTENT_TYPE = 0;

    /**
     * Reads the favourites list once here; both preference helpers are built from the same
     * Activity.
     */
    public AdapterList1(Activity activity, List<AudioModels> audioModels, AdManager adManager) {
        this.context = activity;
        this.audioModels = audioModels;
        this.adManager = adManager;
        this.databaseHelperFav = new DatabaseHelperFav(activity);
        this.favouriteList1 = databaseHelperFav.getFavouriteList();
        prefSettings = new PrefSettings(context);
        applicationPrefs = new ApplicationPrefs(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new HolderNative(LayoutInflater.from(parent.getContext()), parent);
        } else {
            return new HolderList(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_TYPE) {
            final HolderNative nativeHolder = (HolderNative) holder;
            // Checked again at bind time; if it is false now, the native holder keeps its inflated
            // layout and no ad is built.
            if (adManager.isNativeNetworkAvailable()) {
                adManager.buildNativeRecyclerview(nativeHolder.templateView, nativeHolder.frameLayout, nativeHolder.shimmer, nativeHolder.bodyNative);
            }
        } else {
            final HolderList holderList = (HolderList) holder;

            String newSongName = audioModels.get(position).getTrackName();
            String newSongName1 = audioModels.get(position).getTrackName1();
            String newSongName2 = audioModels.get(position).getTrackName2();
            String newSongName3 = audioModels.get(position).getTrackName3();
            String newSongName4 = audioModels.get(position).getTrackName4();
            final String oneSongPath = audioModels.get(position).getTrackPath();
            boolean isLocked = audioModels.get(position).isLocked();
            holderList.trackTitle.setText(newSongName);
            holderList.trackTitle1.setText(newSongName1);
            holderList.trackTitle2.setText(newSongName2);
            holderList.trackTitle3.setText(newSongName3);


            // DiskCacheStrategy.ALL caches both the source and the decoded image; if loading
            // fails, R.drawable.progress is shown instead.
            Glide.with(context).load(newSongName4).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.progress).into(holderList.trackTitle4);

            // A track already unlocked through a rewarded video is shown as unlocked
            if (prefSettings.getAudioRewardVideo(newSongName,newSongName1,newSongName2,newSongName3,newSongName4,position) == position) {
                // The preference call returns an int, and only an exact match with the position
                // clears the lock: a result of 3 unlocks only the row at position 3.
                isLocked = false;
            }

            // Locked rows hide favourite and play, so the row-wide click below is the only action
            // left.
            if (isLocked) {
                holderList.trackLocked.setVisibility(View.VISIBLE);
                holderList.trackFavourite.setVisibility(View.GONE);
                holderList.trackPlay.setVisibility(View.GONE);
                // Set on itemView rather than a button, so a tap anywhere in the row triggers it.
                holderList.itemView.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    if (onPlayListListener != null) {
                        onPlayListListener.onPlayListLocked(view,  newSongName, newSongName1, newSongName2, newSongName3, newSongName4, position );
                    }
                });
            } else {
                holderList.trackLocked.setVisibility(View.GONE);
                holderList.trackFavourite.setVisibility(View.VISIBLE);
                holderList.trackPlay.setVisibility(View.VISIBLE);
                // A recycled holder may still carry a locked row's whole-row handler.
                holderList.itemView.setOnClickListener(null);
                // Play passes all five name values, the track path and the position to the
                // listener.
                holderList.trackPlay.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    if (onPlayListListener != null) {
                        onPlayListListener.onPlayListItemsClick(view, newSongName, newSongName1, newSongName2, newSongName3,newSongName4, oneSongPath, position);
                    }
                });

                holderList.trackFavourite.setOnClickListener(view -> {
                    Utils.setAnimationViews(view);
                    // Decides from the database at click time rather than from the icon, then
                    // deletes or adds the record using the same six values.
                    if (isBookmarked(newSongName, oneSongPath)) {
                        holderList.trackFavourite.setImageResource(R.drawable.ic_favorite_border);
                        favouriteList1 = databaseHelperFav.getFavouriteList();
                        databaseHelperFav.deleteFavourite(newSongName, newSongName1, newSongName2, newSongName3, newSongName4, oneSongPath);
                        Toast.makeText(context, context.getString(R.string.remove_favourite) + " " + newSongName +
                                " " + context.getString(R.string.remove_favourite_from), Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList1 = databaseHelperFav.getFavouriteList();
                        holderList.trackFavourite.setImageResource(R.drawable.ic_favorite);
                        databaseHelperFav.addFavourite(newSongName, newSongName1, newSongName2, newSongName3, newSongName4, oneSongPath);
                        Toast.makeText(context, context.getString(R.string.add_favourite) + " " + newSongName +
                                " " + context.getString(R.string.add_favourite_to), Toast.LENGTH_SHORT).show();
                    }

                });

                // Sets the heart from the stored state on every bind, because a recycled holder
                // may still show the icon from a previous track.
                if (isBookmarked(newSongName, oneSongPath)) {
                    holderList.trackFavourite.setImageResource(R.drawable.ic_favorite);
                } else {
                    holderList.trackFavourite.setImageResource(R.drawable.ic_favorite_border);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts ad rows too, since ads occupy flagged entries of audioModels rather than extra
        // positions.
        return audioModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are needed: a flagged entry at position 5 with no ad network returns
        // CONTENT_TYPE and is drawn with its track fields.
        if (adManager.isNativeNetworkAvailable() && audioModels.get(position).isHasNative()) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    /**
     * Compares getAllFavourite with the name joined directly to the path, so name "A" and path
     * "b.mp3" match "Ab.mp3". The whole list is read from the database on each call, the loop
     * keeps scanning after a match, and a null list gives false.
     */
    private boolean isBookmarked(final String trackName, final String trackPath) {
        boolean isBook;
        favouriteList1 = databaseHelperFav.getFavouriteList();
        isBook = false;
        if (favouriteList1 != null) {
            for (int i = 0; i < favouriteList1.size(); i++) {
                if (favouriteList1.get(i).getAllFavourite().equals(trackName + trackPath)) {
                    isBook = true;
                }
            }
        }
        return isBook;
    }

    /**
     * Replaces any earlier listener; passing null stops click reporting.
     */
    public void setOnPlayListListener(OnPlayListListener onPlayListListener) {
        this.onPlayListListener = onPlayListListener;
    }

}
