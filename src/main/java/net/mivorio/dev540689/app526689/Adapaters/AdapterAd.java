/*
 * Fills a RecyclerView with promoted-app cards from a caller-owned list of AppsModels, one
 * HolderAd per entry. Each bind copies the name, download count, icon and rating into the holder
 * and wires the install button, whose target depends on the model's package name. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package net.mivorio.dev540689.app526689.Adapaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderAd;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.R;

public class AdapterAd extends RecyclerView.Adapter<HolderAd> {

    private final List<AppsModels> appModels;
    private final Context context;


    public AdapterAd(Context context, List<AppsModels> appModels) {
        this.context = context;
        this.appModels = appModels;
    }

    @NonNull
    @Override
    public HolderAd onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HolderAd(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAd holder, int position) {

        // Any exception thrown while binding is caught and dropped, so a bad model leaves that row
        // partly filled rather than stopping the list.
        try {

            // Get the data model based on position
            AppsModels model = appModels.get(position);

            // Set item views based on your views and data model

            holder.nameAd.setText(model.getName());

            // A count that already contains the word, in any case, is shown as given; otherwise
            // the suffix is added. For example, "500 downloads" stays as it is, while "1M" becomes
            // "1M Downloads".
            if (model.getDownload().toLowerCase().contains("download")) {
                holder.download.setText(model.getDownload());
            } else {
                holder.download.setText(model.getDownload() + " Downloads");
            }

            // Glide keeps both the fetched data and the decoded image in its disk cache. If
            // loading fails, the progress drawable is shown in place of the icon.
            Glide.with(context)
                    .load(model.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.progress)
                    .into(holder.iconAd);

            // The same rate feeds both the text and the star bar. For example, a rate of 4.5 shows
            // "(4.5)" and four and a half stars.
            holder.ratingAd.setText("(" + model.getRate() + ")");
            holder.ratingBarAd.setRating(model.getRate());

            holder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A package name starting with "http" is opened as a link and any other
                    // non-empty one as a package. An empty one falls back to rating this app.
                    if (!model.getPackageName().isEmpty()) {
                        if (model.getPackageName().startsWith("http")) {
                            Utils.installAppByLink(context, model.getPackageName());
                        } else {
                            Utils.installAppByPackage(context, model.getPackageName());
                        }
                    } else {
                        Utils.setRateApplication(context);
                    }
                }
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return appModels.size();
    }
}
