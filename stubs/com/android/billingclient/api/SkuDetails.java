// Stand-in for Google Play Billing's product details: the price is the SKU's last dotted part read as cents.
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        int cents = Integer.parseInt(sku.substring(sku.lastIndexOf('.') + 1));
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }
}
