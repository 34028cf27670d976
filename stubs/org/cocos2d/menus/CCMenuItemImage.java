/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/** A button: shows its selected image while pressed and calls target.selector(sender) on release. */
public class CCMenuItemImage extends CCSprite {
    private final CCTexture2D normal, selected;
    private final Object target;
    private final String selector;

    protected CCMenuItemImage(CCTexture2D normal, CCTexture2D selected, Object target, String selector) {
        super(normal);
        this.normal = normal;
        this.selected = selected;
        this.target = target;
        this.selector = selector;
    }

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        CCTextureCache cache = CCTextureCache.sharedTextureCache();
        return new CCMenuItemImage(cache.addImage(normalImage), cache.addImage(selectedImage), target, selector);
    }

    public void selected(boolean isSelected) {
        setTexture(isSelected ? selected : normal);
    }

    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
