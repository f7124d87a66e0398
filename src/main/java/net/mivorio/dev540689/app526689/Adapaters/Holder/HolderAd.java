/*
 * Holds the views of one app-promotion row inflated from items_apps: a card container, an icon, a
 * name, rating text and a rating bar, download text and an install button. All lookups happen once
 * in the constructor, so binding code only sets values on these public fields.
 */
package net.mivorio.dev540689.app526689.Adapaters.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev540689.app526689.R;

public class HolderAd extends RecyclerView.ViewHolder {
    public ConstraintLayout cardView;
    public ImageView iconAd;
    public TextView nameAd, ratingAd, download;
    public RatingBar ratingBarAd;
    public AppCompatButton install;

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the view itself.
     */
    public HolderAd(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.items_apps, parent, false));
        cardView = itemView.findViewById(R.id.cardView);
        iconAd = itemView.findViewById(R.id.icon_ad);
        nameAd = itemView.findViewById(R.id.app_name);
        download = itemView.findViewById(R.id.app_download);
        ratingAd = itemView.findViewById(R.id.ratingCount_ad);
        ratingBarAd = itemView.findViewById(R.id.ratingBar);
        install = itemView.findViewById(R.id.install);

    }
}
