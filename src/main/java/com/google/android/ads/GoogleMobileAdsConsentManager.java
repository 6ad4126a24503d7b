/*
 * Wraps the User Messaging Platform consent flow behind one shared object. Consent info must be
 * refreshed with prepareConsent before the consent form or privacy status can be relied on.
 * showConsent and requestPrivacyOption check a flag that is set after a successful refresh; if it
 * is not set, they refresh first. A second flag records whether ads initialization has been
 * called; it is only stored and read here.
 */
package com.google.android.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleMobileAdsConsentManager {
    /**
     * Created on the first getInstance call. Later calls return the same object and ignore their
     * context argument.
     */
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Becomes true only in the success callback of a consent info update. A failed update leaves
     * it false, so the next showConsent or requestPrivacyOption tries the update again.
     */
    private final AtomicBoolean isAdsConsentPrepare = new AtomicBoolean(false);

    private GoogleMobileAdsConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    private static void showConsentDialog(@NonNull Activity activity, @NonNull OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // The platform shows the form only when consent is required. Its dismissal error, null on
        // success, goes straight to the listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onConsentGatheringCompleteListener::consentGatheringComplete);
    }

    public boolean canRequestAds() {
        return this.consentInformation.canRequestAds();
    }

    public boolean getIsMobileAdsInitializeCalled() {
        return this.isMobileAdsInitializeCalled.get();
    }

    public boolean isPrivacyOptionsRequired() {
        return this.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void prepareConsent(@NonNull Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // Success reports a null error after setting the prepared flag. Failure passes the
        // platform's FormError on without setting it. A null listener is allowed, and then the
        // update runs with nobody notified.
        this.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            isAdsConsentPrepare.set(true);
            if (onConsentGatheringCompleteListener != null) {
                onConsentGatheringCompleteListener.consentGatheringComplete(null);
            }
        }, consentGatheringComplete -> {
            if (onConsentGatheringCompleteListener != null) {
                onConsentGatheringCompleteListener.consentGatheringComplete(consentGatheringComplete);
            }
        });
    }

    public void requestPrivacyOption(Activity activity, @NonNull OnConsentPrivacyCompleteListener onConsentPrivacyCompleteListener) {
        if (this.isAdsConsentPrepare.get()) {
            onConsentPrivacyCompleteListener.consentPrivacyComplete(this.isPrivacyOptionsRequired());
        } else {
            // The refresh result is ignored here: even when the update fails, the listener gets
            // the requirement status as the consent information currently holds it.
            this.prepareConsent(activity, e -> onConsentPrivacyCompleteListener.consentPrivacyComplete(this.isPrivacyOptionsRequired()));
        }
    }

    public void setIsMobileAdsInitializeCalled(boolean called) {
        this.isMobileAdsInitializeCalled.set(called);
    }

    public void showConsent(@NonNull Activity activity, @NonNull OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        if (this.isAdsConsentPrepare.get()) {
            showConsentDialog(activity, onConsentGatheringCompleteListener);
        } else {
            // The form is shown only when the refresh succeeds. On failure, the listener gets the
            // error and no form is shown.
            this.prepareConsent(activity, e -> {
                if (e == null) {
                    showConsentDialog(activity, onConsentGatheringCompleteListener);
                } else {
                    onConsentGatheringCompleteListener.consentGatheringComplete(e);
                }
            });
        }
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError formError);
    }

    public interface OnConsentPrivacyCompleteListener {
        void consentPrivacyComplete(boolean privacyOptionsRequired);
    }
}
