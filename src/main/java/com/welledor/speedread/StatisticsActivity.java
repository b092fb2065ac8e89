/*
 * Shows the saved results in a list: onCreate sets the layout, then gives what
 * UserGame.getAllGameSaves returns to a StatisticsListAdapter.
 */
package com.welledor.speedread;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.StatisticsListAdapter;

/**
 * Lists the saved results.
 */
public class StatisticsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        // The layout must be set first, or findViewById finds no list.
        ListView list = findViewById(R.id.listStatistics);
        list.setAdapter(new StatisticsListAdapter(UserGame.getAllGameSaves()));
    }
}
