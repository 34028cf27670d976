/*
 * Drives the menus from a real launch. Each test taps points of the 320 x 480 layout, then checks
 * Global's fields, the preferences file and the layer the director runs. The tests cover help
 * scrolling, the option knobs, world paging and unlocking, the store, and saving across launches.
 * Most Back taps end with assertMenuWithoutIntro.
 */
package com.ixrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class MenuTest extends GameTestBase {
    private void assertMenuWithoutIntro() {
        // Only 0.1 s after Back, MAIN_STATE and a four-item menu show that the menu came up
        // without waiting through an intro.
        run(0.1);
        assertEquals(Global.MAIN_STATE, Global.g_State);
        assertEquals(4, menuOf(layer()).getChildren().size());
    }

    @Test
    public void helpScrollsAndSnapsBackIntoRange() {
        start();
        tap(280, 130);
        HelpScene help = layer();
        assertEquals(Global.HELP_STATE, Global.g_State);
        CCSprite text = field(help, "helpView");
        float top = text.getPosition().y;

        // Dragging 100 up moves the text by 100 × g_rY. Dragging below the top springs back to it
        // within 0.6 s, and a 410 drag stops at top + 400.
        drag(160, 100, 160, 200);
        assertEquals(top + 100 * Global.g_rY, text.getPosition().y, 1);
        drag(160, 200, 160, 50);
        run(0.6);
        assertEquals(top, text.getPosition().y, 0.01);
        drag(160, 50, 160, 460);
        run(0.6);
        assertEquals(top + 400 * Global.g_rY, text.getPosition().y, 0.01);

        tap(40, 440);
        assertMenuWithoutIntro();
    }

    @Test
    public void optionKnobsSetVolumesAndResetRestoresThem() {
        start();
        tap(60, 110);
        OptionScene options = layer();

        // Both knob checks fit volume = (x − 48) / 224: x 160 gives 0.5, x 104 gives 0.25, and 272
        // is full volume.
        drag(272, 260, 160, 260);
        assertEquals(0.5f, Global.fMusicVolume, 0.02f);
        assertEquals(Global.fMusicVolume, shadowOf(Global.g_bgSound).getLeftVolume(), 0.001f);
        drag(272, 150, 104, 150);
        assertEquals(0.25f, Global.fSoundVolume, 0.02f);
        // A move that leaves the track, to x 310, leaves the volume where it was.
        touch(MotionEvent.ACTION_DOWN, 104, 150);
        touch(MotionEvent.ACTION_MOVE, 310, 150); // off the track
        touch(MotionEvent.ACTION_UP, 310, 150);
        assertEquals(0.25f, Global.fSoundVolume, 0.02f);

        // Reset puts both volumes back at 1.0 and the tag-3 knob back at x 272.
        tap(160, 80);
        assertEquals(1.0f, Global.fMusicVolume, 0);
        assertEquals(1.0f, Global.fSoundVolume, 0);
        assertEquals(272 * Global.g_rX, ((CCSprite) options.getChildByTag(3)).getPosition().x, 1);

        drag(272, 150, 160, 150);
        tap(40, 420);
        assertEquals(0.5f, prefs().getFloat("soundstate", 0), 0.02f);
        assertMenuWithoutIntro();
    }

    @Test
    public void arrowsPageWorldsAndOnlyUnlockedOnesBecomeTheStage() {
        prefs().edit().putBoolean("sucessStage1", true).commit();
        start();
        tap(160, 70);
        LevelSelect select = layer();
        assertEquals(Global.SELECT_STATE, Global.g_State);

        // With stage 1 done, the right arrow moves to world 2. The next tap shows world 3's price,
        // 6000, but leaves the index at 2.
        tap(300, 210);
        assertEquals(2, Global.g_nStageIndex);
        tap(300, 210);
        CCLabelAtlas price = field(select, "m_lblPassCoins");
        assertTrue(price.getVisible());
        assertEquals("6000", price.getString());
        assertEquals(2, Global.g_nStageIndex);
        // Two left taps return to world 1 and hide the price.
        tap(30, 210);
        tap(30, 210);
        assertFalse(price.getVisible());
        assertEquals(1, Global.g_nStageIndex);

        tap(40, 440);
        assertMenuWithoutIntro();
    }

    /**
     * Coins are written before launch so that loadUserInfo picks them up. The taps go Start, right
     * arrow to the locked world 2, then Play, which opens the unlock dialog.
     */
    private LevelSelect playLockedWorldTwo(int coins) {
        prefs().edit().putInt("coins", coins).commit();
        start();
        tap(160, 70);
        tap(300, 210);
        tap(160, 50);
        return layer();
    }

    @Test
    public void yesSpendsThePriceUnlocksAndSaves() {
        LevelSelect select = playLockedWorldTwo(6000);
        assertEquals("Are you sure to spend coins?", ((CCLabel) select.getChildByTag(7)).getString());
        // Yes takes 5000 of the 6000 coins, unlocks world 2 by marking stage 1 done, selects it
        // and saves both.
        tap(120, 200);
        assertEquals(1000, Global.coins);
        assertTrue(Global.bSuccessStage[1]);
        assertEquals(2, Global.g_nStageIndex);
        assertEquals(1000, prefs().getInt("coins", 0));
        assertTrue(prefs().getBoolean("sucessStage1", false));

        tap(160, 50);
        run(1);
        assertTrue(layer() instanceof PlayView);
    }

    @Test
    public void noClosesTheDialogAndSpendsNothing() {
        LevelSelect select = playLockedWorldTwo(6000);
        tap(220, 200);
        assertEquals(null, select.getChildByTag(5));
        assertEquals(6000, Global.coins);
        assertFalse(Global.bSuccessStage[1]);
    }

    @Test
    public void tooFewCoinsShowsTheMessageAndRefusesTapsForFiveSeconds() {
        LevelSelect select = playLockedWorldTwo(100);
        assertEquals("Sorry need more coins.", ((CCLabel) select.getChildByTag(7)).getString());
        // For 5 s after the message, a left-arrow tap is ignored and m_nSelStyle stays 1.
        // Afterwards the tap sets it to 0, with the coins untouched.
        tap(30, 210);
        assertEquals(1, (int) (Integer) field(select, "m_nSelStyle"));
        run(5);
        tap(30, 210);
        assertEquals(0, (int) (Integer) field(select, "m_nSelStyle"));
        assertEquals(100, Global.coins);

        // With enough coins the dialog opens, and No removes both the dialog and the earlier
        // message.
        Global.coins = 6000;
        tap(300, 210);
        tap(160, 50);
        tap(220, 200);
        assertEquals(null, select.getChildByTag(5));
        assertEquals(null, select.getChildByTag(7));
    }

    @Test
    public void storeSellsPowerUpsForCoins() {
        // The store button is at (267, 70). The rows at y 160 and y 90 are magnet and jetpack.
        prefs().edit().putInt("coins", 2500).commit();
        start();
        tap(267, 70);
        assertEquals(Global.STORE_STATE, Global.g_State);

        tap(250, 160); // magnet, 2000
        assertEquals(500, Global.coins);
        assertTrue(Global.bGetPower[2]);
        assertTrue(prefs().getBoolean("getPower2", false));
        assertEquals(500, prefs().getInt("coins", 0));
        tap(250, 90); // jetpack, 3000: too few coins
        tap(250, 160); // magnet again: bought already
        assertEquals(500, Global.coins);
        assertFalse(Global.bGetPower[3]);

        tap(40, 440);
        assertMenuWithoutIntro();
    }

    @Test
    public void progressSavedByOneRunComesBackOnTheNext() {
        start();
        Global.coins = 77;
        Global.bSuccessStage[3] = true;
        Global.nHighScore[2] = 321;
        Global.bGetPower[1] = true;
        Global.fSoundVolume = 0.4f;
        tap(60, 110);
        tap(40, 420); // Options' Back saves

        // The second start runs initGameInfo and loadUserInfo again, as a relaunch does, so the
        // values set before must come back from what Options' Back wrote.
        Global.initGameInfo();
        freshProcess();
        start();
        assertEquals(77, Global.coins);
        assertTrue(Global.bSuccessStage[3]);
        assertEquals(321, Global.nHighScore[2]);
        assertTrue(Global.bGetPower[1]);
        assertEquals(0.4f, Global.fSoundVolume, 0);
    }
}
