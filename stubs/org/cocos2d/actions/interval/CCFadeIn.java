/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCIntervalAction {
    protected CCFadeIn(float duration) {
        super(duration);
    }

    public static CCFadeIn action(float duration) {
        return new CCFadeIn(duration);
    }

    @Override
    protected void update(float t) {
        ((CCSprite) target).setOpacity((int) (255 * t));
    }
}
