/*
 * Holds game-wide state in static fields, together with the routines that set it up, save it and
 * use it. initGameInfo allocates the progress arrays, sets defaults and builds the shared coin and
 * creature animations. loadUserInfo and writeUserInfo copy volumes, stage progress, high scores,
 * powers and coins to and from the "DinoRush" preferences, so initGameInfo must run first. The
 * remaining helpers build a fade transition and play or stop one looping background track held in
 * g_bgSound.
 */
package com.ixrirel;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Global {
	/**
	 * Screen codes stored in g_State.
	 */
	public static final int TITLE_STATE = 0;
	public static final int SELECT_STATE     = 1;
	public static final int STORE_STATE		= 2;
	public static final int HELP_STATE		= 3;
	public static final int OPTION_STATE	= 4;
	public static final int MAIN_STATE		= 5;
	public static int		g_State;	//게임진행.

	public static float g_rX = 1.0f;
	public static float g_rY = 1.0f;

	public static int		coins;		
	public static int  	g_nStageIndex;
	public static int		nHighScore[];

	public static float fSoundVolume, fMusicVolume;

	public static boolean[] bSuccessStage;
	public static boolean[] bGetPower;
	
	public static boolean   g_bStory;
	public static boolean	g_bIsComplete = false;
	public static MediaPlayer g_bgSound;
	public static CCAnimate redCoinAnimation;
	public static CCAnimate coinAnimation;
	public static CCAnimate dinoMumAnimation;

	/**
	 * scaled_width and scaled_height are read by Food for coin size and collision outlines; the
	 * values here are starting defaults.
	 */
	public static float scaled_width=2.0f;
	public static float scaled_height=2.0f;
	public static float camera_width=480.0f;
	public static float camera_height=320.0f;
	
	public static void initGameInfo() {
		int i;
		// Nine stages and four powers; stage 0 starts unlocked so at least one stage is playable.
		bSuccessStage = new boolean[9];
		nHighScore = new int[9];
		
		for(i=0; i <9; i++){
			bSuccessStage[i] = false;
			nHighScore[i] = 0;
		}
			
		bSuccessStage[0] = true;

		bGetPower = new boolean[4];
		for(i=0; i<4; i++)
			bGetPower[i] = false;

		g_nStageIndex = 1;

		fSoundVolume = 1.0f;
		fMusicVolume = 1.0f;

		coins = 0;

		animationInit();
	}

	/**
	 * Reads into arrays that only initGameInfo creates, so calling this first throws
	 * NullPointerException. Missing keys fall back to the defaults given, and stage 0 is forced
	 * unlocked even if stored as false.
	 */
	public static void loadUserInfo() {
		int i;
		SharedPreferences stored = CCDirector.sharedDirector().getActivity()
				.getSharedPreferences("DinoRush", 0);
		fSoundVolume = stored.getFloat("soundstate", 1.0f);
		fMusicVolume = stored.getFloat("musicstate", 1.0f);

		for(i=0;i<9;i++){
			bSuccessStage[i] = stored.getBoolean(String.format("sucessStage%d",i), false);
			nHighScore[i] = stored.getInt(String.format("highSocre%d",i), 0);
		}
		
		bSuccessStage[0] = true;
		
		for(i=0; i<4; i++){
			bGetPower[i] = stored.getBoolean(String.format("getPower%d",i), false);
		}
		
		coins = stored.getInt("coins", 0);
	}

	
	public static void writeUserInfo() {
		int i;
		SharedPreferences stored = CCDirector.sharedDirector().getActivity()
				.getSharedPreferences("DinoRush", 0);
		// Key strings must match loadUserInfo exactly, or saved values are read back as defaults;
		// commit writes synchronously.
		SharedPreferences.Editor et = stored.edit();
		et.putFloat("soundstate", fSoundVolume);
		et.putFloat("musicstate", fMusicVolume);
		
		for(i=0; i<9; i++){
			et.putBoolean(String.format("sucessStage%d",i), bSuccessStage[i]);
			et.putInt(String.format("highSocre%d",i), nHighScore[i]);
		}
		
		for(i=0; i<4; i++){
			et.putBoolean(String.format("getPower%d",i), bGetPower[i]);
		}
		
		et.putInt("coins", coins);
		et.commit();

	}

	

	

	
	/**
	 * Each animation uses whole-texture frames at 0.15 s each: the two 15-frame coin animations
	 * take 2.25 s per cycle and the 5-frame creature one 0.75 s.
	 */
	public static void animationInit() {
		int num = 0;
		ArrayList<CCSpriteFrame> expArray = new ArrayList<CCSpriteFrame>();
		for (num = 0; num < 15; num++) {
			String fileName = String.format("laddooRotate%d.png", num);
			CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			CCSpriteFrame frame = CCSpriteFrame.frame(cTexture, CGRect.make(0,
					0, cTexture.getWidth(), cTexture.getHeight()),
					CGPoint.zero());
			expArray.add(frame);
		}
		CCAnimation cAnimation = CCAnimation.animation(null, 0.15f, expArray);
		coinAnimation = CCAnimate.action(cAnimation, false);
		// Empties the list so the next loop starts from no frames.
		expArray.removeAll(expArray);
		
		for (num = 0; num < 15; num++) {
			String fileName = String.format("laddooMove%d.png", num);
			CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			CCSpriteFrame frame = CCSpriteFrame.frame(cTexture, CGRect.make(0,
					0, cTexture.getWidth(), cTexture.getHeight()),
					CGPoint.zero());
			expArray.add(frame);
		}
		CCAnimation crAnimation = CCAnimation.animation(null, 0.15f, expArray);
		redCoinAnimation = CCAnimate.action(crAnimation, false);
		expArray.removeAll(expArray);
		
		for (num = 0; num < 5; num++) {
			String fileName = String.format("beast%d.png", num);
			CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			CCSpriteFrame frame = CCSpriteFrame.frame(cTexture, CGRect.make(0,
					0, cTexture.getWidth(), cTexture.getHeight()),
					CGPoint.zero());
			expArray.add(frame);
		}
		CCAnimation mumAnimation = CCAnimation.animation(null, 0.15f, expArray);
		dinoMumAnimation = CCAnimate.action(mumAnimation, false);
		expArray.removeAll(expArray);

	}

	/**
	 * getConstructor needs a public CCFadeTransition constructor whose parameter types are exactly
	 * float and the runtime class of nextScene; if none exists or construction throws, the
	 * exception is swallowed and null is returned.
	 */
	public static CCTransitionScene newScene(float duration, CCScene nextScene) {
		CCTransitionScene scene = null;
		try {
			Class c = CCFadeTransition.class;
			Class partypes[] = { Float.TYPE, nextScene.getClass() };
			Constructor ctor = c.getConstructor(partypes);
			Object arglist[] = { duration, nextScene };
			scene = (CCTransitionScene) ctor.newInstance(arglist);

		} catch (Exception e) {
		}
		return scene;
	}
	 
	/**
	 * Only starts a track when none is held: while g_bgSound is set, later calls do nothing, so
	 * stopBgSound must run before switching tracks. The track loops at fMusicVolume.
	 */
	public static void playSound(int id) {
		if (g_bgSound == null) {
			try {
				g_bgSound = MediaPlayer.create(CCDirector.sharedDirector()
						.getActivity(), id);
			} catch (Exception ex1) {
				ex1.printStackTrace();
				return;
			}
			// MediaPlayer.create returns null when the resource cannot be prepared, and then
			// nothing is started.
			if (g_bgSound != null) {
				try {
					g_bgSound.start();
					g_bgSound.setVolume(fMusicVolume, fMusicVolume);
					g_bgSound.setLooping(true);
				} catch (Exception ex0) {
				}
			}
		}
	}
	
	public static void stopBgSound() {
		try {
			if (g_bgSound != null) {
				g_bgSound.stop();
				g_bgSound.release();
			}
			// Cleared so the next playSound call creates a fresh player.
			g_bgSound = null;
		} catch (Exception e) {
		}
	}
	
	
}
