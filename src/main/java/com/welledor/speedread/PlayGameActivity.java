/*
 * Runs one round of the speed-reading game. Difficulty and level come either from the intent
 * extras or, for a next-level request, from the achievement saved in preferences, and they build a
 * UserGame. Each value is flashed in the read field for the time the game sets, and the player
 * types what they saw into the write field. cmdNext hands that answer to the UserGame and moves
 * its position on. It then either flashes the next value or stores the finished game in
 * SpeedReadApplication and opens ResultActivity. The first value appears only after the countdown,
 * and while the coach mark dialog is open the game does not start.
 */
package com.welledor.speedread;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.welledor.speedread.game.GameAchievementDTO;
import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.ChooseLevelAdapter;
import com.welledor.speedread.util.Log;
import com.welledor.speedread.util.PrefsUtil;

public class PlayGameActivity extends AdBaseFragmentActivity {

    private static final String TAG = "PlayGameActivity";

    public static final String DIFFICULTY = "difficulty";
    public static final String LEVEL = "level";
    public static final String CHOOSE_NEXT_LEVEL = "nextLevel";
    public static final String CHOOSE_SAME_LEVEL = "sameLevel";

    /**
     * Countdown length in seconds. countDown shows one message per second for this many seconds,
     * and runGame(true) sleeps COUNT_DOWN * 1000 ms first, so with 3 the first value appears about
     * 3000 ms after start.
     */
    private int COUNT_DOWN = 3;

    private int mDiffictulty = 0;
    private int mLevel = 0;

    private TextView mTxtTitle;
    private TextView mTxtCounter;
    private TextView mTxtGameInfo;
    private TextView mTxtRead;
    private TextView mTxtWrite;
    private UserGame userGame;
    private String mActualNumber;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make it fullscreen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play_game);

        // retrieve parameters
        if (getIntent().getExtras().getString(CHOOSE_NEXT_LEVEL) != null) {
            UserGame lastGame = SpeedReadApplication.getUserGame();
            // next level is read from the saved game achievement
            GameAchievementDTO achievement = PrefsUtil.getGameAchievement(SpeedReadApplication.getAppContext());
            mDiffictulty = achievement.getAchievedGameType();
            mLevel = achievement.getAchievedGameLevel();
            Log.d(TAG, "Next level will be played, diff:" + mDiffictulty + ", level:" + mLevel + ", lastPlay diff:" + lastGame.getDiffictulty() + ", lastPlay level:" + lastGame.getLevel());
        }
        else {
            mDiffictulty = getIntent().getExtras().getInt(DIFFICULTY);
            mLevel = getIntent().getExtras().getInt(LEVEL);
            Log.d(TAG, "Play game, diff:" + mDiffictulty + ", level:" + mLevel);
        }

        // set Title
        mTxtTitle = findViewById(R.id.txtTitle);
        mTxtTitle.setText(ChooseLevelAdapter.getGameDiffName(mDiffictulty));

        // set counter and info
        mTxtCounter = findViewById(R.id.txtCounter);
        mTxtGameInfo = findViewById(R.id.txtGameInfo);

        // set input fields
        Typeface monoFace = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
        mTxtRead = findViewById(R.id.txtRead);
        mTxtWrite = findViewById(R.id.txtWrite);
        mTxtRead.setTypeface(monoFace);
        mTxtWrite.setTypeface(monoFace);
        mTxtRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTxtWrite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTxtWrite.requestFocus();
        mTxtWrite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Hardware keys send both a down and an up event, so returning false for anything
                // but ACTION_DOWN keeps one Enter press from submitting twice. A null event, as a
                // soft keyboard action sends, passes through.
                if (event != null&& (event.getAction() != KeyEvent.ACTION_DOWN))
                    return false;
                Log.d(TAG, "KEY pressed:" + actionId + ", 0");
                // Only IME_ACTION_UNSPECIFIED submits the answer. cmdNext does not use its view
                // argument, so null is passed. Other action ids return false and are left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    cmdNext(null);
                    return true;
                } else
                    return false;
            }
        });

        initAd();

        // prepare game
        userGame = new UserGame(mDiffictulty, mLevel);
        mTxtGameInfo.setText(userGame.getLevelAsString());

        // set input type
        if (userGame.getInputType() == UserGame.INPUT_NUMBER) {
            Log.d(TAG, "PlayGame, set numeric keyboard");
            int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            mTxtRead.setRawInputType(inputType);
            mTxtWrite.setRawInputType(inputType);
        } else if(userGame.getInputType() == UserGame.INPUT_NUMBER_UCASE) {
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            mTxtRead.setRawInputType(inputType);
            mTxtWrite.setRawInputType(inputType);
        } else {
            Log.d(TAG, "PlayGame, set alphabetic keyboard");
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            mTxtRead.setRawInputType(inputType);
            mTxtWrite.setRawInputType(inputType);
        }

        // When the coach mark is due, playGame moves into the dialog's click listener, so the
        // countdown and the first value start only after the player taps through it.
        if (PrefsUtil.shouldShowCoachMark(getBaseContext(), PrefsUtil.PREF_COACHMARK_PLAY_ACTIVITY)) {
            showCoachMark(this, R.layout.coachmark_play_game);
        } else {
            playGame();
        }
    }

    /**
     * Submits the typed answer. checkUserResponse scores the text and the field is cleared. If
     * movePosition returns -1 or lower, the round ends; otherwise runGame(false) flashes the next
     * value at once, with no countdown.
     */
    public void cmdNext(View view) {
        String value = "" + mTxtWrite.getText();
        // save values to obj
        userGame.checkUserResponse(value);
        mTxtWrite.setText("");
        if (userGame.movePosition() > -1) {	// continue
            runGame(false);
        }
        else {
            // ResultActivity reads the finished game from this static slot, so the slot has to be
            // set before that activity starts.
            SpeedReadApplication.setUserGame(userGame);
            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The one-second sleeps run on a background thread so they do not block the UI, and each
     * message is posted to the UI thread. This runs in parallel with runGame(true), which waits
     * the same total time, so the last message stays until the first value replaces it.
     */
    private void countDown() {
        final Activity thisActivity = this;
        Thread background = new Thread() {
            public void run() {
                try {
                    for (int i = COUNT_DOWN; i > 0; i--) {
                        final int val = i;
                        thisActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mTxtRead.setText(getResources().getString(R.string.play_game_before_start) + " " + val);
                            }
                        });

                        Log.d(TAG, "wait:" + i);
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // start thread
        background.start();
    }

    /**
     * Updates the position counter on the calling UI thread. A background thread then posts the
     * value to the read field, sleeps nextShowTime() ms, and posts a step that clears the value
     * and focuses the write field. The sleep starts right after the post, so a show time of 500
     * keeps the value up for about half a second.
     */
    private void runGame(final boolean showCountDown) {
        // set row counter and position
        mTxtCounter.setText(userGame.getActualPositionInfo());
        final Activity thisActivity = this;
        Thread background = new Thread() {
            public void run() {
                try {
                    if (showCountDown) {
                        try {
                            sleep(COUNT_DOWN * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    thisActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mTxtRead.setText(userGame.nextValueToGuess());
                        }
                    });
                    sleep(userGame.nextShowTime());

                    thisActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mTxtRead.setText("");
                            mTxtWrite.requestFocus();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // start thread
        background.start();
    }

    private void showResult(final int result) {
        final Activity thisActivity = this;
        Thread background = new Thread() {
            public void run() {
                try {
                        thisActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (result == 1) {
                                    mTxtWrite.setBackgroundColor(Color.GREEN);
                                } else {
                                    mTxtWrite.setBackgroundColor(Color.RED);
                                }
                            }
                        });

                        sleep(2000);
                    thisActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mTxtWrite.setBackgroundColor(Color.WHITE);
                            mTxtWrite.setText("");
                            mTxtRead.requestFocus();
                            runGame(false);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // start thread
        background.start();
    }


    private void runGameFake() {
        userGame.prepareFakeGame();
    }

    /**
     * Shows a full-screen, transparent dialog with no title and applies the dion font to whichever
     * of the three help text views the layout has; any that are missing are skipped. The OK button
     * and the layout's master view share one listener, which dismisses the dialog and starts the
     * game.
     */
    public void showCoachMark(Context context, int coachMarkLayoutId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(coachMarkLayoutId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        Typeface dionFont = Typeface.createFromAsset(context.getAssets(), "fonts/dion.ttf");
        TextView textView1 = dialog.findViewById(R.id.helpTextView1);
        TextView textView2 = dialog.findViewById(R.id.helpTextView2);
        TextView textView3 = dialog.findViewById(R.id.textView3);

        if (textView1 != null) {
            textView1.setTypeface(dionFont);
        }
        if (textView2 != null) {
            textView2.setTypeface(dionFont);
        }
        if (textView3 != null) {
            textView3.setTypeface(dionFont);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playGame();
            }
        };


        Button coachMarkButtonOk = dialog.findViewById(R.id.cmdNext);
        if (coachMarkButtonOk != null) {
            coachMarkButtonOk.setOnClickListener(onClickListener);
        }

        View popLayout = dialog.findViewById(R.id.coach_mark_master_view);
        popLayout.setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Starts the countdown messages and the delayed first value together; the two threads run side
     * by side, not one after the other.
     */
    private void playGame() {
        countDown();
        runGame(true);
    }

}
