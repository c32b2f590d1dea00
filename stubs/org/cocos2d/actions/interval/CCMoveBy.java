// Stand-in for cocos2d-android's CCMoveBy.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint by;

    private CCMoveBy(float d, CGPoint by) {
        super(d, by);
        this.by = by;
    }

    public static CCMoveBy action(float d, CGPoint by) {
        return new CCMoveBy(d, by);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        delta = by;
    }

    public CCMoveBy reverse() {
        return new CCMoveBy(duration, CGPoint.make(-by.x, -by.y));
    }
}
