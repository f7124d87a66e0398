/*
 * Stand-in for the Google Mobile Ads SDK (it cannot be had here), written from its callers.
 * Initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
