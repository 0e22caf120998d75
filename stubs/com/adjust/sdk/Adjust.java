// Stand-in for the Adjust attribution SDK: keeps its config and logs what it is given; no attribution server here.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    /** What the attribution server last sent: none here, so null unless a test sets it. */
    public static AdjustAttribution attribution = null;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate " + config);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue " + adRevenue);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void gdprForgetMe(Context context) {
        Log.i(TAG, "gdprForgetMe");
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
