/*
 * Builds the title and main-menu layer. On a fresh start it shows a title background and a logo
 * that slides down while fading, then timers play a one-shot sound and build the menu. When
 * Global.g_State says the player is coming back from the option, select, store or help screen, it
 * skips straight to the menu. Each menu callback clears the texture cache and replaces the running
 * scene with a new scene holding another screen's layer. Global.g_State is shared with those
 * screens, and appearMenuItem is the step that sets it to MAIN_STATE.
 */
package com.ixrirel;

import android.media.MediaPlayer;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class MainScene extends CCLayer {
	private CGSize winSize;

	/**
	 * ===================================================================
	 * 
	 * constructor function
	 * 
	 * ===================================================================
	 */
	public MainScene() {
		// Window size is cached once here, and both the title animation and appearMenuItem
		// position everything relative to it.
		winSize = CCDirector.sharedDirector().winSize();

		// Returning screens skip the title animation; a 0.01s timer builds the menu on the next
		// tick instead of inside the constructor.
		if (Global.g_State == Global.OPTION_STATE || Global.g_State == Global.SELECT_STATE || Global.g_State == Global.STORE_STATE
				|| Global.g_State == Global.HELP_STATE) {
			this.schedule("appearMenuItem", 0.01f);
			return;
		}

		// g_State stays TITLE_STATE until appearMenuItem runs.
		Global.g_State = Global.TITLE_STATE;

		// load background image
		CCSprite bgSprite = CCSprite.sprite("titleBg.png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgSprite, 0);

		// load logo image
		CCSprite titleSprite = CCSprite.sprite("logo.png");
		titleSprite.setScaleX(Global.scaled_width);
		titleSprite.setScaleY(Global.scaled_height);
		// The logo starts at twice the window height, above the visible area, so the CCMoveTo
		// below slides it down to three quarters of the height.
		titleSprite.setPosition(winSize.width / 2, winSize.height * 2);
		addChild(titleSprite, 1);

		// run action with logo
		bgSprite.runAction(CCFadeOut.action(3.0f));
		// The two fades last 3s, longer than the 2s menu timer, so the title is still fading out
		// when the menu's background fades in over it.
		titleSprite.runAction(CCFadeOut.action(3.0f));
		titleSprite.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(
				winSize.width / 2, winSize.height * 3 / 4)));

		// run delay
		this.schedule("appearMenuItem", 2.0f);
		// 0.5s matches the logo's move duration, so the sound plays as the logo lands.
		this.schedule("playFallSound", 0.5f);
	}

	/**
	 * ===================================================================
	 * 
	 * playFallSound() timer callback function for init dino sound
	 * 
	 * ===================================================================
	 */
	public void playFallSound(float delay) {
		// Scheduled callbacks repeat at their interval, so unscheduling first makes this run only
		// once.
		this.unschedule("playFallSound");
		MediaPlayer mPlayer;
		try {
			mPlayer = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity(), R.raw.s_init_down);
			// MediaPlayer.create returns null when the player cannot be created, so nothing is
			// played then.
			if (mPlayer == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// Releasing on completion frees each one-shot player, since no reference is kept to
			// release it later.
			mPlayer.setOnCompletionListener(MediaPlayer::release);
			mPlayer.start();

		} catch (Exception e) {
		}
	}

	/**
	 * ===================================================================
	 * 
	 * appearMenuItem() timer callback function for appear menu items
	 * 
	 * ===================================================================
	 */
	public void appearMenuItem(float delay) {
		// Unscheduled first for the same reason as in playFallSound; a second run would add a
		// duplicate menu.
		this.unschedule("appearMenuItem");
		Global.g_State = Global.MAIN_STATE;

		// load background image
		CCSprite bgSprite = CCSprite.sprite("mainBg.png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		// The background starts fully transparent so the 1s CCFadeIn shows it gradually.
		bgSprite.setOpacity(0);
		addChild(bgSprite, 0);
		bgSprite.runAction(CCFadeIn.action(1.0f));

		CCSprite dino = CCSprite.sprite("tarzanSit.png");
		dino.setScaleX(Global.scaled_width);
		dino.setScaleY(Global.scaled_height);
		// Both sprites start at twice the window width, off the right edge, and slide in.
		dino.setPosition(winSize.width * 2, winSize.height / 2 - 40
				* Global.g_rY);
		addChild(dino, 1);
		
		
		CCSprite supportSprite = CCSprite.sprite("tarzanSupport.png");
		supportSprite.setScaleX(Global.scaled_width);
		supportSprite.setScaleY(Global.scaled_height);
		supportSprite.setPosition(winSize.width * 2, winSize.height / 2 - 40
				* Global.g_rY);
		addChild(supportSprite, 1);
		

		CCIntervalAction action1;
		CCIntervalAction action2;
		// A bob of ±3*g_rY around the resting y of height/2 - 30*g_rY, one second per cycle.
		action1 = CCSequence
				.actions(
						CCMoveTo.action(
								0.5f,
								CGPoint
										.ccp(winSize.width / 2 - 20
												* Global.g_rX, winSize.height
												/ 2 - 30 * Global.g_rY + 3
												* Global.g_rY)),
						CCMoveTo.action(
								0.5f,
								CGPoint
										.ccp(winSize.width / 2 - 20
												* Global.g_rX, winSize.height
												/ 2 - 30 * Global.g_rY - 3
												* Global.g_rY)));
		// x = width - contentWidth*scaled_width/2 puts the sprite's right edge on the screen edge;
		// e.g. width 800, content 200, scale 1 gives x 700.
		action2 = CCSequence.actions(
				CCMoveTo.action(0.5f, CGPoint.ccp(
						winSize.width - supportSprite.getContentSize().width * Global.scaled_width/ 2,
						winSize.height / 2 - 30 * Global.g_rY + 3
								* Global.g_rY)),
				CCMoveTo.action(0.5f, CGPoint.ccp(
						winSize.width - supportSprite.getContentSize().width * Global.scaled_width / 2,
						winSize.height / 2 - 30 * Global.g_rY - 3
								* Global.g_rY)));
		// The slide-in and the repeating bob are started together on the same sprite rather than
		// one after the other.
		dino.runAction(CCSequence.actions(CCMoveTo.action(
				1.5f,
				CGPoint.ccp(winSize.width / 2 - 20 * Global.g_rX, winSize.height
						/ 2 - 30 * Global.g_rY))));
		dino.runAction(CCRepeatForever.action(action1));
		
		
		supportSprite.runAction(CCSequence.actions(CCMoveTo.action(
				1.5f,
				CGPoint.ccp(winSize.width -  supportSprite.getContentSize().width * Global.scaled_width/ 2, winSize.height
						/ 2 - 30 * Global.g_rY))));
		supportSprite.runAction(CCRepeatForever.action(action2));

		// load buttons
		CCMenuItemImage optionItem = CCMenuItemImage.item("optionBtn01.png",
				"optionBtn02.png", this, "OnOption");
		optionItem.setScaleX(Global.scaled_width);
		optionItem.setScaleY(Global.scaled_height);
		optionItem.setPosition(winSize.width / 4 - 20 * Global.g_rX,
				Global.g_rY * 110);
		CCMenuItemImage playItem = CCMenuItemImage.item("playBtn01.png",
				"playBtn02.png", this, "OnPlay");
		playItem.setScaleX(Global.scaled_width);
		playItem.setScaleY(Global.scaled_height);
		playItem.setPosition(winSize.width / 2, 70 * Global.g_rY);
		CCMenuItemImage storeItem = CCMenuItemImage.item("storeBtn01.png",
				"storeBtn02.png", this, "OnStore");
		storeItem.setScaleX(Global.scaled_width);
		storeItem.setScaleY(Global.scaled_height);
		storeItem.setPosition(winSize.width * 5 / 6, 70 * Global.g_rY);
		CCMenuItemImage helpItem = CCMenuItemImage.item("helpBtn01.png",
				"helpBtn02.png", this, "OnHelp");
		helpItem.setScaleX(Global.scaled_width);
		helpItem.setScaleY(Global.scaled_height);
		helpItem.setPosition(280 * Global.g_rX, 130 * Global.g_rY);

		CCMenu tButton = CCMenu.menu(playItem, storeItem, optionItem, helpItem);
		// With the menu at the origin, the item positions above are in layer coordinates.
		tButton.setPosition(0, 0);
		addChild(tButton, 1);

		Global.playSound(R.raw.menubackground);
	}

	/**
	 * ===================================================================
	 * 
	 * OnPlay() the play button click event
	 * 
	 * ===================================================================
	 */
	public void OnPlay(Object sender) {
		System.out.println("play clicked");
		// Every texture is dropped before the next screen loads its own images, and each of the
		// four handlers does the same.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		LevelSelect layer = new LevelSelect();
		pScene.addChild(layer, -1);
		// The new layer is added to a bare scene, which Global.newScene wraps with 0.5f before the
		// director swaps it in.
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, pScene));
		System.gc();
	}

	/**
	 * ===================================================================
	 * 
	 * OnStore() the store button click event
	 * 
	 * ===================================================================
	 */
	public void OnStore(Object sender) {
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		StoreScene layer = new StoreScene();
		pScene.addChild(layer, -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, pScene));
		System.gc();
	}

	/**
	 * ===================================================================
	 * 
	 * OnHelp() the help button click event
	 * 
	 * ===================================================================
	 */
	public void OnHelp(Object sender) {
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		HelpScene layer = new HelpScene();
		pScene.addChild(layer, -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, pScene));
		System.gc();
	}

	/**
	 * ===================================================================
	 * 
	 * OnOption() the option button click event
	 * 
	 * ===================================================================
	 */
	public void OnOption(Object sender) {
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		OptionScene layer = new OptionScene();
		pScene.addChild(layer, -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, pScene));
		System.gc();
	}
}
