// Stand-in for Adjust's ad revenue.
package com.adjust.sdk;

/**
 * Lacks the SDK's network, unit and placement setters.
 */
public class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency;
    }
}
