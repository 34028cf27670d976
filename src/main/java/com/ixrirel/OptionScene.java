/*
 * Lets the player set music and sound-effect volume by dragging two slider knobs, reset the
 * options, or go back. initLoad builds the buttons, bars and knobs, derives the slider's pixel
 * limits and places each knob from the stored volumes. The touch handlers then mark the grabbed
 * knob in ccTouchesBegan, turn its x position into a 0–1 volume in ccTouchesMoved and release it
 * in ccTouchesEnded. OnRestore finds the old menu and knobs through the child tags set in
 * initLoad, removes them and rebuilds, while backMenu saves the values and returns to the main
 * menu.
 */
package com.ixrirel;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class OptionScene extends CCLayer {

	private CGSize winSize;

	private CCSprite controlMusicSprite;
	private CCSprite controlSoundSprite;
	/**
	 * Drag flags, set when a touch starts on a knob and cleared when it ends.
	 */
	private boolean m_bSoundState;
	private boolean m_bMusicState;
	/**
	 * Slider geometry in pixels, computed in initLoad and shared by the knob placement and the
	 * touch-to-volume conversion.
	 */
	private int m_nSlideBarLen;
	private int m_nSliderLimitLeft;
	private int m_nSliderLimitRight;

	/**
	 * ===================================================================
	 * 
	 * constructor function
	 * 
	 * ===================================================================
	 */
	public OptionScene() {
		winSize = CCDirector.sharedDirector().winSize();

		// load background image
		CCSprite bgSprite = CCSprite.sprite("optionBg.png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgSprite, 0);

		// load label image
		CCSprite labelSprite = CCSprite.sprite("labelOptions.png");
		labelSprite.setScaleX(Global.scaled_width);
		labelSprite.setScaleY(Global.scaled_height);
		labelSprite.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		addChild(labelSprite, 1);

		initLoad();
	}

	/**
	 * ===================================================================
	 * 
	 * initLoad() set options for init values
	 * 
	 * ===================================================================
	 */
	private void initLoad() {
		// MainScene checks this state to skip its title animation when returning from here.
		Global.g_State = Global.OPTION_STATE;

		// load buttons
		CCMenuItemImage backItem = CCMenuItemImage.item("backBtn01.png",
				"backBtn02.png", this, "backMenu");
		backItem.setScaleX(Global.scaled_width);
		backItem.setScaleY(Global.scaled_height);
		backItem.setPosition(Global.g_rX * 40, Global.g_rY * 420);
		CCMenuItemImage resetItem = CCMenuItemImage.item("resetBtn01.png",
				"resetBtn02.png", this, "OnRestore");
		resetItem.setScaleX(Global.scaled_width);
		resetItem.setScaleY(Global.scaled_height);
		resetItem.setPosition(winSize.width / 2, 80 * Global.g_rY);

		CCMenu tButton = CCMenu.menu(resetItem, backItem);
		tButton.setPosition(0, 0);
		// Tag 1 is how OnRestore finds this menu to remove it.
		addChild(tButton, 1, 1);

		CCSprite scrollBg = CCSprite.sprite("scrolling.png");

		scrollBg.setScaleX(Global.scaled_width);
		scrollBg.setScaleY(Global.scaled_height);
		scrollBg.setPosition(winSize.width / 2, 260 * Global.g_rY);
		addChild(scrollBg, 1);
		scrollBg = CCSprite.sprite("scrolling.png");

		scrollBg.setScaleX(Global.scaled_width);
		scrollBg.setScaleY(Global.scaled_height);
		scrollBg.setPosition(winSize.width / 2, 150 * Global.g_rY);
		addChild(scrollBg, 1);

		controlMusicSprite = CCSprite.sprite("btnScroll01.png");
		controlMusicSprite.setScaleX(Global.scaled_width);
		// The Y scale also uses scaled_width, so the knob stays round instead of stretching with
		// the screen's aspect.
		controlMusicSprite.setScaleY(Global.scaled_width);
		controlMusicSprite.setPosition(Global.g_rX * 160, 260 * Global.g_rY);
		// Tags 3 (music) and 2 (sound) are the lookups OnRestore uses.
		addChild(controlMusicSprite, 2, 3);

		controlSoundSprite = CCSprite.sprite("btnScroll02.png");

		controlSoundSprite.setScaleX(Global.scaled_width);
		controlSoundSprite.setScaleY(Global.scaled_width);
		controlSoundSprite.setPosition(Global.g_rX * 160, 150 * Global.g_rY);
		addChild(controlSoundSprite, 2, 2);

		m_nSlideBarLen = (int) (224 * Global.scaled_width);
		// With scaled_width 1 and g_rX 1: bar length 224, right limit 160+112 = 272, left limit
		// 48, so the bar is centred on x 160.
		m_nSliderLimitRight = (int) (Global.g_rX * 160 + 224 * Global.scaled_width / 2);
		m_nSliderLimitLeft = m_nSliderLimitRight - m_nSlideBarLen;
		setInitButtonPosition();

		// Each knob runs its own copy of the pulse.
		CCIntervalAction action = CCSequence.actions(CCScaleTo.action(0.6f,
				0.8f * Global.scaled_width), CCScaleTo.action(0.6f,
				1.1f * Global.scaled_width));
		controlMusicSprite.runAction(CCRepeatForever.action(action));
		controlSoundSprite.runAction(CCRepeatForever.action(action.copy()));

		isTouchEnabled_ = true;
		// Applies the stored music volume straight away, which after OnRestore is the reset value.
		Global.g_bgSound
				.setVolume(Global.fMusicVolume, Global.fMusicVolume);

	}

	/**
	 * ===================================================================
	 * 
	 * setInitButtonPosition() set button positions for init
	 * 
	 * ===================================================================
	 */
	public void setInitButtonPosition() {
		// each knob is placed by the volume it controls in ccTouchesMoved
		int nX1 = (int) (m_nSlideBarLen * Global.fMusicVolume + m_nSliderLimitLeft);
		// The upper knob is driven by fMusicVolume and the lower knob by fSoundVolume.
		// ccTouchesMoved keeps the same pairing.
		controlMusicSprite.setPosition(nX1, 260 * Global.g_rY);
		int nX2 = (int) (m_nSlideBarLen * Global.fSoundVolume + m_nSliderLimitLeft);
		controlSoundSprite.setPosition(nX2, 150 * Global.g_rY);
	}

	/**
	 * ===================================================================
	 * 
	 * OnRestore() the restore button event
	 * 
	 * ===================================================================
	 */
	public void OnRestore(Object sender) {
		// Resets the global settings first so the initLoad call below places the knobs from the
		// reset volumes.
		Global.initGameInfo();

		CCMenu menu = (CCMenu) getChildByTag(1);
		menu.setVisible(false);
		removeChild(menu, true);

		CCSprite controlSprite = (CCSprite) getChildByTag(2);
		controlSprite.setVisible(false);
		removeChild(controlSprite, true);

		controlSprite = (CCSprite) getChildByTag(3);
		controlSprite.setVisible(false);
		removeChild(controlSprite, true);

		// initLoad adds a new menu and knobs, which is why the tagged ones were removed above.
		initLoad();
	}

	/**
	 * ===================================================================
	 * 
	 * backMenu() the back button event
	 * 
	 * ===================================================================
	 */
	public void backMenu(Object sender) {
		// The volumes are saved before leaving; MainScene then sees OPTION_STATE and goes straight
		// to the menu.
		Global.writeUserInfo();

		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		MainScene layer = new MainScene();
		pScene.addChild(layer, -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, pScene));
		System.gc();
	}

	/**
	 * ===================================================================
	 * 
	 * ccTouchesBegan() sound and music scroll press events
	 * 
	 * ===================================================================
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL turns the screen's top-left origin into the layer's bottom-left origin so it
		// can be compared with sprite positions.
		location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(location.x, location.y));

		CGPoint pt = CGPoint.ccp(controlMusicSprite.getPosition().x,
				controlMusicSprite.getPosition().y);
		CGSize s = CGSize.make(controlMusicSprite.getContentSize().width,
				controlMusicSprite.getContentSize().height);
		// The hit box is 1.5 times the knob's scaled size for easier grabbing; the music knob's
		// size is used for both knobs.
		int nW = (int) (s.width * Global.scaled_width * 1.5f);
		int nH = (int) (s.height * Global.scaled_width * 1.5f);

		CGRect rect = CGRect.make(pt.x - nW / 2.0f, pt.y - nH / 2.0f, nW, nH);

		if (CGRect.containsPoint(rect, CGPoint.ccp(location.x, location.y))) {
			m_bMusicState = true;
		}

		pt = CGPoint.ccp(controlSoundSprite.getPosition().x,
				controlSoundSprite.getPosition().y);

		rect = CGRect.make(pt.x - nW / 2.0f, pt.y - nH / 2.0f, nW, nH);

		if (CGRect.containsPoint(rect, CGPoint.ccp(location.x, location.y))) {
			m_bSoundState = true;
		}

		// Returning true for every touch keeps the move and end events coming even when no knob
		// was hit.
		return true;
	}

	/**
	 * ===================================================================
	 * 
	 * ccTouchesMoved() touch move the scroll button
	 * 
	 * ===================================================================
	 */
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint convertedLocation = CGPoint.ccp(event.getX(), event.getY());
		convertedLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(convertedLocation.x, convertedLocation.y));

		// Touches outside the bar's x range are ignored, so the knob stays at its last valid spot
		// and the volume stays within 0 to 1.
		if (convertedLocation.x < m_nSliderLimitLeft
				|| convertedLocation.x > m_nSliderLimitRight) {
			return false;
		}

		// If both flags were set, only the music knob moves.
		if (m_bMusicState) {
			controlMusicSprite.setPosition(convertedLocation.x, 260
					* Global.g_rY);
			int nX = (int) (m_nSliderLimitRight - convertedLocation.x);
			// The two steps round x up to a whole pixel: right 272, x 160.7 gives (int)111.3 = 111
			// and 272 - 111 = 161.
			nX = m_nSliderLimitRight - nX;

			// Continuing the example: (161 - 48) / 224 ≈ 0.504.
			Global.fMusicVolume = ((float) (nX - m_nSliderLimitLeft))/ m_nSlideBarLen;
	
			Global.g_bgSound
					.setVolume(Global.fMusicVolume, Global.fMusicVolume);
		} else if (m_bSoundState) {
			controlSoundSprite.setPosition(convertedLocation.x, 150
					* Global.g_rY);
			int nX = (int) (m_nSliderLimitRight - convertedLocation.x);
			nX = m_nSliderLimitRight - nX;
			
			// Only stored here; unlike music, no player volume is changed right away.
			Global.fSoundVolume = ((float) (nX - m_nSliderLimitLeft)) / m_nSlideBarLen;
		}

		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		// Clearing both flags means the next drag has to start on a knob again.
		m_bSoundState = false;
		m_bMusicState = false;
		return true;
	}

}
