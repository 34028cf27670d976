package com.ixrirel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the game as its launcher does and plays it through the engine's view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected VillageRun activity;
    protected View view;

    @Before
    public void freshProcess() {
        // What a new process would hold.
        Global.g_State = Global.TITLE_STATE;
        Global.g_bgSound = null;
        // Every media source reports a 600,000 ms length, so ShadowMediaPlayer can prepare the
        // background music instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    protected SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. Tests seed progress here before calling start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DinoRush", 0);
    }

    /** Starts VillageRun and lets the title intro pass. */
    protected void start() {
        // setup() runs through resume, but the posted scene start still waits on the paused main
        // looper.
        activity = Robolectric.buildActivity(VillageRun.class).setup().get();
        view = activity.findViewById(android.R.id.content);
        // The only child of the content frame is the engine's surface view.
        view = ((android.view.ViewGroup) view).getChildAt(0);
        // Runs the posted start, then lets the intro pass.
        run(3);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            // Looks only at the object's own class, not its superclasses.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void run(double seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The layer that the running scene holds. */
    @SuppressWarnings("unchecked")
    protected <T extends CCNode> T layer() {
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        // Each scene holds its layer as its first child.
        return (T) scene.getChildren().get(0);
    }

    protected static CCMenu menuOf(CCNode layer) {
        for (CCNode child : layer.getChildren())
            if (child instanceof CCMenu)
                return (CCMenu) child;
        return null;
    }

    /** A press at a window point (pixels, y up), as a finger on the screen. */
    protected void press(int action, float px, float py) {
        long now = SystemClock.uptimeMillis();
        // Android counts y from the top. With an 800 pixel tall view, py 100 becomes 700.
        MotionEvent e = MotionEvent.obtain(now, now, action, px, view.getHeight() - py, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A press at a point of the 320 x 480 layout. */
    protected void touch(int action, float x, float y) {
        press(action, x * Global.g_rX, y * Global.g_rY);
    }

    /** A tap on the middle of a control, wherever its parents put it. */
    protected void tapNode(CCNode node) {
        CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
        press(MotionEvent.ACTION_DOWN, p.x, p.y);
        press(MotionEvent.ACTION_UP, p.x, p.y);
        run(0.1);
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.1);
    }

    protected void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // One move at the midpoint, then one at the end.
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(0.1);
    }
}
