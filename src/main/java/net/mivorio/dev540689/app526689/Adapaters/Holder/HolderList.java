/*
 * Caches the views of one track row from item_list for AdapterList1 to bind. trackTitle4 is an
 * ImageView that the adapter loads an image into. trackPlay and trackLocked are layouts the
 * adapter shows or hides to draw the unlocked or locked state.
 */
package net.mivorio.dev540689.app526689.Adapaters.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev540689.app526689.R;

public class HolderList extends RecyclerView.ViewHolder {
    public TextView trackTitle, trackTitle1, trackTitle2, trackTitle3, newTrack;
    public ImageView trackTitle4, trackFavourite;
    public ConstraintLayout trackPlay,trackLocked;

    /**
     * Lookups run once per holder; since RecyclerView reuses holders, the adapter must reset every
     * visibility and icon on each bind.
     */
    public HolderList(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_list, parent, false));
        trackTitle = itemView.findViewById(R.id.trackTitle);
        trackTitle1 = itemView.findViewById(R.id.trackTitle1);
        trackTitle2 = itemView.findViewById(R.id.trackTitle2);
        trackTitle3 = itemView.findViewById(R.id.trackTitle3);
        trackTitle4 = itemView.findViewById(R.id.trackTitle4);
        trackFavourite = itemView.findViewById(R.id.trackFavourite);
        trackPlay = itemView.findViewById(R.id.trackPlay);
        trackLocked = itemView.findViewById(R.id.trackLocked);

    }

}
