/*
 * Plain JUnit tests of the game rules: percent and stars from GameResultDTO, points from
 * GameValueDTO, the character set, length, input type and show time that UserGame takes from its
 * difficulty and level, and how the next achievement is chosen.
 */
package com.welledor.speedread.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

public class GameRulesTest {

    static GameResultDTO result(int actual, int max) {
        GameResultDTO result = new GameResultDTO();
        result.setMaxPointCount(max);
        result.setActualPointCount(actual);
        return result;
    }

    @Test
    public void percentIsTruncatedAndStarsCutStrictly() {
        // 37 of 50 points gives 74 %.
        assertEquals(74, result(37, 50).getResultPerc());
        // Each cut is strict: 91 earns three stars but 90 two, 81 two but 80 one, 51 one but 50
        // none.
        int[][] percentToStars = {{100, 3}, {91, 3}, {90, 2}, {81, 2}, {80, 1}, {51, 1}, {50, 0}, {0, 0}};
        for (int[] pair : percentToStars) {
            assertEquals("percent " + pair[0], pair[1], result(pair[0], 100).getStarCount());
        }
    }

    @Test
    public void pointsCountCharactersAtTheRightPlaceCaseSensitively() {
        GameValueDTO value = new GameValueDTO("A7k2", 1000);
        // A7K against A7k2: A and 7 match, K differs from k, and the missing fourth character
        // scores nothing, so 2 points.
        value.setUserValue("A7K");
        assertEquals(2, value.getPoints());
        // Characters past the value's length score nothing, so A7k2xyz gets the full 4.
        value.setUserValue("A7k2xyz");
        assertEquals(4, value.getPoints());
        value.setUserValue("");
        assertEquals(0, value.getPoints());
        // The maximum is the value's length, one point per character.
        assertEquals(4, value.getMaxPoints());
    }

    @Test
    public void levelsSetCharactersLengthAndSpeed() {
        String[] kinds = {"[0-9]{3}", "[0-9A-Z]{3}", "[0-9A-Za-z]{3}", "[0-9]{8}"};
        // Levels 2, 5 and 8 of difficulty 0 give three digits, digits with upper case, and digits
        // with both cases; level 0 of difficulty 5 gives eight digits.
        int[][] gameOfKind = {{0, 2}, {0, 5}, {0, 8}, {5, 0}};
        for (int k = 0; k < kinds.length; k++) {
            UserGame game = new UserGame(gameOfKind[k][0], gameOfKind[k][1]);
            Iterator<GameValueDTO> rows = game.getGameRows();
            for (int row = 0; row < game.LEVEL_ROWS; row++) {
                String value = rows.next().getValue();
                assertTrue(value, value.matches(kinds[k]));
            }
        }
        assertEquals(UserGame.INPUT_NUMBER, new UserGame(0, 0).getInputType());
        assertEquals(UserGame.INPUT_NUMBER_UCASE, new UserGame(0, 3).getInputType());
        assertEquals(UserGame.INPUT_NUMBER_UCASE_LCASE, new UserGame(0, 6).getInputType());
        assertEquals("3 / 150", new UserGame(0, 0).getLevelAsString());
        assertEquals("3Aa / 250", new UserGame(0, 8).getLevelAsString());
        assertEquals(1200, new UserGame(0, 0).nextShowTime());
    }

    @Test
    public void nextAchievementIsTheNextLevelThenTheNextDifficulty() {
        GameAchievementDTO next = new UserGame(2, 4).getNextAchievement();
        assertEquals(2, next.getAchievedGameType());
        assertEquals(5, next.getAchievedGameLevel());
        // From the last level the next achievement moves to level 0 of the next difficulty.
        next = new UserGame(2, UserGame.LEVEL_COUNT - 1).getNextAchievement();
        assertEquals(3, next.getAchievedGameType());
        assertEquals(0, next.getAchievedGameLevel());
    }
}
