/*
 * Shows one anchored adaptive AdMob banner at the bottom centre of the activity, through a single
 * shared instance. CreateBannerAd must run first: it stores the activity, CreateAd builds the
 * hidden view and attaches it, and LoadAds requests content. Two flags connect the async load to
 * the game's requests. m_bLoadSuccess records the last load result, and m_bShowBanner remembers
 * whether showing was asked for, so a load that finishes after ShowBanner hands off to
 * LongSdk.ShowBanner. Each paid event is reported to Adjust as ad revenue, and OnPause, OnResume
 * and OnDestroy pass the activity lifecycle on to the view.
 */
package com.oblatix.simulatorgame.puzzle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdmobBanner {

    // Instance
    private static AdmobBanner m_Instance = new AdmobBanner();

    // Main
    private Activity m_Activity = null;

    // Banner
    private AdView adView = null;
    /**
     * Set only by the ad listener and read by HasBanner. It stays false until a load succeeds and
     * turns false again after a failed one.
     */
    private boolean m_bLoadSuccess = false;
    /**
     * The request to show is kept apart from the load result, so a load that completes later can
     * still act on it.
     */
    private boolean m_bShowBanner = false;

    // Interface
    public static AdmobBanner getInstance() {
        return m_Instance;
    }

    public void CreateBannerAd(MainActivity act) {
        m_Activity = act;

        CreateAd("YOUR_BANNER_AD_UNIT_ID");
        LoadAds();
    }

    public void CreateAd(String sBannerID) {
        // Without an activity no view is made, and LoadAds, ShowBanner, HideBanner and the
        // lifecycle methods then return at their null checks.
        if (m_Activity == null) return;

        adView = new AdView(m_Activity);
        adView.setAdUnitId(sBannerID);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Starts hidden, so loaded content stays invisible until ShowBanner is called.
        adView.setVisibility(View.GONE);

        m_Activity.addContentView(adView, getLayoutParams());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                m_bLoadSuccess = false;
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when an ad request clicked.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                m_bLoadSuccess = true;
                // ShowBanner may have run before content arrived; in that case the handoff to
                // LongSdk.ShowBanner happens here, once the ad is loaded.
                if (m_bShowBanner == true) {
                    LongSdk.ShowBanner();
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // The value arrives in micros and is cast to double before dividing, so it is not
                // truncated by integer division; for example, 2500 micros becomes 0.0025 currency
                // units.
                adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adRevenue);
            }
        });
    }

    public void LoadAds() {
        if (adView == null) return;

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    public boolean HasBanner() {
        return (m_Activity != null && adView != null && m_bLoadSuccess == true);
    }

    public void ShowBanner() {
        if (adView == null) return;

        m_bShowBanner = true;

        adView.setVisibility(View.VISIBLE);
        // Visibility and the view's pause and resume are changed together, so a shown banner is
        // resumed and a hidden one is paused, as in HideBanner.
        adView.resume();
    }

    public void HideBanner() {
        if (adView == null) return;

        m_bShowBanner = false;

        adView.setVisibility(View.GONE);
        adView.pause();
    }

    public int GetBannerHeight() {
        AdSize adSize = getAdSize();
        // Recomputes the size instead of asking the view, so it needs only the activity from
        // CreateBannerAd. It matches the size CreateAd set while the screen width and orientation
        // are unchanged.
        int height = adSize.getHeightInPixels(m_Activity);

        return height;
    }

    private AdSize getAdSize() {
        Display display = m_Activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // The adaptive size call takes the width in dp; for example, 1080 px at density 2.75 gives
        // 392.7, which truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(m_Activity, adWidth);
    }

    public void OnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void OnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void OnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // addContentView lays the banner over the existing content, so the gravity pins it to the
        // bottom edge, centred.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

}
