/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.types.CGSize;

/** A decoded image; only its size matters, since nothing is drawn. */
public class CCTexture2D {
    private int width, height;

    public void initWithImage(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
    }

    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
