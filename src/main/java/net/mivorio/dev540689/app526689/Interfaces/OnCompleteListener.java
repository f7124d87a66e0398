/*
 * Single no-argument callback signalling that some work has finished, carrying no result.
 */
package net.mivorio.dev540689.app526689.Interfaces;

public interface OnCompleteListener {

    void onComplete();

}
