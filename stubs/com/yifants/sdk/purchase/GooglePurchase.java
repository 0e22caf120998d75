// Stand-in for the yifants purchase wrapper's order.
package com.yifants.sdk.purchase;

import com.android.billingclient.api.Purchase;

public class GooglePurchase {
    private final Purchase purchase;

    GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getProductId() {
        return purchase.getSkus().get(0);
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }
}
