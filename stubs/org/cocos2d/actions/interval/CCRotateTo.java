// Stand-in for cocos2d-android's CCRotateTo: turns the shorter way to the angle.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/**
 * Diff is taken modulo 360: 0 to 720 turns 0 here, 360 in cocos2d-android.
 */
public class CCRotateTo extends CCIntervalAction {
    private final float angle;
    private float start, diff;

    private CCRotateTo(float d, float angle) {
        super(d);
        this.angle = angle;
    }

    public static CCRotateTo action(float d, float angle) {
        return new CCRotateTo(d, angle);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getRotation() % 360;
        diff = (angle - start) % 360;
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
    }

    @Override
    public void update(float t) {
        target.setRotation(start + diff * t);
    }
}
