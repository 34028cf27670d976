/*
 * Starts stage 1 through PlayTestBase and puts single items in the hero's path with place and add.
 * It then steps frames and reads PlayView's private speed, flags and sprites by reflection to pin
 * down what each item does. One test calls the private getObjectTypeOfIndex directly. The last
 * test plays the final world through to its completion panel.
 */
package com.ixrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/** The rules that PlayView.controlSpeed and its helpers apply when the hero meets an item. */
public class ItemRulesTest extends PlayTestBase {
    @Test
    public void coinsCountOnceAddSpeedUpToTheCapAndMissedOnesSlowUnlessBoosted() {
        startStage();
        // With only a coin far ahead, one frame takes 0.02 off a speed of 15.
        place(Food.Yellow_Coin, 1000);
        setSpeed(15);
        frame();
        assertEquals(14.98f, speed(), 0.001f);

        // A coin caught at 16.9 yields exactly 17, the cap. The next frame leaves the count at 1,
        // so the coin is not counted twice.
        setSpeed(16.9f);
        place(Food.Yellow_Coin, 0);
        frame();
        assertEquals(17, speed(), 0.001f);
        frame();
        assertEquals(1, Global.coins);

        // Obstacle_Tube1 sets the speed to 20. After that, a coin adds 0.5 past the cap and a far
        // coin costs nothing. Once 2.5 s have passed, the 0.02 loss per frame is back.
        place(Food.Obstacle_Tube1, 0);
        frame();
        assertEquals(20, speed(), 0.001f);
        place(Food.Yellow_Coin, 0);
        frame();
        assertEquals(20.5f, speed(), 0.001f);
        place(Food.Yellow_Coin, 1000);
        frame();
        assertEquals(20.5f, speed(), 0.001f);
        run(2.5);
        place(Food.Yellow_Coin, 1000);
        float speed = speed();
        frame();
        assertEquals(speed - 0.02f, speed(), 0.001f);
    }

    @Test
    public void obstaclesKillFromBelowSlowFromAboveAndStealthShieldsFromThemAndTheBeast() {
        startStage();
        setSpeed(15);
        // A can 10 units below the hero's next spot takes 0.006 off 15.
        place(Food.Obstacle_Can, -10);
        frame();
        assertEquals(14.994f, speed(), 0.0001f);

        // Stealth lowers the hero's opacity to 150. While it lasts, a can and the beast leave the
        // speed at 14.994. Within 5 s it wears off, and the beast then drops the speed to 0.
        place(Food.Power_Stealth, 0);
        frame();
        assertEquals(150, hero().getOpacity());
        place(Food.Obstacle_Can, 10);
        run(0.1);
        place(Food.Obstacle_Mum, 0);
        run(0.1);
        assertEquals(14.994f, speed(), 0.0001f);

        clearItems();
        run(5);
        assertEquals(255, hero().getOpacity());
        place(Food.Obstacle_Mum, 0);
        frame();
        assertEquals(0, speed(), 0);
    }

    @Test
    public void mushroomWaterFireAndOilSetTheSpeed() {
        startStage();
        // Mushroom, water and fire set the speed to 15, 10 and 10. Taps during mushroom or fire
        // start no jump. Oil takes 0.5 off 15.
        place(Food.Obstacle_Mushroom, 0);
        frame();
        assertEquals(15, speed(), 0);
        tap(160, 300);
        assertFalse(field(play, "m_bTouched"));
        // Within 2.6 s the mushroom ends and the hero stands over its shadow again.
        run(2.6);
        assertFalse(field(play, "m_bEatMushroom"));
        CCSprite shadow = field(play, "heroShadow");
        assertEquals(shadow.getPosition().x, hero().getPosition().x, 0);

        place(Food.Power_Water, 0);
        frame();
        assertEquals(10, speed(), 0);
        assertTrue(field(play, "m_bPassWater"));

        setSpeed(15);
        place(Food.Power_Fire, 0);
        frame();
        assertEquals(10, speed(), 0);
        tap(160, 300);
        assertFalse(field(play, "m_bTouched"));
        run(1.9);
        assertFalse(field(play, "m_bBornFire"));

        setSpeed(15);
        place(Food.Power_Oil, 0);
        frame();
        assertEquals(14.5f, speed(), 0.001f);
    }

    @Test
    public void jetpackMagnetAndShrinkLastTheirTime() {
        startStage();
        place(Food.Power_Jetpack, 0);
        frame();
        // The jetpack holds the speed at 25, even through a can. Within 7 s a new hero runs at 15
        // and stays unkillable for about 2 s more.
        assertEquals(25, speed(), 0);
        Dino flying = hero();
        place(Food.Obstacle_Can, 10);
        run(0.1);
        assertEquals(25, speed(), 0);
        clearItems();
        run(7);
        assertNotEquals(flying, hero());
        assertEquals(15, speed(), 0);
        assertTrue(field(play, "m_bUnKill"));
        run(2.1);
        assertFalse(field(play, "m_bUnKill"));

        place(Food.Power_Magnet, 0);
        frame();
        // With the magnet, a coin 40 to the left moves right toward the hero, and a can ahead of
        // the hero is hidden.
        Food coin = add(Food.Yellow_Coin, -40, 300);
        Food wall = add(Food.Obstacle_Can, 0, 300);
        float x = coin.getPosition().x;
        frame();
        assertTrue(coin.getPosition().x > x);
        assertFalse(wall.getVisible());
        run(4);
        assertFalse(field(play, "m_bMagnet"));

        place(Food.Power_Shrink, 0);
        run(0.7);
        assertEquals(0.6f * Global.scaled_width, hero().getScaleX(), 0.01f);
        clearItems();
        run(3);
        assertEquals(Global.scaled_width, hero().getScaleX(), 0.01f);
    }

    /**
     * Calls the private getObjectTypeOfIndex(1) 1000 times and keeps the distinct results.
     */
    private Set<Integer> powerSlotTypes() throws Exception {
        Method m = PlayView.class.getDeclaredMethod("getObjectTypeOfIndex", int.class);
        m.setAccessible(true);
        Set<Integer> types = new HashSet<Integer>();
        for (int i = 0; i < 1000; i++)
            types.add((Integer) m.invoke(play, 1));
        return types;
    }

    @Test
    public void boughtPowerUpsAloneAppear() throws Exception {
        startStage();
        Set<Integer> types = powerSlotTypes();
        for (int t = 17; t <= 20; t++)
            assertFalse(types.contains(t));
        Global.bGetPower = new boolean[] {true, true, true, true};
        types = powerSlotTypes();
        for (int t = 14; t <= 20; t++)
            assertTrue("type " + t, types.contains(t));
    }

    @Test
    public void beastMeetsTheHeroOnlyWhereTheirOutlinesCross() {
        startStage();
        Food beast = Food.foodWithType(Food.Obstacle_Mum);
        beast.setPosition(hero().getPosition().x, hero().getPosition().y);
        assertTrue(beast.DinoCollision(hero()));
        // At 150 layout units to the side, the outlines no longer cross.
        beast.setPosition(hero().getPosition().x + 150 * Global.g_rX, hero().getPosition().y);
        assertFalse(beast.DinoCollision(hero()));
    }

    @Test
    public void completingTheLastStageLeadsBackToTheMenu() {
        // Stages 1 to 7 are marked done before launch, so seven right-arrow taps reach the last
        // world. 549 meters plus 1.1 s of running completes it.
        for (int i = 1; i < 8; i++)
            prefs().edit().putBoolean("sucessStage" + i, true).commit();
        start();
        tap(160, 70);
        for (int i = 1; i < 8; i++)
            tap(300, 210);
        tap(160, 50);
        play = layer();
        run(8.5);
        clearItems();
        play.m_nMeters = 549;
        run(1.1);
        assertTrue(Global.bSuccessStage[8]);
        tap(160, 80);
        assertTrue(layer() instanceof MainScene);
    }
}
