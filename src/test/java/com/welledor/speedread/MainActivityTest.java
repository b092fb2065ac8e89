/*
 * Tests of the level chooser. startMain builds MainActivity and runs the main looper so the
 * pager's fragments have views; level reads a button from one page's grid, choose clicks it and
 * returns the intent it started, and saveWonGame stores a won game through PrefsUtil. The tests
 * cover the first page, what a fresh install opens, and how a save opens the next level, also past
 * the end of a difficulty.
 */
package com.welledor.speedread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.viewpager.widget.ViewPager;

import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without idling the looper, the fragments' views may not exist yet and level would find
        // no grid.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A level button of difficulty 0 or 1, the two pages that the pager holds at start. */
    static Button level(MainActivity main, int diff, int level) {
        // get(diff) relies on the fragment manager holding page 0 then page 1 at start; other
        // difficulties are not there without paging.
        GridLayout grid = (GridLayout) main.getSupportFragmentManager().getFragments().get(diff).getView();
        return (Button) grid.getChildAt(level);
    }

    /** Clicks the level and returns the PlayGameActivity intent that it started, or null. */
    static Intent choose(MainActivity main, int diff, int level) {
        level(main, diff, level).performClick();
        // A locked button has no click listener, so nothing starts and getNextStartedActivity
        // returns null.
        return shadowOf(main).getNextStartedActivity();
    }

    static void saveWonGame(int diff, int level) {
        UserGame game = new UserGame(diff, level);
        // The game is stored as won; the tests read it back as 100 % with three stars.
        game.prepareFakeGame();
        PrefsUtil.saveGameAchievement(SpeedReadApplication.getAppContext(), game);
    }

    @Test
    public void appStartsOnFirstDifficulty() {
        MainActivity main = startMain();
        assertSame(RuntimeEnvironment.getApplication(), SpeedReadApplication.getAppContext());
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Beginner", pager.getAdapter().getPageTitle(0));
        assertEquals(UserGame.LEVEL_COUNT, ((GridLayout) main.getSupportFragmentManager().getFragments().get(0).getView()).getChildCount());
        assertEquals("1", level(main, 0, 0).getText().toString());
    }

    @Test
    public void openLevelStartsGameWithItsDifficultyAndLevel() {
        // Level 3 of difficulty 1 opens only because level 2 of that difficulty is saved.
        saveWonGame(1, 2);
        Intent intent = choose(startMain(), 1, 3);
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(PlayGameActivity.DIFFICULTY, -1));
        assertEquals(3, intent.getIntExtra(PlayGameActivity.LEVEL, -1));
    }

    @Test
    public void freshInstallOpensTheFirstLevelOnly() {
        MainActivity main = startMain();
        assertEquals(0, choose(main, 0, 0).getIntExtra(PlayGameActivity.LEVEL, -1));
        // With no saves, level 1 needs a save of level 0, and level 0 of difficulty 1 needs one of
        // the last level of difficulty 0, so both stay locked.
        assertNull(choose(main, 0, 1));
        assertNull(choose(main, 1, 0));
        int na = SpeedReadApplication.getColorByStar(-1);
        assertEquals(na, level(main, 0, 1).getCurrentTextColor());
    }

    @Test
    public void saveOpensTheNextLevelAcrossADifficultysEnd() {
        saveWonGame(0, 3);
        // Level 8 is the last of a difficulty, so its save opens level 0 of difficulty 1.
        saveWonGame(0, 8);
        MainActivity main = startMain();
        assertEquals("4\n100 %", level(main, 0, 3).getText().toString());
        assertEquals(SpeedReadApplication.getColorByStar(3), level(main, 0, 3).getCurrentTextColor());
        assertEquals(4, choose(main, 0, 4).getIntExtra(PlayGameActivity.LEVEL, -1));
        // Level 5 stays locked: the save of 3 opens only 4, and the save of 8 opens nothing in
        // between.
        assertNull(choose(main, 0, 5));
        assertEquals(1, choose(main, 1, 0).getIntExtra(PlayGameActivity.DIFFICULTY, -1));
        assertNull(choose(main, 1, 1));
    }
}
