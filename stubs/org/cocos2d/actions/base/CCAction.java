// Stand-in for cocos2d-android's CCAction: something a node runs over the frames.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    /** Starts (or restarts) the action on the node. */
    public void startWithTarget(CCNode node) {
        target = node;
    }

    public void stop() {
    }

    /** Advances the action by dt seconds of frame time. */
    public abstract void step(float dt);

    public abstract boolean isDone();
}
