/*
 * SQLite store of favourite tracks: one table with the six strings of AudioFavourite, read back in
 * insertion order. DatabaseHelperFav reuses it with another database file.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.mivorio.dev540689.app526689.Models.AudioFavourite;

/**
 * The table stores only the six strings plus an autoincrement id; nothing stops the same track
 * from being stored twice.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "favourites";
    /**
     * The order here is shared by the CREATE statement, the insert loop, the cursor indexes 0 to 5
     * in getFavouriteList and the delete arguments, so reordering it changes all four together.
     */
    private static final String[] COLUMNS = {"trackName", "trackName1", "trackName2", "trackName3", "trackName4", "trackPath"};

    public DatabaseHelper(Context context) {
        this(context, "favourites.db");
    }

    protected DatabaseHelper(Context context, String name) {
        // Version 1; raising it runs onUpgrade, which drops every stored favourite.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joining gives "trackName TEXT, trackName1 TEXT, …, trackPath TEXT" after the id column.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: the table is dropped and created empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<AudioFavourite> getFavouriteList() {
        List<AudioFavourite> list = new ArrayList<>();
        // Ordering by the autoincrement id returns rows in insertion order; try-with-resources
        // closes the cursor even if a row fails.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new AudioFavourite(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return list;
    }

    public void addFavourite(String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath) {
        // Values must follow the COLUMNS order, since the loop pairs them by index.
        String[] values = {trackName, trackName1, trackName2, trackName3, trackName4, trackPath};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        // The row id or -1 returned by insert is not checked, so a failed insert is silent.
        getWritableDatabase().insert(TABLE, null, row);
    }

    /**
     * Deletes the rows whose six strings all match (none may be null).
     */
    public void deleteFavourite(String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath) {
        // The where clause reads "trackName = ? AND … AND trackPath = ?", so every stored copy of
        // a duplicated track is removed at once.
        getWritableDatabase().delete(TABLE, TextUtils.join(" = ? AND ", COLUMNS) + " = ?",
                new String[]{trackName, trackName1, trackName2, trackName3, trackName4, trackPath});
    }
}
