/*
 * Shows the saved favourite tracks from DatabaseHelper in HolderListFavourite rows. Every bind
 * rereads the whole favourite list from the database, so the rows and the item count follow the
 * database rather than the list handed to the constructor. Row taps and remove taps carry the
 * row's five name fields, its path and its position to an OnListFavouriteListener, which decides
 * what to do. The class also has slide helpers that move a panel by the height of its
 * main_content1 child.
 */
package net.mivorio.dev540689.app526689.Adapaters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.mivorio.dev540689.app526689.Adapaters.Holder.HolderListFavourite;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelper;
import net.mivorio.dev540689.app526689.Interfaces.OnListFavouriteListener;
import net.mivorio.dev540689.app526689.Models.AudioFavourite;
import net.mivorio.dev540689.app526689.R;

public class AdapterFavourite extends RecyclerView.Adapter<HolderListFavourite> {
    /**
     * This list is replaced by a fresh database read on every bind, so after the first bind
     * getItemCount reports the database size rather than the size of the list passed in.
     */
    private List<AudioFavourite> favouriteList;
    private OnListFavouriteListener onListFavouriteListener;
    private final Activity activity;
    private final DatabaseHelper databaseHelper;

    // timer class
    @SuppressLint("StaticFieldLeak")
    LinearLayout lytSeekbarTimer;
    View lytDialogTimer;
    LinearLayout lytPanelViewTimer;
    LinearLayout lytPanelDialogTimer;
    LinearLayout btnSetTimer;
    LinearLayout btnStopTimer;
    TextView txtTimer;
    TextView txtMinutes;
    CountDownTimer mCountDownTimer;

    /**
     * Because this field is static, the value is shared by every instance of the adapter.
     */
    public static  long minutes = 1;


    public AdapterFavourite(Activity activity, List<AudioFavourite> favouriteList) {
        this.activity = activity;
        this.favouriteList = favouriteList;
        databaseHelper = new DatabaseHelper(activity.getApplicationContext());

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
        // Rereading here keeps rows in step with favourites added or removed elsewhere, at the
        // cost of one database read per bound row. The position must still fall within the fresh
        // list, or get throws.
        favouriteList = databaseHelper.getFavouriteList();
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

        // The fourth name field holds the image source loaded into trackTitle4. If loading fails,
        // the progress drawable is shown instead.
        Glide.with(activity)
                .load(trackName4).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.progress).into(holder.trackTitle4);

        // All values and the position are captured at bind time. After a removal, the adapter must
        // be notified so that later rows rebind with their new positions.
        holder.itemView.setOnClickListener(view -> {
            if (onListFavouriteListener != null) {
                onListFavouriteListener.onFavouriteItemsClick(view, trackName, trackName1, trackName2, trackName3, trackName4, trackPath, position);
            }
        });

        // The adapter does not remove anything itself; it only reports which row was tapped and
        // leaves the removal to the listener.
        holder.trackRemove.setOnClickListener(view -> {
            if (onListFavouriteListener != null) {
                onListFavouriteListener.onFavouriteItemsRemove(view, trackName, trackName1, trackName2, trackName3, trackName4, trackPath, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    // Timer Dialog Show
    private void showTimerDialog(boolean isShow) {
        Activity activity = new Activity();
        if (isShow) {
            lytDialogTimer.setVisibility(View.VISIBLE);
            slideUp(activity.findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 0.1f, 1.0f);
            alphaOut.setDuration(300).start();
        } else {
            slideDown(activity.findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 1.0f, 0.1f);
            alphaOut.setDuration(300).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> lytDialogTimer.setVisibility(View.GONE), 300);
        }
    }

    /**
     * Starts the view one main_content1 height below its place and moves it up over 300 ms, with
     * fillAfter keeping the end position. The view must contain a main_content1 child, otherwise
     * findViewById returns null.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.findViewById(R.id.main_content1).getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Mirrors slideUp by moving the view down by the main_content1 height. It does not hide the
     * view, so the caller must change visibility afterwards.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.findViewById(R.id.main_content1).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * When no listener is set, row taps and remove taps do nothing.
     */
    public void setOnListFavouriteListener(OnListFavouriteListener onListFavouriteListener) {
        this.onListFavouriteListener = onListFavouriteListener;
    }
}
