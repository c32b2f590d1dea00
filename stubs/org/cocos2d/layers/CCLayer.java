// Stand-in for cocos2d-android's CCLayer: a window-sized node that may take touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Touch enabling only sets a flag the director reads; cocos2d-android registers the layer with its
 * touch dispatcher.
 */
public class CCLayer extends CCNode {
    private boolean touchEnabled;

    protected CCLayer() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(CGPoint.make(0.5f, 0.5f));
        setContentSize(CCDirector.sharedDirector().winSize());
    }

    public static CCLayer node() {
        return new CCLayer();
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** There is no accelerometer here. */
    public void setIsAccelerometerEnabled(boolean enabled) {
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
