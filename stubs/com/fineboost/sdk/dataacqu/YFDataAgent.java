// Stand-in for fineboost's data agent (the publisher's analytics server): logs each event and its map.
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.Map;

public class YFDataAgent {
    private static final String TAG = "YFDataAgent";

    public static void setLogSwitch(boolean logSwitch) {
    }

    public static void init(Context context, AcquInitCallBack callBack) {
        Log.i(TAG, "init");
        new Handler(Looper.getMainLooper()).post(callBack::onInitSuccess);
    }

    public static void trackEvents(String eventName, Map<String, Object> properties) {
        Log.i(TAG, "event " + eventName + " " + properties);
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        Log.i(TAG, "userSetOnce " + properties);
    }

    public static void trackUserSet(Map<String, Object> properties) {
        Log.i(TAG, "userSet " + properties);
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        if (properties != null) {
            for (Object value : properties.values()) {
                if (!(value instanceof Number)) {
                    Log.w(TAG, "userAdd refused, not a number: " + value);
                    return;
                }
            }
        }
        Log.i(TAG, "userAdd " + properties);
    }
}
