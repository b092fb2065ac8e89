/*
 * Holds one row of the game: the string to show, how long to show it in milliseconds and the
 * user's typed answer. It scores that answer by position.
 */
package com.welledor.speedread.game;

public class GameValueDTO
{
    public GameValueDTO()
    {
        super();
    }

    public GameValueDTO(String value, long timeToShow)
    {
        super();
        this.value = value;
        this.timeToShow = timeToShow;
    }

    /**
     * Milliseconds, computed by UserGame.getTime.
     */
    private long timeToShow;

    private String value;

    /**
     * Null until checkUserResponse or prepareFakeGame sets it, and getPoints needs it to be
     * non-null.
     */
    private String userValue;

    public long getTimeToShow()
    {
        return timeToShow;
    }

    public void setTimeToShow(long timeToShow)
    {
        this.timeToShow = timeToShow;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getUserValue()
    {
        return userValue;
    }

    public void setUserValue(String userValue)
    {
        this.userValue = userValue;
    }

    /**
     * One point for every character the user entered at the right position.
     */
    public int getPoints()
    {
        int points = 0;
        // Extra typed characters are ignored and missing ones score nothing, e.g. value 4821 with
        // input 4827 or 482 gives 3.
        for (int i = 0; i < value.length(); i++)
        {
            if (i < userValue.length()
                    && value.charAt(i) == userValue.charAt(i))
            {
                points++;
            }
        }
        return points;
    }

    public int getMaxPoints()
    {
        // A perfect answer's points equal this value, which UserGame sums into the game's maximum.
        return value.length();
    }
}
