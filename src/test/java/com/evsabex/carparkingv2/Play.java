/*
 * Plays the game from a command file, one command per line, each word split on whitespace. The
 * file is named by the play.file system property. Blank lines and lines starting with # are
 * skipped; each other line is echoed and then run through the host. The "screen" command prints
 * the visible scene tree and what the game has started beside it. An ExitGuard is installed for
 * the run, so a game exit ends play with a message instead of failing.
 */
package com.evsabex.carparkingv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import host.ExitGuard;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs the game under Robolectric, as Android would, and plays it from the commands
 * in the file that -Dplay names (see README.md). Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    @SuppressWarnings("removal")
    public void play() throws Exception {
        // Removed again in finally, whether play ends normally, by exit or by error.
        System.setSecurityManager(new ExitGuard());
        try {
            Host host = new Host();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("play.file")))) {
                // A blank line splits into a single empty word, so w[0] is empty there.
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    run(host, w);
                } catch (Throwable t) {
                    // The exit may arrive wrapped in other exceptions, so the whole cause chain is
                    // searched.
                    for (Throwable c = t; c != null; c = c.getCause()) {
                        if (c instanceof ExitGuard.Exit) {
                            System.out.println("The game has exited.");
                            return;
                        }
                    }
                    // Any other failure is rethrown and fails the test, so later lines are not
                    // run.
                    throw t;
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void run(Host host, String[] w) {
        // Arguments are parsed as given. A missing word throws ArrayIndexOutOfBoundsException, and
        // a bad number throws NumberFormatException.
        switch (w[0]) {
            case "tap":
                host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                break;
            case "down":
                host.down(Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                break;
            case "move":
                host.move(Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                break;
            case "up":
                host.up(Integer.parseInt(w[1]));
                break;
            case "wait":
                host.waitSeconds(Double.parseDouble(w[1]));
                break;
            case "back":
                host.key(KeyEvent.KEYCODE_BACK);
                break;
            case "volup":
                host.key(KeyEvent.KEYCODE_VOLUME_UP);
                break;
            case "voldown":
                host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
                break;
            case "dialog":
                // Any word other than "ok" presses Cancel.
                host.dialog(w[1].equals("ok"));
                break;
            case "pause":
                // "pause" and "resume" are the player leaving the game and coming back to it.
                host.leave();
                break;
            case "resume":
                host.comeBack();
                break;
            case "screen":
                screen(host);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + String.join(" ", w));
        }
    }

    /** What the player would see: the running scene, and what the game started beside it. */
    private static void screen(Host host) {
        print(CCDirector.sharedDirector().getRunningScene(), 0);
        // Peeking leaves the started intent in place, so later screens list it again.
        Intent started = shadowOf(host.activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("activity started: " + started);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
        // -1 means no music is playing; otherwise the resource name is printed, marked if paused.
        int music = SoundEngine.sharedEngine().getPlayingSound();
        System.out.println("music: " + (music == -1 ? "none"
                : host.activity.getResources().getResourceEntryName(music)
                        + (SoundEngine.sharedEngine().isSoundPaused() ? " (paused)" : "")));
    }

    private static void print(CCNode node, int depth) {
        // An invisible node is skipped together with all its children.
        if (!node.getVisible()) {
            return;
        }
        CCSprite image = node instanceof CCMenuItemSprite ? ((CCMenuItemSprite) node).getShownImage()
                : node instanceof CCSprite ? (CCSprite) node : null;
        // A label prints its text, a sprite or menu item its image name, and any other node its
        // class name.
        String what = node instanceof CCLabel ? "label \"" + ((CCLabel) node).getString() + "\""
                : image != null ? image.getImageName() : node.getClass().getSimpleName();
        // A sprite or item is placed by its anchor point, anything else by its origin.
        boolean anchored = node instanceof CCSprite || node instanceof CCMenuItem;
        // For a 100x50 sprite with anchor (0.5, 0.5), the local point (50, 25) is converted,
        // giving its centre on screen.
        CGPoint at = anchored ? node.convertToWorldSpace(node.getContentSize().width * node.getAnchorPoint().x,
                node.getContentSize().height * node.getAnchorPoint().y) : node.convertToWorldSpace(0, 0);
        // Locale.ROOT keeps the number format the same on every machine; %.0f rounds to whole
        // units.
        System.out.println("  ".repeat(depth) + what + String.format(Locale.ROOT, " at (%.0f, %.0f)", at.x, at.y));
        for (CCNode child : node.getChildren()) {
            print(child, depth + 1);
        }
    }
}
