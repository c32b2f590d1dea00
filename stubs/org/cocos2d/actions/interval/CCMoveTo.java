// Stand-in for cocos2d-android's CCMoveTo.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    protected CGPoint start, delta;
    private final CGPoint end;

    protected CCMoveTo(float d, CGPoint end) {
        super(d);
        this.end = end;
    }

    public static CCMoveTo action(float d, CGPoint end) {
        return new CCMoveTo(d, end);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
        delta = CGPoint.ccpSub(end, start);
    }

    @Override
    public void update(float t) {
        target.setPosition(start.x + delta.x * t, start.y + delta.y * t);
    }
}
