/*
 * Checks the start and the menus outside a level, each test from a fresh host on the splash
 * screen. It covers the wait to the main menu and the default and stored game data. It also covers
 * where each menu button leads, the sound toggle and its saving, the difficulty rules, and the
 * back and volume keys.
 */
package com.evsabex.carparkingv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the main menu, the difficulty menu, help, and the keys outside a level. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Playing {
    @Override
    public void start() {
        // Only a new host, so each test begins on the splash screen. Tests that need the menu
        // first wait 2.1 seconds.
        host = new Host();
    }

    @Test
    public void splashThenMainMenuWithItsMusic() {
        assertTrue(screen() instanceof SplashScreenLayer);
        // The splash is still up at 1.9 seconds and gone by 2.1, on either side of its two-second
        // schedule.
        host.waitSeconds(1.9);
        assertTrue(screen() instanceof SplashScreenLayer);
        host.waitSeconds(0.2);
        assertTrue(screen() instanceof Main_Menu);
        assertEquals("menu_music", music());
    }

    @Test
    public void firstRunDefaultsThenStoredValuesStay() {
        // On a first run, each mode starts at level 1 with none passed. The target for level 1 is
        // 10 and for level 45 is 160. Bests are INVALID_MOVES, music volume is 0.5 and sound is
        // on.
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL + 2));
        assertEquals(0, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + 0));
        assertEquals(10, GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF + 1));
        assertEquals(160, GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF + 45));
        assertEquals(Constants.INVALID_MOVES, GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + 7));
        assertEquals(0.5f, GameManager.fMusicVol, 0);
        assertTrue(GameManager.bSound);

        // A later start keeps what was stored; one from before version 1.1 gets default volumes once.
        GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL + 1, 4);
        GameManager.setGameDataBool(Constants.GDS_BSOUND, false);
        GameManager.setGameDataFloat(Constants.GDS_MUSIC_VOLUME, 0.2f);
        GameManager.setGameDataInt(Constants.GDS_IS_VERSION1_1, 0);
        GameManager.loadGameData();
        // The stored level 4 for mode 1 loads into game_level[1].
        assertEquals(4, GameManager.game_level[1]);
        assertFalse(GameManager.bSound);
        assertEquals(0.5f, GameManager.fMusicVol, 0);
        // Stored again after that first load, 0.2 now stays.
        GameManager.setGameDataFloat(Constants.GDS_MUSIC_VOLUME, 0.2f);
        GameManager.loadGameData();
        assertEquals(0.2f, GameManager.fMusicVol, 0);
    }

    @Test
    public void playOpensTheDifficultyMenuWhoseHomeReturns() {
        host.waitSeconds(2.1);
        host.tap(405, 162);
        assertTrue(screen() instanceof ModeSelection_Menu);
        host.tap(452, 292);
        assertTrue(screen() instanceof Main_Menu);
    }

    @Test
    public void helpReturnsOnATouchOrHome() {
        host.waitSeconds(2.1);
        // Help is at (405, 117), below Play at (405, 162). A touch anywhere or home at (452, 292)
        // returns to the main menu.
        host.tap(405, 117);
        assertTrue(screen() instanceof HelpLayer);
        host.tap(240, 160);
        assertTrue(screen() instanceof Main_Menu);
        host.tap(405, 117);
        host.tap(452, 292);
        assertTrue(screen() instanceof Main_Menu);
    }

    @Test
    public void scoreSignsInThenOpensTheAchievements() {
        host.waitSeconds(2.1);
        host.tap(148, 292);
        assertTrue(host.activity.isSignedIn());
        // The first tap only signs in and starts no activity. The second opens the achievements
        // screen.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.tap(148, 292);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(host.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void moreGamesOpensTheStorePage() {
        host.waitSeconds(2.1);
        // More games at (88, 292) starts a view intent for a page on play.google.com.
        host.tap(88, 292);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("play.google.com", started.getData().getHost());
    }

    @Test
    public void soundToggleStopsAndStartsTheMusicAndIsSavedOnPause() {
        host.waitSeconds(2.1);
        // The sound button is found by position: the first child of the screen's third child.
        CCNode sound = screen().getChildren().get(2).getChildren().get(0);
        host.tap(28, 292);
        assertEquals("none", music());
        assertEquals("btn_sound_off.png", image(sound));
        host.leave();
        // Sound off is written to the stored data when the activity is left.
        assertFalse(GameManager.getGameDataBool(Constants.GDS_BSOUND));
        host.comeBack();
        host.tap(28, 292);
        assertEquals("menu_music", music());
        assertEquals("btn_sound_on.png", image(sound));
    }

    @Test
    public void difficultySetsTheTimerAndDamageRulesAndOpensLevelSelection() {
        host.waitSeconds(2.1);
        // One row per mode, as {timer off, damage off}: mode 0 turns both off, mode 1 only the
        // timer, mode 2 neither.
        boolean[][] timerAndDamageOff = {{true, true}, {true, false}, {false, false}};
        for (int mode = 0; mode < 3; mode++) {
            host.tap(405, 162);
            host.tap(240, 211 - 51 * mode);
            assertTrue(screen() instanceof LevelSelectionLayer);
            assertEquals(mode, GameManager.game_mode);
            assertEquals(timerAndDamageOff[mode][0], GameManager.bDisableTimer);
            assertEquals(timerAndDamageOff[mode][1], GameManager.bDisableDamage);
            // Home on the level selection returns to the main menu for the next mode.
            host.tap(452, 292);
        }
    }

    @Test
    public void backOnHelpLevelSelectionAndDifficultyReturnsToTheMainMenu() {
        host.waitSeconds(2.1);
        host.tap(405, 117);
        // Back works from help, then from the difficulty menu, then from the level selection.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen() instanceof Main_Menu);
        host.tap(405, 162);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen() instanceof Main_Menu);
        host.tap(405, 162);
        host.tap(240, 211);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen() instanceof Main_Menu);
    }

    @Test
    public void volumeKeysChangeTheMusicVolume() {
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        // Each press and release moves the music stream by one step: 5 up to 6, then down twice to
        // 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
