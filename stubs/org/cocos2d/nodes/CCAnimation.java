/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private float delay;
    private List<CCSpriteFrame> frames;

    /**
     * The name is dropped here; the engine keeps it.
     */
    public static CCAnimation animation(String name, float delay, List<CCSpriteFrame> frames) {
        CCAnimation a = new CCAnimation();
        a.delay = delay;
        a.frames = new ArrayList<CCSpriteFrame>(frames);
        return a;
    }

    public float delay() {
        return delay;
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }
}
