// Stand-in for AdMob's InMobi mediation adapter consent: logs the consent object.
package com.google.ads.mediation.inmobi;

import android.util.Log;

import org.json.JSONObject;

public class InMobiConsent {
    public static void updateGDPRConsent(JSONObject consentObject) {
        Log.i("InMobi", "consent " + consentObject);
    }
}
