/*
 * Stand-in for the Google User Messaging Platform SDK (it cannot be had here), written from its
 * callers. The update (posted) gives NOT_REQUIRED, or REQUIRED with the EEA debug geography;
 * consent kept by ConsentForm (prefs "ump", key "consent") gives OBTAINED. Ads may be requested
 * once the status is NOT_REQUIRED or OBTAINED.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private final Context context;
    private int status = ConsentStatus.UNKNOWN;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean eea = params.debugSettings != null
                    && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
            status = eea ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return context.getSharedPreferences("ump", Context.MODE_PRIVATE).getBoolean("consent", false)
                ? ConsentStatus.OBTAINED : status;
    }

    public boolean canRequestAds() {
        int consent = getConsentStatus();
        return consent == ConsentStatus.NOT_REQUIRED || consent == ConsentStatus.OBTAINED;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
