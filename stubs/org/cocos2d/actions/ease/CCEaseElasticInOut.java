// Stand-in for cocos2d-android's CCEaseElasticInOut: elastic in-out timing of its action.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseElasticInOut extends CCIntervalAction {
    private final CCIntervalAction other;
    private final float period;

    private CCEaseElasticInOut(CCIntervalAction action, float period) {
        super(action.getDuration());
        other = action;
        this.period = period;
    }

    public static CCEaseElasticInOut action(CCIntervalAction action, float period) {
        return new CCEaseElasticInOut(action, period);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        other.startWithTarget(node);
    }

    /** Swings a little back at the start and past the end at the finish, settling on 1. */
    @Override
    public void update(float t) {
        float eased = t;
        if (t > 0 && t < 1) {
            double s = period / 4, u = t * 2 - 1;
            double wave = Math.sin((u - s) * 2 * Math.PI / period);
            eased = (float) (u < 0 ? -0.5 * Math.pow(2, 10 * u) * wave : Math.pow(2, -10 * u) * wave * 0.5 + 1);
        }
        other.update(eased);
    }
}
