// Stand-in for cocos2d-android's ccMacros.
package org.cocos2d.config;

import org.cocos2d.nodes.CCDirector;

public class ccMacros {
    public static float CC_DEGREES_TO_RADIANS(float degrees) {
        return degrees * (float) Math.PI / 180f;
    }

    public static float CC_RADIANS_TO_DEGREES(float radians) {
        return radians * 180f / (float) Math.PI;
    }

    public static void CC_DIRECTOR_END() {
        CCDirector.sharedDirector().end();
    }
}
