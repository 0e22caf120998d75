/*
 * Base class for the Robolectric tests: before each test it resets ad singletons and static
 * switches, then creates, starts and resumes MainActivity. Its static helpers idle the main looper
 * and read back what the app logged: per tag, or the game's messages with their prefix removed.
 */
package com.oblatix.simulatorgame.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as Android does; the bridge's singletons outlive a test in Robolectric's class loader. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Fresh instances replace the kept ad singletons, so no ad loaded in an earlier test
        // survives.
        ReflectionHelpers.setStaticField(AdmobBanner.class, "m_Instance", new AdmobBanner());
        ReflectionHelpers.setStaticField(AdmobInterstitial.class, "m_Instance", new AdmobInterstitial());
        ReflectionHelpers.setStaticField(AdmobVideo.class, "m_Instance", new AdmobVideo());
        LongSdk.m_bAdsLoadSuccess = false;
        MobileAds.noFill = false;
        RewardedAd.closedBeforeReward = false;
        Adjust.attribution = null;
        // setup() takes the activity through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game heard, as "Method(message)". */
    static List<String> heard() {
        // The prefix is cut by length, which assumes every message under the Unity tag begins with
        // "GameInterface.".
        return logged("Unity").stream().map(m -> m.substring("GameInterface.".length())).collect(Collectors.toList());
    }

    static List<String> logged(String tag) {
        // Returns messages for one tag in the order they were logged, across the whole test.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
