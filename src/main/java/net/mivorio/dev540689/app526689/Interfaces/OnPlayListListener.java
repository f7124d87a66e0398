/*
 * Callbacks for playlist rows: a click passes the View, five names, the path and the position,
 * while the locked case leaves out the path.
 */
package net.mivorio.dev540689.app526689.Interfaces;

import android.view.View;

public interface OnPlayListListener {

    void onPlayListItemsClick(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, int position);

    void onPlayListLocked(View view, String trackName, String trackName1, String trackName2, String trackName3, String trackName4, int position);
}
