/*
 * Persists game data in two preference stores. The named file speedread_prefs holds per-level save
 * strings and the next achievement as two ints. The default shared preferences hold coach-mark
 * flags and purchase flags. Each purchase flag is stored as XorDecoder-encoded text and counts as
 * bought when it decodes to text that contains a dash after its first character.
 */
package com.welledor.speedread.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welledor.speedread.game.GameAchievementDTO;
import com.welledor.speedread.game.UserGame;

import java.util.Calendar;

public class PrefsUtil {

	public static GameAchievementDTO getGameAchievement(Context context) {
	    SharedPreferences preferences = context.getSharedPreferences(PREFS_APPLICATION,
	         Context.MODE_PRIVATE);
	    // Both values default to 0 when nothing has been saved yet.
	    int achieveType = preferences.getInt(PREFS_ACHIEVE_TYPE, 0);
	    int achieveLevel = preferences.getInt(PREFS_ACHIEVE_LEVEL, 0);
	    return new GameAchievementDTO(achieveType, achieveLevel); 
	}
	
	private static String TAG = "PrefsUtil";
	
	public final static String PREFS_APPLICATION = "speedread_prefs";

	public static final String PREFS_LEVEL_INFO = "level";
	public static final String PREFS_ACHIEVE_TYPE = "achieve_type";
	public static final String PREFS_ACHIEVE_LEVEL = "achieve_level";

	public static void saveGameAchievement(Context ctx, UserGame game) {
	    SharedPreferences savedOptions = ctx.getSharedPreferences(PREFS_APPLICATION,
		         Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = savedOptions.edit();
        Log.d(TAG, "save key:" + getLevelPrefKey(game.getDiffictulty(), game.getLevel()));
        
        // The level save and the achievement pair are written in one edit, and commit stores them
        // before the method returns.
        edit.putString(getLevelPrefKey(game.getDiffictulty(), game.getLevel()), game.saveString());        	
    	edit.putInt(PrefsUtil.PREFS_ACHIEVE_TYPE, game.getNextAchievement().getAchievedGameType());
        edit.putInt(PrefsUtil.PREFS_ACHIEVE_LEVEL, game.getNextAchievement().getAchievedGameLevel());		            	
       	edit.commit();
	}
	
	private static String getLevelPrefKey(int diff, int level) {
		// Example: difficulty 2, level 3 gives "level-2-3"; saveGameAchievement and getGameSave
		// must build the key the same way.
		return PREFS_LEVEL_INFO + "-" + diff + "-" + level;
	}
	
	public static String getGameSave(Context ctx, int diff, int level) {
	    SharedPreferences savedOptions = ctx.getSharedPreferences(PREFS_APPLICATION,
		         Context.MODE_PRIVATE);
	    // Returns null when that level has never been saved.
	    String ret = savedOptions.getString(getLevelPrefKey(diff, level), null);
	    Log.d(TAG, "load key:" + getLevelPrefKey(diff, level) + ", ret:" + ret);
	    return ret;
	}
	
	private static final int FLAG_YES = 1;
	private static final int FLAG_NO = 0;


	public final static String PREF_COACHMARK_PLAY_ACTIVITY = "playActivity";
	public final static String PREF_COACHMARK_CHOOSE_LEVEL_ACTIVITY = "chooseLevelActivity";

	/**
	 * @param context
	 *            the context of the Activity.
	 * @param prefKey
	 *            the key for the preference.
	 * @return true if it was not shown before, false if it was .
	 */
	public static boolean shouldShowCoachMark(final Context context,
			final String prefKey) {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as FLAG_NO, so the first call for any key shows the coach mark.
		final int wasShown = sharedPreferences.getInt(prefKey, FLAG_NO);

		if (wasShown == FLAG_NO) {
			// The key is marked as shown before returning, so only the first call per key returns
			// true.
			savePreference(context, prefKey, FLAG_YES);
			return true;
		}
		return false;
	}

	/**
	 * Saves the value of a Preference.
	 * 
	 * @param context
	 *            the context of the Activity.
	 * @param prefKey
	 *            the key for the preference.
	 * @param prefValue
	 *            the value of the preference.
	 */
	private static void savePreference(final Context context, final String prefKey,
			final int prefValue) {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(prefKey, prefValue);
		// apply writes in the background, so the call returns before the value reaches disk.
		editor.apply();
	}
	
	/**
	 * Key used both to encode and to check purchase values; changing it stops values written
	 * earlier from decoding to their original text.
	 */
	private static final String PREFS_BUY_KEY = ".*|WhatIsMyIsNotYoursIfYouDontBuyIt111|*.";
	public static final String PREFS_BUY_REMOVE_AD = "remove_ad";
	public static final String PREFS_BUY_UNLOCK_LEVELS = "unlock_levels";

	public static void saveBuyRemoveAd(Context ctx) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PREFS_BUY_REMOVE_AD,
		                 XorDecoder.encode("remove-ad-" + Calendar.getInstance().getTimeInMillis(), PREFS_BUY_KEY));
	    editor.apply();
	}

	public static void saveBuyUnlockLevels(Context ctx) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PREFS_BUY_UNLOCK_LEVELS,
		                 XorDecoder.encode("unlock-level-" + Calendar.getInstance().getTimeInMillis(), PREFS_BUY_KEY));
	    editor.apply();
	}

	public static boolean isBuyRemovalAd(Context ctx) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean ret = checkBuyPref(sharedPreferences.getString(PREFS_BUY_REMOVE_AD,
                                                               null));
		Log.d(TAG, "isBuyRemovalAd:" + ret);
		return ret;
	}
	
	public static boolean isBuyUnlockLevels(Context ctx) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean ret = checkBuyPref(sharedPreferences.getString(PREFS_BUY_UNLOCK_LEVELS,
                                                               null));       
		Log.d(TAG, "isBuyUnclockLevel:" + ret);
		return ret;
	}
	
	/**
	 * Clears both purchase flags in one synchronous commit, after which both checks return false.
	 */
	public static void removeBuyingKeys(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(PREFS_BUY_REMOVE_AD);
        edit.remove(PREFS_BUY_UNLOCK_LEVELS);
        edit.commit();
	}
	
	public static void unbuyRemovalAd(Context ctx) {
		unbuyProduct(ctx, PREFS_BUY_REMOVE_AD);
	}

	public static void unbuyUnlockLevels(Context ctx) {
		unbuyProduct(ctx, PREFS_BUY_UNLOCK_LEVELS);
	}

	/**
	 * Removes a single purchase flag; productName is the preference key itself.
	 */
	private static void unbuyProduct(Context ctx, String productName) {
		Log.d(TAG, "unbuyProduct:" + productName);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(productName);
        edit.commit();
	}
	
	private static boolean checkBuyPref(String buyPref) {
		// A missing value gives false. A present value must decode to text with a dash at index 1
		// or later, so text that starts with its only dash fails.
		if (buyPref != null && XorDecoder.decode(buyPref, PREFS_BUY_KEY) != null && XorDecoder.decode(buyPref, PREFS_BUY_KEY).indexOf("-")>0) {
			return true;
		}
		return false;
	}

}
