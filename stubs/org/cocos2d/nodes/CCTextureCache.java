/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

/** Loads each image of the app's assets once per name. */
public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CCTexture2D addImage(String fileName) {
        CCTexture2D tex = textures.get(fileName);
        if (tex == null) {
            tex = new CCTexture2D();
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName)) {
                tex.initWithImage(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                throw new IllegalArgumentException(fileName, e);
            }
            textures.put(fileName, tex);
        }
        return tex;
    }

    public void removeTexture(CCTexture2D tex) {
        textures.values().remove(tex);
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
