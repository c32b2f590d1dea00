// Stand-in for cocos2d-android's CCMenu: a layer of items that takes the touches on them.
package org.cocos2d.menus;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private CCMenu() {
        CGSize s = CCDirector.sharedDirector().winSize();
        setPosition(s.width / 2, s.height / 2);
    }

    /** Placed at the window's centre until moved. */
    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    /** Stacks the items top to bottom, centred on the menu's origin. */
    public void alignItemsVertically(float padding) {
        List<CCNode> items = getChildren();
        float height = -padding;
        for (CCNode item : items) {
            height += item.getContentSize().height + padding;
        }
        float y = height / 2;
        for (CCNode item : items) {
            float h = item.getContentSize().height;
            item.setPosition(0, y - h / 2);
            y -= h + padding;
        }
    }

    /** Lines the items up left to right, centred on the menu's origin. */
    public void alignItemsHorizontally(float padding) {
        List<CCNode> items = getChildren();
        float width = -padding;
        for (CCNode item : items) {
            width += item.getContentSize().width + padding;
        }
        float x = -width / 2;
        for (CCNode item : items) {
            float w = item.getContentSize().width;
            item.setPosition(x + w / 2, 0);
            x += w + padding;
        }
    }

    /** The visible item holding the point (in world space), topmost first, or null. */
    public CCMenuItem itemAt(CGPoint world) {
        CGPoint p = convertToNodeSpace(world);
        List<CCNode> items = getChildren();
        for (int i = items.size() - 1; i >= 0; i--) {
            CCNode item = items.get(i);
            if (item.getVisible() && CGRect.containsPoint(item.getBoundingBox(), p)) {
                return (CCMenuItem) item;
            }
        }
        return null;
    }
}
