// Stand-in for Google Play Billing's purchase.
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;

public class Purchase {
    private final String purchaseToken;
    private final List<String> skus;

    /**
     * Built here from a token and SKUs; Play Billing builds a Purchase from the order's JSON and
     * signature.
     */
    public Purchase(String purchaseToken, String... skus) {
        this.purchaseToken = purchaseToken;
        this.skus = Arrays.asList(skus);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getSkus() {
        return skus;
    }
}
