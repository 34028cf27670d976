/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/** Leads to the scene that follows it; the director runs that scene at once, as nothing is drawn. */
public class CCTransitionScene extends CCScene {
    protected final CCScene inScene;

    /**
     * Duration is ignored here; the engine animates the change over it.
     */
    public CCTransitionScene(float duration, CCScene inScene) {
        this.inScene = inScene;
    }

    public CCScene getInScene() {
        return inScene;
    }
}
