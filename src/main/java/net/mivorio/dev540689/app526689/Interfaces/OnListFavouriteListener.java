/*
 * Click and remove callbacks for a favourites list; each passes the tapped View, the same six
 * strings that AudioFavourite holds, and the row position.
 */
package net.mivorio.dev540689.app526689.Interfaces;

import android.view.View;

public interface OnListFavouriteListener {

    void onFavouriteItemsClick(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position);

    void onFavouriteItemsRemove(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position);
}
