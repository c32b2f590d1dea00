/*
 * Checks the scoring of a won level per mode. Each test loads level 1 of mode 0 through the menu,
 * then calls score repeatedly on that one GameLayer, setting the mode, damage and time left before
 * each updateScoreData. It then reads back the stars, msg_id and the saved game data. Saved values
 * carry from one score call to the next within a test, which is how the kept best time and the
 * passed-level count are checked.
 */
package com.evsabex.carparkingv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a won level is scored and saved by, per mode. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest extends Playing {
    private static final int BEST = Constants.MSG_GAME_LEVEL_COMPLETED_BEST, DONE = Constants.MSG_GAME_LEVEL_COMPLETED;

    /** Scores level 1 of the mode won with that damage and time left; returns the stars. */
    private static int score(GameLayer game, int mode, int damage, int timeLeft) {
        // The layer was loaded in mode 0, but setting game_mode here makes updateScoreData score
        // it, and save under keys, as a win in this mode.
        GameManager.game_mode = mode;
        GameManager.damageCounter = damage;
        game.currenttime = timeLeft;
        game.updateScoreData();
        // Stars are saved under the stars prefix, "_", the mode and "_1", so every call here reads
        // level 1's entry.
        assertEquals(game.stars, GameManager.getGameDataInt(Constants.GDS_STARS_LEVELS + "_" + mode + "_1"));
        // The saved damage value is 110 minus the damage, e.g. 10 damage saves 100.
        assertEquals(110 - damage, GameManager.getGameDataInt(Constants.GDS_DAMAGE_LEVELS + "_" + mode + "_1"));
        return game.stars;
    }

    @Test
    public void easyAndMediumStarsFollowTheDamage() {
        GameLayer game = startLevel(0, 1);
        // In easy mode 10 and 60 damage give 3 and 2 stars, and 61 drops to 1; 3 stars show BEST
        // and 2 show DONE.
        assertEquals(3, score(game, 0, 10, 0));
        assertEquals(BEST, game.msg_id);
        assertEquals(2, score(game, 0, 60, 0));
        assertEquals(DONE, game.msg_id);
        assertEquals(1, score(game, 0, 61, 0));
        // Medium is stricter: 11 damage already loses the third star.
        assertEquals(3, score(game, 1, 10, 0));
        assertEquals(2, score(game, 1, 11, 0));
        assertEquals(1, score(game, 1, 61, 0));
        // The medium win records one passed level for mode 1, apart from mode 0's count.
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + 1));
    }

    @Test
    public void hardModeBeatsTheTargetTimeForTheBestAndKeepsTheFastestTime() {
        GameLayer game = startLevel(0, 1); // level 1: 40 s, target 10 s
        // 31 of 40 s left means 9 s used, under the 10 s target, giving 3 stars, BEST, and 9 saved
        // as the level's best time.
        assertEquals(3, score(game, 2, 10, 31));
        assertEquals(BEST, game.msg_id);
        assertEquals(9, GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + 1));
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_20PERCENTTIMELEFT + "_2_1"));
        assertEquals(0, GameManager.getGameDataInt(Constants.GDS_LAST2SEC_ONLY + "_2_1"));
        // With 11 damage the stars drop to 2, but the time still beats the target, so the message
        // stays BEST.
        assertEquals(2, score(game, 2, 11, 31));
        assertEquals(BEST, game.msg_id);
        // 2 s left means 38 s used, slower than the target, so DONE, and the saved best stays 9.
        assertEquals(2, score(game, 2, 60, 2));
        assertEquals(DONE, game.msg_id);
        assertEquals(9, GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + 1));
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_LAST2SEC_ONLY + "_2_1"));
        assertEquals(1, score(game, 2, 61, 40)); // no time used counts as 180 s
        assertEquals(DONE, game.msg_id);
    }

    @Test
    public void aWinUnlocksTheNextLevelOnceAndEasyModeMarksAcceleratorOnlyWins() {
        GameLayer game = startLevel(0, 1);
        // With accelReleased at 2, the easy win leaves GDS_ACCEL_ONLY at 0.
        game.accelReleased = 2;
        score(game, 0, 0, 0);
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + 0));
        assertEquals(0, GameManager.getGameDataInt(Constants.GDS_ACCEL_ONLY + 1));
        // A count already at 3 stays 3 after winning level 1, so a win does not lower it.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, 3);
        // With accelReleased at 1, the win sets GDS_ACCEL_ONLY to 1 and resets the counter to 0.
        game.accelReleased = 1;
        score(game, 0, 0, 0);
        assertEquals(3, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + 0));
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_ACCEL_ONLY + 1));
        assertEquals(0, game.accelReleased);
    }

    @Test
    public void nextAfterTheLastLevelReturnsToTheMenu() {
        GameLayer game = startLevel(0, 1);
        // With the last level current and all levels passed, showNextLevel keeps the level number
        // and the running scene becomes Main_Menu.
        GameManager.game_level[0] = Constants.MAX_LEVELS;
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, Constants.MAX_LEVELS);
        game.showNextLevel(null);
        assertEquals(Constants.MAX_LEVELS, GameManager.game_level[0]);
        assertTrue(screen() instanceof Main_Menu);
    }

    @Test
    public void timesShowAsMinutesAndSecondsUpTo59_59() {
        // 125 s is 2 min 5 s; 4000 s would be 66:40, but it shows capped at 59:59.
        assertEquals("02:05", GameManager.formattime_new(125));
        assertEquals("59:59", GameManager.formattime_new(4000));
    }
}
