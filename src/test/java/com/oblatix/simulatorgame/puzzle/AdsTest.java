/*
 * Drives the AdMob banner, interstitial and rewarded video through LongSdk and checks the game
 * callbacks, the retry timing of failed loads and the revenue reported to Adjust. MobileAds.noFill
 * and RewardedAd.closedBeforeReward are static switches that make loads fail or videos close
 * early; AppCase resets them before each test. Timing is controlled through the paused main
 * looper: idle() runs due tasks, runOneTask runs a single one and idleFor advances the clock. Load
 * counts come from AdMob log lines that begin with the ad kind followed by " load".
 */
package com.oblatix.simulatorgame.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AdsTest extends AppCase {

    private static View bannerView() {
        // The banner view is read from the singleton's private adView field, since LongSdk exposes
        // no getter for it.
        return ReflectionHelpers.getField(AdmobBanner.getInstance(), "adView");
    }

    private static long loads(String kind) {
        return logged("AdMob").stream().filter(m -> m.startsWith(kind + " load")).count();
    }

    @Test
    public void loadAdsInitialisesAndLoadsEveryFormat() {
        LongSdk.LoadAds();
        // Initialisation completes on a posted task, so it reports 0 until the main looper is
        // idled.
        assertEquals(0, LongSdk.HasSdkInitSuccess());
        idle();
        assertEquals(1, LongSdk.HasSdkInitSuccess());
        assertEquals(1, LongSdk.HasBanner());
        assertEquals(1, LongSdk.HasVideo(""));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void bannerShownBeforeItsLoadShowsOnceLoadedAndHides() {
        LongSdk.LoadAds();
        // Running only one task leaves the banner unloaded, so ShowBanner is called before the
        // load finishes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        LongSdk.ShowBanner();
        assertEquals(0, LongSdk.HasBanner());
        idle();
        assertEquals(1, LongSdk.HasBanner());
        assertEquals(View.VISIBLE, bannerView().getVisibility());
        // Once loaded, the waiting show makes the banner visible; the log must then hold exactly
        // two "banner resume" lines.
        assertEquals(2, logged("AdMob").stream().filter("banner resume"::equals).count());

        LongSdk.HideBanner();
        assertEquals(View.GONE, bannerView().getVisibility());
        assertTrue(logged("AdMob").contains("banner pause"));
        // The height matches the anchored adaptive size for 411 dp, the width given in this test's
        // qualifiers.
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 411).getHeightInPixels(activity),
                LongSdk.GetBannerHeight());
    }

    @Test
    public void nothingShowsOrLoadsBeforeLoadAds() {
        LongSdk.ShowBanner();
        LongSdk.ShowAdmobInterstitial("menu");
        LongSdk.PlayVideo("shop");
        idle();
        // Before LoadAds no format logs anything, no video completion is sent and no video counts
        // as ready.
        assertTrue(logged("AdMob").isEmpty());
        assertTrue(heard().stream().noneMatch(m -> m.startsWith("PlayVideoComplete")));
        assertEquals(0, LongSdk.HasVideo("shop"));
    }

    @Test
    public void interstitialClosedTellsTheGameAndLoadsTheNext() {
        LongSdk.LoadAds();
        idle();
        LongSdk.ShowAdmobInterstitial("level_end");
        idle();
        assertTrue(heard().contains("ChaPing_Num_Add()"));
        // Two interstitial loads: the first from LoadAds, the second started after the shown one
        // closes.
        assertEquals(2, loads("InterstitialAd"));
    }

    @Test
    public void interstitialNotReadyStartsALoadInstead() {
        MobileAds.noFill = true;
        LongSdk.LoadAds();
        idle();
        LongSdk.ShowAdmobInterstitial("level_end");
        assertEquals(2, loads("InterstitialAd"));
        // With no fill the show becomes a new load, and nothing is shown.
        assertFalse(logged("AdMob").contains("InterstitialAd show YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelaysCappedAt64sAndResetOnSuccess() {
        MobileAds.noFill = true;
        LongSdk.LoadAds();
        idle();
        // Each failure doubles the wait from 2 s up to a 64 s cap; after 64 s the next wait is
        // still 64.
        for (int seconds : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            retriesAfter(seconds);
        }
        MobileAds.noFill = false;
        retriesAfter(64);
        assertEquals(1, LongSdk.HasVideo(""));

        MobileAds.noFill = true;
        LongSdk.ShowAdmobInterstitial("level_end");
        LongSdk.PlayVideo("shop");
        idle();
        // After a successful load the delay restarts at 2 s for the next failure.
        retriesAfter(2);
    }

    private static void retriesAfter(int seconds) {
        long interstitials = loads("InterstitialAd");
        long videos = loads("RewardedAd");
        // One millisecond short of the delay nothing new loads; the last millisecond must add
        // exactly one load of each kind, so both formats share one schedule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L - 1));
        assertEquals(interstitials, loads("InterstitialAd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(interstitials + 1, loads("InterstitialAd"));
        assertEquals(videos + 1, loads("RewardedAd"));
    }

    @Test
    public void rewardedVideoTellsTheGameWhetherTheRewardWasEarned() {
        LongSdk.LoadAds();
        idle();
        LongSdk.PlayVideo("shop");
        idle();
        assertTrue(heard().contains("PlayVideoComplete(true)"));
        assertTrue(heard().contains("ShowVideo_Num_Add()"));

        RewardedAd.closedBeforeReward = true;
        LongSdk.PlayVideo("shop");
        idle();
        // Closing before the reward sends PlayVideoComplete(false) and adds no new
        // ShowVideo_Num_Add.
        assertEquals("PlayVideoComplete(false)", heard().get(heard().size() - 1));
        assertEquals(1, heard().stream().filter("ShowVideo_Num_Add()"::equals).count());
    }

    @Test
    public void everyPaidEventReachesAdjustInUnits() {
        LongSdk.LoadAds();
        idle();
        LongSdk.ShowAdmobInterstitial("level_end");
        LongSdk.PlayVideo("shop");
        idle();
        assertEquals(3, logged("Adjust").stream().filter(m -> m.startsWith("trackAdRevenue admob_sdk ")).count());

        OnPaidEventListener banner = ReflectionHelpers.getField(bannerView(), "onPaidEventListener");
        // 1500000 is divided by 1,000,000, so the banner's paid event reaches Adjust as 1.5 USD.
        banner.onPaidEvent(new AdValue(1500000, "USD"));
        assertTrue(logged("Adjust").contains("trackAdRevenue admob_sdk 1.5 USD"));
    }

    @Test
    public void mediationDebuggerOpensTheTestSuite() {
        LongSdk.OnMediationDebugger();
        assertFalse(logged("MediationTestSuite").isEmpty());
    }
}
