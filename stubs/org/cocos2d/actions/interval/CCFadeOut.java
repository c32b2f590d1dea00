// Stand-in for cocos2d-android's CCFadeOut: fades a sprite to transparent.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCFadeTo {
    private CCFadeOut(float d) {
        super(d, 0);
    }

    public static CCFadeOut action(float d) {
        return new CCFadeOut(d);
    }
}
