// Stand-in for the Vungle SDK: logs the consent.
package com.vungle.warren;

import android.util.Log;

public class Vungle {
    public enum Consent { OPTED_IN }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        Log.i("Vungle", "consent " + status + " " + consentMessageVersion);
    }
}
