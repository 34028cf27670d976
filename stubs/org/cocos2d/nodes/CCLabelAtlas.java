/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

/** A text made of fixed-size glyphs cut from one image, starting at mapStartChar. */
public class CCLabelAtlas extends CCNode {
    private CCTexture2D texture;
    private int itemWidth, itemHeight;
    private char mapStartChar;
    private String string;

    public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight,
            char mapStartChar) {
        CCLabelAtlas label = new CCLabelAtlas();
        label.texture = CCTextureCache.sharedTextureCache().addImage(charMapFile);
        label.itemWidth = itemWidth;
        label.itemHeight = itemHeight;
        label.mapStartChar = mapStartChar;
        label.setString(string);
        return label;
    }

    /** Each character must have its glyph in the atlas. */
    public void setString(String string) {
        int glyphs = (int) (texture.getWidth() / itemWidth) * (int) (texture.getHeight() / itemHeight);
        for (char c : string.toCharArray())
            if (c < mapStartChar || c - mapStartChar >= glyphs)
                throw new IllegalArgumentException("no glyph for '" + c + "'");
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
