/*
 * Covers coin purchases: which SKU an index buys, the note kept for verification, when a finished
 * order is verified and told to the game, and which leftover orders are consumed when the activity
 * starts. The billing class keeps paid orders in a static sold list that only tests fill, so it is
 * emptied after every test.
 */
package com.oblatix.simulatorgame.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class StoreTest extends AppCase {

    /** The store stand-in never sells: only a test puts orders here, as if they were paid. */
    private static List<Purchase> sold() {
        // The list is read by reflection from GoogleBillingUtil's private static field.
        return ReflectionHelpers.getStaticField(GoogleBillingUtil.class, "sold");
    }

    @After
    public void emptyTheStore() {
        // The static list outlives the test, so it is emptied after every test.
        sold().clear();
    }

    @Test
    public void buyCoinsAsksForTheIndexedSkuWithItsNote() {
        LongSdk.SetAbTestGameMode("101");
        LongSdk.SetLevel(12);
        // Index 3 asks for SKU_COIN4, the fourth SKU, since index 0 is SKU_COIN1.
        LongSdk.BuyCoins(3, "chest");
        assertEquals("chest", LongSdk.GetVerifyPurchaseNotes());
        LongSdk.BuyCoins(30, "");
        // Indexes 30 and -1 are out of range and start no purchase; subList(1, ...) skips the
        // first Billing line.
        LongSdk.BuyCoins(-1, "");
        idle();
        assertEquals(Arrays.asList("purchaseInApp " + MainActivity.SKU_COIN4 + " (the store never sells)"),
                logged("Billing").subList(1, logged("Billing").size()));

        // A note longer than 50 characters is replaced by the game mode and level, here "101,12";
        // exactly 50 is kept.
        LongSdk.BuyCoins(0, "x".repeat(51));
        assertEquals("101,12", LongSdk.GetVerifyPurchaseNotes());
        LongSdk.BuyCoins(0, "x".repeat(50));
        assertEquals("x".repeat(50), LongSdk.GetVerifyPurchaseNotes());
    }

    @Test
    public void completedPurchaseIsReportedVerifiedWithItsNote() {
        Purchase paid = new Purchase("token-3", MainActivity.SKU_COIN3);
        sold().add(paid);
        // Index 2 buys SKU_COIN3, the SKU of the paid order added above.
        LongSdk.BuyCoins(2, "chest");
        idle();
        activity.onPurchaseCompleted(0, paid);
        idle();
        assertTrue(logged("Billing").contains("verifyPurchase [" + MainActivity.SKU_COIN3 + "] note chest"));
        // After the first message heard, the game hears the OK callback and then the verification,
        // both with the index 2.
        assertEquals(Arrays.asList("BuyCoinsOk_CallBack(2)", "BuyCoinsVerify(2)"), heard().subList(1, 3));
    }

    @Test
    public void unpaidOrOtherPurchasesAreNotVerified() {
        LongSdk.BuyCoins(2, "chest");
        idle();
        // An order missing from the sold list, or one for a different SKU, gets only the OK
        // callback and no verification.
        activity.onPurchaseCompleted(0, new Purchase("unpaid", MainActivity.SKU_COIN3));
        activity.onPurchaseCompleted(0, new Purchase("other", MainActivity.SKU_COIN5));
        idle();
        assertEquals(Arrays.asList("BuyCoinsOk_CallBack(2)"), heard().subList(1, heard().size()));
    }

    @Test
    public void unconsumedCoin4AndPack2OrdersAreConsumedAtSetup() {
        sold().add(new Purchase("t-coin4", MainActivity.SKU_COIN4));
        sold().add(new Purchase("t-pack2", MainActivity.SKU_PACK2));
        sold().add(new Purchase("t-coin1", MainActivity.SKU_COIN1));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A new activity consumes the leftover SKU_COIN4 and SKU_PACK2 orders and leaves
        // SKU_COIN1; only that one remains in the list.
        assertTrue(logged("Billing").containsAll(Arrays.asList("consumeAsync t-coin4", "consumeAsync t-pack2")));
        assertFalse(logged("Billing").contains("consumeAsync t-coin1"));
        assertEquals(1, sold().size());
    }
}
