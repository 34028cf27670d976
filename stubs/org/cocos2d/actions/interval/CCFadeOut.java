/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {
    protected CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    protected void update(float t) {
        ((CCSprite) target).setOpacity((int) (255 * (1 - t)));
    }
}
