/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.types;

public class ccColor3B {
    public static final ccColor3B ccBLACK = new ccColor3B(0, 0, 0);
    public final int r, g, b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
