// Stand-in for cocos2d-android's CCMenuItemImage.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    private CCMenuItemImage(CCSprite normal, CCSprite selected, Object target, String selector) {
        super(normal, selected, target, selector);
    }

    public static CCMenuItemImage item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemImage(normal, selected, target, selector);
    }
}
