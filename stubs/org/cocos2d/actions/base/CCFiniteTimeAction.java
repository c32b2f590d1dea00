// Stand-in for cocos2d-android's CCFiniteTimeAction: an action that ends after its duration.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() {
        return duration;
    }

    /** Seconds left before the action is done. */
    public abstract float remaining();
}
