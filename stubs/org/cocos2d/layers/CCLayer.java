/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/** A node that can take touches and accelerometer readings; the director delivers them. */
public class CCLayer extends CCNode {
    protected boolean isTouchEnabled_;
    protected boolean isAccelerometerEnabled_;

    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled_ = enabled;
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled_;
    }

    public boolean isAccelerometerEnabled() {
        return isAccelerometerEnabled_;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
    }
}
