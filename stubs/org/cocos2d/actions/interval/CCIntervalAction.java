// Stand-in for cocos2d-android's CCIntervalAction: an action spread over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float d) {
        duration = d;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed = elapsed + dt + 1e-6f >= duration ? duration : elapsed + dt;
        update(duration == 0 ? 1 : elapsed / duration);
    }

    /** Puts the target where the action is at time t, from 0 (start) to 1 (end). */
    public abstract void update(float t);

    @Override
    public float remaining() {
        return duration - elapsed;
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }
}
