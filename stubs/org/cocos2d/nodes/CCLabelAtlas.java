/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

/** A text made of fixed-size glyphs cut from one image, starting at mapStartChar. */
public class CCLabelAtlas extends CCNode {
    private int itemWidth, itemHeight;
    private String string;

    /**
     * mapStartChar is ignored here; the engine maps characters to glyphs from it.
     */
    public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight,
            char mapStartChar) {
        CCLabelAtlas label = new CCLabelAtlas();
        CCTextureCache.sharedTextureCache().addImage(charMapFile);
        label.itemWidth = itemWidth;
        label.itemHeight = itemHeight;
        label.setString(string);
        return label;
    }

    public void setString(String string) {
        this.string = string;
        contentSize_ = CGSize.make(string.length() * itemWidth, itemHeight);
    }

    public String getString() {
        return string;
    }

    public float getWidth() {
        return contentSize_.width;
    }

    public float getHeight() {
        return contentSize_.height;
    }
}
