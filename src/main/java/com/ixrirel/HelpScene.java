/*
 * Shows the help screen: a fixed background, a cloud band across the top, a title, a back button
 * and a tall instructions sprite that the player drags up and down. The constructor saves the
 * instructions sprite's starting position in originPos. The touch handlers then move the sprite by
 * each finger step and, on release, animate it back if it has left the range from originPos.y up
 * to 400 scaled units above it. onMain leaves for MainScene.
 */
package com.ixrirel;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpScene extends CCLayer {

    private CGSize winSize;
    private CCSprite helpView;

    /**
     * Last touch point in GL coordinates. ccTouchesMoved replaces it after every step, so each
     * delta is measured from the previous event, not from where the drag began.
     */
    private CGPoint touchBegin;
    /**
     * Resting position of helpView and the lower bound of the scroll range used in ccTouchesEnded.
     */
    private CGPoint originPos;

    public HelpScene() {

        Global.g_State = Global.HELP_STATE;
        winSize = CCDirector.sharedDirector().winSize();
        CCSprite bgSprite = CCSprite.sprite("helpBg.png");
        bgSprite.setScaleX(Global.scaled_width);
        bgSprite.setScaleY(Global.scaled_height);
        bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
        addChild(bgSprite, 0);


        CCSprite bgCloud = CCSprite.sprite("cloudsBg.png");
        bgCloud.setScaleX(Global.scaled_width);
        bgCloud.setScaleY(Global.scaled_height);

        // Places the cloud band's center half its scaled height below the top edge, so the band's
        // top touches the top of the screen.
        bgCloud.setPosition(winSize.width / 2, winSize.height - bgCloud.getContentSize().height * Global.scaled_height / 2);
        addChild(bgCloud, 2);

        helpView = CCSprite.sprite("instructions.png");
        helpView.setScaleX(Global.scaled_width);
        helpView.setScaleY(Global.scaled_height);
        // Puts the top edge of the instructions flush with the bottom edge of the cloud band,
        // since the two centers are half of each scaled height apart. At z 1 the instructions pass
        // under the clouds (z 2) when dragged up.
        helpView.setPosition(winSize.width / 2, bgCloud.getPosition().y - (bgCloud.getContentSize().height + helpView.getContentSize().height) * Global.scaled_height / 2);
        addChild(helpView, 1);

        originPos = CGPoint.ccp(helpView.getPosition().x, helpView.getPosition().y);

        CCSprite title = CCSprite.sprite("labelHelp.png");
        title.setScaleX(Global.scaled_width);
        title.setScaleY(Global.scaled_height);
        title.setPosition(winSize.width / 2, 420 * Global.g_rY);
        addChild(title, 3);

        CCMenuItemImage btnMain = CCMenuItemImage.item("backBtn01.png", "backBtn02.png", this, "onMain");
        btnMain.setScaleX(Global.scaled_width);
        btnMain.setScaleY(Global.scaled_height);
        btnMain.setPosition(40 * Global.g_rX, 440 * Global.g_rY);


        CCMenu menu = CCMenu.menu(btnMain);
        menu.setPosition(0, 0);
        addChild(menu, 3);

        setIsTouchEnabled(true);
    }


    public void onMain(Object sender)

    {
        // Empties the shared texture cache before MainScene is built and loads its own images.
        CCTextureCache.sharedTextureCache().removeAllTextures();


        CCScene scene = CCScene.node();
        scene.addChild(new MainScene(), -1);
        CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
        System.gc();
    }


    public boolean ccTouchesBegan(MotionEvent event) {

        CGPoint location = CGPoint.ccp(event.getX(), event.getY());

        // convertToGL turns the Android view point, whose y grows downward, into cocos2d
        // coordinates with y growing upward. An upward drag therefore gives a positive dy in
        // ccTouchesMoved.
        touchBegin = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(location.x, location.y));

        return true;
    }

    public boolean ccTouchesMoved(MotionEvent event) {

        CGPoint location = CGPoint.ccp(event.getX(), event.getY());

        location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(location.x, location.y));


        // Scroll the instructions vertically with the finger
        float dy = location.y - touchBegin.y;
        helpView.setPosition(helpView.getPosition().x, helpView.getPosition().y + dy);

        touchBegin = CGPoint.ccp(location.x, location.y);

        return true;
    }

    public boolean ccTouchesEnded(MotionEvent event) {

        CGPoint location = CGPoint.ccp(event.getX(), event.getY());

        location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(location.x, location.y));

        // Snap back inside the scroll range
        if (helpView.getPosition().y < originPos.y) {
            helpView.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(originPos.x, originPos.y)));
        }

        // Past 400 scaled units above its start, the view eases back to that height. Both checks
        // use the position at release, before either action runs.
        if (helpView.getPosition().y > originPos.y + 400 * Global.g_rY) {
            helpView.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(originPos.x, originPos.y + 400 * Global.g_rY)));
        }

        return true;
    }

}
