/*
 * Sells ad removal, level unlocking or both through ApplicationVersion, which onCreate sets up
 * with this activity as its result callback and onDestroy releases. When ApplicationVersion
 * reports back, doResultCallback checks ownership again and adds the store prices to the button
 * labels. Ownership flags in PrefsUtil decide which buy buttons are hidden. A billing result
 * handled in onActivityResult sends the player back to the main screen.
 */
package com.welledor.speedread;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welledor.speedread.billing.ApplicationVersion;
import com.welledor.speedread.util.Log;
import com.welledor.speedread.util.PrefsUtil;
import com.welledor.speedread.util.ResultCallbackI;

/**
 * Shop
 * - buy AD, buy more levels, buy both
 */
public class ShopActivity extends AdBaseActivity implements ResultCallbackI {

    private static final String TAG = "ShopActivity";
    private ApplicationVersion mAppVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ShopActivity:onCreate");

        // make it fullscreen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_shop);

        // The buy handlers do nothing while mAppVer is null. Passing this to onCreate makes
        // doResultCallback the point where prices arrive.
        mAppVer = ApplicationVersion.initInstance(this);
        mAppVer.onCreate(true, this);

        initAd();

        checkOwnership();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppVer.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    public void cmdBuyAdRemoval(View view) {
        if (mAppVer != null) {
            Log.d(TAG, "ShopActivity:buyAdRemoval");
            mAppVer.buyADRemoval();
        }
    }

    public void cmdBuyUnlockLevels(View view) {
        if (mAppVer != null) {
            Log.d(TAG, "ShopActivity:buyUnlockLevel");
            mAppVer.buyUnlockLevel();
        }
    }

    public void cmdBuyFull(View view) {
        if (mAppVer != null) {
            Log.d(TAG, "ShopActivity:cmdBuyFull");
            mAppVer.buyFull();
        }
    }

    // test methods
    public void cmdTestBuyLevel(View view) {
        // These test handlers write the purchase flags straight to preferences with no billing and
        // return to the main screen. checkOwnership always hides the group that holds their
        // buttons.
        PrefsUtil.saveBuyUnlockLevels(this);
        cmdNavigateToMainScreen(null);
    }

    // test methods
    public void cmdTestBuyFull(View view) {
        PrefsUtil.saveBuyRemoveAd(this);
        PrefsUtil.saveBuyUnlockLevels(this);
        cmdNavigateToMainScreen(null);
    }

    public void cmdTestBuyAd(View view) {
        PrefsUtil.saveBuyRemoveAd(this);
        cmdNavigateToMainScreen(null);
    }

    public void cmdTestRemoveBuing(View view) {
        PrefsUtil.removeBuyingKeys(this);
        cmdNavigateToMainScreen(null);
    }

    public void cmdTestConsume(View view) {
        mAppVer.consumeOnTestDevice();
    }

    public void cmdNavigateToMainScreen(View view) {
        Log.d(TAG, "cmdNavigateToMainScreen");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // clear activity stack
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void doResultCallback() {
        Log.d(TAG, "ShopActivity:doResultCallback");
        Button cmdAd = findViewById(R.id.cmdBuyAd);
        Button cmdLevel = findViewById(R.id.cmdBuyLevels);
        Button cmdAll = findViewById(R.id.cmdBuyFull);
        Resources res = getResources();
        checkOwnership();
        if (mAppVer != null && mAppVer.hasSkuPrices()) {
            Log.d(TAG, "ShopActivity:doResultCallback:" + mAppVer.getPriceAd() + ", " + mAppVer.getPriceLevel() + ", " + mAppVer.getPriceFull());
            cmdAd.setText( res.getText(R.string.button_buyAdRemoval) + " " + mAppVer.getPriceAd());
            cmdLevel.setText( res.getText(R.string.button_buyLevels) + " " + mAppVer.getPriceLevel());
            cmdAll.setText( res.getText(R.string.button_buyAll) + " " + mAppVer.getPriceFull());
        }
    }

    /**
     * Hides the buy button for each item already owned. The bundle button is hidden and the
     * sold-out text shown only when both items are owned. The test button group is hidden on every
     * call.
     */
    private void checkOwnership() {
        // already buyed?
        if (PrefsUtil.isBuyRemovalAd(this)) {
            findViewById(R.id.cmdBuyAd).setVisibility(View.GONE);
        }
        if (PrefsUtil.isBuyUnlockLevels(this)) {
            findViewById(R.id.cmdBuyLevels).setVisibility(View.GONE);
        }
        if (PrefsUtil.isBuyRemovalAd(this) && PrefsUtil.isBuyUnlockLevels(this)) {
            findViewById(R.id.cmdBuyFull).setVisibility(View.GONE);
            findViewById(R.id.txtAllSell).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.testButtons).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing helper sees the result first. If it takes the result as its own, the
        // purchase flow is over and the player returns to the main screen; otherwise the default
        // handling runs.
        if (mAppVer != null && mAppVer.getHelper().handleActivityResult(requestCode, resultCode, data) == false) {
            Log.d(TAG, "onActivityResult not manage by IAB");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            cmdNavigateToMainScreen(null);
        }
    }

}
