// Stand-in for cocos2d-android's CCRepeatForever: restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction other;

    private CCRepeatForever(CCFiniteTimeAction action) {
        other = action;
    }

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        other.startWithTarget(node);
    }

    @Override
    public void step(float dt) {
        while (dt >= other.remaining()) {
            dt -= other.remaining();
            other.step(other.remaining());
            other.stop();
            other.startWithTarget(target);
            if (other.remaining() == 0) {
                return;
            }
        }
        other.step(dt);
    }

    @Override
    public void stop() {
        other.stop();
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
