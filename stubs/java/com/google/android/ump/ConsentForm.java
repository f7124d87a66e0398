/*
 * Stand-in for the Google User Messaging Platform SDK (it cannot be had here), written from its
 * callers. Showing a form keeps consent (prefs "ump", key "consent"), then posts the dismissal.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        activity.getSharedPreferences("ump", Context.MODE_PRIVATE).edit().putBoolean("consent", true).apply();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
