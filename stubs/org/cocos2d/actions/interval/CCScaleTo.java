/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    private final float endX, endY;
    private float startX, startY;

    protected CCScaleTo(float duration, float sx, float sy) {
        super(duration);
        endX = sx;
        endY = sy;
    }

    public static CCScaleTo action(float duration, float s) {
        return new CCScaleTo(duration, s, s);
    }

    public static CCScaleTo action(float duration, float sx, float sy) {
        return new CCScaleTo(duration, sx, sy);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startX = node.getScaleX();
        startY = node.getScaleY();
    }

    @Override
    protected void update(float t) {
        target.setScaleX(startX + (endX - startX) * t);
        target.setScaleY(startY + (endY - startY) * t);
    }
}
