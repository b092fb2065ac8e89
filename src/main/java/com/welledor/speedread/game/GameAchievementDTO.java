/*
 * Carries a game type and level pair, which UserGame.getNextAchievement fills with the level that
 * follows the one just played.
 */
package com.welledor.speedread.game;

public class GameAchievementDTO
{
    private int achievedGameType;

    private int achievedGameLevel;

    public int getAchievedGameLevel()
    {
        return achievedGameLevel;
    }

    public void setAchievedGameLevel(int achievedGameLevel)
    {
        this.achievedGameLevel = achievedGameLevel;
    }

    public int getAchievedGameType()
    {
        return achievedGameType;
    }

    public void setAchievedGameType(int achievedGameType)
    {
        this.achievedGameType = achievedGameType;
    }

    /**
     * Stores both values as given, with no range check, so a type beyond the last difficulty is
     * accepted.
     */
    public GameAchievementDTO(int achievedGameType, int achievedGameLevel)
    {
        this.achievedGameType = achievedGameType;
        this.achievedGameLevel = achievedGameLevel;
    }

    @Override
    public String toString()
    {
        return "achievedGameType=" + achievedGameType + ", achievedGameLevel=" +
            achievedGameLevel;
    }
}
