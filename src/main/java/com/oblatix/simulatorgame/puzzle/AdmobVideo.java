/*
 * Manages one AdMob rewarded video for the activity and tells Unity whether the player earned its
 * reward. CreateRewardedAd stores the activity and starts a load. Failed loads retry with a capped
 * exponential backoff, and an ad that is dismissed or fails to show is dropped and a new one
 * loaded. ShowVideo clears bPlayOver and shows the ad, and the reward listener sets the flag. The
 * dismissal callback then reads it to send PlayVideoComplete true or false to GameInterface.
 * HasVideo combines LongSdk's ads flag with whether an ad is held, and every paid event is
 * forwarded to Adjust as revenue.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class AdmobVideo {

    // Instance
    private static AdmobVideo m_Instance = new AdmobVideo();

    private static final String TAG = "ADMOBVIDEOSDK";
    private RewardedAd rewardedAd = null;
    /**
     * Counts failures since the last successful load. Capped at six, it is the power of two in
     * seconds to wait before the next retry.
     */
    private int retryAttempt = 0;
    /**
     * Set by the reward listener during the current show and read on dismissal; ShowVideo resets
     * it before each show.
     */
    private boolean bPlayOver = false;

    // Main
    private Activity m_Activity = null;

    private String m_PageName = "";

    public static AdmobVideo getInstance() {
        return m_Instance;
    }

    public void CreateRewardedAd(MainActivity act) {
        m_Activity = act;

        LoadAds();
    }

    public void LoadAds() {
        // Returns while an ad is held, so a loaded video is kept until it is shown or fails to
        // show.
        if (rewardedAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(m_Activity, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        rewardedAd = null;

                        retryAttempt++;
                        // Retries come after 2, 4, 8, 16 and 32 seconds, then every 64 seconds,
                        // because the exponent stops at six.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadAds();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Reset on success, so a later failure starts again at the two-second
                        // delay.
                        retryAttempt = 0;

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                                // Cleared before LoadAds, which would otherwise return early on
                                // the ad still held.
                                rewardedAd = null;

                                LoadAds();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                if(bPlayOver == true) {
                                    UnityPlayer.UnitySendMessage("GameInterface", "PlayVideoComplete", "true");
                                    // This counter message is sent only for a rewarded view, right
                                    // after the true result.
                                    UnityPlayer.UnitySendMessage("GameInterface", "ShowVideo_Num_Add", "");
                                } else {
                                    UnityPlayer.UnitySendMessage("GameInterface", "PlayVideoComplete", "false");
                                }
                                // Each rewarded ad is shown once; dropping the reference lets the
                                // LoadAds call below fetch the next one.
                                rewardedAd = null;

                                Log.d(TAG, "onAdDismissedFullScreenContent");

                                LoadAds();
                            }
                        });

                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                                adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adRevenue);
                            }
                        });
                    }
                });
    }

    public boolean HasVideo() {
        // Reports no video while LongSdk.m_bAdsLoadSuccess is false, even if an ad is held.
        if (!LongSdk.m_bAdsLoadSuccess) {
            return false;
        }
        return (rewardedAd != null);
    }

    public void ShowVideo(String strPageName) {
        m_PageName = strPageName;

        // Without a held ad the call does nothing, and Unity receives no PlayVideoComplete
        // message, so callers can check HasVideo first.
        if (rewardedAd == null) return;
        // Cleared before every show so that a reward from an earlier show does not carry over.
        bPlayOver = false;

        rewardedAd.show(m_Activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");
                bPlayOver = true;
            }
        });
    }
}
