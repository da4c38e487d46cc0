/*
 * Pushes one consent flag to three ad libraries through updateAdConsent: a JSON consent object for
 * InMobi, IAB consent strings in the current Unity activity's private preferences, and the
 * Inneractive manager's consent setter. Separately, setFANLDU passes an empty data-processing
 * options array to the Facebook ad settings.
 */
package com.meldelix.freecell;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.AdSettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.mopub.mobileads.InMobiGDPR;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConsentHelper {
    public static void updateAdConsent(boolean isPermitted) {
        updateInMobi(isPermitted);
        updateSmaato(isPermitted);
        updateFyber(isPermitted);
    }

    private static void updateInMobi(boolean isPermitted) {
        JSONObject consentDictionary = new JSONObject();
        try {
            consentDictionary.put("gdpr_consent_available", isPermitted);
            // The gdpr field is 1 whatever the flag is, so the user is always marked as subject to
            // GDPR and only the consent value changes.
            consentDictionary.put("gdpr", 1);
        } catch (JSONException e) {
        }
        // A failed put is ignored, so whatever keys were added are still handed on.
        InMobiGDPR.setGDPRConsentDictionary(consentDictionary);
    }

    private static void updateSmaato(boolean isPermitted) {
        Activity activity = UnityPlayer.currentActivity;
        // With no current activity, nothing is written and this library's consent is left as it
        // was.
        if (activity != null) {
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("IABConsent_SubjectToGDPR", "1");
            // The flag becomes "1" for consent and "0" for refusal.
            editor.putString("IABConsent_ConsentString", isPermitted ? "1" : "0");
            editor.apply();
        }
    }

    private static void updateFyber(boolean isPermitted) {
        InneractiveAdManager.setGdprConsent(isPermitted);
    }

    public static void setFANLDU() {
        AdSettings.setDataProcessingOptions(new String[0]);
    }
}
