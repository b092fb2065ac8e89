/*
 * Wraps an IabHelper for the shop. onCreate must run before any other call, since it creates the
 * helper, stores the items the store reports as owned and, on request, fetches three prices before
 * calling back. Each buy method starts a purchase flow; when the store reports it paid, the item
 * is stored and the same callback runs again. SKU_FULL counts as both ad removal and level unlock.
 * After onDestroy drops the helper, no buy, consume or getHelper call has a helper to use.
 */
package com.welledor.speedread.billing;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.welledor.speedread.util.Log;
import com.welledor.speedread.util.PrefsUtil;
import com.welledor.speedread.util.ResultCallbackI;

/**
 * The shop's side of in-app billing: asks the store which items are owned and what they cost, runs
 * the purchase flows and stores what is bought through PrefsUtil. The items are named after
 * PrefsUtil's PREFS_BUY_* keys, and SKU_FULL holds both.
 */
public class ApplicationVersion {

    private static final String TAG = "ApplicationVersion";

    public static final String SKU_FULL = "full_version";

    private final Activity mActivity;
    private IabHelper mHelper;
    /**
     * Set by onCreate and called after the owned items are stored and after each paid purchase, so
     * no buy may start before onCreate.
     */
    private ResultCallbackI mCallback;
    /**
     * All three prices stay null until onCreate runs with querySkuDetails true.
     */
    private String mPriceAd;
    private String mPriceLevel;
    private String mPriceFull;

    private ApplicationVersion(Activity activity) {
        mActivity = activity;
    }

    public static ApplicationVersion initInstance(Activity activity) {
        return new ApplicationVersion(activity);
    }

    /**
     * Stores what the store says is owned and, with querySkuDetails, reads the prices; then calls
     * the callback.
     */
    public void onCreate(boolean querySkuDetails, ResultCallbackI callback) {
        mCallback = callback;
        mHelper = new IabHelper();
        // Owned items are stored again on each onCreate, so the preference flags follow the store;
        // an item no longer owned is not cleared here.
        for (String sku : mHelper.queryOwned()) {
            saveBuy(sku);
        }
        if (querySkuDetails) {
            mPriceAd = mHelper.queryPrice(PrefsUtil.PREFS_BUY_REMOVE_AD);
            mPriceLevel = mHelper.queryPrice(PrefsUtil.PREFS_BUY_UNLOCK_LEVELS);
            mPriceFull = mHelper.queryPrice(SKU_FULL);
        }
        // Runs even when no prices were asked for, so the callback must allow null prices, which
        // hasSkuPrices reports.
        mCallback.doResultCallback();
    }

    public void buyADRemoval() {
        buy(PrefsUtil.PREFS_BUY_REMOVE_AD);
    }

    public void buyUnlockLevel() {
        buy(PrefsUtil.PREFS_BUY_UNLOCK_LEVELS);
    }

    public void buyFull() {
        buy(SKU_FULL);
    }

    private void buy(String sku) {
        // The sku reported back is the one stored. An unpaid finish stores nothing and does not
        // call back, so the shop's state stays as it was.
        mHelper.launchPurchaseFlow(sku, new IabHelper.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(String sku, boolean paid) {
                Log.d(TAG, "purchase finished:" + sku + ", paid:" + paid);
                if (paid) {
                    saveBuy(sku);
                    mCallback.doResultCallback();
                }
            }
        });
    }

    /**
     * Consumes each owned item and clears the flags it set, so it can be bought again; a
     * full-version item clears both flags.
     */
    public void consumeOnTestDevice() {
        for (String sku : mHelper.queryOwned()) {
            mHelper.consume(sku);
            if (removesAd(sku)) {
                PrefsUtil.unbuyRemovalAd(mActivity);
            }
            if (unlocksLevels(sku)) {
                PrefsUtil.unbuyUnlockLevels(mActivity);
            }
        }
    }

    /**
     * Only sets flags, never clears them. Example: SKU_FULL passes both checks below, so one
     * purchase sets ad removal and level unlock.
     */
    private void saveBuy(String sku) {
        if (removesAd(sku)) {
            PrefsUtil.saveBuyRemoveAd(mActivity);
        }
        if (unlocksLevels(sku)) {
            PrefsUtil.saveBuyUnlockLevels(mActivity);
        }
    }

    private static boolean removesAd(String sku) {
        return sku.equals(PrefsUtil.PREFS_BUY_REMOVE_AD) || sku.equals(SKU_FULL);
    }

    private static boolean unlocksLevels(String sku) {
        return sku.equals(PrefsUtil.PREFS_BUY_UNLOCK_LEVELS) || sku.equals(SKU_FULL);
    }

    /**
     * True only when all three prices were fetched; after onCreate with querySkuDetails false it
     * stays false.
     */
    public boolean hasSkuPrices() {
        return mPriceAd != null && mPriceLevel != null && mPriceFull != null;
    }

    public String getPriceAd() {
        return mPriceAd;
    }

    public String getPriceLevel() {
        return mPriceLevel;
    }

    public String getPriceFull() {
        return mPriceFull;
    }

    public IabHelper getHelper() {
        return mHelper;
    }

    public void onDestroy() {
        mHelper = null;
    }
}
