/*
 * Robolectric tests of the ad rules. The banner shows and loads until ad removal is bought, then
 * is gone. Each interstitial shown is counted as a toast: leaving the result screen shows one on
 * every third leave, and none once ad removal is saved.
 */
package com.welledor.speedread;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void bannerIsLoadedUntilAdRemovalIsBought() {
        MainActivity main = MainActivityTest.startMain();
        TextView banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());

        PrefsUtil.saveBuyRemoveAd(main);
        // A new MainActivity is needed because the banner decision is made in onCreate through
        // initAd.
        main = MainActivityTest.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    static ResultActivity showResult() {
        UserGame game = new UserGame(0, 0);
        game.prepareFakeGame();
        SpeedReadApplication.setUserGame(game);
        return Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    @Test
    public void interstitialShowsEveryThirdLeaveOfTheResult() {
        int before = ShadowToast.shownToastCount();
        for (int i = 0; i < 6; i++) {
            // due is read before the leave, since displayInterstitial checks the counter and only
            // then increments it. Six leaves from any counter value hold exactly two multiples of
            // three, hence before + 2.
            boolean due = SpeedReadApplication.getAdCounter() % 3 == 0;
            int shown = ShadowToast.shownToastCount();
            showResult().cmdNavigateToMainScreen(null);
            assertEquals(due ? shown + 1 : shown, ShadowToast.shownToastCount());
        }
        assertEquals(before + 2, ShadowToast.shownToastCount());

        // With ad removal saved, three more leaves, one of which the counter would make due, add
        // no toast.
        PrefsUtil.saveBuyRemoveAd(SpeedReadApplication.getAppContext());
        for (int i = 0; i < 3; i++) {
            showResult().onBackPressed();
        }
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }
}
