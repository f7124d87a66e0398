/*
 * Callback for a job that ends either with four lists (three of AudioModels and one of AppsModels)
 * or with a failure message.
 */
package net.mivorio.dev540689.app526689.Interfaces;

import java.util.List;

import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;

public interface OnConnectionListener {

    void onConnectionSuccessful(List<AudioModels> audioModels, List<AudioModels> audioModels1, List<AudioModels> audioModels2, List<AppsModels> apps);

    void onConnectionFailed(String message);

}
