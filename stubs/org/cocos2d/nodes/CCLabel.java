/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

/** A text label; it keeps its text. */
public class CCLabel extends CCSprite {
    private String string;

    protected CCLabel(String string) {
        super(null);
        this.string = string;
    }

    /**
     * Font arguments are ignored and the size stays 0; the engine measures the text.
     */
    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string);
    }

    public String getString() {
        return string;
    }

    /** Only drawing would show it. */
    public void setColor(ccColor3B color) {
    }
}
