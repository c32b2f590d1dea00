// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * update is empty here, so the actions run only through step; cocos2d-android's CCSequence runs
 * them from update(t), which wrappers calling update rely on.
 */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    private CCSequence(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
        for (CCFiniteTimeAction a : actions) {
            duration += a.getDuration();
        }
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        actions[0].startWithTarget(node);
    }

    /** Time left in one action runs on into the next. */
    @Override
    public void step(float dt) {
        while (current < actions.length) {
            CCFiniteTimeAction a = actions[current];
            float left = a.remaining();
            if (dt < left) {
                a.step(dt);
                return;
            }
            a.step(left);
            a.stop();
            dt -= left;
            if (++current < actions.length) {
                actions[current].startWithTarget(target);
            }
        }
    }

    @Override
    public void update(float t) {
    }

    @Override
    public float remaining() {
        float left = 0;
        for (int i = current; i < actions.length; i++) {
            left += i == current ? actions[i].remaining() : actions[i].getDuration();
        }
        return left;
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }
}
