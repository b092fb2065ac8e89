/*
 * Wraps android.util.Log so that every call adds "SPEEDREAD:" in front of the tag and only writes
 * when GlobalConfig.DEBUG is true.
 */
package com.welledor.speedread.util;

public class Log {

	private static final String LOG_PREFIX = "SPEEDREAD:";
	/**
	 * Checked by each method before it writes; when false, every call does nothing.
	 */
	public static final boolean LOG = GlobalConfig.DEBUG;
	
	public static void d(String TAG, String msg) {
		if (LOG)
		android.util.Log.d(LOG_PREFIX + TAG, msg);
	}

	public static void w(String TAG, String msg) {
		if (LOG)
		android.util.Log.w(LOG_PREFIX + TAG, msg);
	}

	public static void v(String TAG, String msg) {
		if (LOG)
		android.util.Log.v(LOG_PREFIX + TAG, msg);
	}

	public static void e(String TAG, String msg, Throwable tr) {
		if (LOG)
		{
            android.util.Log.e(LOG_PREFIX + TAG, msg, tr);
		}
	}

	public static void e(String TAG, String msg) {
		if (LOG)
		{
			android.util.Log.e(LOG_PREFIX + TAG, msg);
		}
	}

	public static void i(String TAG, String msg) {
		if (LOG)
			android.util.Log.i(LOG_PREFIX + TAG, msg);
	}
	
}
