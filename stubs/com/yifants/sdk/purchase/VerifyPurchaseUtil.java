// Stand-in for the yifants purchase verification server: logs the note and refuses what the store did not sell.
package com.yifants.sdk.purchase;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener onVerifyPurchaseListener;

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        onVerifyPurchaseListener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Context context) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase, String note) {
        Log.i(GoogleBillingUtil.TAG, "verifyPurchase " + purchase.getSkus() + " note " + note);
        GooglePurchase googlePurchase = new GooglePurchase(purchase);
        GoogleBillingUtil.post(() -> {
            if (GoogleBillingUtil.hasSold(purchase.getPurchaseToken())) {
                onVerifyPurchaseListener.onVerifyFinish(googlePurchase);
            } else {
                onVerifyPurchaseListener.onVerifyError(responseCode, googlePurchase);
            }
        });
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int responseCode, GooglePurchase purchase);
    }
}
