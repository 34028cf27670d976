/*
 * Runs one stage of a vertical scrolling runner on a cocos2d layer: two ground tiles, twenty
 * roadside bounds and eight pickup or obstacle slots scroll down every tick while the hero stays
 * near the bottom, steered by tilt and jumping on touch. The constructor builds the HUD, sounds,
 * objects and bounds, then schedules startGameReady, which schedules ready; ready counts down,
 * creates the hero and finally starts backgroundProc, boundProc, gameStart and countDistance.
 * gameStart moves objects through objectProc and resolves contacts in controlSpeed, and the shared
 * speed field drives every scroller, so contacts that cut speed to zero lead to gameOver.
 * countDistance calls completeStage once the stage's meter target is reached. Each effect picked
 * up sets a flag and schedules a one-shot stop method that unschedules itself and clears that
 * flag.
 */
package com.ixrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PlayView extends CCLayer {
	/**
	 * Number of object slots; objectArray and shadowArray each hold this many entries, and a
	 * slot's index alone picks its kind through getObjectTypeOfIndex.
	 */
	private final int FOOD_COUNT = 8;
	/**
	 * Number of roadside bounds; even indices run down the left edge and odd indices down the
	 * right.
	 */
	private final int TREE_COUNT = 20;
	/**
	 * Width of the random power-up range used for slot 1.
	 */
	private final int POWER_TYPE = 7;
	/**
	 * Y where the object chain restarts whenever a slot is recycled; the constructor starts the
	 * first chain at half of this, 675 scaled by g_rY.
	 */
	private final float COIN_START_POSY = 1350 * Global.g_rY;

	/**
	 * Vertical gap between consecutive objects placed by resetObjects.
	 */
	private final float INTERVAL = 150 * Global.g_rY;

	private Dino hero;
	/**
	 * Whole meters run; countDistance adds speed * 0.3 each second, and the int compound
	 * assignment drops the fraction every time, so at speed 18 it grows by 5 per second (0, 5, 10,
	 * 15) rather than 5.4.
	 */
	int m_nMeters;
	private int m_nCoins;
	/**
	 * Next y for a left-side (even index) and right-side (odd index) bound; resetBound hands out
	 * the current value and then advances it.
	 */
	private float m_nLeftTreeInterval;
	private float m_nRightTreeInterval;
	/**
	 * Y of the last two bounds placed by loadTrees (index 19 on the right, 18 on the left);
	 * boundProc restarts the side accumulators from these when a bound leaves the screen.
	 */
	private float lastPosY, lastBeforePosY;

	/**
	 * Y for the next object placed by resetObjects, advanced by INTERVAL after each placement.
	 */
	private float m_nCoinInterval;

	private CCLabelAtlas lblCoins, lblMeter;
	/**
	 * Base of every scroll step: each tick the ground, bounds and objects move down by speed / 1.5
	 * * 1.2 = speed * 0.8, scaled by scaled_height, so speed 18 moves them 14.4 units per tick;
	 * zero or less triggers the death path in controlSpeed.
	 */
	private float speed;

	/**
	 * One horizontal direction shared by every beast object; objectProc flips it at the x limits.
	 */
	private boolean m_bDinoMumDir;
	/**
	 * True while the jetpack flight lasts and until setUnkillState runs; it skips object contacts
	 * in controlSpeed, blocks touches and keeps gameStart from driving the hero's run action.
	 */
	private boolean m_bUnKill;
	/**
	 * Set by the first gameStart tick, which only runs after the hero exists; touch, tilt and
	 * pause all require it.
	 */
	private boolean m_bStart;
	/**
	 * True during the mushroom wobble; blocks tilt steering and jumps until stopRandomMoving.
	 */
	private boolean m_bEatMushroom;
	/**
	 * Magnet effect: coins are pulled toward the hero, every other object is hidden, and most
	 * object contacts are ignored until stopGetCoin.
	 */
	private boolean m_bMagnet;
	/**
	 * True from a jump in ccTouchesBegan until stopFly; while set, object contacts are skipped and
	 * gameStart does not drive the hero's run action.
	 */
	private boolean m_bTouched;
	/**
	 * Set only by gameOver; blocks tilt steering and pausing afterwards.
	 */
	private boolean m_bGameOver;
	private boolean m_bPause;
	/**
	 * Motor and fire effects; while either is set, coin contact does not clamp speed to 17 and
	 * missed coins do not slow the hero.
	 */
	private boolean m_bEatMotor;
	private boolean m_bBornFire;
	/**
	 * One bounce direction shared by every red coin, flipped at the screen edges in objectProc.
	 */
	private boolean m_bCoinDir;
	/**
	 * Recomputed on each controlSpeed call: cleared first, then set if the hero stands in water,
	 * so the next gameStart tick sees the previous tick's result.
	 */
	private boolean m_bPassWater;
	/**
	 * Stealth effect; beast, oil and ordinary obstacle contacts are ignored until stopUnKill.
	 */
	private boolean m_bUnKillPower;

	/**
	 * Child tags let later code find nodes with getChildByTag: the pause button menu, the end
	 * panel, its buttons, and the pause panel.
	 */
	private final int Tag_PauseMenu = 7;
	private final int Tag_GameoverBg = 4;
	private final int Tag_GameOverBtn = 6;
	private final int Tag_ResumeMenu = 8;

	private CGSize winSize = CCDirector.sharedDirector().winSize();

	/**
	 * Scratch list of animation frames; allocFood empties it before building each animation.
	 */
	private ArrayList<CCSpriteFrame> expArray = new ArrayList<CCSpriteFrame>();
	/**
	 * Dimming overlay shown by the pause, game over and stage complete screens; OnContinue and
	 * playAgain take it off again.
	 */
	private CCSprite alphaSprite;

	/**
	 * Roadside bounds that end a run when the hero's position enters their lower area.
	 */
	private ArrayList<Bound> boundArray;
	/**
	 * objectArray and shadowArray are parallel: the shadow at index i belongs to the object at
	 * index i, which is why recycling replaces an object in place and keeps the shadow.
	 */
	private ArrayList<Food> objectArray;
	private ArrayList<Food> shadowArray;

	private AudioManager mgr;
	/**
	 * Short effect sounds; soundPoolMap maps each raw resource id to the sample id SoundPool
	 * returned on loading, and playSound looks it up there.
	 */
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private CCSprite heroShadow;
	/**
	 * Horizontal drift from tilt; every scroller adds it to its x each tick, so the world slides
	 * one way while the hero moves a third of it the other way per sensor event.
	 */
	private float m_fDelta = 0.0f;

	/**
	 * Two ground tiles that leapfrog each other to give an endless floor.
	 */
	private CCSprite[] bgSprite = new CCSprite[2];
	private CCLabelAtlas lblStart;
	/**
	 * Step counter for the ready sequence; each step runs one second after the previous one.
	 */
	private int nReadyIdx;
	private SoundEngine m_sound;

	/**
	 * Builds the static scene in order: ground tiles, HUD and input, sounds, then objects and
	 * bounds; the hero is only created later by ready, and every handler that touches it waits for
	 * m_bStart.
	 */
	public PlayView() {

		for (int i = 0; i < 2; i++) {
			bgSprite[i] = CCSprite.sprite(String.format("ground_0%d.png", Global.g_nStageIndex));
			System.out.println("-----Global.g_nStageIndex ==" + Global.g_nStageIndex);
			bgSprite[i].setScaleX(Global.scaled_width * 2.0f);
			bgSprite[i].setScaleY(1.0f * Global.scaled_height);
			addChild(bgSprite[i], 0);
		}

		// Puts the first tile's bottom edge at y 0 by centring it half its scaled height up.
		bgSprite[0].setPosition(winSize.width / 2.0f, bgSprite[0].getContentSize().height * Global.scaled_height / 2.0f);

		// Stacks the second tile directly above the first, overlapping it by 10 scaled units, the
		// same overlap backgroundProc keeps when it wraps a tile.
		bgSprite[1]
				.setPosition(winSize.width / 2.0f,
						bgSprite[0].getPosition().y + (bgSprite[0].getContentSize().height + bgSprite[1].getContentSize().height)
								* Global.scaled_height / 2.0f - 10.0f * Global.scaled_height);

		// The countdown starts one second after construction.
		schedule("startGameReady", 1.0f);

		initInfo();
		loadSound();

		// Must be set before loadObjects, which reads it: slots start at 675, 825, 975 and so on
		// up to 1725 (times g_rY), leaving the value at 1875.
		m_nCoinInterval = COIN_START_POSY / 2.0f;

		loadObjects();
		loadTrees();

	}

	/**
	 * Creates the hero a quarter of the way up the centre of the screen and its shadow just below
	 * it; both start enlarged and shrink to normal size over two seconds.
	 */
	private void initHero() {
		hero = new Dino(CCTextureCache.sharedTextureCache().addImage("tarzan01.png"));
		hero.setPosition(winSize.width / 2.0f, winSize.height / 4.0f);
		addChild(hero, 2);
		hero.setScale(2.0f * Global.scaled_width);
		hero.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));

		heroShadow = CCSprite.sprite("shadowTzn.png");
		heroShadow.setPosition(winSize.width / 2.0f, hero.getPosition().y - 20.0f * Global.g_rY);
		addChild(heroShadow, 1);

		heroShadow.setScale(2.5f * Global.scaled_width);
		heroShadow.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));
		// The shadow stays hidden after creation; only stopRandomMoving shows it again.
		heroShadow.setVisible(false);
	}

	/**
	 * One-shot timer: creates the empty countdown label at three times its scale and hands over to
	 * ready, which fires every second.
	 */
	public void startGameReady(float dt) {
		unschedule("startGameReady");

		// Atlas label with 60 by 67 glyph cells whose first glyph is '1', so it can show the
		// digits 1 to 3.
		lblStart = CCLabelAtlas.label("123", "startNo.png", 60, 67, '1');
		lblStart.setPosition(winSize.width / 2.0f - lblStart.getWidth() * Global.scaled_width / 2.0f, winSize.height / 2.0f
				- lblStart.getHeight() * Global.scaled_height / 2.0f);

		lblStart.setScaleX(3.0f * Global.scaled_width);
		lblStart.setScaleY(3.0f * Global.scaled_width);
		lblStart.setString("");
		addChild(lblStart, 5);

		schedule("ready", 1.0f);

	}

	/**
	 * One-shot timer that ends the flight immunity held in m_bUnKill.
	 */
	public void landHero(float dt) {
		m_bUnKill = false;
		unschedule("landHero");
	}

	/**
	 * Sets the starting speed and builds the HUD: coin counter, meter counter with its unit
	 * sprite, and the pause button, then turns on touch and accelerometer input.
	 */
	public void initInfo() {
		speed = 18;

		CCSprite coinTop = CCSprite.sprite("coinCount.png");
		coinTop.setScaleX(Global.scaled_width);
		coinTop.setScaleY(Global.scaled_width);
		coinTop.setPosition(40.0f * Global.g_rX, 440.0f * Global.g_rY);
		addChild(coinTop, 30);

		// Digit labels with 25 by 27 glyph cells starting at '0'; countDistance moves the meter
		// label left as its number widens.
		lblCoins = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		lblCoins.setScaleX(Global.scaled_width);
		lblCoins.setScaleY(Global.scaled_height);
		lblCoins.setPosition(80.0f * Global.g_rX, 425.0f * Global.g_rY);
		lblCoins.setString("0");
		addChild(lblCoins, 20);

		lblMeter = CCLabelAtlas.label("0123456789", "runNumber.png", 25, 27, '0');
		lblMeter.setScaleX(Global.scaled_width);
		lblMeter.setScaleY(Global.scaled_height);
		lblMeter.setPosition(250.0f * Global.g_rX, 425.0f * Global.g_rY);
		lblMeter.setString("0");
		addChild(lblMeter, 20);

		CCSprite distanceSprite = CCSprite.sprite("meter.png");
		distanceSprite.setScaleX(Global.scaled_width);
		distanceSprite.setScaleY(Global.scaled_height);
		distanceSprite.setPosition(300.0f * Global.g_rX, 440.0f * Global.g_rY);
		addChild(distanceSprite, 30);

		CCMenuItemImage pauseMenu = CCMenuItemImage.item("pauseBtn01.png", "pauseBtn02.png", this, "OnPause");
		pauseMenu.setScaleX(Global.scaled_width);
		pauseMenu.setScaleY(Global.scaled_height);
		pauseMenu.setPosition(winSize.width * 5.0f / 6.0f, 40.0f * Global.g_rY);

		CCMenu menu = CCMenu.menu(pauseMenu);
		menu.setPosition(0.0f, 0.0f);
		// Tagged so gameOver and completeStage can hide the pause button.
		addChild(menu, 22, Tag_PauseMenu);

		isTouchEnabled_ = true;
		isAccelerometerEnabled_ = true;
	}

	/**
	 * Starts the per-tick movement and collision loop at 0.01 s and the one-second distance
	 * counter.
	 */
	private void initItems() {
		speed = 18;
		schedule("gameStart", 0.01f);
		schedule("countDistance", 1.0f);
	}

	/**
	 * Fills each slot with an object of its index's kind plus a shadow sprite, places both through
	 * resetObjects and then drops their textures from the shared cache.
	 */
	private void loadObjects() {
		objectArray = new ArrayList<Food>();
		shadowArray = new ArrayList<Food>();
		for (int i = 0; i < FOOD_COUNT; i++) {
			int type = getObjectTypeOfIndex(i);
			Food object = allocFood(type);
			objectArray.add(object);

			// Every slot gets a shadow, but it is visible only under yellow coins, red coins and
			// beasts.
			Food shadow = Food.foodWithType(Food.Gold_Shadow);

			shadow.setScaleX(Global.scaled_width * 8.0f / 10.0f);
			shadow.setScaleY(Global.scaled_height * 8.0f / 10.0f);
			addChild(shadow, 1);
			shadow.setVisible(false);
			if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin
			|| object.type == Food.Obstacle_Mum)
				shadow.setVisible(true);
			shadowArray.add(shadow);
			resetObjects(object, shadow);
			CCTexture2D tex = object.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			tex = shadow.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
		}
	}

	/**
	 * Maps a slot index to a kind: slot 5 is always a red coin, slot 1 a random power-up, slots 4
	 * and 7 a random obstacle for the current stage, and every other slot a yellow coin.
	 */
	private int getObjectTypeOfIndex(int i) {

		int type = 0;
		if (i == 5) {

			type = Food.Red_Coin;
		} else if (i == 4 || i == 7 || i == 9) {
			// nRand is 0 to 4; 0 gives a beast on every stage, and a stage whose case has no entry
			// for the drawn value leaves type at its initial 0 (for example stage 2 with nRand 4).
			int nRand = (int) (Math.random() * 5);
			if (nRand == 0)
				type = Food.Obstacle_Mum;
			switch (Global.g_nStageIndex) {
			case 1:
				if (nRand == 1) {

					type = Food.Obstacle_Can;
				} else if (nRand == 2) {

					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {

					type = Food.Obstacle_Mushroom;
				} else if (nRand == 4) {

					type = Food.Obstacle_Newspaper;
				}
				break;
			case 2:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {

					type = Food.Obstacle_Newspaper;
				}
				break;
			case 3:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Halloween;
				} else if (nRand == 3) {

					type = Food.Obstacle_Newspaper;
				}
				break;
			case 4:
			case 5:
			case 7:
				if (nRand == 1) {

					type = Food.Obstacle_Can;
				} else if (nRand == 2) {

					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {

					type = Food.Obstacle_Newspaper;
				} else if (nRand == 4) {

					type = Food.Obstacle_Tube1;
				}
				break;
			case 6:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Mushroom;
				} else if (nRand == 3) {

					type = Food.Obstacle_Newspaper;
				} else if (nRand == 4) {

					type = Food.Obstacle_Tube1;
				}
				break;
			case 8:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {

					type = Food.Obstacle_Moonstone;
				} else if (nRand == 3) {

					type = Food.Obstacle_Newspaper;
				}
				break;
			}
		} else if (i == 1) {
			// Power-up type is 14 + floor(random * 7), which gives 14 to 20.
			type = (int) (14 + Math.random() * POWER_TYPE);
			// Stages 2, 3 and 8 never place fire; it becomes a yellow coin.
			if ((Global.g_nStageIndex == 2) || (Global.g_nStageIndex == 3)
					|| (Global.g_nStageIndex == 8)) {
				if (type == Food.Power_Fire)
					type = Food.Yellow_Coin;
			}

			// Powers whose Global.bGetPower flag is still false become yellow coins (jetpack uses
			// index 3, magnet 2, shrink 1, stealth 0); kinds not listed here keep the drawn type.
			switch (type) {
			case Food.Power_Jetpack:
				if (!Global.bGetPower[3])
					type = Food.Yellow_Coin;
				break;
			case Food.Power_Magnet:
				if (!Global.bGetPower[2])
					type = Food.Yellow_Coin;
				break;
			case Food.Power_Shrink:
				if (!Global.bGetPower[1])
					type = Food.Yellow_Coin;
				break;
			case Food.Power_Stealth:
				if (!Global.bGetPower[0])
					type = Food.Yellow_Coin;
				break;
			default:
				break;
			}
		} else {
			type = Food.Yellow_Coin;
		}
		return type;
	}

	/**
	 * Creates the bounds with stage-specific kinds, stacks each side upward through resetBound,
	 * and jitters their x near the screen edges.
	 */
	private void loadTrees() {
		boundArray = new ArrayList<Bound>();
		int type = 0;
		int nRand = 0;
		for (int i = 0; i < TREE_COUNT; i++) {
			switch (Global.g_nStageIndex) {
			case 1: {
				type = Bound.Tree1;
				break;
			}
			case 2: {
				type = Bound.Tree2;
				break;
			}
			case 3: {
				// Stage 3: half Tree3, a quarter pumpkins, a quarter tombs.
				nRand = (int) (Math.random() * 4);
				if (nRand == 0 || nRand == 1)
					type = Bound.Tree3;
				else if (nRand == 2)
					type = Bound.Pumpkin;
				else
					type = Bound.Tomb;
				break;
			}
			case 4: {
				nRand = (int) (Math.random() * 3);
				if (nRand == 0)
					type = Bound.Cactus1;
				else if (nRand == 1)
					type = Bound.Cactus2;
				else
					type = Bound.Cactus3;
				break;
			}
			case 5: {
				nRand = (int) (Math.random() * 4);
				// nRand / 2 is 0 for 0 and 1, so stage 5 is half Tree5 and half towers.
				if (nRand / 2 == 0)
					type = Bound.Tree5;
				else
					type = Bound.Tower;
				break;
			}
			case 6: {
				// Stage 6: 10 % each of the two road pieces, 20 % small flowers and 60 % Tree6.
				nRand = (int) (Math.random() * 10);
				if (nRand == 3)
					type = Bound.Road6_1;
				else if (nRand == 4)
					type = Bound.Road6_2;
				else if (nRand == 5 || nRand == 6)
					type = Bound.SmallFlower;
				else
					type = Bound.Tree6;
				break;
			}
			case 7: {
				// Stage 7: 10 % each of the two road pieces, 20 % Stone1 and 60 % Stone2.
				nRand = (int) (Math.random() * 10);
				if (nRand == 3)
					type = Bound.Road7_1;
				else if (nRand == 4)
					type = Bound.Road7_2;
				else if (nRand == 5 || nRand == 6)
					type = Bound.Stone1;
				else
					type = Bound.Stone2;
				break;
			}
			case 8:
				// Stage 8: 20 % road pieces and 40 % of each moonstone kind.
				nRand = (int) (Math.random() * 5);
				if (nRand == 3)
					type = Bound.Road8;
				else if (nRand == 0 || nRand == 2)
					type = Bound.Moonstone1;
				else
					type = Bound.MoonStone2;
				break;
			}
			Bound bound = Bound.boundWithType(type);
			bound.setScaleX(1.0f * Global.scaled_width);
			bound.setScaleY(1.0f * Global.scaled_height);
			// Z order 21 - i: the first bound drawn at 21 and the last at 2, so lower bounds draw
			// over the ones above them.
			addChild(bound, 20 - i + 1);
			boundArray.add(bound);
			bound.setVisible(true);

			float y = resetBound(bound, i);

			if (i % 2 == 0) {
				// Left bounds get x from -50 up to -10, right bounds from 330 up to 370, all
				// scaled by g_rX.
				float x = (float) ((-50.0f) * Global.g_rX + Math.random() * 20 * 2 * Global.g_rX);
				bound.setPosition(x, y);
			} else {
				float x = (float) ((370.0f) * Global.g_rX - Math.random() * 20 * 2 * Global.g_rX);
				bound.setPosition(x, y);
			}
		}
		// Needs at least two bounds, which TREE_COUNT supplies.
		Bound bound = boundArray.get(boundArray.size() - 1);
		lastPosY = bound.getPosition().y;
		bound = boundArray.get(boundArray.size() - 2);
		lastBeforePosY = bound.getPosition().y;
	}

	/**
	 * Creates a sprite of the given kind, adds it to the layer (beasts at z 2 above everything
	 * else at z 1) and, for coins and beasts, starts an endlessly looping frame animation.
	 */
	private Food allocFood(int type) {
		Food food = Food.foodWithType(type);
		food.setScale(1.0f * Global.scaled_width);
		// Coins are drawn at 80 % of the normal scale.
		if (food.type == Food.Yellow_Coin || food.type == Food.Red_Coin)
			food.setScale(Global.scaled_width * 8.0f / 10.0f);
		if (food.type == Food.Obstacle_Mum) {
			addChild(food, 2);
		} else
			addChild(food, 1);
		food.stopAllActions();
		switch (food.type) {

		// Yellow coin: 15 frames of 0.15 s, so one turn takes 2.25 s; each frame covers its whole
		// texture.
		case Food.Yellow_Coin: {
			// Empties the shared frame list so frames from an earlier build are not mixed in.
			expArray.removeAll(expArray);
			for (int num = 0; num < 15; num++) {
				String fileName = String.format("laddooRotate%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);
				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}
			CCAnimate animate = CCAnimate.action(CCAnimation.animation(null, 0.15f, expArray), false);
			food.runAction(CCRepeatForever.action(animate.copy()));
			break;
		}
		case Food.Red_Coin: {
			expArray.removeAll(expArray);
			for (int num = 0; num < 15; num++) {
				String fileName = String.format("laddooMove%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);
				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}
			CCAnimate animate = CCAnimate.action(CCAnimation.animation(null, 0.15f, expArray), false);
			food.runAction(CCRepeatForever.action(animate.copy()));
			break;
		}
		// Beast: scaled separately in x and y, with 5 frames of 0.15 s for a 0.75 s loop.
		case Food.Obstacle_Mum: {
			food.setScaleX(Global.scaled_width);
			food.setScaleY(Global.scaled_height);
			expArray.removeAll(expArray);
			for (int num = 0; num < 5; num++) {
				String fileName = String.format("beast%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);
				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}
			CCAnimate animate = CCAnimate.action(CCAnimation.animation(null, 0.15f, expArray), false);
			food.runAction(CCRepeatForever.action(animate.copy()));
			break;
		}
		default:
			food.setScale(1.0f * Global.scaled_width);
			break;
		}
		return food;

	}

	/**
	 * Places an object at the next chain height and a random x, and puts its shadow 25 units below
	 * it.
	 */
	private void resetObjects(Food object, Food shadow) {
		// x falls between 120 and 160 (times g_rX), then shifts by the current tilt drift like
		// every other scroller.
		float x = (float) (120 * Global.g_rX + Math.random() * 40.0 * Global.g_rX);

		x = x + m_fDelta;
		float y = m_nCoinInterval;
		object.setVisible(true);
		object.setPosition(x, y);

		shadow.setVisible(false);
		if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin
		|| object.type == Food.Obstacle_Mum)
			shadow.setVisible(true);

		// The shadow's visibility is reset here because a reused shadow may have been hidden by a
		// pickup or by a beast.
		shadow.setPosition(x, y - 25.0f * Global.g_rY);
		// Advances the chain so the next placed object sits INTERVAL higher.
		m_nCoinInterval += INTERVAL;
	}

	/**
	 * Returns the y for a bound and advances that side's accumulator by a gap of the bound's
	 * current y, plus half its scaled height, plus a random 20 to 120 units, truncated to int;
	 * with scale factors of 1, a bound at y 100, 80 high, with random 0.5 adds 100 + 40 + 70 =
	 * 210.
	 */
	private float resetBound(Bound bound, int idx) {
		int interval = (int) (bound.getPosition().y + bound.getContentSize().height * Global.scaled_height / 2.0f + (Math
				.random() * 5 + 1) * 20 * Global.g_rY);
		float y;
		// Index parity picks the side, matching the x placement in loadTrees.
		if (idx % 2 == 0) {
			y = m_nLeftTreeInterval;
			m_nLeftTreeInterval += interval;
		} else {
			y = m_nRightTreeInterval;
			m_nRightTreeInterval += interval;
		}
		return y;
	}

	/**
	 * Countdown state machine run every second: steps 0 to 2 show 3, 2 and 1, step 3 swaps in a
	 * fading go sprite, step 4 creates the hero, step 5 waits one second, and step 6 starts play
	 * and unschedules itself.
	 */
	public void ready(float dt) {
		switch (nReadyIdx) {
		// Step 0 skips the scale reset because startGameReady already set the label to three times
		// its scale.
		case 0:
			lblStart.setString("3");
			lblStart.setPosition(winSize.width / 4.0f, winSize.height / 4.0f);
			lblStart.runAction(CCScaleTo.action(1.0f, 1.0f * Global.scaled_width, 1.0f * Global.scaled_width));
			lblStart.runAction(CCMoveTo.action(1.0f, CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			nReadyIdx = 1;
			break;
		case 1:
			lblStart.setString("2");
			lblStart.setPosition(winSize.width / 4.0f, winSize.height / 4.0f);
			lblStart.setScaleX(3.0f * Global.scaled_width);
			lblStart.setScaleY(3.0f * Global.scaled_width);
			lblStart.runAction(CCScaleTo.action(1.0f, 1.0f * Global.scaled_width, 1.0f * Global.scaled_width));
			lblStart.runAction(CCMoveTo.action(1.0f, CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			nReadyIdx = 2;
			break;
		case 2:
			lblStart.setString("1");
			lblStart.setPosition(winSize.width / 4.0f, winSize.height / 4.0f);
			lblStart.setScaleX(3.0f * Global.scaled_width);
			lblStart.setScaleY(3.0f * Global.scaled_width);
			lblStart.runAction(CCScaleTo.action(1.0f, 1.0f * Global.scaled_width, 1.0f * Global.scaled_width));
			lblStart.runAction(CCMoveTo.action(1.0f, CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			nReadyIdx = 3;
			break;
		case 3:
			lblStart.setVisible(false);
			removeChild(lblStart, true);
			CCSprite goSprite = CCSprite.sprite("go.png");
			goSprite.setScaleX(Global.scaled_width);
			goSprite.setScaleY(Global.scaled_height);
			goSprite.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
			addChild(goSprite, 10);
			goSprite.runAction(CCFadeOut.action(1.0f));

			nReadyIdx++;
			break;
		// The hero appears one second after go, so its entrance shrink runs during the idle step
		// 5.
		case 4:
			initHero();
			nReadyIdx++;
			break;
		case 5:
			nReadyIdx++;
			break;
		// Play starts here: scrolling for ground and bounds, then initItems for object movement,
		// collisions and the distance counter.
		case 6:// Here Start The Game.
			nReadyIdx = 7;
			speed = 18;
			System.out.println("I am in case 6................");
			schedule("backgroundProc", 0.01f);
			schedule("boundProc", 0.01f);

			unschedule("ready");
			initItems();
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps a tile that has scrolled fully below the screen to the top of the other tile (keeping
	 * the 10 unit overlap), then moves every tile by the tilt drift and down by the speed step.
	 */
	public void backgroundProc(float dt) {
		for (int i = 0; i < 2; i++) {
			// A tile centred at or below minus half its scaled height has left the screen
			// entirely.
			if (bgSprite[i].getPosition().y <= -bgSprite[i].getContentSize().height * Global.scaled_height / 2.0f) {
				if (i == 0)
					bgSprite[i].setPosition(winSize.width / 2.0f, bgSprite[1].getPosition().y
							+ bgSprite[1].getContentSize().height * Global.scaled_height - 10 * Global.g_rY);
				else
					bgSprite[i].setPosition(winSize.width / 2.0f, bgSprite[0].getPosition().y
							+ bgSprite[0].getContentSize().height * Global.scaled_height - 10 * Global.g_rY);
			}

			float bgPosX = bgSprite[i].getPosition().x;
			float bgPosY = bgSprite[i].getPosition().y;

			bgSprite[i].setPosition(bgPosX + m_fDelta, (float) (bgPosY - speed / 1.5f * 1.2 * Global.scaled_height));
		}
	}

	/**
	 * Main 0.01 s tick: drives the hero's run action unless it is jumping, flying or in water,
	 * marks the game started, moves the objects, then tests contacts at their new positions.
	 */
	public void gameStart(float dt) {
		if (!m_bTouched && !m_bUnKill && !m_bPassWater)
			hero.actionMovingWithSpeed(speed);
		m_bStart = true;

		objectProc();
		controlSpeed();
	}

	/**
	 * Adds distance, redraws the meter label, and ends the stage when the stage's target is met:
	 * 200 meters on stage 1 and 50 more for each later stage, up to 550 on stage 8.
	 */
	public void countDistance(float dt) {
		m_nMeters += speed * 0.3f;
		lblMeter.setString(String.format("%d", m_nMeters));

		// The label shifts left as it gains digits: x 250 below 10, 220 below 100, 200 from then
		// on.
		if (m_nMeters < 10) {
			lblMeter.setPosition(250.0f * Global.g_rX, lblMeter.getPosition().y);
		} else if (m_nMeters >= 10 && m_nMeters < 100) {
			lblMeter.setPosition(220.0f * Global.g_rX, lblMeter.getPosition().y);
		} else {
			lblMeter.setPosition(200.0f * Global.g_rX, lblMeter.getPosition().y);
		}

		switch (Global.g_nStageIndex) {
		case 1:
			if (m_nMeters >= 200) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 2:
			if (m_nMeters >= 250) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 3:
			if (m_nMeters >= 300) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 4:
			if (m_nMeters >= 350) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 5:
			if (m_nMeters >= 400) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 6:
			if (m_nMeters >= 450) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 7:
			if (m_nMeters >= 500) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		case 8:
			if (m_nMeters >= 550) {
				lblMeter.setString(String.format("%d", m_nMeters));
				completeStage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Moves every slot down by the speed step plus tilt drift, bounces red coins and beasts
	 * sideways, applies the magnet pull, and recycles any object that has passed below the screen.
	 */
	private void objectProc() {

		for (int i = 0; i < objectArray.size(); i++) {
			Food object = objectArray.get(i);
			Food shadow = shadowArray.get(i);
			// Red coins move 2 units per tick sideways, turning right at x below 0 and left past
			// 320 (times g_rX), with their shadows following.
			if (object.type == Food.Red_Coin) {
				if (object.getPosition().x < 0) {
					m_bCoinDir = true;
				} else if (object.getPosition().x > 320 * Global.g_rX) {
					m_bCoinDir = false;
				}
				float redCoinPosXInterval;
				if (m_bCoinDir == true) {
					redCoinPosXInterval = 2.0f * Global.g_rX + m_fDelta;
				} else {
					redCoinPosXInterval = -2.0f * Global.g_rX + m_fDelta;
				}

				object.setPosition(object.getPosition().x + redCoinPosXInterval,
						(float) (object.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));

				shadow.setPosition(object.getPosition().x + redCoinPosXInterval,
						(float) (shadow.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));
			} else if (object.type == Food.Obstacle_Mum) {
				if (object.getPosition().x < 20 * Global.g_rX) {
					m_bDinoMumDir = true;
				} else if (object.getPosition().x > 300 * Global.g_rX) {
					m_bDinoMumDir = false;
				}

				float nPosXInterval;
				if (m_bDinoMumDir) {
					object.setFlipX(true);
					nPosXInterval = 0.8f * Global.g_rX + m_fDelta;
				} else {
					object.setFlipX(false);
					nPosXInterval = -0.8f * Global.g_rX + m_fDelta;
				}

				object.setPosition(object.getPosition().x + nPosXInterval,
						(float) (object.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));

				shadow.setVisible(false);
			} else if (object.type == Food.Yellow_Coin) {
				object.setPosition(object.getPosition().x + m_fDelta,
						(float) (object.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));

				shadow.setPosition(shadow.getPosition().x + m_fDelta,
						(float) (shadow.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));

			} else {
				object.setPosition(object.getPosition().x + m_fDelta,
						(float) (object.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));
				shadow.setPosition(shadow.getPosition().x + m_fDelta,
						(float) (shadow.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));
			}

			// The magnet pulls each coin sideways by its x gap divided by its y gap to the hero
			// and down another 5 units: a coin at (200, 220) with the hero at (160, 120) moves 0.4
			// toward the hero each tick.
			if (m_bMagnet) {
				if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin) {
					float deltaX = (hero.getPosition().x - object.getPosition().x)
							/ (hero.getPosition().y - object.getPosition().y);

					object.setPosition(object.getPosition().x - deltaX, object.getPosition().y - 5.0f * Global.g_rY);
					shadow.setPosition(shadow.getPosition().x - deltaX, shadow.getPosition().y - 5.0f * Global.g_rY);
				} else {
					// Under the magnet every other object is hidden and pushed down faster, which
					// also skips most of their contacts since those need the object visible.
					object.setVisible(false);
					object.setPosition(object.getPosition().x, object.getPosition().y - 5.0f * Global.g_rY);
					shadow.setPosition(shadow.getPosition().x, shadow.getPosition().y - 5.0f * Global.g_rY);
				}
			}
			// Below -120 units the slot is refilled: the chain restarts at COIN_START_POSY, a new
			// object of the slot's kind replaces the old one at the same index, and the slot's
			// shadow is reused.
			if (object.getPosition().y < -120.0f * Global.g_rY) {
				m_nCoinInterval = COIN_START_POSY;
				removeChild(object, true);
				objectArray.remove(i);
				int type = getObjectTypeOfIndex(i);
				Food object_new = allocFood(type);
				if (object_new.type == Food.Yellow_Coin || object_new.type == Food.Red_Coin)
					shadow.setVisible(true);
				shadow.setPosition(object_new.getPosition().x, object_new.getPosition().y - 30.0f * Global.g_rY);
				resetObjects(object_new, shadow);
				// Inserting at i keeps the object paired with shadowArray's entry i and leaves the
				// loop index valid.
				objectArray.add(i, object_new);
			}
		}
	}

	/**
	 * Scrolls every bound; one that falls more than its own height below 0 restarts its side's
	 * accumulator at the stored last y minus that height and takes the next y from resetBound,
	 * keeping its x.
	 */
	public void boundProc(float dt) {
		for (int i = 0; i < boundArray.size(); i++) {
			Bound bound = boundArray.get(i);
			bound.setPosition(bound.getPosition().x + m_fDelta,
					(float) (bound.getPosition().y - speed / 1.5f * 1.2 * Global.scaled_height));

			if (bound.getPosition().y < -bound.getContentSize().height) {
				if (i % 2 == 0)
					m_nLeftTreeInterval = lastBeforePosY - bound.getContentSize().height;
				else
					m_nRightTreeInterval = lastPosY - bound.getContentSize().height;
				float y = resetBound(bound, i);
				bound.setPosition(bound.getPosition().x, y);
			}
		}
	}

	/**
	 * Plays a loaded effect once at Global.fSoundVolume on both channels, priority 1, normal rate;
	 * the id must be one of the four raw ids loaded in loadSound, as a missing key gives null and
	 * unboxing it throws.
	 */
	private void playSound(int id) {
		float volume = Global.fSoundVolume;
		soundPool.play(soundPoolMap.get(id), volume, volume, 1, 0, 1.0f);
	}

	/**
	 * Resolves the hero's contacts for one tick: hitting a bound zeroes speed, coins add speed,
	 * obstacles cut it or start effects, and when speed has reached zero all timers stop and
	 * gameOver is scheduled.
	 */
	private void controlSpeed() {
		// The death path runs on the tick after speed hits zero; the rest of this method still
		// runs in that same call.
		if (speed <= 0) {
			unscheduleAllSelectors();
			playSound(R.raw.kill);

			hero.stopAllActions();

			hero.setTexture(CCTextureCache.sharedTextureCache().addImage("tarzanDead.png"));
			schedule("gameOver", 1.0f);

		}
		m_bPassWater = false;
		// Hero box is 70 % of its scaled size, centred on its position; coins test their centre
		// against this box.
		CGRect heroRt = CGRect.make(
				(hero.getPosition().x - hero.getContentSize().width * Global.scaled_width * 0.7f / 2),
				(hero.getPosition().y - hero.getContentSize().height * Global.scaled_height * 0.7f / 2),
				hero.getContentSize().width * Global.scaled_width * 0.7f,
				hero.getContentSize().height * Global.scaled_height * 0.7f);
		for (int idx = 0; idx < boundArray.size(); idx++) {
			Bound tree = boundArray.get(idx);

			// Bound hit area is the middle two thirds of its width and its lower half, tested
			// against the hero's position.
			CGRect treeRt = CGRect.make(tree.getPosition().x - tree.getContentSize().width * Global.scaled_width / 3.0f,
					tree.getPosition().y - tree.getContentSize().height * Global.scaled_height / 2.0f,
					tree.getContentSize().width * Global.scaled_width * 2.0f / 3.0f, tree.getContentSize().height
							* Global.scaled_height / 2.0f);

			// Lifting the hero to z 21 draws it above every bound for the death pose.
			if (CGRect.containsPoint(treeRt, hero.getPosition())) {
				speed = 0;
				removeChild(hero, true);
				addChild(hero, 21);
			}
		}

		// No object contacts while jumping or during flight immunity.
		if (!m_bTouched && !m_bUnKill) {
			for (int i = 0; i < objectArray.size(); i++) {
				Food object = objectArray.get(i);
				CGRect objectRt = CGRect.make(
						(object.getPosition().x - object.getContentSize().width * Global.scaled_width / 2.0f),
						(object.getPosition().y - object.getContentSize().height * Global.scaled_height / 2.0f),
						object.getContentSize().width * Global.scaled_width, object.getContentSize().height
								* Global.scaled_height);

				switch (object.type) {
				case Food.Yellow_Coin: // laddu
				case Food.Red_Coin: // coin

					// Each tick of contact adds 0.5 to speed, but the coin counts once, while
					// still visible, and is then hidden with its shadow.
					if (CGRect.containsPoint(heroRt, object.getPosition())) {
						speed += 0.5f;
						if (object.getVisible()) {
							playSound(R.raw.foodcoin);
							m_nCoins++;
							Global.coins++;
							lblCoins.setString(String.format("%d", m_nCoins));
						}

						object.setVisible(false);
						Food shadow = shadowArray.get(i);
						shadow.setVisible(false);

						// Outside motor or fire, touching a coin caps speed at 17.
						if ((m_bEatMotor || m_bBornFire) == false && speed > 17)
							speed = 17;
					} else {
						// Each coin slot out of contact costs 0.02 per tick, so with five coins
						// not touched speed drops 0.1 per tick.
						if (m_bEatMotor == false && m_bBornFire == false)
							speed -= 0.02f;
					}
					break;
				// The mushroom sets speed 15 and sways the hero through eight 0.3 s moves around x
				// 160 (2.4 s in total), ended by stopRandomMoving at 2.5 s.
				case Food.Obstacle_Mushroom:

					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet && object.getVisible()) {
						m_bEatMushroom = true;
						object.setVisible(false);
						heroShadow.setVisible(false);
						speed = 15;
						CCIntervalAction action = CCSequence.actions(
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX - Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX + Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX - Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX + Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX - Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX + Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(
										(float) (160 * Global.g_rX - Math.random() * 40 * Global.g_rX), hero.getPosition().y)),
								CCMoveTo.action(0.3f, CGPoint.ccp(160 * Global.g_rX, hero.getPosition().y)));
						hero.runAction(action);

						// The timer restores the shadow and lines the hero up with it.
						schedule("stopRandomMoving", 2.5f);
					}
					break;
				case Food.Power_Water: // slows the hero down while passing through
					// Water stays visible, so speed is held at 10 for every tick the hero stays on
					// it.
					if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible()) {
						speed = 10;
						m_bPassWater = true;
					}
					break;
				// The three tube kinds set speed 20 and, for 2.5 s, stop coins from capping or
				// draining speed.
				case Food.Obstacle_Tube1: // motor
				case Food.Obstacle_Tube2:
				case Food.Obstacle_Tube3:

					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet && object.getVisible()) {
						speed = 20;
						object.setVisible(false);
						m_bEatMotor = true;

						schedule("stopMotorAction", 2.5f);
					}

					break;
				case Food.Obstacle_Mum: // beast
					// A beast stops the run unless stealth or the magnet is active; the contact
					// test is the beast's own DinoCollision.
					if (object.DinoCollision(hero) && !m_bUnKillPower && !m_bMagnet && object.getVisible()) {
						speed = 0;
					}
					break;
				case Food.Power_Fire:
					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet && object.getVisible()) {
						object.setVisible(false);
						// Fire sets speed to 10 on contact. The hero pulses 1.2x for 1.8 s, matched
						// by the stopBornFire timer.
						speed = 10;
						m_bBornFire = true;

						CCIntervalAction action = CCSequence.actions(
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width),
								CCScaleTo.action(0.1f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
								CCScaleTo.action(0.1f, Global.scaled_width, Global.scaled_width));
						hero.runAction(action);
						schedule("stopBornFire", 1.8f);
					}
					break;
				// Oil stays visible and cuts speed by 0.5 for every tick of contact.
				case Food.Power_Oil:

					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bUnKillPower && !m_bMagnet
							&& object.getVisible()) {
						speed -= 0.5f;
					}
					break;
				// Jetpack: 7 s of flight at speed 25 with immunity, shown as a four-frame loop of
				// assets decoded straight from the app's assets.
				case Food.Power_Jetpack: // flying power
					if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible() && !m_bUnKill) {
						object.setVisible(false);
						playSound(R.raw.missilelaunch);
						m_bUnKill = true;
						hero.stopAllActions();
						removeChild(hero, true);
						addChild(hero, 3);
						// The hero is enlarged to 1.5 times and raised to z 3 for the flight.
						hero.setScaleX(1.5f * Global.scaled_width);
						hero.setScaleY(1.5f * Global.scaled_height);
						ArrayList<CCSpriteFrame> expArray = new ArrayList<CCSpriteFrame>();
						for (int num = 0; num < 4; num++) {
							String fileName = String.format("flyingTzn0%d.png", num + 1);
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

							CCSpriteFrame frame = CCSpriteFrame.frame(tex,
									CGRect.make(0, 0, tex.getContentSize().width * Global.scaled_width,
											tex.getContentSize().height * Global.scaled_height), CGPoint.zero());
							expArray.add(frame);
							CCTextureCache.sharedTextureCache().removeTexture(tex);
						}

						CCAnimation power_animation = CCAnimation.animation(null, 0.1f, expArray);
						CCAnimate player_power = CCAnimate.action(power_animation, false);
						hero.runAction(CCRepeatForever.action(player_power.copy()));

						// stopHeroAction ends the flight and schedules setUnkillState, so immunity
						// lasts two seconds past landing.
						speed = 25;
						schedule("stopHeroAction", 7.0f);
					}
					break;
				// The magnet lasts 4 s and works only while the hero is not otherwise immune.
				case Food.Power_Magnet:
					if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible()) {
						object.setVisible(false);
						m_bMagnet = true;
						schedule("stopGetCoin", 4.0f);
					}
					break;
				// Shrink scales hero and shadow to 60 % over 0.5 s; stopSmallSize restores them
				// after 3 s.
				case Food.Power_Shrink: // shrinks the hero

					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet && object.getVisible()) {
						object.setVisible(false);
						hero.runAction(CCScaleTo.action(0.5f, 0.6f * Global.scaled_width, 0.6f * Global.scaled_height));
						heroShadow.runAction(CCScaleTo.action(0.5f, 0.6f * Global.scaled_width, 0.6f * Global.scaled_height));
						schedule("stopSmallSize", 3.0f);
					}
					break;
				// Stealth makes the hero semi-transparent and ignores harmful contacts for 5 s.
				case Food.Power_Stealth: // unkill for 5s

					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet && object.getVisible()) {
						object.setVisible(false);
						hero.setOpacity(150);
						m_bUnKillPower = true;
						schedule("stopUnKill", 5.0f);
					}
					break;
				// Ordinary obstacles: touching one from below or level (hero y not above its
				// centre) zeroes speed, while a hero already past its centre only loses 0.006 per
				// tick.
				default:
					if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bUnKillPower && !m_bMagnet
							&& object.getVisible()) {
						if (hero.getPosition().y <= object.getPosition().y)
							speed = 0;
						else
							speed -= 0.006f;
					}
					break;
				}

			}
		}
	}

	/**
	 * Each stop method unschedules itself first so it runs once per effect, then clears the
	 * effect's flag or restores the hero.
	 */
	public void stopMotorAction(float dt) {
		unschedule("stopMotorAction");
		m_bEatMotor = false;
	}

	public void stopBornFire(float dt) {
		unschedule("stopBornFire");
		m_bBornFire = false;
	}

	public void stopRandomMoving(float dt) {
		m_bEatMushroom = false;
		heroShadow.setVisible(true);
		// Snaps the hero back onto the shadow's x, undoing the wobble's last offset.
		hero.setPosition(heroShadow.getPosition().x, hero.getPosition().y);
		unschedule("stopRandomMoving");
	}

	public void stopUnKill(float dt) {
		m_bUnKillPower = false;
		hero.setOpacity(255);
		unschedule("stopUnKill");
	}

	public void stopSmallSize(float dt) {
		unschedule("stopSmallSize");
		hero.runAction(CCScaleTo.action(0.5f, 1.0f * Global.scaled_width, 1.0f * Global.scaled_height));
		heroShadow.runAction(CCScaleTo.action(0.5f, 1.0f * Global.scaled_width, 1.0f * Global.scaled_height));
	}

	public void stopGetCoin(float dt) {
		unschedule("stopGetCoin");
		m_bMagnet = false;
	}

	/**
	 * Ends the flight by replacing the hero with a fresh sprite at the start position and speed
	 * 15, then keeps immunity two more seconds through setUnkillState.
	 */
	public void stopHeroAction(float dt) {
		unschedule("stopHeroAction");
		// speed is lowered from the jetpack's 25 to 15 on landing.
		speed = 15;
		hero.stopAllActions();
		removeChild(hero, true);
		hero = new Dino(CCTextureCache.sharedTextureCache().addImage("tarzan01.png"));
		hero.setScale(2.0f);
		hero.setPosition(winSize.width / 2.0f, winSize.height / 4.0f);
		addChild(hero, 2);
		hero.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));

		heroShadow = CCSprite.sprite("shadowTzn.png");
		heroShadow.setPosition(winSize.width / 2.0f, hero.getPosition().y - 20.0f * Global.g_rY);
		addChild(heroShadow, 1);

		heroShadow.setScale(1.5f * Global.scaled_width);
		heroShadow.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));
		heroShadow.setVisible(false);

		schedule("setUnkillState", 2.0f);

	}

	public void setUnkillState(float dt) {
		unschedule("setUnkillState");
		m_bUnKill = false;
	}

	/**
	 * Starts a jump when play has begun and the hero is not already jumping, flying, magnetised,
	 * wobbling or on fire; returns true only when the jump action was started.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean isReturn = false;
		if (!m_bTouched && m_bStart && (m_bUnKill || m_bMagnet || m_bEatMushroom || m_bBornFire) == false) {
			m_bTouched = true;
			playSound(R.raw.touch);
			removeChild(hero, true);
			addChild(hero, 4);
			if (speed < 0) {
			} else {
				// The jump scales the hero up and back down, each half lasting speed / 40 s;
				// stopFly fires at speed / 20 s, the sum of both halves, so at speed 18 the jump
				// lasts 0.9 s.
				hero.runAction(CCSequence.actions(
						CCScaleTo.action(speed / 40.0f, 1.2f * Global.scaled_width, 1.2f * Global.scaled_width),
						CCScaleTo.action(speed / 40.0f, 1.0f * Global.scaled_width)));
				schedule("stopFly", speed / 20);
				isReturn = true;
			}
		}
		return isReturn;
	}

	/**
	 * Ends the jump and lowers the hero back to its running z order.
	 */
	public void stopFly(float dt) {
		unschedule("stopFly");
		m_bTouched = false;

		removeChild(hero, true);
		addChild(hero, 2);
	}

	/**
	 * Tilt steers only during live play: drift is speed * accelX / 4, the hero moves a third of it
	 * per sensor event, and every scroller adds the full drift per tick, so speed 18 with accelX 2
	 * gives 9 and moves the hero 3.
	 */
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
		if (!m_bGameOver && m_bStart && !m_bEatMushroom && !m_bPause) {
			m_fDelta = speed * accelX / 4;

			hero.setPosition(hero.getPosition().x - m_fDelta / 3.0f, hero.getPosition().y);
			heroShadow.setPosition(heroShadow.getPosition().x - m_fDelta / 3.0f, heroShadow.getPosition().y);

		} else {
			// Zero drift outside live play keeps the world from sliding while paused, wobbling or
			// finished.
			m_fDelta = 0;
		}
	}

	/**
	 * Stops everything and shows the failure panel with retry and menu buttons, the distance run,
	 * the stage's meter target and the stage's best distance.
	 */
	public void gameOver(float dt) {
		unschedule("gameOver");
		m_bGameOver = true;
		m_bStart = false;
		unscheduleAllSelectors();

		removeChild(hero, true);
		// The overlay at z 22 and the panel draw above the hero at z 13.
		addChild(hero, 13);

		getChildByTag(Tag_PauseMenu).setVisible(false);

		alphaSprite = CCSprite.sprite("defaultBg.png");
		alphaSprite.setScaleX(Global.g_rX);
		alphaSprite.setScaleY(Global.g_rY);
		alphaSprite.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
		addChild(alphaSprite, 22);
		alphaSprite.setOpacity(100);

		CCSprite gameOverBg = CCSprite.sprite("goBg.png");
		gameOverBg.setScaleX(Global.scaled_width);
		gameOverBg.setScaleY(Global.scaled_height);
		gameOverBg.setPosition(190.0f * Global.g_rX, winSize.height / 2.0f);
		addChild(gameOverBg, 23, Tag_GameoverBg);

		CCMenuItemImage playAgain = CCMenuItemImage.item("retryBtn01.png", "retryBtn02.png", this, "playAgain");
		playAgain.setScaleX(Global.scaled_width);
		playAgain.setScaleY(Global.scaled_height);

		playAgain.setPosition(260.0f * Global.g_rX, 100.0f * Global.g_rY);

		CCMenuItemImage backMenu = CCMenuItemImage.item("mainBtn01.png", "mainBtn02.png", this, "goMenu");
		backMenu.setScaleX(Global.scaled_width);
		backMenu.setScaleY(Global.scaled_height);
		backMenu.setPosition(70.0f * Global.g_rX, 100.0f * Global.g_rY);

		CCMenu menu = CCMenu.menu(playAgain, backMenu);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu, 24, Tag_GameOverBtn);

		CCLabelAtlas lblCurDistance = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		lblCurDistance.setScaleX(Global.scaled_width);
		lblCurDistance.setScaleY(Global.scaled_height);
		lblCurDistance.setPosition(190.0f * Global.g_rX, 275.0f * Global.g_rY);
		lblCurDistance.setString(String.format("%d", m_nMeters));
		addChild(lblCurDistance, 25);

		// High scores are kept per stage at g_nStageIndex - 1, so stage indices run from 1.
		if (m_nMeters > Global.nHighScore[Global.g_nStageIndex - 1]) {
			Global.nHighScore[Global.g_nStageIndex - 1] = m_nMeters;

		}

		// The targets shown match the thresholds countDistance uses for each stage.
		CCLabelAtlas lblCurDistanceLimit = CCLabelAtlas.label("0123456789", "runNumber.png", 25, 27, '0');
		lblCurDistanceLimit.setScaleX(Global.scaled_width);
		lblCurDistanceLimit.setScaleY(Global.scaled_height);
		lblCurDistanceLimit.setPosition(120.0f * Global.g_rX, 372.0f * Global.g_rY);
		if (Global.g_nStageIndex == 1) {
			lblCurDistanceLimit.setString(String.format("%d", 200));
		} else if (Global.g_nStageIndex == 2) {
			lblCurDistanceLimit.setString(String.format("%d", 250));
		} else if (Global.g_nStageIndex == 3) {
			lblCurDistanceLimit.setString(String.format("%d", 300));
		} else if (Global.g_nStageIndex == 4) {
			lblCurDistanceLimit.setString(String.format("%d", 350));
		} else if (Global.g_nStageIndex == 5) {
			lblCurDistanceLimit.setString(String.format("%d", 400));
		} else if (Global.g_nStageIndex == 6) {
			lblCurDistanceLimit.setString(String.format("%d", 450));
		} else if (Global.g_nStageIndex == 7) {
			lblCurDistanceLimit.setString(String.format("%d", 500));
		} else if (Global.g_nStageIndex == 8) {
			lblCurDistanceLimit.setString(String.format("%d", 550));
		}
		addChild(lblCurDistanceLimit, 25);

		CCLabelAtlas lblHighDistance = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		lblHighDistance.setScaleX(Global.scaled_width);
		lblHighDistance.setScaleY(Global.scaled_height);
		lblHighDistance.setPosition(190.0f * Global.g_rX, 235.0f * Global.g_rY);
		lblHighDistance.setString(String.format("%d", Global.nHighScore[Global.g_nStageIndex - 1]));
		addChild(lblHighDistance, 25);
		// Sends message 1 to VillageRun's gameHandler once the failure screen is built.
		VillageRun.gameHandler.sendEmptyMessage(1);
	}

	/**
	 * Restarts the current stage: frees the sound pool, saves user info, removes this layer's
	 * sprites, empties the texture cache and swaps in a new PlayView through a 0.5 s transition.
	 */
	public void playAgain(Object sender) {
		soundPool.release();
		Global.writeUserInfo();
		CCScene scene;
		if (alphaSprite != null) {
			alphaSprite.setVisible(false);
			removeChild(alphaSprite, true);
		}

		for (int i = 0; i < objectArray.size(); i++) {
			Food food = objectArray.get(i);
			removeChild(food, true);
		}
		for (int i = 0; i < boundArray.size(); i++) {
			Bound bound = boundArray.get(i);
			removeChild(bound, true);
		}
		removeChild(hero, true);
		CCTextureCache.sharedTextureCache().removeAllTextures();
		scene = CCScene.node();
		// The new PlayView loads its own sounds, which is why this layer's pool is released first.
		scene.addChild(new PlayView(), -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	}

	/**
	 * Advances the stage index and opens the next stage, or MainScene once the index passes 8,
	 * saving user info after the switch.
	 */
	public void goNextStage(Object sender) {
		soundPool.release();
		CCScene scene;

		Global.g_nStageIndex++;

		CCTextureCache.sharedTextureCache().removeAllTextures();

		if (Global.g_nStageIndex > 8) {
			scene = CCScene.node();
			scene.addChild(new MainScene(), -1);
			CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
			System.gc();

		} else {
			scene = CCScene.node();
			scene.addChild(new PlayView(), -1);
			CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));

			System.gc();
		}
		Global.writeUserInfo();
	}

	/**
	 * Frees the sound pool and cached textures, returns to MainScene, then saves user info.
	 */
	public void goMenu(Object sender) {
		soundPool.release();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene scene;

		scene = CCScene.node();
		scene.addChild(new MainScene(), -1);

		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));

		System.gc();

		Global.writeUserInfo();
	}

	/**
	 * Restarts the timers that OnPause held, effect timers included. The hero and item state is
	 * untouched, so play resumes where it was.
	 */
	public void OnContinue(Object sender) {

		if (alphaSprite != null) {
			alphaSprite.setVisible(false);
			removeChild(alphaSprite, true);
		}
		removeChild(getChildByTag(Tag_ResumeMenu), true);
		resumeSchedulerAndActions();
		// The four play loops are scheduled again besides resuming the held timers and actions.
		schedule("backgroundProc", 0.01f);
		schedule("boundProc", 0.01f);

		schedule("countDistance", 1.0f);
		schedule("gameStart", 0.01f);
		// Clearing the flag lets the next OnPause run and gives tilt back to the hero.
		m_bPause = false;

		Global.writeUserInfo();

	}

	/**
	 * Pausing holds all timers, and m_bPause blocks tilt input. The pause panel carries
	 * Tag_ResumeMenu so that OnContinue can remove it together with its child menu.
	 */
	public void OnPause(Object sender) {
		if (!m_bGameOver && !m_bPause && m_bStart) {
			pauseSchedulerAndActions();
			m_bPause = true;
			alphaSprite = CCSprite.sprite("defaultBg.png");
			alphaSprite.setScaleX(Global.g_rX);
			alphaSprite.setScaleY(Global.g_rY);
			alphaSprite.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
			addChild(alphaSprite, 22);
			alphaSprite.setOpacity(100);

			CCSprite pauseBg = CCSprite.sprite("pauseBg.png");
			pauseBg.setScaleX(Global.scaled_width);
			pauseBg.setScaleY(Global.scaled_height);
			pauseBg.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
			addChild(pauseBg, 23, Tag_ResumeMenu);

			CCMenuItemImage continueMenu = CCMenuItemImage.item("resumeBtn01.png", "resumeBtn02.png", this, "OnContinue");

			// These unscaled positions are relative to the pause panel, since the menu is a child
			// of pauseBg.
			continueMenu.setPosition(20.0f, 100.0f);

			CCMenuItemImage againMenu = CCMenuItemImage.item("retryBtn01.png", "retryBtn02.png", this, "playAgain");
			againMenu.setPosition(107.0f, 10.0f);

			CCMenuItemImage backMenu = CCMenuItemImage.item("mainBtn01.png", "mainBtn02.png", this, "goMenu");
			backMenu.setPosition(205.0f, 100.0f);

			CCMenu menu = CCMenu.menu(continueMenu, againMenu, backMenu);
			menu.setPosition(0.0f, 0.0f);
			pauseBg.addChild(menu, 1);
		}
	}

	/**
	 * Stops play and shows the success panel with retry, next (only while g_nStageIndex is below
	 * 9) and menu buttons, the distance run, a distance figure and the stage's best distance.
	 */
	public void completeStage() {
		getChildByTag(Tag_PauseMenu).setVisible(false);

		// Marks the current stage index as cleared in Global.bSuccessStage.
		Global.bSuccessStage[Global.g_nStageIndex] = true;
		System.out.println("Value of Index =" + Global.g_nStageIndex);
		m_bStart = false;

		unscheduleAllSelectors();

		getChildByTag(Tag_PauseMenu).setVisible(false);

		// The success overlay sits at z 30, above the HUD labels at 20.
		alphaSprite = CCSprite.sprite("selectBg.png");
		alphaSprite.setScaleX(Global.scaled_width);
		alphaSprite.setScaleY(Global.scaled_height);
		alphaSprite.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
		addChild(alphaSprite, 30);

		CCSprite bg = CCSprite.sprite("congratsBg.png");
		bg.setScaleX(Global.scaled_width);
		bg.setScaleY(Global.scaled_height);
		bg.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
		addChild(bg, 31, Tag_GameoverBg);

		CCMenuItemImage playAgain = CCMenuItemImage.item("retryBtn01.png", "retryBtn02.png", this, "playAgain");
		playAgain.setScaleX(Global.scaled_width);
		playAgain.setScaleY(Global.scaled_height);
		playAgain.setPosition(270.0f * Global.g_rX, 180.0f * Global.g_rY);

		CCMenuItemImage nextMenu = CCMenuItemImage.item("nextBtn01.png", "nextBtn02.png", this, "goNextStage");
		nextMenu.setScaleX(Global.scaled_width);
		nextMenu.setScaleY(Global.scaled_height);
		nextMenu.setPosition(160.0f * Global.g_rX, 80.0f * Global.g_rY);

		CCMenuItemImage backMenu = CCMenuItemImage.item("mainBtn01.png", "mainBtn02.png", this, "goMenu");
		backMenu.setScaleX(Global.scaled_width);
		backMenu.setScaleY(Global.scaled_height);
		backMenu.setPosition(50.0f * Global.g_rX, 180.0f * Global.g_rY);

		CCMenu menu;
		if (Global.g_nStageIndex < 9)
			menu = CCMenu.menu(playAgain, nextMenu, backMenu);
		else
			menu = CCMenu.menu(playAgain, backMenu);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu, 31, Tag_GameOverBtn);

		CCLabelAtlas lblCurDistance = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		lblCurDistance.setScaleX(Global.scaled_width);
		lblCurDistance.setScaleY(Global.scaled_height);
		lblCurDistance.setPosition(180 * Global.g_rX, 275 * Global.g_rY);
		lblCurDistance.setString(String.format("%d", m_nMeters));
		addChild(lblCurDistance, 31);

		CCLabelAtlas lblCurDistanceLimit = CCLabelAtlas.label("0123456789", "runNumber.png", 25, 27, '0');
		lblCurDistanceLimit.setScaleX(Global.scaled_width);
		lblCurDistanceLimit.setScaleY(Global.scaled_height);
		lblCurDistanceLimit.setPosition(130 * Global.g_rX, 400 * Global.g_rY);
		CCSprite distanceSprite_M = CCSprite.sprite("meter.png");
		distanceSprite_M.setScaleX(Global.scaled_width);
		distanceSprite_M.setScaleY(Global.scaled_height);
		distanceSprite_M.setPosition(224 * Global.g_rX, 412 * Global.g_rY);
		addChild(distanceSprite_M, 30);

		// The figure here is 50 above this stage's own target, from 250 on stage 1 to 600 on stage
		// 8.
		if (Global.g_nStageIndex == 1) {
			lblCurDistanceLimit.setString(String.format("%d", 250));
		} else if (Global.g_nStageIndex == 2) {
			lblCurDistanceLimit.setString(String.format("%d", 300));
		} else if (Global.g_nStageIndex == 3) {
			lblCurDistanceLimit.setString(String.format("%d", 350));
		} else if (Global.g_nStageIndex == 4) {
			lblCurDistanceLimit.setString(String.format("%d", 400));
		} else if (Global.g_nStageIndex == 5) {
			lblCurDistanceLimit.setString(String.format("%d", 450));
		} else if (Global.g_nStageIndex == 6) {
			lblCurDistanceLimit.setString(String.format("%d", 500));
		} else if (Global.g_nStageIndex == 7) {
			lblCurDistanceLimit.setString(String.format("%d", 550));
		} else if (Global.g_nStageIndex == 8) {
			lblCurDistanceLimit.setString(String.format("%d", 600));
		}
		addChild(lblCurDistanceLimit, 31);

		// Only a longer run replaces the stored best for this stage.
		if (m_nMeters > Global.nHighScore[Global.g_nStageIndex - 1])
			Global.nHighScore[Global.g_nStageIndex - 1] = m_nMeters;

		CCLabelAtlas lblHighDistance = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		lblHighDistance.setScaleX(Global.scaled_width);
		lblHighDistance.setScaleY(Global.scaled_height);
		lblHighDistance.setPosition(180 * Global.g_rX, 230 * Global.g_rY);
		lblHighDistance.setString(String.format("%d", Global.nHighScore[Global.g_nStageIndex - 1]));
		addChild(lblHighDistance, 31);
	}

	/**
	 * Starts the background track through Global.playSound and loads the four effects used by
	 * playSound, keyed by raw resource id.
	 */
	@SuppressWarnings("deprecation")
	public void loadSound() {
		Global.playSound(R.raw.background);
		// Up to four effects can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();

		soundPoolMap.put(R.raw.kill, soundPool.load(CCDirector.sharedDirector().getActivity(), R.raw.kill, 1));
		soundPoolMap.put(R.raw.missilelaunch,
				soundPool.load(CCDirector.sharedDirector().getActivity(), R.raw.missilelaunch, 1));
		soundPoolMap.put(R.raw.touch, soundPool.load(CCDirector.sharedDirector().getActivity(), R.raw.touch, 1));
		soundPoolMap.put(R.raw.foodcoin, soundPool.load(CCDirector.sharedDirector().getActivity(), R.raw.foodcoin, 1));

		// Keeps the platform audio service reachable from this layer.
		mgr = (AudioManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

}
