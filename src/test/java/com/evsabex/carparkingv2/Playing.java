package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;

/** What the tests share: the game started by its host, and the ways a player gets around it. */
abstract class Playing {
    Host host;

    @Before
    public void start() {
        host = new Host();
        host.waitSeconds(2.1);
    }

    /** The running scene's layer. */
    static CCNode screen() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    static String music() {
        int id = SoundEngine.sharedEngine().getPlayingSound();
        return id == -1 ? "none" : GameManager.getCntx().getResources().getResourceEntryName(id);
    }

    static String image(CCNode node) {
        return node instanceof CCMenuItemSprite ? ((CCMenuItemSprite) node).getShownImage().getImageName()
                : ((CCSprite) node).getImageName();
    }

    /**
     * From the main menu: Play, the mode, then the level, with the levels up to it unlocked and
     * its help card already seen; returns the level once it has loaded.
     */
    GameLayer startLevel(int mode, int level) {
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + mode, level - 1);
        GameManager.game_level[mode] = level;
        GameManager.bHelpShown = true;
        host.tap(405, 162);
        host.tap(240, 211 - 51 * mode);
        int i = (level - 1) % Constants.NO_OF_LEVELS_PER_SCREEN;
        host.tap((i % 3 + 1) * 120, 320 - (i / 3 + 1) * 80);
        host.waitSeconds(1.5);
        return (GameLayer) screen();
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds; fails, naming what it
     * waited for, when a minute of game time has gone by without it.
     */
    static void runUntil(String what, BooleanSupplier condition) {
        long end = SystemClock.uptimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("a minute went by without " + what, SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Right after the game showed an interstitial: it is closed at once, and the game asks for the
     * next one and runs on.
     */
    static void assertInterstitialShownThenClosed() {
        assertTrue(CarParkingActivity.adRecieved);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(CarParkingActivity.adRecieved);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CarParkingActivity.adRecieved);
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    /** Moves the player's car and its wheels by (dx, dy) pixels. */
    static void moveCar(GameLayer game, float dx, float dy) {
        for (Body b : new Body[] {game.car_body, game.leftWheel, game.rightWheel, game.leftRearWheel, game.rightRearWheel}) {
            b.setTransform(new Vector2(b.getPosition().x + dx / 32, b.getPosition().y + dy / 32), b.getAngle());
        }
    }

    /** Puts the car in the level's slot; the next frame finds it parked. */
    static void parkCar(GameLayer game) {
        CCSprite car = (CCSprite) game.car_body.getUserData();
        moveCar(game, game.parkingSlot.getPosition().x - car.getPosition().x,
                game.parkingSlot.getPosition().y - car.getPosition().y);
    }
}
