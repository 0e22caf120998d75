// Stand-in for AdMob's mediation test suite: launching it logs that it opened.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {
    public static void launch(Context context) {
        Log.i("MediationTestSuite", "opened for " + context.getPackageName());
    }
}
