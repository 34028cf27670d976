/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    private final CGPoint end;
    private CGPoint start;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
    }
}
