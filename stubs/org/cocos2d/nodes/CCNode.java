/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Scene graph node: children ordered by z, tags, position, scale, visibility, actions and timers.
 * The director ticks the running scene, so only nodes in it run their timers and actions.
 */
public class CCNode {
    protected CGPoint position_ = CGPoint.zero();
    protected CGSize contentSize_ = CGSize.make(0, 0);
    protected float scaleX_ = 1, scaleY_ = 1;
    protected boolean visible_ = true;
    /** Sprites and menu items are placed by their centre, layers and menus by their origin. */
    protected boolean anchoredAtCentre_;
    protected CCNode parent_;
    private final List<CCNode> children = new ArrayList<CCNode>();
    private int zOrder, tag = -1;
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
    private boolean paused;

    private static class Timer {
        Method method;
        float interval, elapsed;
    }

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, -1);
    }

    public void addChild(CCNode child, int z, int tag) {
        child.zOrder = z;
        child.tag = tag;
        child.parent_ = this;
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z)
            i++;
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || !children.remove(child))
            return;
        child.parent_ = null;
        if (cleanup)
            child.cleanup();
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children)
            if (child.tag == tag)
                return child;
        return null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent_;
    }

    /** Stops the actions and timers of this node and of all below it. */
    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode child : new ArrayList<CCNode>(children))
            child.cleanup();
    }

    public void setPosition(float x, float y) {
        position_ = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position_.x, position_.y);
    }

    public void setScale(float s) {
        scaleX_ = s;
        scaleY_ = s;
    }

    public void setScaleX(float s) {
        scaleX_ = s;
    }

    public void setScaleY(float s) {
        scaleY_ = s;
    }

    public float getScaleX() {
        return scaleX_;
    }

    public float getScaleY() {
        return scaleY_;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize_.width, contentSize_.height);
    }

    public void setVisible(boolean visible) {
        visible_ = visible;
    }

    public boolean getVisible() {
        return visible_;
    }

    /** Maps a point of this node's own space (origin at its lower left) to window coordinates. */
    public CGPoint convertToWorldSpace(float x, float y) {
        float ax = anchoredAtCentre_ ? contentSize_.width / 2 : 0;
        float ay = anchoredAtCentre_ ? contentSize_.height / 2 : 0;
        float px = position_.x + (x - ax) * scaleX_;
        float py = position_.y + (y - ay) * scaleY_;
        return parent_ == null ? CGPoint.ccp(px, py) : parent_.convertToWorldSpace(px, py);
    }

    public CCAction runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
        return action;
    }

    public void stopAction(CCAction action) {
        actions.remove(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    /** Calls the public method name(float dt) every interval seconds. */
    public void schedule(String name, float interval) {
        Timer t = new Timer();
        try {
            t.method = getClass().getMethod(name, Float.TYPE);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(name, e);
        }
        t.interval = interval;
        timers.put(name, t);
    }

    public void unschedule(String name) {
        timers.remove(name);
    }

    public void unscheduleAllSelectors() {
        timers.clear();
    }

    /** Holds this node's timers and actions, keeping how far each has run. */
    public void pauseSchedulerAndActions() {
        paused = true;
    }

    public void resumeSchedulerAndActions() {
        paused = false;
    }

    /** One frame: this node's timers and actions unless held, then its children's. */
    public void tick(float dt) {
        if (!paused)
            runTimersAndActions(dt);
        for (CCNode child : new ArrayList<CCNode>(children))
            if (child.parent_ == this)
                child.tick(dt);
    }

    private void runTimersAndActions(float dt) {
        for (Map.Entry<String, Timer> e : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
            Timer t = e.getValue();
            if (timers.get(e.getKey()) != t)
                continue;
            t.elapsed += dt;
            if (t.elapsed >= t.interval) {
                float elapsed = t.elapsed;
                t.elapsed = 0;
                try {
                    t.method.invoke(this, elapsed);
                } catch (Exception ex) {
                    throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                }
            }
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(action))
                continue;
            action.step(dt);
            if (action.isDone())
                actions.remove(action);
        }
    }
}
