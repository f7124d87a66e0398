/*
 * AssetReader for the playlist screens: delivers the given list, or assets/tracks.json when it is
 * empty.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.app.Activity;

import java.util.List;

import net.mivorio.dev540689.app526689.Models.AudioModels;

public class AssetReader22 extends AssetReader {

    public AssetReader22(Activity activity, List<AudioModels> audioModels) {
        super(activity, audioModels);
    }
}
