/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin = CGPoint.zero();
    public CGSize size = CGSize.make(0, 0);

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin = CGPoint.ccp(x, y);
        r.size = CGSize.make(w, h);
        return r;
    }

    public static CGRect zero() {
        return make(0, 0, 0, 0);
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        // Far edges count as inside here, unlike cocos2d, which excludes them.
        return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
                && p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
    }
}
