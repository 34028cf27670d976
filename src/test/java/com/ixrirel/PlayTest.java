/*
 * Plays stage 1 from the menu and checks the run itself: the countdown, scrolling, the distance
 * and coin counters, tilt and jump, the pause panel's three buttons, the game-over panel and
 * finishing a stage. It reads PlayView's private fields by reflection and feeds accelerometer
 * events through Robolectric's sensor shadow. It also swaps in its own handler to catch the
 * game-over message.
 */
package com.ixrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class PlayTest extends PlayTestBase {
    @Test
    public void countdownThenTheRunScrollsCountsAndCollectsCoins() {
        start();
        tap(160, 70);
        tap(160, 50);
        play = layer();
        // At 2.1 s after Play the countdown shows 3 and drops by one each second. At 5.1 s the
        // label is gone, but the hero only appears a second later.
        run(2.1);
        CCLabelAtlas count = field(play, "lblStart");
        assertEquals("3", count.getString());
        run(1);
        assertEquals("2", count.getString());
        run(1);
        assertEquals("1", count.getString());
        run(1);
        assertNull(count.getParent());
        assertNull(hero());
        run(1);
        assertNotNull(hero());
        run(2);

        // Over 1.1 s of running, the ground and the last tree scroll, the meter label follows
        // m_nMeters, and a coin placed 200 above is collected.
        CCSprite ground = ((CCSprite[]) field(play, "bgSprite"))[0];
        float groundY = ground.getPosition().y;
        List<Bound> trees = field(play, "boundArray");
        Bound tree = trees.get(trees.size() - 1);
        float treeY = tree.getPosition().y;
        Food coin = place(0, 200);
        run(1.1);
        assertTrue(ground.getPosition().y != groundY);
        assertTrue(tree.getPosition().y < treeY);
        assertTrue(play.m_nMeters > 0);
        assertEquals(String.valueOf(play.m_nMeters), ((CCLabelAtlas) field(play, "lblMeter")).getString());
        assertFalse(coin.getVisible());
        assertEquals(1, Global.coins);
        assertEquals("1", ((CCLabelAtlas) field(play, "lblCoins")).getString());
    }

    @Test
    public void tiltShiftsTheWorldAndTapJumpsOverItems() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the shadow sensor manager before the stage starts, so it
        // already exists when the game looks for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        startStage();
        clearItems();
        CCSprite ground = ((CCSprite[]) field(play, "bgSprite"))[0];
        float groundX = ground.getPosition().x, heroX = hero().getPosition().x;

        // A reading of x = 2 shifts the ground right and the hero left in one frame. The level
        // reading after it stops the shift.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {2, 0, 9.8f}).setTimestamp(1).build());
        frame();
        assertTrue(ground.getPosition().x > groundX);
        assertTrue(hero().getPosition().x < heroX);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 9.8f}).setTimestamp(2).build());

        float speed = speed();
        // A tap starts a jump. After 0.35 s the hero is scaled above 1.1, and an item at 10 passes
        // with no change in speed. 0.8 s later the scale and m_bTouched are back to normal.
        tap(160, 300);
        place(2, 10);
        run(0.35);
        assertTrue(hero().getScaleX() > 1.1f * Global.scaled_width);
        assertEquals(speed, speed(), 0.01f);
        run(0.8);
        assertEquals(Global.scaled_width, hero().getScaleX(), 0.01f);
        assertFalse(field(play, "m_bTouched"));
    }

    @Test
    public void pauseStopsTheRunAndItsPanelResumesRetriesOrLeaves() {
        startStage();
        clearItems();
        // The pause button at (267, 40) opens panel tag 8 and freezes m_nMeters. The panel's first
        // item resumes, the second retries with a new PlayView, and the third leaves to MainScene.
        tap(267, 40);
        int meters = play.m_nMeters;
        run(3);
        assertEquals(meters, play.m_nMeters);

        CCNode panel = play.getChildByTag(8);
        tapNode(menuOf(panel).getChildren().get(0));
        assertNull(play.getChildByTag(8));
        run(2.1);
        assertTrue(play.m_nMeters > meters);

        // A jump paused midway still ends within 1.2 s of resuming.
        tap(160, 300);
        tap(267, 40);
        run(1);
        tapNode(menuOf(play.getChildByTag(8)).getChildren().get(0));
        run(1.2);
        assertFalse(field(play, "m_bTouched"));

        tap(267, 40);
        tapNode(menuOf(play.getChildByTag(8)).getChildren().get(1));
        assertNotEquals(play, layer());
        assertTrue(layer() instanceof PlayView);

        play = layer();
        run(8.5);
        clearItems();
        tap(267, 40);
        tapNode(menuOf(play.getChildByTag(8)).getChildren().get(2));
        assertTrue(layer() instanceof MainScene);
    }

    @Test
    public void speedZeroEndsTheRunWithTheGameOverPanel() {
        // An array lets the anonymous handler record the message. The handler is set after
        // startStage because launching VillageRun assigns a new gameHandler.
        int[] sent = {0};
        startStage();
        VillageRun.gameHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent[0] = msg.what;
            }
        };
        play.m_nMeters = 42;
        // Item type 2 at 10 stops the hero at speed 0, and the next frame shows the dead texture.
        // addImage hands back the cached texture for that name, so assertSame checks the image.
        place(2, 10);
        frame();
        assertEquals(0, speed(), 0);
        frame();
        assertSame(CCTextureCache.sharedTextureCache().addImage("tarzanDead.png"), hero().getTexture());
        assertNull(play.getChildByTag(4));
        // The game-over panel, tag 4, appears about a second later. By then 42 is the stage's high
        // score and message 1 has been sent.
        run(1.1);
        assertNotNull(play.getChildByTag(4));
        assertEquals(42, Global.nHighScore[0]);
        assertEquals(1, sent[0]);

        // Tapping the first button of tag 6 saves the high score and restarts the stage in a new
        // PlayView.
        tapNode(play.getChildByTag(6).getChildren().get(0));
        assertEquals(42, prefs().getInt("highSocre0", 0));
        assertTrue(layer() instanceof PlayView);
        assertNotEquals(play, layer());
    }

    @Test
    public void reachingTheTargetCompletesTheStageAndNextRunsTheNextOne() {
        startStage();
        clearItems();
        // At 199 meters, 1.1 s more completes stage 1: panel tag 4 appears with tag 7 hidden. Next
        // at (160, 80) saves and starts stage 2.
        play.m_nMeters = 199;
        run(1.1);
        assertNotNull(play.getChildByTag(4));
        assertTrue(Global.bSuccessStage[1]);
        assertFalse(play.getChildByTag(7).getVisible());

        tap(160, 80);
        assertEquals(2, Global.g_nStageIndex);
        assertTrue(prefs().getBoolean("sucessStage1", false));
        assertTrue(layer() instanceof PlayView);
    }
}
