/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

/** A text label; it keeps its text and colour. */
public class CCLabel extends CCSprite {
    private String string;
    private ccColor3B color = new ccColor3B(255, 255, 255);

    protected CCLabel(String string) {
        super(null);
        this.string = string;
    }

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string);
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    public ccColor3B getColor() {
        return color;
    }
}
