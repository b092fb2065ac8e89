// Stand-in for Google Mobile Ads' interstitial, which no registry here serves: it reaches no ad
// server; an ad request loads at once, and showing it puts up a plain "Ad" toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Toast.makeText(mContext, "Ad", Toast.LENGTH_SHORT).show();
    }
}
