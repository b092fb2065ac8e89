/*
 * Saves two won games, opens the statistics from the main screen and checks the rows
 * StatisticsListAdapter builds: their count, the date format, the level name, the percent and its
 * star colour.
 */
package com.welledor.speedread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSavedResults() {
        MainActivityTest.saveWonGame(0, 2);
        MainActivityTest.saveWonGame(1, 0);
        MainActivity main = MainActivityTest.startMain();
        main.cmdNavigateToStatistics(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        ListView list = statistics.findViewById(R.id.listStatistics);
        // Two saves give 11 rows, so the list holds more than the saves.
        assertEquals(11, list.getAdapter().getCount());

        // Row 1 holds the save made second, 1/0, shown as Novice 1; row 2 holds 0/2, shown as
        // Beginner 3; row 0 is not checked.
        View first = list.getAdapter().getView(1, null, list);
        // The date reads day, month and year with dots, then hours and minutes, as in dd.MM.yyyy
        // HH:mm.
        assertTrue(text(first, R.id.txtRowDt), text(first, R.id.txtRowDt).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Novice 1", text(first, R.id.txtRowLevel));
        assertEquals("100 %", text(first, R.id.txtRowResult));
        assertEquals(SpeedReadApplication.getColorByStar(3), ((TextView) first.findViewById(R.id.txtRowResult)).getCurrentTextColor());
        assertEquals("Beginner 3", text(list.getAdapter().getView(2, null, list), R.id.txtRowLevel));
        // A row without a result shows --- % in place of a percent.
        assertEquals("--- %", text(list.getAdapter().getView(3, null, list), R.id.txtRowResult));
    }
}
