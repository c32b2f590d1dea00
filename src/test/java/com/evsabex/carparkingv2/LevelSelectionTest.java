/*
 * Checks the level selection screen by driving it through the host's taps and clock. Each test
 * opens a mode's selection from the main menu and then reads the layer's nodes by tag. Tag 104
 * holds the sliding row of pages, and its x gives the page shown. Tags 102 and 103 are the back
 * and next arrows. Level buttons are read through their image and label texts.
 */
package com.evsabex.carparkingv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest extends Playing {
    /** From the main menu into the level selection of a mode. */
    private LevelSelectionLayer open(int mode) {
        // The main menu's Play button, then the mode's row in the difficulty menu: y is 211 for
        // mode 0, 160 for mode 1 and 109 for mode 2.
        host.tap(405, 162);
        host.tap(240, 211 - 51 * mode);
        return (LevelSelectionLayer) screen();
    }

    private static float pageX(LevelSelectionLayer layer) {
        // Each page is 480 wide, so page n (from 0) shows when this x is -480 * n.
        return layer.getChildByTag(104).getPosition().x;
    }

    @Test
    public void opensOnThePageOfTheCurrentLevel() {
        // Level 13 lies on the second page, at x -480, where both arrows show.
        GameManager.game_level[0] = 13;
        LevelSelectionLayer layer = open(0);
        assertEquals(-480, pageX(layer), 0);
        assertTrue(layer.getChildByTag(102).getVisible());
        assertTrue(layer.getChildByTag(103).getVisible());
    }

    @Test
    public void lockedLevelsAreIgnoredAndAnUnlockedOneStarts() {
        // Two passed levels leave levels 1 to 3 open. Levels sit three to a row at x 120, 240 and
        // 360, with the top row at y 240.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 0, 2);
        open(0);
        host.tap(120, 160); // level 4, the first locked one
        assertTrue(screen() instanceof LevelSelectionLayer);
        host.tap(360, 240); // level 3
        assertTrue(screen() instanceof GameLayer);
        assertEquals(3, GameManager.game_level[0]);
    }

    @Test
    public void nextAndBackSlideOnePageAndHideAtTheEnds() {
        LevelSelectionLayer layer = open(0);
        assertFalse(layer.getChildByTag(102).getVisible());
        for (int page = 1; page <= 4; page++) {
            // Next, then 1.6 seconds for the slide to finish. After four slides the row stands at
            // -1920 and the next arrow is gone.
            host.tap(452, 162);
            host.waitSeconds(1.6);
            assertEquals(-480 * page, pageX(layer), 0.5f);
        }
        assertFalse(layer.getChildByTag(103).getVisible());
        assertTrue(layer.getChildByTag(102).getVisible());
        // Back slides one page, from -1920 to -1440, and brings the next arrow back.
        host.tap(28, 162);
        host.waitSeconds(1.6);
        assertEquals(-480 * 3, pageX(layer), 0.5f);
        assertTrue(layer.getChildByTag(103).getVisible());
    }

    @Test
    public void hardModeShowsTargetAndBestTimes() {
        // In mode 2 one level is passed, and level 1 has a stored best of 9 seconds. The target
        // time shown is 00:10.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + 2, 1);
        GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF + 1, 9);
        LevelSelectionLayer layer = open(2);
        List<CCNode> levels = layer.getChildByTag(104).getChildren();
        // A passed level shows its number, best and target. An open one shows "-" for best. A
        // locked one shows only the target and its number, in that order.
        assertEquals("btn_level_selection_highscore.png", image(levels.get(0)));
        assertEquals(List.of("1", "00:09", "00:10"), labels(levels.get(0)));
        assertEquals("btn_level_selection_unlock.png", image(levels.get(1)));
        assertEquals(List.of("2", "-", "00:10"), labels(levels.get(1)));
        assertEquals("btn_level_selection_lock.png", image(levels.get(2)));
        assertEquals(List.of("00:10", "3"), labels(levels.get(2)));
    }

    private static List<String> labels(CCNode item) {
        List<String> texts = new ArrayList<>();
        for (CCNode label : item.getChildren()) {
            // Every child is cast to CCLabel, so any other node among them throws
            // ClassCastException.
            texts.add(((CCLabel) label).getString());
        }
        return texts;
    }
}
