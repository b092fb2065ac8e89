/*
 * Holds static state shared across the app: the application context, the game handed from the play
 * screen to the result screen, a star-to-colour mapping and an ad counter.
 */
package com.welledor.speedread;

import android.app.Application;
import android.content.Context;

import com.welledor.speedread.game.UserGame;
import com.welledor.speedread.util.Log;

public class SpeedReadApplication extends Application {

    private static final String tag = "SpeedReadApplication";

    private static Context ctx;
    private static SpeedReadApplication singleton;
    private static UserGame userGame;
    private static int adCounter;


    @Override
    public void onCreate() {
        Log.d(tag, "started");
        singleton = this;
        ctx = this.getApplicationContext();
        super.onCreate();
    }

    public static SpeedReadApplication getInstance(){
        return singleton;
    }

    public static Context getAppContext() {
        return ctx;
    }

    public static UserGame getUserGame() {
        return userGame;
    }

    public static void setUserGame(UserGame userGame) {
        SpeedReadApplication.userGame = userGame;
    }

    /**
     * Maps a star count to a result colour: 3 ok, 2 partly, 1 wrong, 0 other and any negative
     * count n/a. Counts above 3 return 0.
     */
    public static int getColorByStar(int star) {
        if (star == 3) return getAppContext().getResources().getColor(R.color.result_ok);
        else if (star == 2) return getAppContext().getResources().getColor(R.color.result_partly);
        else if (star == 1) return getAppContext().getResources().getColor(R.color.result_wrong);
        else if (star == 0) return getAppContext().getResources().getColor(R.color.result_other);
        else if (star < 0) return getAppContext().getResources().getColor(R.color.result_na);
        else return 0;
    }

    public static int getAdCounter() {
        return adCounter;
    }

    public static void increaseAdCounter() {
        adCounter++;
        Log.d(tag, "SpeedReadApp.addCounterIncreased:" + adCounter);
    }

    /**
     * Returns true when the counter is a multiple of 3, e.g. at 0 before any increase, then at 3,
     * 6 and so on.
     */
    public static boolean shouldShowAccordingCounter() {
        boolean result = false;
        if (adCounter % 3 == 0) result = true;
        Log.d(tag, "SpeedReadApp.shouldShowAd:" + result + ", cnt:" + adCounter);
        return result;
    }
}
