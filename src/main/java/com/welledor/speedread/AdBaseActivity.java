package com.welledor.speedread;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welledor.speedread.util.AdUtil;
import com.welledor.speedread.util.GlobalConfig;
import com.welledor.speedread.util.PrefsUtil;

/**
 * Base of the screens with ads: the banner of the layout (id adView) and an interstitial. Ads are
 * shown when GlobalConfig.SHOWAD is set and ad removal was not bought.
 */
public class AdBaseActivity extends Activity {

    private InterstitialAd mInterstitialAd;

    static boolean showAds(Context context) {
        return GlobalConfig.SHOWAD && !PrefsUtil.isBuyRemovalAd(context);
    }

    /**
     * Loads the banner of the activity's layout, or hides it. AdBaseFragmentActivity uses it too.
     */
    static void initAd(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        if (showAds(activity)) {
            AdUtil.initAD(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    protected void initAd() {
        initAd(this);
    }

    /**
     * Loads an interstitial; with showWhenLoaded it is shown as soon as it has loaded, else
     * displayInterstitial() shows it.
     */
    protected void initInterAd(final boolean showWhenLoaded) {
        if (!showAds(this)) {
            return;
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showWhenLoaded) {
                    mInterstitialAd.show();
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial every third call, counted by SpeedReadApplication.
     */
    protected void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()
                && SpeedReadApplication.shouldShowAccordingCounter()) {
            mInterstitialAd.show();
        }
        SpeedReadApplication.increaseAdCounter();
    }
}
