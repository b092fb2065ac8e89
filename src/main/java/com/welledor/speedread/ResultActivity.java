/*
 * Shows the outcome of the round that PlayGameActivity stored in SpeedReadApplication. The screen
 * has a score message coloured by star count, three star images and a table pairing each shown
 * value with the player's answer. A game with at least one star is saved as an achievement, which
 * the next-level button depends on; with no stars that button is hidden. The handlers replay the
 * same level, go to the next level or return to the main screen, and the main-screen button and
 * the back key show an interstitial first.
 */
package com.welledor.speedread;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welledor.speedread.game.GameResultDTO;
import com.welledor.speedread.game.GameValueDTO;
import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.Log;
import com.welledor.speedread.util.PrefsUtil;

import java.util.Iterator;

public class ResultActivity extends AdBaseActivity {

    private static final String TAG = "ResultActivity";


    private LinearLayout mTable;
    private UserGame mGame;
    private TextView mTxtCounter;
    private TextView mTxtGameInfo;
    private TextView mTxtResultMessage;
    private ImageView mIvStart1;
    private ImageView mIvStart2;
    private ImageView mIvStart3;

    private Button cmdNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_result);

        initAd();
        initInterAd(false);

        // get result
        mGame = SpeedReadApplication.getUserGame();
        GameResultDTO result = mGame.getResult();
        Log.d(TAG, "Result perc:" + result.getResultPerc() + ", star:" + result.getStarCount()
                + ", maxPoints:" + result.getMaxPointCount() + ", actualPoints:" + result.getActualPointCount() );

        initResultTable();

        // set result message
        mTxtResultMessage = this.findViewById(R.id.txtResultMessage);
        String msg = getResources().getString(R.string.result_your_score_is, result.getResultPerc());
        mTxtResultMessage.setText(msg);
        mTxtResultMessage.setTextColor(SpeedReadApplication.getColorByStar(result.getStarCount()));

        // set result
        mIvStart1 = this.findViewById(R.id.start1);
        mIvStart2 = this.findViewById(R.id.start2);
        mIvStart3 = this.findViewById(R.id.start3);
        // Stars fill from left to right, so a count of 2 lights the first two and greys the third.
        // Any count other than 1, 2 or 3 shows all three grey.
        if (result.getStarCount() == 3) {
            mIvStart1.setBackgroundResource(R.drawable.ic_star_yes);
            mIvStart2.setBackgroundResource(R.drawable.ic_star_yes);
            mIvStart3.setBackgroundResource(R.drawable.ic_star_yes);
        } else if (result.getStarCount() == 2) {
            mIvStart1.setBackgroundResource(R.drawable.ic_star_yes);
            mIvStart2.setBackgroundResource(R.drawable.ic_star_yes);
            mIvStart3.setBackgroundResource(R.drawable.ic_star_no);
        } else if (result.getStarCount() == 1) {
            mIvStart1.setBackgroundResource(R.drawable.ic_star_yes);
            mIvStart2.setBackgroundResource(R.drawable.ic_star_no);
            mIvStart3.setBackgroundResource(R.drawable.ic_star_no);
        } else {    // no star
            mIvStart1.setBackgroundResource(R.drawable.ic_star_no);
            mIvStart2.setBackgroundResource(R.drawable.ic_star_no);
            mIvStart3.setBackgroundResource(R.drawable.ic_star_no);
        }
        // set counter and info
        mTxtCounter = this.findViewById(R.id.txtCounter);
        // The round is over at this point, so both sides show the full row count, e.g. 10/10.
        mTxtCounter.setText(mGame.LEVEL_ROWS + "/" + mGame.LEVEL_ROWS);
        mTxtGameInfo = this.findViewById(R.id.txtGameInfo);
        mTxtGameInfo.setText(mGame.getLevelAsString());

        // save achievement only when at least one star was gained, otherwise hide the next level button
        if (result.getStarCount() > 0) {
            // PlayGameActivity reads this achievement when launched with CHOOSE_NEXT_LEVEL. On
            // zero stars nothing is written, so the earlier achievement stays in place.
            PrefsUtil.saveGameAchievement(SpeedReadApplication.getAppContext(), mGame);
        } else {
            cmdNext = this.findViewById(R.id.cmdResultNext);
            cmdNext.setVisibility(View.GONE);
        }

    }

    /**
     * Lays out values two to a row. Each row is a horizontal LinearLayout with two TextViews per
     * value, and every row has weight 1 so the rows split the height equally. With 7 values there
     * are 4 rows, and the last holds one value in two cells. All cells share one params object
     * because they all use the same weight.
     */
    private void initResultTable() {
        mTable = this.findViewById(R.id.tableResult);
        Iterator<GameValueDTO> itr = mGame.getGameRows();
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.weight = 1;
        // set 2 items on rows
        while (itr.hasNext()) {
            LinearLayout tableRow = new LinearLayout(this);
            tableRow.setOrientation(LinearLayout.HORIZONTAL);
            // 1st column
            GameValueDTO model = itr.next();
            initResultTableValue(tableRow, layoutParam, model);
            // 2nd column
            if (itr.hasNext()) {
                model = itr.next();
                initResultTableValue(tableRow, layoutParam, model);
            }
            LinearLayout.LayoutParams trLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            trLayoutParam.weight = 1;
            mTable.addView(tableRow, trLayoutParam);
        }

    }

    private void initResultTableValue(LinearLayout tableRow, LinearLayout.LayoutParams layoutParam, GameValueDTO model) {
        Typeface monoFace = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
        float fontSize;
        // Font size steps down by difficulty: 18 dip at or above DIFFICULTY_EXPERT, otherwise 24
        // at or above DIFFICULTY_STUDENT, otherwise 32.
        if (mGame.getDiffictulty() >= UserGame.DIFFICULTY_EXPERT) {
            fontSize = 18;
        } else if (mGame.getDiffictulty() >= UserGame.DIFFICULTY_STUDENT) {
            fontSize = 24;
        } else {
            fontSize = 32;
        }
        Log.d(TAG,"init resultTable:level:" + mGame.getDiffictulty() + ", font size:" + fontSize);
        TextView tv = new TextView(this);
        tv.setText(model.getValue());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tv.setTypeface(monoFace);

        TextView tv2 = new TextView(this);
        tv2.setText(model.getUserValue());
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tv2.setTypeface(monoFace);

        // Full points get the ok colour, some points the partly colour and none the wrong colour.
        // Equality is checked first, so a row whose maximum and actual points are both 0 gets the
        // ok colour.
        if (model.getMaxPoints() == model.getPoints()) {
            tv2.setTextColor(getResources().getColor(R.color.result_ok));
        } else if(model.getPoints() > 0) {
            tv2.setTextColor(getResources().getColor(R.color.result_partly));
        } else {
            tv2.setTextColor(getResources().getColor(R.color.result_wrong));
        }

        tableRow.addView(tv, layoutParam);
        tableRow.addView(tv2, layoutParam);
    }

    /**
     * Replays the same difficulty and level. PlayGameActivity tests only for CHOOSE_NEXT_LEVEL, so
     * with the CHOOSE_SAME_LEVEL extra it reads DIFFICULTY and LEVEL from the intent.
     */
    public void cmdNavigateRepeatGame(View view) {
        Intent intent = new Intent(getApplicationContext(), PlayGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // send params
        intent.putExtra(PlayGameActivity.DIFFICULTY, mGame.getDiffictulty());
        intent.putExtra(PlayGameActivity.LEVEL, mGame.getLevel());
        intent.putExtra(PlayGameActivity.CHOOSE_SAME_LEVEL, "YES");
        startActivity(intent);
    }

    public void cmdNavigateToMainScreen(View view) {
        displayInterstitial();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void cmdNavigateToNextLevel(View view) {
        // No level is passed here, because PlayGameActivity loads difficulty and level from the
        // saved achievement.
        Intent intent = new Intent(getApplicationContext(), PlayGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PlayGameActivity.CHOOSE_NEXT_LEVEL, "YES");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed-start");
        // The interstitial is shown before the default back handling finishes the activity.
        displayInterstitial();
        super.onBackPressed();
    }

}
