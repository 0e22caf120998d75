// Stand-in helper (no SDK class) for AdMob's interstitial and rewarded ads: a load answers loaded (or failed,
// with MobileAds.noFill); a show answers shown, its paid event, the reward if any, then dismissed.
package com.google.android.gms.ads;

import android.util.Log;

public abstract class FullScreenAd {
    final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void loadAd(T ad, AdLoadCallback<T> callback) {
        Log.i(MobileAds.TAG, ad.getClass().getSimpleName() + " load " + ad.adUnitId);
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                callback.onAdFailedToLoad(MobileAds.loadError(ad.adUnitId));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    protected void present(Runnable reward) {
        Log.i(MobileAds.TAG, getClass().getSimpleName() + " show " + adUnitId);
        MobileAds.post(() -> {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            onPaidEventListener.onPaidEvent(MobileAds.valueOf(adUnitId));
            if (reward != null) {
                reward.run();
            }
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
