/*
 * Favourites of the online playlists: DatabaseHelper over a second database file.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.Context;

public class DatabaseHelperFav extends DatabaseHelper {

    public DatabaseHelperFav(Context context) {
        super(context, "favourites_online.db");
    }
}
