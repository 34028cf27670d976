/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/** Shows the animation's frames in turn, one every delay seconds. */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;
    /**
     * Never read here; the engine puts back the sprite's earlier frame when the animation stops.
     */
    private final boolean restoreOriginalFrame;

    protected CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
        super(animation.delay() * animation.frames().size());
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(animation, restoreOriginalFrame);
    }

    @Override
    protected void update(float t) {
        List<CCSpriteFrame> frames = animation.frames();
        int idx = Math.min(frames.size() - 1, (int) (t * frames.size()));
        ((CCSprite) target).setDisplayFrame(frames.get(idx));
    }
}
