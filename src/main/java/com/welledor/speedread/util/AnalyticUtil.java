/*
 * Reports whether Google Play services are usable by comparing the availability check, run against
 * the application context, with ConnectionResult.SUCCESS.
 */
package com.welledor.speedread.util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.welledor.speedread.SpeedReadApplication;

public class AnalyticUtil {
	private static final String TAG = "AnalyticUtil";

	private static boolean isGooglePlayServicesAvailable() {
		return GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(SpeedReadApplication.getAppContext()) == ConnectionResult.SUCCESS;
	}

}
