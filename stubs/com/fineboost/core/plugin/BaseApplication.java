// Stand-in for fineboost core's application hook.
package com.fineboost.core.plugin;

import android.app.Application;
import android.util.Log;

public class BaseApplication {
    public static void init(Application application) {
        Log.i("fineboost", "core init " + application.getPackageName());
    }
}
