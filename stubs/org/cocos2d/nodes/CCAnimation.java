// Stand-in for cocos2d-android's CCAnimation: frames shown in turn, each for a delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final List<CCSpriteFrame> frames;
    private final float delay;

    private CCAnimation(List<CCSpriteFrame> frames, float delay) {
        this.frames = new ArrayList<>(frames);
        this.delay = delay;
    }

    /**
     * The name is dropped here; the library's animation keeps it.
     */
    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(frames, delay);
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }

    public float delay() {
        return delay;
    }
}
