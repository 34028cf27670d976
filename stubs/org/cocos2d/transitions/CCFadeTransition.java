/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
    public CCFadeTransition(float duration, CCScene inScene) {
        super(duration, inScene);
    }
}
