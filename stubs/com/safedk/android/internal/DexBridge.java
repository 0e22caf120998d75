// Stand-in for SafeDK's ad-monitoring bridge: logs the application start.
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Log.i("SafeDK", "app start " + application.getPackageName());
    }
}
