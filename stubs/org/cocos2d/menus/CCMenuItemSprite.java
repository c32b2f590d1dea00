// Stand-in for cocos2d-android's CCMenuItemSprite: a menu item shown by a normal and a
// selected sprite.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
    private CCSprite normal;
    private final CCSprite selectedImage;

    protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        super(target, selector);
        selectedImage = selected;
        setNormalImage(normal);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public void setNormalImage(CCSprite image) {
        normal = image;
        setContentSize(image.getContentSize());
    }

    /** The sprite shown now: the selected one while a finger holds the item. */
    public CCSprite getShownImage() {
        return selected ? selectedImage : normal;
    }
}
