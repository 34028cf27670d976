/*
 * Creates collectable and obstacle sprites from a type code and tests one of them against the
 * running character for overlap. foodWithType loads the image for the type, scales the two coin
 * types and starts each sprite with zero velocity and isActive false. DinoCollision turns two
 * fixed outlines into screen points around each sprite's position and reports a hit when any edge
 * of one crosses an edge of the other, testing each pair with TwoLineCross.
 */
package com.ixrirel;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class Food extends CCSprite{
	public static final int Yellow_Coin = 0;
	public static final int Red_Coin = 1;	
	public static final int Obstacle_Can = 2;
	public static final int Obstacle_Cones = 3;
	public static final int Obstacle_Halloween = 4;
	public static final int Obstacle_Moonstone = 5;
	public static final int Obstacle_Mushroom = 6;
	public static final int Obstacle_Newspaper = 7;
	public static final int Obstacle_Tube1 = 8;
	public static final int Obstacle_Tube2 = 9;
	public static final int Obstacle_Tube3 = 10;
	public static final int Obstacle_Mum = 11;
	public static final int Gold_Shadow = 12;
	public static final int DinoMum_Shadow = 13;
	public static final int Power_Water = 14;
	public static final int Power_Fire = 15;
	public static final int Power_Oil = 16;
	public static final int Power_Jetpack = 17;
	public static final int Power_Magnet = 18;
	public static final int Power_Shrink = 19;
	public static final int Power_Stealth = 20;
	
	/**
	 * Set by foodWithType: type to the requested code, velocity to zero and isActive to false.
	 */
	public int 		type;
	public CGPoint  velocity;
	public boolean  isActive;
	
	/**
	 * Outline points in texture pixels, measured from the image's bottom-left corner;
	 * DinoCollision re-centres and scales them. nDinoMum holds 11 points for this sprite and nDino
	 * 5 for the character, matching the loop bounds there.
	 */
	private int[][]nDinoMum={{80,12},{140,70},{110,100},{123,110},{100,120},{90,130},{80,90},{60,70},{60,40},{30,40},{50,2}};
	private int[][]nDino={{40,12},{63,40},{60,80},{22,80},{20,40}};

	protected Food(CCTexture2D tex) {
		super(tex);
	}
	public static Food foodWithType (int type) {

		Food sprite = null;

		switch (type) {
		case Yellow_Coin:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"laddooRotate0.png"));
			// Coins are drawn at 70% of scaled_width: with the default 2.0 the scale is 1.4.
			sprite.setScale(Global.scaled_width*7.0f/10.0f);
			break;
		case Red_Coin:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"laddooMove0.png"));
			sprite.setScale(Global.scaled_width*7.0f/10.0f);
			break;
		case Obstacle_Can:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstWall.png"));
			break;
		case Obstacle_Cones:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstRock.png"));
			break;
		case Obstacle_Halloween:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstHallow.png"));
			break;
		case Obstacle_Moonstone:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstMoon.png"));
			break;
		case Obstacle_Mushroom:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstFlower.png"));
			break;
		case Obstacle_Newspaper:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstNails.png"));
			break;
		case Obstacle_Tube1:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstSnack01.png"));
			break;
		case Obstacle_Tube2:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstSnack02.png"));
			break;
		case Obstacle_Tube3:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstSnack03.png"));
			break;
		case Obstacle_Mum:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"beast0.png"));
			break;
		case Gold_Shadow:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"shadowGold.png"));
			break;
		case DinoMum_Shadow:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"dino_mum_shadow.png"));
			break;
		case Power_Water:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstOil.png"));
			break;
		case Power_Fire:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstFire_1.png"));
			break;
		case Power_Oil:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"obstEgg1.png"));
			break;
		case Power_Jetpack:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"helpJet.png"));
			break;
		case Power_Magnet:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"helpMagnet.png"));
			break;
		case Power_Shrink:			
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"helpSmallSize.png"));
			break;
		case Power_Stealth:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage(
					"helpPower.png"));
			break;
		 
		}
		if (sprite != null) {
			sprite.isActive = false;
			sprite.type = type;
			sprite.velocity = CGPoint.zero();
		}
		return sprite;
	}
	
	
	/**
	 * Edges join consecutive outline points only, so 4 character edges are checked against 10
	 * edges of this sprite, the closing edge back to the first point is not tested, and one
	 * outline lying wholly inside the other without crossing is not reported.
	 */
	public boolean DinoCollision(Dino dino){
		CGPoint[] heroPoint = new CGPoint[5];
		CGPoint[] dinoMum = new CGPoint[11];
		float rOriginalX, rOriginalY;
		float rDx,rDy;
		int i,j;
		for(i=0; i <5; i++){
			rOriginalX = dino.getContentSize().width/2;
			rOriginalY = dino.getContentSize().height/2;
			// Offset from the image centre, enlarged by 1.2 times the screen scale: for an 80 by
			// 100 image, point (40,12) gives (0,-38), which with scales of 2.0 becomes (0,-91.2)
			// from the character's position.
			rDx = nDino[i][0] - rOriginalX;
			rDy = nDino[i][1] - rOriginalY;
			rDx *= Global.scaled_width * 1.2f;
			rDy *= Global.scaled_height * 1.2f; 	
			
			float rPx = dino.getPosition().x;
			float rPy = dino.getPosition().y;
			heroPoint[i] = CGPoint.ccp(rPx+rDx, rPy+rDy);
		}
		for(i=0; i <11; i++){
			rOriginalX = getContentSize().width/2;
			rOriginalY = getContentSize().height/2;
			rDx = nDinoMum[i][0] - rOriginalX;
			rDy = nDinoMum[i][1] - rOriginalY;
			
			// This sprite's outline is instead shrunk to 0.8 times the screen scale and placed
			// around its own position.
			rDx *= Global.scaled_width * 0.8f;
			rDy *= Global.scaled_height * 0.8f; 	
			
			float rPx = position_.x;
			float rPy = position_.y;
			dinoMum[i] = CGPoint.ccp(rPx+rDx, rPy+rDy);
		}
		float x1,y1,x2,y2,x3,y3,x4,y4;
		for( i=0; i<4; i++){
			for(j=0; j<10; j++){
				x1 = heroPoint[i].x; y1 = heroPoint[i].y;
				x2 = heroPoint[i+1].x; y2 = heroPoint[i+1].y;
				x3 = dinoMum[j].x; y3 = dinoMum[j].y;
				x4 = dinoMum[j+1].x; y4 = dinoMum[j+1].y;
				if(TwoLineCross(x1, y1, x2, y2, x3, y3, x4, y4))
					return true;
			}
		}				
		return false;
	}
	/**
	 * Finds where the two lines meet and checks that point against both segments; strict
	 * comparisons mean segments that only touch at an end count as not crossing.
	 */
	private boolean TwoLineCross(float rX1, float rY1, float rX2, float rY2, 
			float rX3, float rY3, float rX4, float rY4) {
		float rX,rY;
		
		boolean bCross = false;
		
		// First segment vertical: evaluate the second line at that x, then require y inside the
		// first segment and x inside the second; two vertical segments never count as crossing.
		if(rX1 == rX2){
			if(rX3 == rX4)
				bCross = false;
			else{
				rX = rX1;
				rY = rY3 + ((rY3 - rY4)/(rX3 - rX4)*(rX - rX3));
				if(rY> Math.min(rY1,rY2) 
						&& rY<Math.max(rY1,rY2)&& rX > Math.min(rX3,rX4) && rX < Math.max(rX3,rX4))
						bCross = true;					
			}
		}
		else if(rX3 == rX4){
			rX = rX3;
			rY = rY1 + ((rY1-rY2)/(rX1-rX2)*(rX3-rX1));
			if(rY> Math.min(rY3,rY4) 
					&& rY<Math.max(rY3,rY4)&& rX > Math.min(rX1,rX2) && rX < Math.max(rX1,rX2))
					bCross = true;			
		}
		else{
			// Equating y1 + m1(x - x1) with y3 + m2(x - x3) gives x = a / b. For (0,0)-(2,2) and
			// (0,2)-(2,0), m1 is 1 and m2 is -1, so a is -2, b is -2 and x is 1, inside both x
			// ranges, so they cross.
			float a = (rY3-rY4)/(rX3-rX4)*rX3 - (rY1-rY2)/(rX1-rX2)*rX1 + rY1 - rY3;
			float b = ((rY3-rY4)/(rX3-rX4) - (rY1-rY2)/(rX1-rX2));
			rX = a/b;
			
			// Checking x alone suffices because the point lies on both lines; for parallel lines b
			// is zero, a / b is infinite or NaN, and every comparison is false.
			if(rX> Math.min(rX1,rX2) 
			&& rX<Math.max(rX1,rX2)&& rX > Math.min(rX3,rX4) && rX < Math.max(rX3,rX4))
				bCross = true;			
		}
		return bCross;
	}
}
