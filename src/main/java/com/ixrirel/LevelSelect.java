/*
 * Lets the player browse eight worlds, unlock locked ones with coins and start play. m_nSelStyle
 * (0 to 7) is the world on show; touches on the arrow sprites call OnNext or OnPrev, which swap
 * textures, show the unlock price of a locked world and set Global.g_nStageIndex for an unlocked
 * one. OnPlay either opens PlayView or, for a locked world, builds an alert out of children tagged
 * 5 (box), 7 (message) and 6 (yes/no menu). OnYes, OnNo or the scheduled resetAlertState then
 * remove the alert and clear m_bShowAlert, which blocks touches and menu callbacks while set.
 * Coins, unlock flags and the stage index live in Global.
 */
package com.ixrirel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LevelSelect extends CCLayer {

    /**
     * World picture: world_0N_01.png for an unlocked world and world_0N_02.png for a locked one,
     * with N = m_nSelStyle + 1.
     */
    private CCSprite selectSprite;
    private CCLabelAtlas m_lblCoins;
    private CCLabelAtlas m_lblPassCoins;
    private CGSize winSize;

    /**
     * The arrows are plain sprites, not menu items, so ccTouchesBegan hit-tests them by hand.
     * Their textures switch between a 01 and a 02 image depending on whether more worlds lie that
     * way.
     */
    private CCSprite previous;
    private CCSprite next;

    /**
     * Zero-based index of the world on show. OnNext and OnPrev keep it in 0..7, and it starts at
     * 0, so the screen opens on world 1.
     */
    private int m_nSelStyle;

    // Story view
    private CCSprite[] storySprite;
    private int m_nStoryIndex;
    /**
     * While true, ccTouchesBegan ignores every touch.
     */
    private boolean m_bShowStoring;
    /**
     * True while the unlock alert is on screen; ccTouchesBegan, goBack and OnPlay return early
     * while it is set.
     */
    private boolean m_bShowAlert;
    /**
     * Set by OnPlay when the coins cover the price; OnYes spends only when it is true.
     */
    private boolean m_bFullCoin;
    /**
     * Prices for worlds 2 to 8, looked up at index m_nSelStyle - 1. strPassCoins holds the text
     * shown and nPassCoins the amount compared and subtracted, so the two arrays must stay in
     * step. For example, world 4 (m_nSelStyle 3) costs 7000.
     */
    private String strPassCoins[] = {"5000", "6000", "7000", "8000", "9000", "10000", "11000"};
    private int nPassCoins[] = {5000, 6000, 7000, 8000, 9000, 10000, 11000};


    public LevelSelect ()
    {
        System.out.println("----LevelSelect ==");
        // The stage index starts at 1 to match world 1, the world shown first.
        Global.g_nStageIndex = 1;
        Global.g_State = Global.SELECT_STATE;

        winSize = CCDirector.sharedDirector().winSize();
        CCSprite bgSprite = CCSprite.sprite("selectBg.png");
        bgSprite.setScaleX(Global.scaled_width);
        bgSprite.setScaleY(Global.scaled_height);
        bgSprite.setPosition(winSize.width/2, winSize.height/2);
        addChild(bgSprite, 0);


        CCSprite selectTitle = CCSprite.sprite("labelSelect.png");
        selectTitle.setScaleX(Global.scaled_width);
        selectTitle.setScaleY(Global.scaled_height);
        selectTitle.setPosition(winSize.width/2, (winSize.height * 3)/4);
        addChild(selectTitle);

        // m_nSelStyle is still 0 here, so this loads world_01_01.png, the unlocked image of world
        // 1.
        selectSprite = CCSprite.sprite(String.format("world_0%d_01.png", m_nSelStyle+1));
        selectSprite.setScaleX(Global.scaled_width);
        selectSprite.setScaleY(Global.scaled_height);
        selectSprite.setPosition(winSize.width / 2, 200 * Global.g_rY);
        addChild(selectSprite, 1);

        next = CCSprite.sprite("rightBtn01.png");
        next.setScaleX(Global.scaled_width * 0.6f);
        next.setScaleY(Global.scaled_height);

        next.setPosition(300 * Global.g_rX, 210 * Global.g_rY);
        addChild(next, 1);

        // previous starts on leftBtn02.png, the image OnPrev sets again on reaching world 1.
        // OnNext swaps it to leftBtn01.png.
        previous = CCSprite.sprite("leftBtn02.png");
        previous.setScaleX(Global.scaled_width * 0.6f);
        previous.setScaleY(Global.scaled_height);
        previous.setPosition(30 * Global.g_rX, 210 * Global.g_rY);
        addChild(previous, 1);

        CCMenuItemImage bRet = CCMenuItemImage.item("backBtn01.png", "backBtn02.png", this, "goBack");
        bRet.setScaleX(Global.scaled_width);
        bRet.setScaleY(Global.scaled_height);
        bRet.setPosition(40 * Global.g_rX, 440 * Global.g_rY);

        CCMenuItemImage bPlay = CCMenuItemImage.item("playBtn01.png", "playBtn02.png", this, "OnPlay");
        bPlay.setScaleX(Global.scaled_width);
        bPlay.setScaleY(Global.scaled_height);
        bPlay.setPosition(160 * Global.g_rX, 50 * Global.g_rY);

        CCMenu menu = CCMenu.menu(bRet, bPlay);
        menu.setPosition(0, 0);
        addChild(menu, 1);

        CCSprite coinTop = CCSprite.sprite("coinCount.png");
        coinTop.setScaleX(Global.scaled_width);
        coinTop.setScaleY(Global.scaled_width);
        coinTop.setPosition(130 * Global.g_rX, 440 * Global.g_rY);
        addChild(coinTop, 20);

        // Atlas label: characters from '0' upward map to 25x27 cells of coinNumber.png, so the
        // string must hold digits only.
        m_lblCoins = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
        m_lblCoins.setScaleX(Global.scaled_width);
        m_lblCoins.setScaleY(Global.scaled_height);
        m_lblCoins.setPosition(170 * Global.g_rX, 425 * Global.g_rY);
        m_lblCoins.setString(String.format("%d", Global.coins));
        addChild(m_lblCoins, 3);

        // Half-size price label for the locked world on show. It stays hidden until OnNext or
        // OnPrev lands on a locked world.
        m_lblPassCoins = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
        m_lblPassCoins.setScaleX(Global.scaled_width/2);
        m_lblPassCoins.setScaleY(Global.scaled_height/2);
        m_lblPassCoins.setPosition(230 * Global.g_rX, 40 * Global.g_rY);
        m_lblPassCoins.setString("0");
        addChild(m_lblPassCoins, 3);
        m_lblPassCoins.setVisible(false);


        isTouchEnabled_ = true;

        m_bShowAlert = false;


    }

    /**
     * Moves to the next world. It swaps previous to its leftBtn01.png image, updates the world
     * picture and either sets the stage index (unlocked) or shows the price (locked).
     */
    public void OnNext()
    {
        System.out.println("----OnNext");
        // At the last world (index 7) a tap changes nothing.
        if (m_nSelStyle >= 7) {
            m_nSelStyle = 7;
        }
        else
        {
            m_lblPassCoins.setVisible(false);
            m_nSelStyle++;
            Bitmap bitmap = null;
            String fileName = "leftBtn01.png";
            try {
                // Each image is decoded from the app assets into a new CCTexture2D. If opening
                // fails, the stack trace is printed and bitmap keeps its earlier value, which is
                // null for the first load.
                InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CCTexture2D tex = new CCTexture2D();
            tex.initWithImage(bitmap);
            previous.setTexture(tex);

            // Only an unlocked world becomes the stage index. For example, moving from unlocked
            // world 1 to locked world 2 leaves Global.g_nStageIndex at 1 and shows the price 5000.
            if(Global.bSuccessStage[m_nSelStyle])
            {
                fileName = String.format("world_0%d_01.png", m_nSelStyle+1);
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                selectSprite.setTexture(tex);

                Global.g_nStageIndex = m_nSelStyle + 1;
            }
            else
            {
                fileName = String.format("world_0%d_02.png", m_nSelStyle+1);
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                selectSprite.setTexture(tex);
                m_lblPassCoins.setVisible(true);
                // Maps world n (2 to 8) to strPassCoins[n - 2], the same as index m_nSelStyle - 1.
                // World 1 has no case, so the label would keep its last text.
                switch(m_nSelStyle + 1)
                {
                    case 2:
                        m_lblPassCoins.setString(strPassCoins[0]);
                        break;
                    case 3:
                        m_lblPassCoins.setString(strPassCoins[1]);
                        break;
                    case 4:
                        m_lblPassCoins.setString(strPassCoins[2]);
                        break;
                    case 5:
                        m_lblPassCoins.setString(strPassCoins[3]);
                        break;
                    case 6:
                        m_lblPassCoins.setString(strPassCoins[4]);
                        break;
                    case 7:
                        m_lblPassCoins.setString(strPassCoins[5]);
                        break;
                    case 8:
                        m_lblPassCoins.setString(strPassCoins[6]);
                        break;
                }
            }

            // True only when the new index is 7, the last world; next then gets rightBtn02.png.
            if(m_nSelStyle + 1 > 7)
            {
                fileName = "rightBtn02.png";
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                next.setTexture(tex);
            }
        }
    }

    /**
     * Mirror of OnNext: it restores next to rightBtn01.png, updates the picture, stage index or
     * price, and at world 1 sets previous back to leftBtn02.png.
     */
    public void OnPrev()
    {
        System.out.println("OnPrev");
        // The index is decremented before the check. At world 1 it goes to -1, is clamped back to
        // 0, and the only effect is hiding the price label.
        m_nSelStyle--;
        m_lblPassCoins.setVisible(false);
        if (m_nSelStyle < 0) {
            m_nSelStyle = 0;
        }
        else
        {
            Bitmap bitmap = null;
            String fileName = "rightBtn01.png";
            try {
                InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CCTexture2D tex = new CCTexture2D();
            tex.initWithImage(bitmap);
            next.setTexture(tex);

            // Same unlocked/locked handling as in OnNext.
            if(Global.bSuccessStage[m_nSelStyle])
            {
                fileName = String.format("world_0%d_01.png", m_nSelStyle+1);
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                selectSprite.setTexture(tex);

                Global.g_nStageIndex = m_nSelStyle + 1;
            }
            else
            {
                fileName = String.format("world_0%d_02.png", m_nSelStyle+1);
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                selectSprite.setTexture(tex);
                m_lblPassCoins.setVisible(true);
                switch(m_nSelStyle + 1)
                {
                    case 2:
                        m_lblPassCoins.setString(strPassCoins[0]);
                        break;
                    case 3:
                        m_lblPassCoins.setString(strPassCoins[1]);
                        break;
                    case 4:
                        m_lblPassCoins.setString(strPassCoins[2]);
                        break;
                    case 5:
                        m_lblPassCoins.setString(strPassCoins[3]);
                        break;
                    case 6:
                        m_lblPassCoins.setString(strPassCoins[4]);
                        break;
                    case 7:
                        m_lblPassCoins.setString(strPassCoins[5]);
                        break;
                    case 8:
                        m_lblPassCoins.setString(strPassCoins[6]);
                        break;
                }
            }

            if(m_nSelStyle == 0)
            {
                fileName = "leftBtn02.png";
                try {
                    InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tex = new CCTexture2D();
                tex.initWithImage(bitmap);
                previous.setTexture(tex);
            }

        }
    }

    /**
     * Tests the touch against both arrow rectangles. The arrows are far apart, so at most one of
     * OnNext and OnPrev runs per touch.
     */
    public boolean ccTouchesBegan (MotionEvent event){

        System.out.println("-----ccTouchesBegan");

        // Returning false while the story or alert is up ignores the touch.
        if (m_bShowStoring || m_bShowAlert) {
            return false;
        }
        CGPoint location = CGPoint.ccp(event.getX(), event.getY());

        location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(location.x, location.y));

        {
            // Rectangle centered on the arrow's position. Its width uses scaled_width rather than
            // the 0.6 horizontal scale the arrow is drawn with, so it spans the sprite's unshrunk
            // width.
            CGRect rt = CGRect.make(next.getPosition().x - next.getContentSize().width/2*Global.scaled_width,
                    next.getPosition().y - next.getContentSize().height/2*Global.scaled_height,
                    next.getContentSize().width*Global.scaled_width,
                    next.getContentSize().height*Global.scaled_height);

            if (CGRect.containsPoint(rt, location)) {
                OnNext();
            }
        }

        {
            CGRect rt = CGRect.make(previous.getPosition().x - previous.getContentSize().width/2*Global.scaled_width,
                    previous.getPosition().y - previous.getContentSize().height/2*Global.scaled_height,
                    previous.getContentSize().width*Global.scaled_width,
                    previous.getContentSize().height*Global.scaled_height);

            if (CGRect.containsPoint(rt, location)) {
                OnPrev();
            }
        }

        return true;
    }

    /**
     * Back button. It does nothing while the alert is up; otherwise it clears the texture cache
     * and switches to MainScene.
     */
    public void goBack(Object sender)
    {
        System.out.println("----goBack");
        if (m_bShowAlert) {
            return;
        }

        CCTextureCache.sharedTextureCache().removeAllTextures();

        CCScene scene = CCScene.node();
        scene.addChild(new MainScene(), -1);
        CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
        System.gc();
    }

    public void OnPlay(Object sender)
    {
        System.out.println("----OnPlay");
        if (m_bShowAlert) {
            return;
        }
        // Locked world: build the alert instead of leaving the screen.
        if(Global.bSuccessStage[m_nSelStyle] == false)
        {
            m_bShowAlert = true;

            CCSprite box = CCSprite.sprite("box.png");
            box.setScaleX(Global.scaled_width * 1.2f);
            box.setScaleY(Global.scaled_height);
            box.setPosition(winSize.width / 2, winSize.height / 2);
            // The box takes tag 5, the message tag 7 and the yes/no menu tag 6. OnYes, OnNo and
            // resetAlertState find the pieces by these tags.
            addChild(box, 4, 5);

            String str;
            // The price is looked up with m_nSelStyle - 1. For example, world 3 (index 2) needs
            // nPassCoins[1] = 6000, and exactly 6000 coins is enough because the test is >=.
            if(Global.coins >= nPassCoins[m_nSelStyle - 1])
            {
                m_bFullCoin = true;
                str = "Are you sure to spend coins?";
            }
            else
            {
                m_bFullCoin = false;
                str = "Sorry need more coins.";
            }

            CCLabel message = CCLabel.makeLabel(str, "Arial", 30.0f);
            message.setColor(ccColor3B.ccBLACK);
            message.setPosition(winSize.width/2, winSize.height/2);
            addChild(message, 5, 7);

            if(m_bFullCoin)
            {
                // Yes/no buttons; each uses the same image for both states.
                CCMenuItemImage bYes = CCMenuItemImage.item("agree.png", "agree.png", this, "OnYes");
                bYes.setScaleX(Global.scaled_width);
                bYes.setScaleY(Global.scaled_height);
                bYes.setPosition(120 * Global.g_rX, 200 * Global.g_rY);

                CCMenuItemImage bNo = CCMenuItemImage.item("deny.png", "deny.png", this, "OnNo");
                bNo.setScaleX(Global.scaled_width);
                bNo.setScaleY(Global.scaled_height);
                bNo.setPosition(220 * Global.g_rX, 200 * Global.g_rY);

                CCMenu menu = CCMenu.menu(bYes, bNo);
                menu.setPosition(0, 0);
                addChild(menu, 5, 6);
            }
            else
            {
                // When there are not enough coins, the message fades out by itself. After the same
                // 5 seconds the faded box and message are removed and taps work again.
                box.runAction(CCFadeOut.action(5.0f));
                message.runAction(CCFadeOut.action(5.0f));
                schedule("resetAlertState", 5.0f);
            }
        }
        else
        {
            // Unlocked world: stop the background sound, clear the textures and open PlayView.
            // Global.g_nStageIndex already holds this world's number from the constructor, OnNext,
            // OnPrev or OnYes.
            Global.stopBgSound();
            CCTextureCache.sharedTextureCache().removeAllTextures();

            CCScene scene = CCScene.node();
            scene.addChild(new PlayView(), -1);
            CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
            System.gc();
        }
    }

    /**
     * Runs once, 5 seconds after the not-enough-coins alert opens. It removes the faded box and
     * message and lets touches and buttons work again.
     */
    public void resetAlertState(float dt)
    {
        System.out.println("----resetAlertState");
        // Unscheduling first makes the callback run only once.
        unschedule("resetAlertState");
        // Only the box and message are removed, since that branch of OnPlay creates no menu.
        removeChild(getChildByTag(5), true);
        removeChild(getChildByTag(7), true);
        m_bShowAlert = false;
    }

    /**
     * Confirms the unlock. It removes all three alert children, pays the price, marks the world
     * unlocked and shows its unlocked image.
     */
    public void OnYes(Object sender)
    {
        System.out.println("----OnYes");
        if(m_bFullCoin)
        {
            m_bShowAlert = false;
            CCSprite box = (CCSprite)getChildByTag(5);
            box.setVisible(false);
            removeChild(box, true);
            CCLabel message = (CCLabel)getChildByTag(7);
            message.setVisible(false);
            removeChild(message, true);
            CCMenu menu = (CCMenu)getChildByTag(6);
            menu.setVisible(false);
            removeChild(menu, true);
            // For example, 7000 coins spent on world 3 (price 6000) leaves 1000.
            Global.coins -= nPassCoins[m_nSelStyle - 1];			// Spend coins
            // Once marked, OnPlay on this world opens PlayView, and OnNext and OnPrev show its _01
            // image.
            Global.bSuccessStage[m_nSelStyle] = true;
            String fileName = String.format("world_0%d_01.png", m_nSelStyle+1);
            Bitmap bitmap = null;
            try {
                InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CCTexture2D tex = new CCTexture2D();
            tex.initWithImage(bitmap);
            selectSprite.setTexture(tex);

            m_lblCoins.setString(String.format("%d", Global.coins));

            Global.g_nStageIndex = m_nSelStyle + 1;
            // Called after the coins, the unlock flag and the stage index have all changed.
            Global.writeUserInfo();
        }

    }

    /**
     * Closes the alert by removing all three tagged children, without spending coins or changing
     * the unlock flag.
     */
    public void OnNo(Object sender)
    {
        System.out.println("----OnNo");
        m_bShowAlert = false;
        CCSprite box = (CCSprite)getChildByTag(5);
        box.setVisible(false);
        removeChild(box, true);
        CCLabel message = (CCLabel)getChildByTag(7);
        message.setVisible(false);
        removeChild(message, true);
        CCMenu menu = (CCMenu)getChildByTag(6);
        menu.setVisible(false);
        removeChild(menu, true);
    }

    /**
     * Scheduled under the name flowStory. Each call while m_nStoryIndex is below 5 advances the
     * index and fades the next story sprite in over 1 second and out over 3. Once the index
     * reaches 5, it unschedules itself and opens PlayView the same way OnPlay does.
     */
    public void flowStory(float time)
    {
        System.out.println("----flowStory");
        if(m_nStoryIndex >= 5)
        {
            unschedule("flowStory");
            CCTextureCache.sharedTextureCache().removeAllTextures();

            CCScene scene = CCScene.node();
            scene.addChild(new PlayView(), -1);
            CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
            System.gc();
        }
        else
        {
            m_nStoryIndex++;
            // The index is incremented before use, so this method shows storySprite entries 1
            // through 5 and never entry 0.
            storySprite[m_nStoryIndex].runAction(CCSequence.actions(CCFadeIn.action(1.0f),CCFadeOut.action(3.0f)));
        }
    }

    /**
     * Opens PlayView like the unlocked path of OnPlay, but without stopping the sound and without
     * checking the alert flag or the unlock state.
     */
    public void GoPlayView(Object sender)
    {
        System.out.println("play clicked in level selection");

        CCTextureCache.sharedTextureCache().removeAllTextures();

        CCScene scene = CCScene.node();
        scene.addChild(new PlayView(), -1);
        CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
        System.gc();


    }
}
