// Stand-in for the yifants wrapper of Google Play Billing. The store never sells: a purchase answers canceled.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleBillingUtil {
    static final String TAG = "Billing";
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    /** Orders the store sold and that are not consumed yet: it never sells, so this stays empty. */
    static final List<Purchase> sold = new ArrayList<>();

    private String[] inAppSKUS = {};
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnConsumeFinishedListener onConsumeFinishedListener;

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    static boolean hasSold(String purchaseToken) {
        return sold.stream().anyMatch(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] inAppSKUS) {
        this.inAppSKUS = inAppSKUS;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] subsSKUS) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        onQueryUnConsumeOrderListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        onConsumeFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    /** Sets up, then queries the in-app SKUs it was given and the unconsumed orders. */
    public GoogleBillingUtil build(Context context) {
        Log.i(TAG, "setup with " + inAppSKUS.length + " in-app SKUs");
        post(() -> {
            onStartSetupFinishedListener.onSetupSuccess();
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : inAppSKUS) {
                details.add(new SkuDetails(sku));
            }
            onQueryFinishedListener.onQuerySuccess("inapp", details);
            List<GooglePurchase> unconsumed = new ArrayList<>();
            for (Purchase purchase : sold) {
                unconsumed.add(new GooglePurchase(purchase));
            }
            onQueryUnConsumeOrderListener.onQueryUnConsumeSuccess(0, unconsumed);
        });
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        Log.i(TAG, "purchaseInApp " + sku + " (the store never sells)");
        post(() -> {
            if (Arrays.asList(inAppSKUS).contains(sku)) {
                onPurchaseFinishedListener.onPurchaseCanceled();
            } else {
                onPurchaseFinishedListener.onPurchaseError(sku);
            }
        });
    }

    public void consumeAsync(String purchaseToken) {
        Log.i(TAG, "consumeAsync " + purchaseToken);
        post(() -> {
            if (sold.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken))) {
                onConsumeFinishedListener.onConsumeSuccess(purchaseToken);
            } else {
                onConsumeFinishedListener.onConsumeFail(8, "not owned: " + purchaseToken);
            }
        });
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String message, List<SkuDetails> skuDetailsList);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseError(String skuid);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String message);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int responseCode, String message);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String message, int responseCode, List<Purchase> list);
    }
}
