/*
 * Converts density-independent pixels to pixels with the display metrics, cutting off the
 * fraction; for example, 10 dp at density 1.5 gives 15.
 */
package com.welledor.speedread.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class LayoutUtil {

	public static int convertDipToPixel(Resources resources, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

}
