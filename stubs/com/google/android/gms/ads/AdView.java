// Stand-in for Google Mobile Ads' banner view, which no registry here serves: it reaches no ad
// server and shows a plain "Ad" placeholder once an ad request is loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
