/*
 * Plays levels through the host's fingers, keys and clock, then checks GameLayer's own fields.
 * These are the message id, the sprites' positions, the popup layer and the data saved through
 * GameManager. Most tests start a level by mode and number, act, advance the clock, and assert.
 * Some move the car directly to force a crash or a win. Finger coordinates are in the game's
 * 480x320 space.
 */
package com.evsabex.carparkingv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A level: its controls, what moves in it, and how it ends. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest extends Playing {
    private static CGPoint carAt(GameLayer game) {
        // The car body's user data is the sprite that draws the car, so its position is where the
        // car stands on screen.
        return ((CCSprite) game.car_body.getUserData()).getPosition();
    }

    /** The popup's background image, or null. */
    private static String popup(GameLayer game) {
        // The popup's first child is taken as its background image.
        return game.popupLayer == null ? null : image(game.popupLayer.getChildren().get(0));
    }

    @Test
    public void helpCardOnLevelsOneAndTwoThenLoadingUntilTheCarSettles() {
        // Two passed levels in mode 0 open levels 1 to 3 for the loop.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, 2);
        for (int level = 1; level <= 3; level++) {
            // Cleared each round, so every level starts from the same help state.
            GameManager.bHelpShown = false;
            host.tap(405, 162);
            host.tap(240, 211);
            // Levels 1, 2 and 3 sit at x 120, 240 and 360 on the top row.
            host.tap(level * 120, 240);
            GameLayer game = (GameLayer) screen();
            if (level < 3) {
                // Tag 11 holds the help card: help.png on level 1, help2.png on level 2, none on
                // level 3.
                assertEquals(level == 1 ? "help.png" : "help2.png", image(game.getChildByTag(11)));
                host.waitSeconds(2);
                // While the card is up, two seconds pass without loading starting. Loading begins
                // only after the tap that removes it.
                assertNotEquals(Constants.MSG_GAME_LOADING, game.msg_id);
                host.tap(240, 160);
                assertNull(game.getChildByTag(11));
            }
            assertEquals(Constants.MSG_GAME_LOADING, game.msg_id);
            // Loading ends within 1.1 seconds, and the engine sound then plays.
            host.waitSeconds(1.1);
            assertEquals(Constants.MSG_GAME_NONE, game.msg_id);
            assertEquals("car_engine", music());
            // Back and OK leave the level for the main menu, where the next round taps Play again.
            host.key(KeyEvent.KEYCODE_BACK);
            host.dialog(true);
        }
    }

    @Test
    public void theAcceleratorDrivesAndTheSteeringWheelTurns() {
        GameLayer game = startLevel(0, 1);
        // Finger 0 held on the accelerator for one second carries the car past x 150.
        host.down(0, 35, 205);
        host.waitSeconds(1);
        assertTrue(carAt(game).x > 150);
        host.down(1, 410, 120);
        // The drag on the wheel starts with a move at the down point. The move of 6 to the right
        // and 1 down then turns it to a positive angle.
        host.move(1, 410, 120);
        host.move(1, 416, 119);
        assertTrue(game.steeringWheel.getRotation() > 0);
        float heading = ((CCSprite) game.car_body.getUserData()).getRotation();
        host.waitSeconds(0.5);
        // Half a second of steering while driving changes the car's heading by more than 2
        // degrees.
        assertTrue(((CCSprite) game.car_body.getUserData()).getRotation() > heading + 2);
        host.up(1);
        host.waitSeconds(0.3);
        // After the wheel is let go, 0.3 seconds bring it back exactly to 0.
        assertEquals(0, game.steeringWheel.getRotation(), 0);
    }

    @Test
    public void zoomButtonsAndAOneFingerPanMoveTheView() {
        GameLayer game = startLevel(0, 2);
        // One second held at (452, 160) zooms out to scale 0.5, and one second at (452, 210) back
        // to 1.
        host.down(0, 452, 160);
        host.waitSeconds(1);
        assertEquals(0.5f, game.Panning_layer.getScale(), 0);
        host.up(0);
        host.down(0, 452, 210);
        host.waitSeconds(1);
        assertEquals(1f, game.Panning_layer.getScale(), 0);
        host.up(0);
        float x = game.Panning_layer.getPosition().x;
        host.down(0, 300, 160);
        host.move(0, 300, 160);
        // At scale 1, dragging 100 to the left moves the panning layer 100 to the left, within
        // 0.5.
        host.move(0, 200, 160);
        host.waitSeconds(0.1);
        assertEquals(x - 100, game.Panning_layer.getPosition().x, 0.5f);
    }

    @Test
    public void trafficPedestriansAndThePlaneMove() {
        // Level 18 has traffic, pedestrians, a plane and barriers.
        GameLayer game = startLevel(0, 18);
        CGPoint car = game.arr_aiCars.get(0).image.getPosition();
        CGPoint human = game.arr_aiHuman.get(0).image.getPosition();
        CGPoint plane = game.myPlane.image.getPosition();
        host.waitSeconds(6);
        // a barrier stands at the angle the level gives it
        assertEquals(90, ((CCSprite) game.arr_barriers.get(0).getUserData()).getRotation(), 0.01f);
        // The first car drives up at 150 per second: after 6 seconds its y has grown by 900,
        // within 5.
        assertEquals(car.y + 150 * 6, game.arr_aiCars.get(0).image.getPosition().y, 5);
        assertNotEquals(human.y, game.arr_aiHuman.get(0).image.getPosition().y, 1);
        assertNotEquals(plane.x, game.myPlane.image.getPosition().x, 1);
    }

    @Test
    public void parkingInTheSlotWinsAndShowsTheStarsOneByOne() {
        GameLayer game = startLevel(0, 1);
        // Driving for 0.6 seconds with the wheel turned just 2 to the right, while the accelerator
        // stays held, brings level 1's car into its slot.
        host.down(0, 35, 205);
        host.waitSeconds(0.6);
        host.down(1, 410, 120);
        host.move(1, 410, 120);
        host.move(1, 412, 120);
        host.up(1);
        runUntil("the level-complete popup", () -> game.popupLayer != null);
        // Mode 0 now counts one passed level, and level 1 of mode 0 (key suffix "_0_1") has 3
        // stars.
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + 0));
        assertEquals(3, GameManager.getGameDataInt(Constants.GDS_STARS_LEVELS + "_0_1"));
        assertEquals("popup_lvl_cmp.png", image(game.popupLayer.getChildren().get(0)));
        // Tags 1032 and 1033 are the second and third stars. They appear about a second apart:
        // star 2 after 1.05 seconds, star 3 after a further second.
        CCNode star2 = game.popupLayer.getChildByTag(1032), star3 = game.popupLayer.getChildByTag(1033);
        assertFalse(star2.getVisible());
        host.waitSeconds(1.05);
        assertTrue(star2.getVisible());
        assertFalse(star3.getVisible());
        host.waitSeconds(1);
        assertTrue(star3.getVisible());
        // The popup's buttons (tag 1040 among them) come only after the stars.
        runUntil("the popup's buttons", () -> game.popupLayer.getChildByTag(1040) != null);
        assertInterstitialShownThenClosed();
        host.up(0);
        // The same tap win uses; the level-complete popup stays, with the best-result message.
        host.tap(240, 115);
        assertEquals("popup_lvl_cmp.png", popup(game));
        assertEquals(Constants.MSG_GAME_LEVEL_COMPLETED_BEST, game.msg_id);
    }

    /** Parks the car and opens the level-complete popup. */
    private void win(GameLayer game) {
        parkCar(game);
        // Four seconds cover the stars and the buttons before the tap.
        host.waitSeconds(4);
        host.tap(240, 115);
    }

    @Test
    public void theLevelCompletePopupGoesOnReplaysOrLeaves() {
        GameLayer game = startLevel(0, 1);
        win(game);
        // On this popup, (194, 172) is next and (286, 172) replay. (194, 112) is the main menu and
        // (286, 112) the level selection.
        host.tap(286, 172); // replay: level 1 again, with its help card
        assertEquals(1, GameManager.game_level[0]);
        assertEquals("help.png", image(game.getChildByTag(11)));
        host.tap(240, 160);
        // 1.2 seconds cover the loading that follows the help card.
        host.waitSeconds(1.2);
        win(game);
        CCNode spot = game.parkingSlot;
        host.tap(194, 172); // next level
        assertEquals(2, GameManager.game_level[0]);
        // Loading the next level detaches the old level's parking slot from the scene.
        assertNull(spot.getParent());
        assertEquals("help2.png", image(game.getChildByTag(11)));

        host.key(KeyEvent.KEYCODE_BACK);
        host.dialog(true);
        win(startLevel(0, 1));
        host.tap(286, 112);
        assertTrue(screen() instanceof LevelSelectionLayer);
        // Home on the level selection returns to the main menu, where startLevel begins again.
        host.tap(452, 292);
        win(startLevel(0, 1));
        host.tap(194, 112);
        assertTrue(screen() instanceof Main_Menu);
    }

    @Test
    public void damageInMediumModeMovesTheIndicatorAndEndsTheGameAt110() {
        GameLayer game = startLevel(1, 1);
        host.down(0, 35, 205);
        // In mode 1, three seconds of full throttle crash the car into something, raising
        // damageCounter to at least 5.
        host.waitSeconds(3);
        assertTrue(GameManager.damageCounter >= 5);
        // The indicator's x is 105 plus the damage: with damage 5 it stands at 110.
        assertEquals(240 - 135 + GameManager.damageCounter, game.damage_indicator.getPosition().x, 0);
        GameManager.damageCounter = 105;
        // From 105, one more crash brings the count to exactly 110. This ends the game with the
        // game-over popup and the final crash sound.
        moveCar(game, -60, 0);
        runUntil("a crash", () -> GameManager.damageCounter > 105);
        assertEquals(110, GameManager.damageCounter);
        assertEquals(Constants.MSG_GAME_OVER, game.msg_id);
        assertInterstitialShownThenClosed();
        assertEquals("popup_game_over.png", popup(game));
        assertEquals(R.raw.car_crash_final, SoundEngine.sharedEngine().getLastEffect());
    }

    /** Moves the car onto the level's first pedestrian; the game is over on the next frame. */
    private void hitAPedestrian(GameLayer game) {
        // Both points are read before the move, so the car lands exactly on the pedestrian.
        CGPoint human = game.arr_aiHuman.get(0).image.getPosition(), car = carAt(game);
        moveCar(game, human.x - car.x, human.y - car.y);
        host.waitSeconds(0.1);
        assertEquals(Constants.MSG_GAME_OVER, game.msg_id);
    }

    @Test
    public void hittingAPedestrianEndsTheGameAndOnlyEasyModeCountsIt() {
        GameLayer game = startLevel(0, 18);
        // In mode 0 the damage indicator is hidden, and damage of 115, above the 110 that ends
        // mode 1, leaves the game running.
        assertFalse(game.damage_indicator.getVisible());
        GameManager.damageCounter = 115; // Easy mode ends no game by damage
        host.waitSeconds(0.1);
        assertEquals(Constants.MSG_GAME_NONE, game.msg_id);
        hitAPedestrian(game);
        // Mode 0 counts the pedestrian once and leaves the damage at 115.
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_HUMANSKILLED));
        assertEquals(115, GameManager.damageCounter);
        host.tap(240, 112); // menu
        // The same hit in mode 1 ends the game but leaves the count at 1.
        hitAPedestrian(startLevel(1, 18));
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_HUMANSKILLED));
    }

    @Test
    public void hittingACarEndsTheGame() {
        GameLayer game = startLevel(1, 18);
        CGPoint other = game.arr_aiCars.get(0).image.getPosition(), car = carAt(game);
        // The car is put 2 above the first traffic car, and the next 0.1 seconds end the game.
        moveCar(game, other.x - car.x, other.y - car.y + 2);
        host.waitSeconds(0.1);
        assertEquals(Constants.MSG_GAME_OVER, game.msg_id);
    }

    @Test
    public void hardModeTimerCountsDownAndTimesOut() {
        GameLayer game = startLevel(2, 1);
        int left = game.currenttime;
        host.waitSeconds(5);
        // Each second takes one off currenttime, within 1 over five seconds.
        assertEquals(left - 5, game.currenttime, 1);
        assertEquals(GameManager.formattime_new(game.currenttime), game.timerLabel.getString());
        runUntil("00:00", () -> game.timerLabel.getString().equals("00:00"));
        long zero = SystemClock.uptimeMillis();
        runUntil("time over", () -> game.msg_id == Constants.MSG_GAME_TIME_OVER);
        // Time over comes about a second after the label first reads 00:00: 1000 ms, within 100.
        assertEquals(1000, SystemClock.uptimeMillis() - zero, 100);
        assertInterstitialShownThenClosed();
        assertEquals("popup_time_over.png", popup(game));
    }

    @Test
    public void thePausePopupResumesOrReplays() {
        GameLayer game = startLevel(0, 18);
        // The pause button at (452, 295) opens the pause popup.
        host.tap(452, 295);
        assertEquals(Constants.MSG_GAME_PAUSED, game.msg_id);
        assertEquals("popup_game_pause.png", popup(game));
        CGPoint human = game.arr_aiHuman.get(0).image.getPosition();
        host.waitSeconds(1);
        // While paused, a second passes with the pedestrian standing still.
        assertEquals(human.y, game.arr_aiHuman.get(0).image.getPosition().y, 0);
        // Resume sits at (194, 172) on this popup, and replay at (286, 172).
        host.tap(194, 172); // resume
        assertEquals(Constants.MSG_GAME_NONE, game.msg_id);
        host.waitSeconds(1.1);
        // After resuming, 1.1 seconds are enough for the pedestrian to move again.
        assertNotEquals(human.y, game.arr_aiHuman.get(0).image.getPosition().y, 0.1);

        host.tap(452, 295);
        host.tap(286, 172); // replay
        assertEquals(Constants.MSG_GAME_LOADING, game.msg_id);
    }

    @Test
    public void backInALevelAsksAndCancelResumes() {
        GameLayer game = startLevel(2, 1);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("Do you want to exit to menu?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        int left = game.currenttime;
        // While the exit dialog is up, three seconds leave the hard-mode timer unchanged. Cancel
        // lets it run again.
        host.waitSeconds(3);
        assertEquals(left, game.currenttime);
        host.dialog(false);
        host.waitSeconds(2);
        assertTrue(game.currenttime < left);
        host.key(KeyEvent.KEYCODE_BACK);
        // OK returns to the main menu and its music.
        host.dialog(true);
        assertTrue(screen() instanceof Main_Menu);
        assertEquals("menu_music", music());
    }

    @Test
    public void leavingPausesTheGameAndItsSoundUntilTheReturn() {
        GameLayer game = startLevel(2, 1);
        int left = game.currenttime;
        host.leave();
        // Leaving pauses the sound and stops the timer for three seconds. Coming back resumes
        // both.
        assertTrue(SoundEngine.sharedEngine().isSoundPaused());
        host.waitSeconds(3);
        assertEquals(left, game.currenttime);
        host.comeBack();
        assertFalse(SoundEngine.sharedEngine().isSoundPaused());
        host.waitSeconds(2);
        assertTrue(game.currenttime < left);
    }

    @Test
    public void achievementsAreSentWhenSignedInAndThePendingOnesAfterSignIn() {
        // The main menu's score button signs in before the level starts.
        host.tap(148, 292);
        GameLayer game = startLevel(0, 1);
        // Two passed levels are stored before the win, and the win unlocks achievement_00 at once.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, 2);
        win(game);
        assertTrue(host.activity.getGamesClient().getUnlockedAchievements().contains("achievement_00"));

        // A fresh host starts unsigned. 2.1 seconds take it past the splash, and it replaces the
        // field so startLevel drives it.
        Host later = new Host();
        later.waitSeconds(2.1);
        host = later;
        game = startLevel(0, 1);
        // With seven passed levels and no sign-in, winning sends nothing.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, 7);
        win(game);
        assertTrue(later.activity.getGamesClient().getUnlockedAchievements().isEmpty());
        // The popup's menu button, then the score button. Signing in sends the pending
        // achievement_01.
        host.tap(194, 112);
        host.tap(148, 292);
        assertTrue(later.activity.getGamesClient().getUnlockedAchievements().contains("achievement_01"));
    }
}
