package com.welledor.speedread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.welledor.speedread.game.GameSavesDTO;
import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.GlobalConfig;
import com.welledor.speedread.util.LayoutUtil;
import com.welledor.speedread.util.PrefsUtil;

/**
 * The levels of one difficulty. A level shows its number and, once saved, its percent in the
 * colour of its stars; a locked level is greyed out and starts nothing.
 */
public class LevelNumFragment extends Fragment {

    private static final String DIFFICULTY = "difficulty";

    private GridLayout mGrid;

    public static LevelNumFragment getInstance(int diff) {
        LevelNumFragment fragment = new LevelNumFragment();
        Bundle args = new Bundle();
        args.putInt(DIFFICULTY, diff);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGrid = (GridLayout) inflater.inflate(R.layout.fragment_level_num, container, false);
        return mGrid;
    }

    /**
     * Fills the levels on every return, so that new saves and purchases show.
     */
    @Override
    public void onResume() {
        super.onResume();
        final int diff = getArguments().getInt(DIFFICULTY);
        int size = LayoutUtil.convertDipToPixel(getResources(), 96);
        mGrid.removeAllViews();
        for (int i = 0; i < UserGame.LEVEL_COUNT; i++) {
            final int level = i;
            Button button = new Button(getActivity());
            GameSavesDTO save = UserGame.getGameSaves(diff, level);
            if (save != null) {
                button.setText((level + 1) + "\n" + save.getResultPerc() + " %");
                button.setTextColor(SpeedReadApplication.getColorByStar(save.getStarCount()));
            } else {
                button.setText(String.valueOf(level + 1));
            }
            if (save != null || isOpen(getActivity(), diff, level)) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PlayGameActivity.class);
                        intent.putExtra(PlayGameActivity.DIFFICULTY, diff);
                        intent.putExtra(PlayGameActivity.LEVEL, level);
                        startActivity(intent);
                    }
                });
            } else {
                button.setTextColor(SpeedReadApplication.getColorByStar(-1));
            }
            mGrid.addView(button, size, size);
        }
    }

    /**
     * Whether a level without a save is open: the first level always is, and so is the one after a
     * saved level; level 0 of a difficulty follows the last level of the one before. Bought unlock
     * or the full version opens every level.
     */
    private static boolean isOpen(Context context, int diff, int level) {
        if (PrefsUtil.isBuyUnlockLevels(context) || GlobalConfig.isFull()) {
            return true;
        }
        if (diff == 0 && level == 0) {
            return true;
        }
        if (level > 0) {
            return UserGame.getGameSaves(diff, level - 1) != null;
        }
        return diff > 0 && UserGame.getGameSaves(diff - 1, UserGame.LEVEL_COUNT - 1) != null;
    }
}
