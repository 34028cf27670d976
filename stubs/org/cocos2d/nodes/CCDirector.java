/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Runs the scene: a frame loop on the main thread advances its timers and actions by the time
 * that passed, and the view's touches and the accelerometer's readings reach its menus and layers.
 */
public class CCDirector implements SensorEventListener {
    private static final CCDirector shared = new CCDirector();
    private static final long FRAME_MS = 1000 / 60;

    private View view;
    private Activity activity;
    private Handler handler;
    private CCScene runningScene;
    private long lastFrame;
    private CCMenuItemImage pressedItem;

    /**
     * A main-thread Handler drives the frames in this stub, where the engine ticks and draws on
     * the GL surface's render thread.
     */
    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000.0f;
            lastFrame = now;
            handler.postDelayed(this, FRAME_MS);
            if (runningScene != null)
                runningScene.tick(dt);
        }
    };

    public static CCDirector sharedDirector() {
        return shared;
    }

    public void attachInView(View view) {
        if (handler != null)
            pause();
        this.view = view;
        activity = (Activity) view.getContext();
        handler = new Handler(Looper.getMainLooper());
        runningScene = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public CGSize winSize() {
        return CGSize.make(view.getWidth(), view.getHeight());
    }

    /** Turns a view point (y down) into a window point (y up). */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x, view.getHeight() - p.y);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    /**
     * Unlike the engine, which asserts that no scene is running yet, this stub simply replaces any
     * running scene.
     */
    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /** The old scene's timers and actions stop. */
    public void replaceScene(CCScene scene) {
        if (scene instanceof CCTransitionScene)
            scene = ((CCTransitionScene) scene).getInScene();
        // The old scene is cleaned up at once here; the engine only records the next scene and
        // switches to it, cleaning up the old one, on its next frame.
        if (runningScene != null)
            runningScene.cleanup();
        runningScene = scene;
        pressedItem = null;
    }

    /**
     * Stops the frame loop outright, where the engine only halts its scheduler and keeps drawing
     * at a slower rate.
     */
    public void pause() {
        handler.removeCallbacks(frame);
        sensorManager().unregisterListener(this);
    }

    public void resume() {
        pause();
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
        Sensor accelerometer = sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null)
            sensorManager().registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    private SensorManager sensorManager() {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /** A press on a menu item runs it on release; other touches go to the touch-enabled layers. */
    public boolean onTouchEvent(MotionEvent event) {
        if (runningScene == null)
            return false;
        CGPoint p = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedItem = itemAt(runningScene, p);
            if (pressedItem != null)
                pressedItem.selected(true);
        }
        if (pressedItem != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                CCMenuItemImage item = pressedItem;
                pressedItem = null;
                item.selected(false);
                if (action == MotionEvent.ACTION_UP && itemAt(runningScene, p) == item)
                    item.activate();
            }
            return true;
        }
        for (CCLayer layer : layers(runningScene, new ArrayList<CCLayer>())) {
            if (!layer.isTouchEnabled())
                continue;
            if (action == MotionEvent.ACTION_DOWN)
                layer.ccTouchesBegan(event);
            else if (action == MotionEvent.ACTION_MOVE)
                layer.ccTouchesMoved(event);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                layer.ccTouchesEnded(event);
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (runningScene == null)
            return;
        for (CCLayer layer : layers(runningScene, new ArrayList<CCLayer>()))
            if (layer.isAccelerometerEnabled())
                layer.ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The front-most visible menu item under p. */
    private static CCMenuItemImage itemAt(CCNode node, CGPoint p) {
        if (!node.getVisible())
            return null;
        List<CCNode> children = node.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            CCMenuItemImage item = itemAt(children.get(i), p);
            if (item != null)
                return item;
        }
        return node instanceof CCMenu ? ((CCMenu) node).itemForTouch(p) : null;
    }

    private static List<CCLayer> layers(CCNode node, List<CCLayer> found) {
        if (node instanceof CCLayer)
            found.add((CCLayer) node);
        for (CCNode child : node.getChildren())
            layers(child, found);
        return found;
    }
}
