/*
 * Sprite for the running character that remembers the action it is running and animates a run
 * cycle by swapping textures. runAction records each action so stopAnimate can stop it and switch
 * to a still image, and stopAnimate does nothing when no action is recorded.
 * actionMovingWithSpeed, called repeatedly, steps through four frame images at a rate set by the
 * speed it is given.
 */
package com.ixrirel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Dino extends CCSprite {
	private static final int none = 0;
	/**
	 * Static, so shared by every Dino: it holds the last action started on any instance.
	 */
	private static CCAction currentAction;
	public  static int state;
	private int nInterval;
	private int nIdxTexture;
	
	protected Dino(CCTexture2D tex) {
		super(tex);
		state = none;
		currentAction = null;
	}
	@Override
	public CCAction runAction(CCAction action) {
		currentAction = action;
		return super.runAction(action);
	}
	public void stopAnimate() {
		if(currentAction!= null){
			stopAction(currentAction);
			currentAction = null;
			
			Bitmap bit = null;  
			String fileName = "plainman.png.png";  
			try {  
				bit = BitmapFactory.decodeStream(CCDirector.sharedDirector().getActivity().getAssets().open(fileName));  
			} catch (IOException e) {  
				e.printStackTrace();  
			}  
			CCTexture2D tex = new CCTexture2D();  
			tex.initWithImage(bit); 
			setTexture(tex); 
			CGRect rect = CGRect.zero();  
			rect.size = CGSize.make(tex.getContentSize().width, tex.getContentSize().height);  
			setTextureRect(rect);
		}
	}
	public void actionMovingWithSpeed(float rValue){
		// Higher speed means fewer calls per frame change: with rValue 15.5, rDelta is 4 and the
		// texture changes every fourth call; at 20 or more it is clamped to 1, so every call
		// changes it.
		int rDelta = (int)(20-rValue);
		if(rDelta <= 0)
			rDelta = 1;
		switch(state){
		case none:
			if(nInterval%rDelta==0){
				nIdxTexture++;
				// Cycles 1 to 4, so only tarzan01 to tarzan04 are loaded; the starting value 0 is
				// never shown.
				if(nIdxTexture > 4)
					nIdxTexture = 1;
				Bitmap bit = null;  
				String fileName = String.format("tarzan0%d.png",nIdxTexture) ;  
				try {  
					InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
					bit = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {  
					e.printStackTrace();  
				}  
				CCTexture2D tex = new CCTexture2D();  
				tex.initWithImage(bit); 
				setTexture(tex); 
			}
			nInterval++;
			break;
		
		} 
	}
}
