/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** An action that lasts a given time; update gets the part done, from 0 to 1. */
public abstract class CCIntervalAction extends CCAction implements Cloneable {
    protected final float duration;
    protected float elapsed;

    protected CCIntervalAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        // The first step's dt counts here; the engine's first step after start keeps elapsed at 0.
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    /** The same action, unstarted, to run on another node. */
    public CCIntervalAction copy() {
        try {
            return (CCIntervalAction) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Time run past the end, handed on to what follows in a sequence. */
    float overrun() {
        return elapsed - duration;
    }

    protected abstract void update(float t);
}
