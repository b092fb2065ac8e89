package com.welledor.speedread;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens with fragments and a banner (id adView), shown under AdBaseActivity's rule.
 */
public class AdBaseFragmentActivity extends FragmentActivity {

    protected void initAd() {
        AdBaseActivity.initAd(this);
    }
}
