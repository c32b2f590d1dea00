// Stand-in for cocos2d-android's CCFadeTo: changes a sprite's opacity.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeTo extends CCIntervalAction {
    private final int end;
    private int start;

    protected CCFadeTo(float d, int opacity) {
        super(d);
        end = opacity;
    }

    public static CCFadeTo action(float d, int opacity) {
        return new CCFadeTo(d, opacity);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        // Needs a CCSprite target, where cocos2d-android accepts any CCRGBAProtocol.
        start = ((CCSprite) node).getOpacity();
    }

    @Override
    public void update(float t) {
        ((CCSprite) target).setOpacity(Math.round(start + (end - start) * t));
    }
}
