/*
 * Plays levels through the UI as a user does. startPlay launches PlayGameActivity for a difficulty
 * and level; pass sleeps in real time and then runs what was posted to the main looper; waitFor
 * repeats pass until a view's text matches; submit types an answer and sends it; openedResult
 * builds the ResultActivity from the intent the game started. One test wins a level at 100 % and
 * follows its Next button to the next difficulty; the other loses at 0 % and checks that nothing
 * is stored and that repeat and the main screen start the right activities.
 */
package com.welledor.speedread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welledor.speedread.game.GameAchievementDTO;
import com.welledor.speedread.game.GameSavesDTO;
import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

    /** Lets the game's background threads run for ms and then runs what they posted. */
    static void pass(long ms) throws InterruptedException {
        // The real sleep lets the background threads move on; idling the looper alone would not
        // advance them.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PlayGameActivity startPlay(Intent intent) {
        return Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
    }

    static PlayGameActivity startPlay(int diff, int level) {
        Intent intent = new Intent(SpeedReadApplication.getAppContext(), PlayGameActivity.class);
        intent.putExtra(PlayGameActivity.DIFFICULTY, diff);
        intent.putExtra(PlayGameActivity.LEVEL, level);
        return startPlay(intent);
    }

    /** Runs the game's posts until the text of view matches regex; fails after 10 s. */
    static String waitFor(TextView view, String regex) throws InterruptedException {
        // At most 200 rounds of 50 ms, so the wait gives up after about 10 s.
        for (int i = 0; i < 200 && !view.getText().toString().matches(regex); i++) {
            pass(50);
        }
        // The current text is the failure message, so a timeout shows what the view held.
        assertTrue(view.getText().toString(), view.getText().toString().matches(regex));
        return view.getText().toString();
    }

    /** Sends the typed answer: the even rows with the button, the odd ones with Enter. */
    static void submit(PlayGameActivity play, int row, String answer) {
        TextView write = play.findViewById(R.id.txtWrite);
        write.setText(answer);
        // Alternating covers both ways of sending: rows 0, 2, 4, 6 and 8 click the button, the odd
        // rows press Enter.
        if (row % 2 == 0) {
            ViewGroup screen = (ViewGroup) write.getParent();
            // The send button is taken as the view right after txtWrite in its parent, so this
            // depends on that order in the layout.
            screen.getChildAt(screen.indexOfChild(write) + 1).performClick();
        } else {
            // Both key down and key up are sent, as a real key press does.
            write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    static ResultActivity openedResult(PlayGameActivity play) {
        // Reads only the next unread started intent, so the game's latest unread start must be the
        // result screen.
        Intent result = shadowOf(play).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(ResultActivity.class, result).setup().get();
    }

    /** Plays the ten rows as a player does: waits for each value to flash and go, then types it. */
    static ResultActivity winTenRows(PlayGameActivity play) throws InterruptedException {
        TextView read = play.findViewById(R.id.txtRead);
        for (int row = 0; row < 10; row++) {
            // Waits for the value to show as letters or digits, then for the blank that hides it,
            // and types only after it is gone.
            String value = waitFor(read, "[0-9A-Za-z]+");
            // The counter is checked while the value shows; row 0 reads 1 / 10.
            assertEquals((row + 1) + " / 10", ((TextView) play.findViewById(R.id.txtCounter)).getText().toString());
            waitFor(read, "");
            submit(play, row, value);
        }
        return openedResult(play);
    }

    static int star(Activity result, int id) {
        // Gives the drawable resource id the star's background was created from, so it compares
        // with R.drawable ids.
        return shadowOf(((ImageView) result.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void wonLevelShowsResultAndOpensNextLevel() throws Exception {
        PlayGameActivity play = startPlay(0, 8);
        // The coach mark is open at start, and the game does not begin behind it: after 1.2 s the
        // read view is still empty.
        Dialog coachMark = ShadowDialog.getLatestDialog();
        assertTrue(coachMark.isShowing());
        pass(1200);
        assertEquals("", ((TextView) play.findViewById(R.id.txtRead)).getText().toString());
        coachMark.findViewById(R.id.cmdNext).performClick();
        assertFalse(coachMark.isShowing());
        // Only closing the coach mark starts the countdown.
        waitFor(play.findViewById(R.id.txtRead), "Start in 3");

        ResultActivity result = winTenRows(play);
        assertEquals("Your score is 100 %", ((TextView) result.findViewById(R.id.txtResultMessage)).getText().toString());
        // A score of 100 % lights the third star.
        assertEquals(R.drawable.ic_star_yes, star(result, R.id.start3));
        assertEquals("10/10", ((TextView) result.findViewById(R.id.txtCounter)).getText().toString());
        GameSavesDTO save = UserGame.getGameSaves(0, 8);
        assertEquals(100, save.getResultPerc());
        assertEquals(3, save.getStarCount());
        // Winning 0/8, the last level of difficulty 0, moves the next achievement to level 0 of
        // difficulty 1.
        GameAchievementDTO next = PrefsUtil.getGameAchievement(result);
        assertEquals(1, next.getAchievedGameType());
        assertEquals(0, next.getAchievedGameLevel());

        result.findViewById(R.id.cmdResultNext).performClick();
        // The intent from Next is started for real to check it opens difficulty 1, level 0.
        PlayGameActivity nextPlay = startPlay(shadowOf(result).getNextStartedActivity());
        assertEquals(new UserGame(1, 0).getLevelAsString(),
                ((TextView) nextPlay.findViewById(R.id.txtGameInfo)).getText().toString());
        // The latest dialog is still the first coach mark, so the second game opens none.
        assertEquals(coachMark, ShadowDialog.getLatestDialog());
        assertEquals("Novice", ((TextView) nextPlay.findViewById(R.id.txtTitle)).getText().toString());
        waitFor(nextPlay.findViewById(R.id.txtRead), "Start in 3");
    }

    @Test
    public void lostLevelHidesNextAndStoresNothing() throws Exception {
        PlayGameActivity play = startPlay(1, 4);
        // No row is waited for: empty answers are sent at once, so each row scores 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.cmdNext).performClick();
        for (int row = 0; row < 10; row++) {
            submit(play, row, "");
        }
        ResultActivity result = openedResult(play);
        assertEquals("Your score is 0 %", ((TextView) result.findViewById(R.id.txtResultMessage)).getText().toString());
        assertEquals(R.drawable.ic_star_no, star(result, R.id.start1));
        assertEquals(View.GONE, result.findViewById(R.id.cmdResultNext).getVisibility());
        // A lost game stores no save, and the achievement stays at level 0.
        assertNull(UserGame.getGameSaves(1, 4));
        assertEquals(0, PrefsUtil.getGameAchievement(result).getAchievedGameLevel());

        result.cmdNavigateRepeatGame(null);
        Intent repeat = shadowOf(result).getNextStartedActivity();
        // Repeat starts the same difficulty and level again.
        assertEquals(PlayGameActivity.class.getName(), repeat.getComponent().getClassName());
        assertEquals(1, repeat.getIntExtra(PlayGameActivity.DIFFICULTY, -1));
        assertEquals(4, repeat.getIntExtra(PlayGameActivity.LEVEL, -1));
        result.cmdNavigateToMainScreen(null);
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
