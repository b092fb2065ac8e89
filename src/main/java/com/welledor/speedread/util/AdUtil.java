/*
 * Starts the Mobile Ads SDK using the context of the given ad view. A null view skips
 * initialization. The completion callback only writes a debug log line.
 */
package com.welledor.speedread.util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdUtil {
	public static void initAD(AdView adView) {
		if (adView != null) {
			MobileAds.initialize(adView.getContext(), new OnInitializationCompleteListener() {
			    @Override
			    public void onInitializationComplete(InitializationStatus status) {
			    	Log.d("ADUTIL", "MobileAds.initialized.");
			    }
			});
		}	
	}
}
