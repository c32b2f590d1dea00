// Stand-in for cocos2d-android's CCMenuItem: calls its target's selector when tapped.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    protected boolean selected;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(CGPoint.make(0.5f, 0.5f));
    }

    public void setSelected(boolean s) {
        selected = s;
    }

    /** Calls the target's public method named by the selector, with this item. */
    public void activate() {
        try {
            invoke(target, target.getClass().getMethod(selector, Object.class), this);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }
}
