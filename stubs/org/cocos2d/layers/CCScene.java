// Stand-in for cocos2d-android's CCScene: the root of what the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCScene extends CCNode {
    private CCScene() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(CGPoint.make(0.5f, 0.5f));
        setContentSize(CCDirector.sharedDirector().winSize());
    }

    public static CCScene node() {
        return new CCScene();
    }
}
