/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another. */
public class CCSequence extends CCIntervalAction {
    private final CCIntervalAction[] actions;
    private int current;

    protected CCSequence(float duration, CCIntervalAction[] actions) {
        super(duration);
        this.actions = actions;
    }

    public static CCSequence actions(CCIntervalAction first, CCIntervalAction... rest) {
        CCIntervalAction[] all = new CCIntervalAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        float duration = 0;
        for (CCIntervalAction a : all)
            duration += a.duration;
        return new CCSequence(duration, all);
    }

    @Override
    public CCSequence copy() {
        CCIntervalAction[] copies = new CCIntervalAction[actions.length];
        for (int i = 0; i < actions.length; i++)
            copies[i] = actions[i].copy();
        return new CCSequence(duration, copies);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        actions[0].startWithTarget(node);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        while (current < actions.length) {
            CCIntervalAction a = actions[current];
            a.step(dt);
            if (!a.isDone())
                return;
            dt = a.overrun();
            if (++current < actions.length)
                actions[current].startWithTarget(target);
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    /**
     * Empty in this stub, since step drives the parts directly; the engine's sequence does its
     * work in update, choosing the part that t falls in and updating it.
     */
    @Override
    protected void update(float t) {
    }
}
