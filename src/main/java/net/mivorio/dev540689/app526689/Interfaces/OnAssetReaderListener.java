/*
 * Callback for a job that yields either a list of AudioModels or a failure message.
 */
package net.mivorio.dev540689.app526689.Interfaces;

import java.util.List;

import net.mivorio.dev540689.app526689.Models.AudioModels;

public interface OnAssetReaderListener {

    void onAssetsHandleListener(List<AudioModels> audioModels);

    void onListFailed(String message);
}
