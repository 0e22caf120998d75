// Stand-in for Tapjoy's privacy policy: logs the values ("1" is consent, "0" none).
package com.tapjoy;

import android.util.Log;

public class TJPrivacyPolicy {
    public void setSubjectToGDPR(boolean subjectToGDPR) {
        Log.i("Tapjoy", "subject to GDPR " + subjectToGDPR);
    }

    public void setUserConsent(String consent) {
        Log.i("Tapjoy", "consent " + consent);
    }
}
