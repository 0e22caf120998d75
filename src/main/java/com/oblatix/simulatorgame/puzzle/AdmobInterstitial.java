/*
 * Keeps at most one loaded AdMob interstitial for the activity and loads a replacement whenever
 * the held one is used up. CreateInterstitialAd stores the activity and starts the first load.
 * ShowInterstitialAd shows the held ad, or starts a load if none is ready. A failed load retries
 * itself after an exponential delay counted in retryAttempt, and an ad that is dismissed or fails
 * to show is dropped and reloaded, so the load and full-screen callbacks together keep the cycle
 * going. Dismissal is reported to the Unity object GameInterface, and each paid event goes to
 * Adjust as revenue.
 */
package com.oblatix.simulatorgame.puzzle;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class AdmobInterstitial {

    private static final String TAG = "ADMOBSDK";
    private InterstitialAd mInterstitialAd;
    /**
     * Counts consecutive failed loads and serves as the backoff exponent; it is reset to zero on
     * success.
     */
    private int retryAttempt;

    // Instance
    private static AdmobInterstitial m_Instance = new AdmobInterstitial();

    // Main
    private Activity m_Activity = null;

    // Interstitial
    int m_nShowCount = 0;
    private String m_PageName = "";

    private long m_lShowTime = 0;

    // Interface
    public static AdmobInterstitial getInstance() {
        return m_Instance;
    }

    public void CreateInterstitialAd(MainActivity act) {

        m_Activity = act;

        LoadAds();
    }

    public void LoadAds() {
        if (m_Activity == null) return;

        // A held ad is never replaced by a new request; only the full-screen callbacks clear it.
        if (mInterstitialAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(m_Activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Success ends the backoff, so the next failure starts again at a
                        // two-second delay.
                        retryAttempt = 0;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;

                                LoadAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Goes to GameInterface.ChaPing_Num_Add with an empty argument. It
                                // is sent only on dismissal, never when the ad fails to show.
                                UnityPlayer.UnitySendMessage("GameInterface", "ChaPing_Num_Add", "");

                                // This must be cleared before LoadAds, which otherwise returns
                                // early on the held ad.
                                mInterstitialAd = null;

                                LoadAds();
                            }
                        });

                        mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                                adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adRevenue);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                        retryAttempt++;
                        // The delay is 2 to the power min(6, attempts) seconds: 2 s after the
                        // first failure, then 4, 8, 16 and 32 s, and 64 s from the sixth failure
                        // on.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        // The no-argument Handler posts to the calling thread's looper, so the
                        // retry runs later as a fresh LoadAds call rather than inside this
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadAds();
                            }
                        }, delayMillis);

                    }
                });
    }

    public void ShowInterstitialAd(String strPageName) {
        // While LongSdk.m_bAdsLoadSuccess is false, the call neither shows nor loads anything.
        if (!LongSdk.m_bAdsLoadSuccess) {
            return;
        }
        m_PageName = strPageName;

        if (mInterstitialAd != null) {
            Log.d(TAG, "The interstitial ad show.");
            mInterstitialAd.show(m_Activity);
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            // When no ad is ready, a load starts so a later call may find one. The current request
            // is not queued and nothing is shown for it.
            LoadAds();
        }
    }
}
