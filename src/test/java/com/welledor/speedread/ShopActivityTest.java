/*
 * Tests of the shop, driven through IabHelper's static sPaid, which decides whether a purchase
 * flow ends paid, and sPrices, which gives each item's price. An unpaid click stores nothing and
 * leaves the offer shown. Paid clicks store the purchase and hide that offer; bought level unlock
 * opens locked levels on the main screen, and once ads and levels are both bought the full version
 * hides and txtAllSell shows.
 */
package com.welledor.speedread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.android.vending.billing.IabHelper;
import com.welledor.speedread.billing.ApplicationVersion;
import com.welledor.speedread.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @After
    public void storeAnswersUnpaidAgain() {
        // Both fields are static, so they are reset after each test to keep later tests unpaid and
        // without prices.
        IabHelper.sPaid = false;
        IabHelper.sPrices.clear();
    }

    static int visibility(ShopActivity shop, int id) {
        return shop.findViewById(id).getVisibility();
    }

    @Test
    public void unpaidPurchaseLeavesTheOffer() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // With no prices set the button shows its label alone; with prices, as in the next test,
        // the price is appended.
        assertEquals("Remove ads", ((Button) shop.findViewById(R.id.cmdBuyAd)).getText().toString());
        assertEquals(View.GONE, visibility(shop, R.id.testButtons));
        shop.findViewById(R.id.cmdBuyAd).performClick();
        assertFalse(PrefsUtil.isBuyRemovalAd(shop));
        assertEquals(View.VISIBLE, visibility(shop, R.id.cmdBuyAd));
        // txtAllSell stays hidden while some offer is still unbought.
        assertEquals(View.GONE, visibility(shop, R.id.txtAllSell));
    }

    @Test
    public void paidPurchasesAreStoredAndHideTheirOffers() {
        IabHelper.sPaid = true;
        IabHelper.sPrices.put(PrefsUtil.PREFS_BUY_REMOVE_AD, "0.99 EUR");
        IabHelper.sPrices.put(PrefsUtil.PREFS_BUY_UNLOCK_LEVELS, "1.99 EUR");
        IabHelper.sPrices.put(ApplicationVersion.SKU_FULL, "2.49 EUR");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals("Unlock all levels 1.99 EUR", ((Button) shop.findViewById(R.id.cmdBuyLevels)).getText().toString());

        shop.findViewById(R.id.cmdBuyLevels).performClick();
        // The flag is set at once because the flow reports paid.
        assertTrue(PrefsUtil.isBuyUnlockLevels(shop));
        assertEquals(View.GONE, visibility(shop, R.id.cmdBuyLevels));
        assertEquals(View.VISIBLE, visibility(shop, R.id.cmdBuyFull));
        MainActivity main = MainActivityTest.startMain();
        // Level 8 of difficulty 1 has no save before it, yet it opens, since bought unlock opens
        // every level.
        assertEquals(8, MainActivityTest.choose(main, 1, 8).getIntExtra(PlayGameActivity.LEVEL, -1));

        shop.findViewById(R.id.cmdBuyAd).performClick();
        // With ads and levels both bought, the full version would add nothing, so its offer hides.
        assertEquals(View.GONE, visibility(shop, R.id.cmdBuyFull));
        assertEquals(View.VISIBLE, visibility(shop, R.id.txtAllSell));
    }
}
