/*
 * Callbacks reporting a per-file int status, a finished download's file name and path, or a
 * failure message.
 */
package net.mivorio.dev540689.app526689.Interfaces;

public interface OnDownloadListListener {

    void onDownloadedStatus(String fileName, int status);

    void onMapDownloadedSuccessful(String fileName, String path);

    void onMapDownloadedFailed(String message);
}
