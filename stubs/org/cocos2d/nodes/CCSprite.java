/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/** A node showing a texture, placed by its centre. */
public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private int opacity = 255;

    public static CCSprite sprite(String fileName) {
        return new CCSprite(CCTextureCache.sharedTextureCache().addImage(fileName));
    }

    public CCSprite(CCTexture2D tex) {
        anchoredAtCentre_ = true;
        texture = tex;
        if (tex != null)
            contentSize_ = tex.getContentSize();
    }

    /** Like the engine, keeps the texture rect: setTextureRect changes the size. */
    public void setTexture(CCTexture2D tex) {
        texture = tex;
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTextureRect(CGRect rect) {
        contentSize_ = rect.size;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        setTexture(frame.texture);
        setTextureRect(frame.rect);
    }

    /** Only drawing would show it. */
    public void setFlipX(boolean flip) {
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getOpacity() {
        return opacity;
    }
}
