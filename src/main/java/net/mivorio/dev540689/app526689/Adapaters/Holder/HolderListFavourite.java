/*
 * Caches the views of one favourites row from item_favourite: four title text views, an image view
 * named trackTitle4, and a remove button found under the id trash. The views are found once when
 * the holder is created and are exposed as public fields for the binding adapter to fill and
 * attach clicks to.
 */
package net.mivorio.dev540689.app526689.Adapaters.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev540689.app526689.R;

public class HolderListFavourite extends RecyclerView.ViewHolder {
    public TextView trackTitle, trackTitle1,trackTitle2,trackTitle3;
    public ImageView trackTitle4,trackRemove;

    public HolderListFavourite(LayoutInflater inflater, ViewGroup parent) {

        // Inflated with attachToRoot false, leaving RecyclerView to add the view.
        super(inflater.inflate(R.layout.item_favourite, parent, false));
        trackTitle = itemView.findViewById(R.id.trackTitle);
        trackTitle1 = itemView.findViewById(R.id.trackTitle1);
        trackTitle4 = itemView.findViewById(R.id.trackTitle4);
        trackTitle2 = itemView.findViewById(R.id.trackTitle2);
        trackTitle3 = itemView.findViewById(R.id.trackTitle3);
        trackRemove = itemView.findViewById(R.id.trash);

    }
}
