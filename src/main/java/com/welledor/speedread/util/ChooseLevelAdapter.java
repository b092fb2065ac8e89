/*
 * Feeds a fragment pager with one page per difficulty level. Each pager position indexes CONTENT
 * for the page title and ICONS for the icon, and the page fragment comes from
 * LevelNumFragment.getInstance(position).
 */
package com.welledor.speedread.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.welledor.speedread.LevelNumFragment;
import com.welledor.speedread.R;
import com.welledor.speedread.SpeedReadApplication;

/**
 * This class provides the 'slides'
 *
 */
public class ChooseLevelAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    /**
     * Level-name string ids, indexed by difficulty 0 to 5; the page count and other classes'
     * difficulty labels index this array.
     */
    public static final int[] CONTENT = new int[] { R.string.level_name0,
    	R.string.level_name1, R.string.level_name2, R.string.level_name3, 
    	R.string.level_name4, R.string.level_name5};
    
    /**
     * Kept the same length as CONTENT, because getIconResId receives pager positions 0 to
     * CONTENT.length - 1.
     */
    protected static final int[] ICONS = new int[] {R.drawable.ic_launcher,R.drawable.ic_launcher,
    	R.drawable.ic_launcher,R.drawable.ic_launcher,
    	R.drawable.ic_launcher,R.drawable.ic_launcher};
    

    /**
     * Fixed at CONTENT.length, so the pager shows six pages.
     */
    private int mCount = CONTENT.length;

    public ChooseLevelAdapter(FragmentManager fm) {
            super(fm);
    }

    @Override
    public Fragment getItem(int position) { //level 0-5
    	android.util.Log.d("ChooseLevelAdapter:", "getItem:" + position);
		return LevelNumFragment.getInstance(position);
    }

    @Override
    public int getCount() {
    	android.util.Log.d("ChooseLevelAdapter:", "number of fragments:" + mCount);
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
            return SpeedReadApplication.getAppContext().getResources().getString(CONTENT[position]);
    }
    
    /**
     * Resolves a difficulty number to its display name; a value outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getGameDiffName(int diff) {
    	return SpeedReadApplication.getAppContext().getResources().getString(CONTENT[diff]);
    }

    @Override
    public int getIconResId(int index) {
      return ICONS[index];
    }

}
