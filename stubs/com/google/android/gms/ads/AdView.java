// Stand-in for AdMob's banner view, a grey placeholder: a load answers loaded (or failed, with MobileAds.noFill),
// and a loaded banner records its impression and paid event.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // This stub sets only a minimum height, unlike AdMob's fixed banner size.
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * AdMob throws if the ad size or unit ID is unset, but this stub does not check.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i(MobileAds.TAG, "banner load " + adUnitId);
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                adListener.onAdFailedToLoad(MobileAds.loadError(adUnitId));
                return;
            }
            adListener.onAdLoaded();
            adListener.onAdImpression();
            onPaidEventListener.onPaidEvent(MobileAds.valueOf(adUnitId));
        });
    }

    public void resume() {
        Log.i(MobileAds.TAG, "banner resume");
    }

    public void pause() {
        Log.i(MobileAds.TAG, "banner pause");
    }

    public void destroy() {
        Log.i(MobileAds.TAG, "banner destroy");
    }
}
