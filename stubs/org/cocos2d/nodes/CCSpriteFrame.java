/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    CCTexture2D texture;
    CGRect rect;

    /**
     * The offset is dropped here; the engine keeps it.
     */
    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        CCSpriteFrame f = new CCSpriteFrame();
        f.texture = texture;
        f.rect = rect;
        return f;
    }
}
