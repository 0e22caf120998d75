// Stand-in for the AdMob SDK (Google Mobile Ads): initialisation answers complete, with no mediation adapters here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    static final String TAG = "AdMob";
    /** Off by default: when set (by a test only), every ad load answers failed. */
    public static boolean noFill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i(TAG, "initialize");
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static LoadAdError loadError(String adUnitId) {
        return new LoadAdError(3, "No fill for " + adUnitId);
    }

    /** What one impression of this ad unit pays, in micros: a thousand per character of its id. */
    static AdValue valueOf(String adUnitId) {
        return new AdValue(adUnitId.length() * 1000L, "USD");
    }
}
