// Stand-in for cocos2d-android's SoundEngine. There is no sound device here: it plays nothing,
// but keeps the looping track that would be playing, whether it is paused, and the last effect.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
    private static final SoundEngine engine = new SoundEngine();
    private int sound = -1, lastEffect = -1;
    private boolean paused;

    public static SoundEngine sharedEngine() {
        return engine;
    }

    public void preloadSound(Context ctx, int id) {
    }

    public void preloadEffect(Context ctx, int id) {
    }

    public void playSound(Context ctx, int id, boolean loop) {
        sound = id;
        paused = false;
    }

    public void playEffect(Context ctx, int id) {
        lastEffect = id;
    }

    /** Stops and releases the track if it is the one playing. */
    public void realesSound(int id) {
        if (sound == id) {
            sound = -1;
        }
    }

    public void pauseSound() {
        paused = true;
    }

    public void resumeSound() {
        paused = false;
    }

    /** The looping track's resource id, or -1. */
    public int getPlayingSound() {
        return sound;
    }

    public boolean isSoundPaused() {
        return paused;
    }

    /** The last effect's resource id, or -1. */
    public int getLastEffect() {
        return lastEffect;
    }
}
