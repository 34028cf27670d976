/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/** Holds menu items; the director hit-tests them before the layers get a touch. */
public class CCMenu extends CCLayer {
    public static CCMenu menu(CCMenuItemImage... items) {
        // This menu stays at the origin; the engine's menu starts at the window centre.
        CCMenu menu = new CCMenu();
        for (CCMenuItemImage item : items)
            menu.addChild(item);
        return menu;
    }

    /** The visible item under a window point, or null. */
    public CCMenuItemImage itemForTouch(CGPoint p) {
        for (CCNode child : getChildren()) {
            CCMenuItemImage item = (CCMenuItemImage) child;
            if (!item.getVisible())
                continue;
            CGPoint a = item.convertToWorldSpace(0, 0);
            CGPoint b = item.convertToWorldSpace(item.getContentSize().width, item.getContentSize().height);
            CGRect r = CGRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
            if (CGRect.containsPoint(r, p))
                return item;
        }
        return null;
    }
}
