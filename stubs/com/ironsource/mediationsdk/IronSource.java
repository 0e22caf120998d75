// Stand-in for the ironSource SDK: logs the lifecycle and the consent.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    public static void onResume(Activity activity) {
        Log.i("IronSource", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i("IronSource", "onPause");
    }

    public static void setConsent(boolean consent) {
        Log.i("IronSource", "consent " + consent);
    }
}
