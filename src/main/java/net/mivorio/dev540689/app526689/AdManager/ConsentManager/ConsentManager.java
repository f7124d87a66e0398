/*
 * Runs the Google UMP consent flow for one activity and starts the Mobile Ads SDK once ads may be
 * requested. The constructor at once requests a consent info update. Its success callback branches
 * on the status, either reporting to the registered ConsentStatus listener or loading the consent
 * form. loadForm shows the form again after each dismissal until the status is no longer REQUIRED.
 * The update runs asynchronously, so setConsentStatus must be called right after construction,
 * before the callbacks arrive, or their results are dropped.
 */
package net.mivorio.dev540689.app526689.AdManager.ConsentManager;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentManager {

    /**
     * Guards initializeMobileAdsSdk so the SDK is started at most once per manager, even when
     * called from several threads.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private final Activity activity;
    private ConsentInformation consentInformation;
    private String deviceID;
    /**
     * Listener for results; it stays null until setConsentStatus, and every report is skipped
     * while it is null.
     */
    private ConsentStatus consentStatus;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * A non-null deviceID makes params attach debug settings for that test device.
     */
    public ConsentManager(Activity activity, String deviceID) {
        this.activity = activity;
        this.deviceID = deviceID;
        init();
    }

    private void init() {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params(),
                () -> {
                    switch (consentInformation.getConsentStatus()) {
                        // NOT_REQUIRED starts the Mobile Ads SDK here, with or without a listener.
                        case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                            if (consentStatus != null) {
                                consentStatus.ConsentSuccessfully("NOT REQUIRED");
                            }
                            initializeMobileAdsSdk();
                            break;
                        case ConsentInformation.ConsentStatus.REQUIRED:
                            // Hands off to loadForm, which reports FORM ACCEPTED once the status
                            // leaves REQUIRED.
                            loadForm();
                            break;
                        case ConsentInformation.ConsentStatus.UNKNOWN:
                            if (consentStatus != null) {
                                consentStatus.ConsentSuccessfully("UNKNOWN");
                            }
                            break;
                        case ConsentInformation.ConsentStatus.OBTAINED:
                            if (consentStatus != null) {
                                consentStatus.ConsentSuccessfully("OBTAINED");
                            }
                            break;
                    }
                },
                formError -> {
                    if (consentStatus != null) {
                        consentStatus.ConsentError("Request consent failed <" + formError.getMessage() + ">");
                    }
                });
        // This is checked right after the asynchronous request is issued, so it reflects consent
        // already stored from an earlier session, and ads can start without waiting for the
        // callback.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                activity,
                consentForm -> {
                    // The status is checked again once the form loads. If consent is still
                    // required the form is shown, and its dismiss callback loads it again, so the
                    // form repeats until the status changes.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                activity,
                                formError -> loadForm());
                    } else {
                        if (consentStatus != null) {
                            consentStatus.ConsentSuccessfully("FORM ACCEPTED");
                        }
                        initializeMobileAdsSdk();
                    }
                },
                formError -> {
                    if (consentStatus != null) {
                        consentStatus.ConsentError("Consent form failed to load <" + formError.getMessage() + ">");
                    }
                }
        );
    }

    private ConsentRequestParameters params() {
        // With a device ID the debug settings are attached; otherwise the plain request is built.
        // Both mark the user as not under the age of consent.
        if (deviceID != null) {
            return new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .setConsentDebugSettings(consentDebug())
                    .build();
        } else {
            return new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }
    }

    private ConsentDebugSettings consentDebug() {
        // Forces EEA geography for the given hashed test device, so the consent form appears
        // during testing.
        return new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(deviceID)
                .build();
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller sees false and goes on to
        // initialize.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(activity.getApplicationContext());
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

}
