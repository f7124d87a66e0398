/*
 * Stand-in for the Audience Network SDK (it cannot be had here), written from its callers: the load
 * its ads share. A non-empty id loads, an empty one fails, posted to the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    void load() {
        post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError("Empty placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
