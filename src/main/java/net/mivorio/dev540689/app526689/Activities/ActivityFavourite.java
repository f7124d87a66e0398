/*
 * Shows both favourite lists: the bundled tracks kept in DatabaseHelper (AdapterFavourite) and the
 * online playlist tracks kept in DatabaseHelperFav (AdapterFavourite1). Tapping a row plays it in
 * Player; the trash button deletes the row from its database and rebuilds that list.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev540689.app526689.Adapaters.AdapterFavourite;
import net.mivorio.dev540689.app526689.Adapaters.AdapterFavourite1;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelper;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelperFav;
import net.mivorio.dev540689.app526689.Interfaces.OnListFavouriteListener;
import net.mivorio.dev540689.app526689.Interfaces.OnListFavouriteListener1;
import net.mivorio.dev540689.app526689.R;

/**
 * One activity listens to both adapters: the methods without a suffix come from AdapterFavourite
 * and act on databaseHelper, while those ending in 1 come from AdapterFavourite1 and act on
 * databaseHelperFav.
 */
public class ActivityFavourite extends AppCompatActivity implements OnListFavouriteListener, OnListFavouriteListener1 {

    /**
     * Store of the first list; buildList reads from it and onFavouriteItemsRemove deletes from it.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Store of the second list; only buildList1 and onFavouriteItemsRemove1 use it, so the two
     * lists never touch each other's rows.
     */
    private DatabaseHelperFav databaseHelperFav;
    private RecyclerView recyclerView, recyclerView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.favourites);

        databaseHelper = new DatabaseHelper(this);
        databaseHelperFav = new DatabaseHelperFav(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // Both lists are read from their databases here; after that, a list is rebuilt only when
        // one of its rows is removed.
        buildList();
        buildList1();
    }

    /**
     * Reads the whole list again and installs a new adapter rather than removing a row from the
     * old one, so after a delete the screen shows what the database now holds.
     */
    private void buildList() {
        AdapterFavourite adapter = new AdapterFavourite(this, databaseHelper.getFavouriteList());
        adapter.setOnListFavouriteListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as buildList, but for the second store; the listener setter carries the 1 suffix of
     * AdapterFavourite1.
     */
    private void buildList1() {
        AdapterFavourite1 adapter = new AdapterFavourite1(this, databaseHelperFav.getFavouriteList());
        adapter.setOnListFavouriteListener1(this);
        recyclerView1.setAdapter(adapter);
    }

    /**
     * Opens Player with the same extras the track lists send.
     */
    private void play(String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath) {
        // The keys must match the ones Player reads: the four titles go to its text views,
        // EXTRA_AUDIO_TITLE4 goes to its cover image and EXTRA_AUDIO goes to the track path.
        Intent intent = new Intent(this, Player.class);
        intent.putExtra("EXTRA_AUDIO_TITLE", trackName);
        intent.putExtra("EXTRA_AUDIO_TITLE1", trackName1);
        intent.putExtra("EXTRA_AUDIO_TITLE2", trackName2);
        intent.putExtra("EXTRA_AUDIO_TITLE3", trackName3);
        intent.putExtra("EXTRA_AUDIO_TITLE4", trackName4);
        intent.putExtra("EXTRA_AUDIO", trackPath);
        startActivity(intent);
    }

    @Override
    public void onFavouriteItemsClick(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position) {
        // Both lists open the same Player, so a favourite plays the same way whichever list it
        // sits in.
        play(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
    }

    @Override
    public void onFavouriteItemsRemove(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position) {
        // The row is identified to deleteFavourite by all six of its values; the list is rebuilt
        // only after the delete call returns.
        databaseHelper.deleteFavourite(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
        buildList();
    }

    @Override
    public void onFavouriteItemsClick1(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position) {
        play(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
    }

    @Override
    public void onFavouriteItemsRemove1(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position) {
        // The same delete-then-rebuild as the first list, against the second database.
        databaseHelperFav.deleteFavourite(trackName, trackName1, trackName2, trackName3, trackName4, trackPath);
        buildList1();
    }
}
