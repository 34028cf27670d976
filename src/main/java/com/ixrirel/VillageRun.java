package com.ixrirel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/**
 * Launcher activity. It shows the engine's view and, once the view has its size, sets the screen
 * ratios against the 320 x 480 layout, loads the saved progress and runs the title scene.
 */
public class VillageRun extends Activity {
	/**
	 * PlayView.gameOver sends it message 1.
	 */
	public static Handler gameHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Created on the main thread, so messages sent to it are handled there.
		gameHandler = new Handler();
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);

		// The window's size is known only after layout.
		view.post(new Runnable() {
			public void run() {
				CGSize winSize = CCDirector.sharedDirector().winSize();
				// Ratios are against the 320 x 480 layout. A 480 x 800 window gives g_rX 1.5 and
				// g_rY about 1.667.
				Global.g_rX = winSize.width / 320.0f;
				Global.g_rY = winSize.height / 480.0f;
				Global.scaled_width = Global.g_rX;
				Global.scaled_height = Global.g_rY;

				Global.initGameInfo();
				// Progress loads before the first scene, so the menu starts with the saved coins
				// and music volume.
				Global.loadUserInfo();

				CCScene scene = CCScene.node();
				scene.addChild(new MainScene(), -1);
				CCDirector.sharedDirector().runWithScene(scene);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The director is paused and resumed along with the activity.
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}
}
