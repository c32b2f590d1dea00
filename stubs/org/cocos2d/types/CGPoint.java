// Stand-in for cocos2d-android's CGPoint: a point in the 480x320 design space.
package org.cocos2d.types;

public class CGPoint {
    public float x, y;

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
        return new CGPoint(a.x + b.x, a.y + b.y);
    }

    public static CGPoint ccpSub(CGPoint a, CGPoint b) {
        return new CGPoint(a.x - b.x, a.y - b.y);
    }

    /** The angle of the vector in radians, counter-clockwise from the x axis. */
    public static float ccpToAngle(CGPoint v) {
        return (float) Math.atan2(v.y, v.x);
    }
}
