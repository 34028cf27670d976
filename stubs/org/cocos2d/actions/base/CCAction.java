/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Something a node runs over time; the director steps it each frame until it is done. */
public abstract class CCAction {
    protected CCNode target;

    public void startWithTarget(CCNode node) {
        target = node;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
