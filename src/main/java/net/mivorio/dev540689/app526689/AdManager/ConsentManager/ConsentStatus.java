/*
 * Callback that receives consent outcome messages or error text from ConsentManager.
 */
package net.mivorio.dev540689.app526689.AdManager.ConsentManager;

public interface ConsentStatus {
    void ConsentSuccessfully(String message);

    void ConsentError(String message);
}
