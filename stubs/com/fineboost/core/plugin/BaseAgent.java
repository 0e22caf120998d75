// Stand-in for fineboost core (the publisher's servers): the device's country, whether it is in the EU/EEA,
// and online parameters read from online.properties beside this file.
package com.fineboost.core.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class BaseAgent {
    private static final String TAG = "fineboost";
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO");

    public static void autoShowPolicy(boolean autoShow) {
        Log.i(TAG, "autoShowPolicy " + autoShow);
    }

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        Log.i(TAG, "onCreate");
        new Handler(Looper.getMainLooper()).post(callback::onCall);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static String getGeo() {
        return Locale.getDefault().getCountry();
    }

    public static int isEu() {
        return EEA.contains(getGeo()) ? 1 : 0;
    }

    public static String getOnlineParameters(String key) {
        Properties parameters = new Properties();
        try (InputStream in = BaseAgent.class.getResourceAsStream("online.properties")) {
            parameters.load(in);
        } catch (IOException e) {
            Log.e(TAG, "online parameters", e);
        }
        return parameters.getProperty(key, "");
    }
}
