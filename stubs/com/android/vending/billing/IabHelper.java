// Stand-in for the Play Store's in-app billing helper, which no registry here serves: it reaches no
// store. As it comes it answers unpaid: nothing is owned, every purchase flow ends unpaid and the
// store gives no prices. A test alone may set it to paid (sPaid) and give it prices (sPrices).
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    /** Set by tests alone: purchase flows then end paid. */
    public static boolean sPaid = false;

    /** Filled by tests alone: the price that the store gives for each item. */
    public static final Map<String, String> sPrices = new HashMap<>();

    private final Set<String> mOwned = new HashSet<>();

    public List<String> queryOwned() {
        return new ArrayList<>(mOwned);
    }

    /** The item's price, or null where the store gives none. */
    public String queryPrice(String sku) {
        return sPrices.get(sku);
    }

    public void launchPurchaseFlow(String sku, OnPurchaseFinishedListener listener) {
        if (sPaid) {
            mOwned.add(sku);
        }
        listener.onPurchaseFinished(sku, sPaid);
    }

    public void consume(String sku) {
        mOwned.remove(sku);
    }

    /** The stand-in starts no store screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
