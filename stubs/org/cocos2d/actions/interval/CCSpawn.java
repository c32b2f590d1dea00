// Stand-in for cocos2d-android's CCSpawn: runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * update is empty here, so the actions advance only through step; cocos2d-android's CCSpawn passes
 * update(t) on to them.
 */
public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;

    private CCSpawn(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
        for (CCFiniteTimeAction a : actions) {
            duration = Math.max(duration, a.getDuration());
        }
    }

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(actions);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        for (CCFiniteTimeAction a : actions) {
            a.startWithTarget(node);
        }
    }

    @Override
    public void step(float dt) {
        for (CCFiniteTimeAction a : actions) {
            if (!a.isDone()) {
                a.step(Math.min(dt, a.remaining()));
                if (a.isDone()) {
                    a.stop();
                }
            }
        }
    }

    @Override
    public void update(float t) {
    }

    @Override
    public float remaining() {
        float left = 0;
        for (CCFiniteTimeAction a : actions) {
            left = Math.max(left, a.remaining());
        }
        return left;
    }

    @Override
    public boolean isDone() {
        return remaining() <= 0;
    }
}
