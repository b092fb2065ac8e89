/*
 * Holds one saved game result as UserGame.getGameSaves parses it from a colon-separated preference
 * string. The level and difficulty are not part of that string, so only UserGame.getAllGameSaves
 * fills them in.
 */
package com.welledor.speedread.game;

import java.util.Date;

public class GameSavesDTO
{
    /**
     * Built from the millisecond timestamp written by UserGame.saveString.
     */
    private Date gameDate;

    private int maxPointCount;

    private int actualPointCount;

    /**
     * Copied from the saved record rather than recomputed, so it keeps the rating as it was when
     * the game ended.
     */
    private int starCount;

    private int resultPerc;

    private int level;

    private int diff;

    public Date getGameDate()
    {
        return gameDate;
    }

    public void setGameDate(Date gameDate)
    {
        this.gameDate = gameDate;
    }

    public int getMaxPointCount()
    {
        return maxPointCount;
    }

    public void setMaxPointCount(int maxPointCount)
    {
        this.maxPointCount = maxPointCount;
    }

    public int getActualPointCount()
    {
        return actualPointCount;
    }

    public void setActualPointCount(int actualPointCount)
    {
        this.actualPointCount = actualPointCount;
    }

    public int getStarCount()
    {
        return starCount;
    }

    public void setStarCount(int starCount)
    {
        this.starCount = starCount;
    }

    public int getResultPerc()
    {
        return resultPerc;
    }

    public void setResultPerc(int resultPerc)
    {
        this.resultPerc = resultPerc;
    }

    /**
     * Stays 0 for a record from getGameSaves alone; getAllGameSaves sets it from the loop index it
     * read the record with.
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Filled by getAllGameSaves in the same way as the level.
     */
    public void setDiff(int diff)
    {
        this.diff = diff;
    }

    public int getLevel()
    {
        return level;
    }

    public int getDiff()
    {
        return diff;
    }
}
