/*
 * Same callback shape as OnListFavouriteListener under distinct method names, so one class can
 * implement both interfaces and tell the two sources apart.
 */
package net.mivorio.dev540689.app526689.Interfaces;

import android.view.View;

public interface OnListFavouriteListener1 {

    void onFavouriteItemsClick1(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position);

    void onFavouriteItemsRemove1(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position);
}
