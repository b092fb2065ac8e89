/*
 * Runs one round of the reading game: the constructor builds LEVEL_ROWS random rows for a
 * difficulty and level, each with a display time, and the caller then walks them with
 * nextValueToGuess, nextShowTime, checkUserResponse and movePosition. Scores are summed from each
 * row's positional points into a cached GameResultDTO, which saveString turns into a
 * colon-separated record. The static getGameSaves and getAllGameSaves read such records back
 * through PrefsUtil. Building a row also sets the shared fields levelAsStr and inputType as a side
 * effect.
 */
package com.welledor.speedread.game;

import com.welledor.speedread.SpeedReadApplication;
import com.welledor.speedread.util.Log;
import com.welledor.speedread.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class UserGame
{
    public static final int INPUT_NUMBER = 1;

    public static final int INPUT_NUMBER_UCASE = 2;

    public static final int INPUT_NUMBER_UCASE_LCASE = 3;

    /**
     * Letters for random characters; upper case comes from converting these.
     */
    private static String KEYS = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Levels per difficulty, numbered 0 to 8; it sets the interpolation steps in getTime and the
     * rollover point in getNextAchievement.
     */
    public static int LEVEL_COUNT = 9;

    private static final String TAG = "UserGame";

    /**
     * Highest difficulty index scanned by getAllGameSaves.
     */
    private static int TYPE_COUNT = 6;

    /**
     * Characters per minute at each difficulty boundary; getTime reads indexes spd and spd + 1, so
     * spd must stay within 0 to 5.
     */
    private static double[] SPEED_LIMIT = {150, 250, 350, 450, 550, 650, 750};

    public static int DIFFICULTY_BEGINER = 0;

    public static int DIFFICULTY_NOVICE = 1;

    public static int DIFFICULTY_STUDENT = 2;

    public static int DIFFICULTY_INTERM = 3;

    public static int DIFFICULTY_EXPERT = 4;

    public static int DIFFICULTY_MASTER = 5;

    /**
     * A row is this many characters plus the difficulty, e.g. difficulty 2 gives 5.
     */
    private static int BASE_CHAR_LENGHT = 3;

    private int diffictulty;

    private int level;

    private int inputType;

    /**
     * Label of the last row built, such as "5A"; it is read by getLevelAsString.
     */
    private String levelAsStr;

    private int levelAsString;

    public int LEVEL_ROWS = 10;

    /**
     * Index of the row currently being played.
     */
    private int actualPosition = 0;

    private List<GameValueDTO> gameRows = null;

    /**
     * Stays null until getResult first computes and caches the result.
     */
    private GameResultDTO gameResult = null;

    private GameAchievementDTO nextAchievement;

    private Random mRandom = null;

    public UserGame(int diffictulty, int level)
    {
        super();
        mRandom = new Random();
        this.gameRows = new ArrayList<>();
        this.gameResult = null;
        this.diffictulty = diffictulty;
        this.level = level;
        this.inputType = 0;
        // The difficulty field must be assigned before this loop, because getTime reads the field
        // rather than its argument.
        for (int i = 0; i < LEVEL_ROWS; i++)
        {
            gameRows.add(getGameValue(diffictulty, level));
        }
    }

    public Iterator<GameValueDTO> getGameRows()
    {
        return gameRows.iterator();
    }

    /**
     * Builds one row: levels 0-2 use digits only, 3-5 digits and upper case,
     * 6-8 digits, lower and upper case.
     */
    private GameValueDTO getGameValue(int spd, int level)
    {
        GameValueDTO gv = new GameValueDTO();
        String val = "";
        String initVal = "";
        // Digit levels take a prefix of this ten-digit string, so the length must not exceed 10.
        for (int i = 0; i < 10; i++)
        {
            initVal += mRandom.nextInt(10);
        }

        int len = getCharLen(spd);
        // A level outside 0 to 8 leaves val empty and keeps the previous label and input type.
        if (level == 0)
        {
            val = initVal.substring(0, len);
            levelAsStr = len + "";
        }
        else if (level == 1)
        {
            val = initVal.substring(0, len);
            levelAsStr = len + "";
        }
        else if (level == 2)
        {
            val = initVal.substring(0, len);
            levelAsStr = len + "";
        }
        else if (level == 3)
        {
            val = getUcaseVal(len);
            levelAsStr = len + "A";
        }
        else if (level == 4)
        {
            val = getUcaseVal(len);
            levelAsStr = len + "A";
        }
        else if (level == 5)
        {
            val = getUcaseVal(len);
            levelAsStr = len + "A";
        }
        else if (level == 6)
        {
            val = getUcaseLcaseVal(len);
            levelAsStr = len + "Aa";
        }
        else if (level == 7)
        {
            val = getUcaseLcaseVal(len);
            levelAsStr = len + "Aa";
        }
        else if (level == 8)
        {
            val = getUcaseLcaseVal(len);
            levelAsStr = len + "Aa";
        }

        if (level >= 0 && level <= 2)
        {
            this.inputType = INPUT_NUMBER;
        }
        else if (level >= 3 && level <= 5)
        {
            this.inputType = INPUT_NUMBER_UCASE;
        }
        else if (level >= 6 && level <= 8)
        {
            this.inputType = INPUT_NUMBER_UCASE_LCASE;
        }

        gv.setValue(val);
        gv.setTimeToShow(getTime(spd, level));
        return gv;
    }

    private int getCharLen(int spd)
    {
        return BASE_CHAR_LENGHT + spd;
    }

    /**
     * Each character is a coin flip between a digit and a letter, but digits are forced to letters
     * once their count exceeds len / 2. For len 5, max is 2, so up to 3 digits can appear; the
     * final toUpperCase affects only letters.
     */
    private String getUcaseVal(int len)
    {
        int max = len / 2;
        String actVal = "";
        int digitCount = 0;
        for (int i = 0; i < len; i++)
        {
            int act = mRandom.nextInt(2);
            if ((act == 0) && (digitCount > max))
            {
                act = 1;
            }
            if (act == 0)
            {
                actVal += mRandom.nextInt(10);
                digitCount++;
            }
            else if (act == 1)
            {
                int pos = mRandom.nextInt(KEYS.length());
                actVal += KEYS.substring(pos, pos + 1);
            }
        }
        return actVal.toUpperCase();
    }

    private String getUcaseLcaseVal(int len)
    {
        // Digits and lower-case letters are each capped at len / 3, and the rest become upper
        // case. For len 6, there are at most 2 of each of the first two kinds and at least 2 upper
        // case; for len below 3, every character is upper case.
        int max = len / 3;
        String actVal = "";
        int digitCount = 0;
        int lcaseCount = 0;
        for (int i = 0; i < len; i++)
        {
            int act = mRandom.nextInt(3);
            if ((act == 0) && (digitCount >= max))
            {
                act = 1;
            }
            // This check comes after the digit check, so a redirected digit can fall through again
            // to upper case.
            if ((act == 1) && (lcaseCount >= max))
            {
                act = 2;
            }
            if (act == 0)
            {
                actVal += mRandom.nextInt(10);
                digitCount++;
            }
            else if (act == 1)
            {
                int pos = mRandom.nextInt(KEYS.length());
                actVal += KEYS.substring(pos, pos + 1);
                lcaseCount++;
            }
            else if (act == 2)
            {
                int pos = mRandom.nextInt(KEYS.length());
                actVal += KEYS.substring(pos, pos + 1).toUpperCase();
            }
        }
        return actVal;
    }

    /**
     * Display time in ms: the per-character time is interpolated between the
     * speed limits of this and the next difficulty according to the level.
     */
    private long getTime(int spd, int level)
    {
        // For difficulty 0: length 3, lowTime 60/150 = 0.4 s and highTime 60/250 = 0.24 s, so each
        // level takes off 0.02 s. Level 0 gives 0.4 × 3 × 1000 = 1200 ms, and level 8 gives 720
        // ms, which matches 250 characters per minute.
        int len = getCharLen(diffictulty);
        double lowSpeed = SPEED_LIMIT[spd];
        double highSpeed = SPEED_LIMIT[spd + 1];
        double lowTime = 60.0D / lowSpeed;
        double highTime = 60.0D / highSpeed;
        double lcTime = (lowTime - highTime) / (LEVEL_COUNT - 1);
        long actTime = (long) ((lowTime - level * lcTime) * len * 1000L);
        Log.d(TAG,
                "getTime, diff:" + spd + ", level:" + level
                        + ", final speed:" + actTime + ", baseTime:" + lowTime
                        + ", timeDiff:" + lcTime);
        return actTime;
    }

    private GameValueDTO getActualGameValue()
    {
        return gameRows.get(actualPosition);
    }

    public String nextValueToGuess()
    {
        return getActualGameValue().getValue();
    }

    public long nextShowTime()
    {
        return getActualGameValue().getTimeToShow();
    }

    /**
     * Stores the input so getPoints can later give partial credit, while the return value reports
     * only an exact match; the input must not be null.
     */
    public boolean checkUserResponse(String userInput)
    {
        GameValueDTO gv = getActualGameValue();
        gv.setUserValue(userInput);
        return userInput.equals(gv.getValue());
    }

    /**
     * Returns the index left behind and advances, or returns -1 and stays put on the last row;
     * with 10 rows, a call at index 9 returns -1.
     */
    public int movePosition()
    {
        int ret = -1;
        if (actualPosition + 1 < gameRows.size())
        {
            ret = actualPosition;
            actualPosition++;
        }
        return ret;
    }

    public String getActualPositionInfo()
    {
        return (actualPosition + 1) + " / " + gameRows.size();
    }

    /**
     * Computed once; answers given after the first call do not change the cached result.
     */
    public GameResultDTO getResult()
    {
        if (gameResult == null)
        {
            gameResult = calculateGameResult();
        }
        return gameResult;
    }

    private GameResultDTO calculateGameResult()
    {
        GameResultDTO gr = new GameResultDTO();
        gr.setMaxPointCount(getMaxPointCount());
        gr.setActualPointCount(getActualPointCount());
        return gr;
    }

    private int getMaxPointCount()
    {
        // Sum of the row lengths, e.g. 10 rows of 5 characters give 50.
        Iterator<GameValueDTO> iter = getGameRows();
        int pointCount = 0;
        while (iter.hasNext())
        {
            GameValueDTO gv = iter.next();
            pointCount += gv.getMaxPoints();
        }
        return pointCount;
    }

    public int getActualPointCount()
    {
        // Every row must have a user value by now, or getPoints fails on the null answer.
        Iterator<GameValueDTO> iter = getGameRows();
        int pointCount = 0;
        while (iter.hasNext())
        {
            GameValueDTO gv = iter.next();
            pointCount += gv.getPoints();
        }
        return pointCount;
    }

    public int getDiffictulty()
    {
        return diffictulty;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * The last level rolls over to level 0 of the next difficulty, e.g. (2, 8) becomes (3, 0)
     * while (2, 4) becomes (2, 5); both branches overwrite the constructor values.
     */
    public GameAchievementDTO getNextAchievement()
    {
        GameAchievementDTO ach = new GameAchievementDTO(diffictulty, level);
        if (this.level + 1 == LEVEL_COUNT)
        {
            ach.setAchievedGameType(this.diffictulty + 1);
            ach.setAchievedGameLevel(0);
        }
        else
        {
            ach.setAchievedGameType(this.diffictulty);
            ach.setAchievedGameLevel(this.level + 1);
        }
        return ach;
    }

    public String saveString()
    {
        // The record format is millis:max:actual:stars:percent, the same field order that
        // getGameSaves parses.
        String saveString = "";
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        saveString += cal.getTimeInMillis() + ":";
        saveString += getMaxPointCount() + ":";
        saveString += getActualPointCount() + ":";
        saveString += getResult().getStarCount() + ":";
        saveString += getResult().getResultPerc();
        return saveString;
    }

    public static GameSavesDTO getGameSaves(int diff, int level)
    {
        // A null result means nothing is saved for this pair, and the method then returns null.
        String gs = PrefsUtil.getGameSave(SpeedReadApplication.getAppContext(),
                diff, level);
        GameSavesDTO save = null;
        if (gs != null)
        {
            save = new GameSavesDTO();
            String[] ss = gs.split(":");
            save.setGameDate(new Date(Long.parseLong(ss[0])));
            save.setMaxPointCount(Integer.parseInt(ss[1]));
            save.setActualPointCount(Integer.parseInt(ss[2]));
            save.setStarCount(Integer.parseInt(ss[3]));
            save.setResultPerc(Integer.parseInt(ss[4]));
        }
        return save;
    }

    public static List<GameSavesDTO> getAllGameSaves()
    {
        List<GameSavesDTO> sList = new ArrayList<GameSavesDTO>();
        // Scans inclusively from TYPE_COUNT and LEVEL_COUNT down to 0, so the list holds higher
        // difficulties and levels first.
        for (int i = TYPE_COUNT; i > -1; i--)
        {
            for (int j = LEVEL_COUNT; j > -1; j--)
            {
                GameSavesDTO save = getGameSaves(i, j);
                if (save != null)
                {
                    save.setDiff(i);
                    save.setLevel(j);
                    sList.add(save);
                }

            }
        }
        return sList;
    }

    /**
     * Marks every row as correctly answered and moves to the last row.
     */
    public void prepareFakeGame()
    {
        // If this runs before getResult caches a result, the game scores 100 percent and three
        // stars.
        this.actualPosition = gameRows.size() - 1;
        for (int i = 0; i < gameRows.size(); i++)
        {
            GameValueDTO gv = gameRows.get(i);
            gv.setUserValue(gv.getValue());
        }
    }

    /**
     * Level description followed by the speed in characters per minute.
     */
    public String getLevelAsString()
    {
        // For difficulty 0, level 0: 1200 ms over 3 characters is 0.4 s each, which is 150 per
        // minute, giving "3 / 150". Because getTime truncates to whole milliseconds, the figure
        // can come out slightly off the table value.
        long tm = this.getTime(diffictulty, level);
        int charLen = this.getCharLen(diffictulty);
        double valTm = tm;
        double val = 60.000000 / (valTm / charLen / 1000.00000);
        return this.levelAsStr + " / " + ((int) val);
    }

    public int getInputType()
    {
        // Stays 0 until a row is built; after construction it reflects the level range.
        return inputType;
    }
}
