/*
 * Holds the total and earned points of one game and derives a whole percentage and a zero-to-three
 * star rating from them.
 */
package com.welledor.speedread.game;

public class GameResultDTO
{
    private int resultPerc = 0;

    private int maxPointCount = 0;

    private int actualPointCount = 0;

    public int getActualPointCount()
    {
        return actualPointCount;
    }

    public void setActualPointCount(int actualPointCount)
    {
        this.actualPointCount = actualPointCount;
    }

    public int getMaxPointCount()
    {
        return maxPointCount;
    }

    public void setMaxPointCount(int maxPointCount)
    {
        this.maxPointCount = maxPointCount;
    }

    public int getResultPerc()
    {
        // When no points were earned, the stored zero is returned without dividing; otherwise the
        // percentage is truncated, e.g. 27 of 40 gives 67.5, then 67.
        if (actualPointCount > 0)
        {
            this.resultPerc = (int) ((double)actualPointCount / maxPointCount * 100);
        }
        return resultPerc;
    }

    public int getStarCount()
    {
        // The thresholds are strict: 91 or more gives three stars, 81 to 90 two, 51 to 80 one,
        // else none; exactly 90 gives two.
        return getResultPerc() > 90 ? 3 : (getResultPerc() > 80 ? 2 : (getResultPerc() > 50 ? 1 : 0));
    }
}
