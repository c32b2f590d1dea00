// Stand-in for cocos2d-android's CCInstantAction: an action done in its first frame.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCInstantAction extends CCFiniteTimeAction {
    private boolean done;

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        done = false;
    }

    @Override
    public void step(float dt) {
        if (!done) {
            done = true;
            execute();
        }
    }

    protected abstract void execute();

    @Override
    public float remaining() {
        return 0;
    }

    /**
     * Here false until stepped; the library's instant action always returns true.
     */
    @Override
    public boolean isDone() {
        return done;
    }
}
