/*
 * Checks that a launch loads the saved coins and music volume and ends on the four-item main menu,
 * with background music playing at that volume.
 */
package com.ixrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void startLoadsProgressAndShowsTheMenuAfterTheIntro() {
        // These are written before start so that loadUserInfo reads them.
        prefs().edit().putInt("coins", 1234).putFloat("musicstate", 0.25f).commit();
        start();

        MainScene main = layer();
        assertEquals(Global.MAIN_STATE, Global.g_State);
        assertEquals(1234, Global.coins);
        assertEquals(4, menuOf(main).getChildren().size());
        assertTrue(Global.g_bgSound.isPlaying());
        assertEquals(0.25f, shadowOf(Global.g_bgSound).getLeftVolume(), 0.001f);
    }
}
