// Stand-in for cocos2d-android's CCAnimate: shows an animation's frames in turn.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
    private final List<CCSpriteFrame> frames;
    private final boolean restore;
    private CCSpriteFrame original;

    private CCAnimate(float d, CCAnimation animation, boolean restore) {
        super(d);
        frames = animation.frames();
        this.restore = restore;
    }

    public static CCAnimate action(float d, CCAnimation animation, boolean restore) {
        return new CCAnimate(d, animation, restore);
    }

    /** Each frame for the animation's delay. */
    public static CCAnimate action(CCAnimation animation) {
        return new CCAnimate(animation.frames().size() * animation.delay(), animation, true);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        original = ((CCSprite) node).displayedFrame();
    }

    @Override
    public void update(float t) {
        int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
        ((CCSprite) target).setDisplayFrame(frames.get(i));
    }

    @Override
    public void stop() {
        if (restore && original != null) {
            ((CCSprite) target).setDisplayFrame(original);
        }
    }
}
