// Stand-in for the Unity engine's player view and its message bridge to the game; the engine is not rebuilt.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Activity activity, String commandLine) {
        super(activity);
        Log.i("UnityPlayer", "started, command line: " + commandLine);
    }

    /** What the game hears: its object, method and message. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
