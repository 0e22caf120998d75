// Stand-in for the Tapjoy SDK: holds its privacy policy.
package com.tapjoy;

public class Tapjoy {
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }
}
