// Stand-in for AdColony's app options: logs the privacy values it is given.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyAppOptions {
    public void setPrivacyFrameworkRequired(String framework, boolean required) {
        Log.i("AdColony", framework + " required " + required);
    }

    public void setPrivacyConsentString(String framework, String consent) {
        Log.i("AdColony", framework + " consent " + consent);
    }
}
