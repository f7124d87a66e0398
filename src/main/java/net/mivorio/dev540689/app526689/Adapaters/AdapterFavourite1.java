/*
 * Binds the favourite list in the same way as AdapterFavourite, but reads from DatabaseHelperFav
 * and reports taps through OnListFavouriteListener1. Each bind rereads the whole list from that
 * helper, so the rows and the item count follow the database rather than the list given to the
 * constructor. Row taps and remove taps pass the row's five name fields, its path and its position
 * to the listener.
 */
package net.mivorio.dev540689.app526689.Adapaters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderListFavourite;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelperFav;
import net.mivorio.dev540689.app526689.Interfaces.OnListFavouriteListener1;
import net.mivorio.dev540689.app526689.Models.AudioFavourite;
import net.mivorio.dev540689.app526689.R;

public class AdapterFavourite1 extends RecyclerView.Adapter<HolderListFavourite> {

    private final DatabaseHelperFav databaseHelperFav;
    private final Activity activity;
    /**
     * The constructor value is used only until the first bind replaces it, so getItemCount before
     * then returns the size of the caller's list.
     */
    private List<AudioFavourite> favouriteList;
    private OnListFavouriteListener1 onListFavouriteListener1;

    public AdapterFavourite1(Activity activity, List<AudioFavourite> favouriteList) {
        this.activity = activity;
        this.favouriteList = favouriteList;
        databaseHelperFav = new DatabaseHelperFav(activity.getApplicationContext());
    }

    @NonNull
    @Override
    public HolderListFavourite onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HolderListFavourite(inflater, parent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull HolderListFavourite holder, int position) {

        // The position comes from the count of the previous read. If the database has shrunk since
        // then, get throws IndexOutOfBoundsException.
        favouriteList = databaseHelperFav.getFavouriteList();
        String trackName = favouriteList.get(position).getTrackName();
        String trackName1 = favouriteList.get(position).getTrackName1();
        String trackName2 = favouriteList.get(position).getTrackName2();
        String trackName3 = favouriteList.get(position).getTrackName3();
        String trackName4 = favouriteList.get(position).getTrackName4();
        String trackPath = favouriteList.get(position).getTrackPath();

        holder.trackTitle.setText(trackName);
        holder.trackTitle1.setText(trackName1);
        holder.trackTitle2.setText(trackName2);
        holder.trackTitle3.setText(trackName3);

        // The image source is the fourth name field. If loading fails, the progress drawable is
        // shown instead.
        Glide.with(activity)
                .load(trackName4).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.progress).into(holder.trackTitle4);

        // Values and position are fixed at bind time, so the caller must notify the adapter after
        // a removal for the other rows to get their current positions.
        holder.itemView.setOnClickListener(v -> {
            if (onListFavouriteListener1 != null) {
                onListFavouriteListener1.onFavouriteItemsClick1(v, trackName, trackName1, trackName2, trackName3, trackName4, trackPath, position);
            }
        });

        holder.trackRemove.setOnClickListener(v -> {
            if (onListFavouriteListener1 != null) {
                onListFavouriteListener1.onFavouriteItemsRemove1(v, trackName, trackName1, trackName2, trackName3, trackName4, trackPath, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }


    /**
     * Without a listener, row taps and remove taps are ignored.
     */
    public void setOnListFavouriteListener1(OnListFavouriteListener1 onListFavouriteListener1) {
        this.onListFavouriteListener1 = onListFavouriteListener1;
    }
}
