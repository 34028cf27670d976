/*
 * Builds sprites for scenery pieces from a numeric type code. boundWithType maps each of the 29
 * type constants (0 to 28) to one image, loads it through the shared texture cache and returns a
 * new sprite. It also records the requested type in m_type and a category in m_Kind (BOUND, SHADOW
 * or ROAD). Both fields are static, so they describe the most recent call rather than any one
 * sprite, and a caller wanting the category must read m_Kind right after the call and before the
 * next one.
 */
package com.ixrirel;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class Bound extends CCSprite {

	/**
	 * Category codes written to m_Kind; they reuse the numbers 0 to 2 of the type codes below but
	 * are a separate set, so BOUND is not Tree1.
	 */
	public static final int BOUND = 0;
	public static final int SHADOW = 1;
	public static final int ROAD = 2;
	
	/**
	 * Type codes accepted by boundWithType, numbered 0 to 28 with no gaps; each has its own case
	 * in the switch, and a new code without a matching case makes the factory return null.
	 */
	public static final int Tree1 = 0;
	public static final int Tree1_Shadow = 1;
	public static final int Wood = 2;
	public static final int Tree2 = 3;
	public static final int Tree2_Shadow = 4;
	public static final int Tree3 = 5;
	public static final int Tree3_Shadow = 6;
	public static final int Pumpkin = 7;
	public static final int Tomb = 8;
	public static final int Cactus1 = 9;
	public static final int Cactus2 = 10;
	public static final int Cactus3 = 11;
	public static final int Cactus_Shadow = 12;
	public static final int Tree5 = 13;
	public static final int Tree5_Shadow = 14; 	
	public static final int Tower = 15;
	public static final int Tree6 = 16;
	public static final int Tree6_Shadow = 17;
	public static final int Road6_1 = 18;
	public static final int Road6_2 = 19;
	public static final int SmallFlower = 20;
	public static final int Stone1 = 21;
	public static final int Stone2 = 22;
	public static final int Road7_1 = 23;
	public static final int Road7_2 = 24;
	public static final int Moonstone1 = 25;
	public static final int MoonStone2 = 26;
	public static final int MoonStone_Shadow = 27;
	public static final int Road8 = 28;

	/**
	 * Static, so shared by every Bound: each boundWithType call overwrites both, and they only
	 * reflect the last sprite built.
	 */
	public static int m_type;
	public static int m_Kind;

	/**
	 * Wraps an already loaded texture; the factory passes textures taken from the shared cache.
	 */
	protected Bound(CCTexture2D tex) {
		super(tex);
		 
	}
	
	/**
	 * Loads the named asset, or reuses it if the shared texture cache already holds it.
	 */
	public Bound(String fileName) {
		super(CCTextureCache.sharedTextureCache().addImage(fileName));
	}


	/**
	 * The switch has no default, so an unknown setType returns null and leaves m_Kind at its
	 * previous value, while m_type is still overwritten with the unknown code.
	 */
	public static Bound boundWithType(int setType) {

		m_type = setType;
		Bound sprite = null;

		// Every case goes through the shared texture cache, so asking for the same type twice
		// reuses one loaded image instead of loading it again.
		switch (m_type) {

		case Tree1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware01_1.png"));	
			
			// Standing objects (trees, wood, pumpkin, tomb, cacti, tower, stones, moon stones) are
			// tagged BOUND, and their separate shadow images are tagged SHADOW.
			m_Kind = BOUND;
			break;

		case Tree1_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow01.png"));
			m_Kind = SHADOW;
			break;

		case Wood:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("baseTree.png"));
			m_Kind = BOUND;
			break;

		case Tree2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware02_1.png"));
			m_Kind = BOUND;
			break;

		case Tree2_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow02.png"));
			m_Kind = SHADOW;
			break;

		case Tree3:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware03_1.png"));
			m_Kind = BOUND;
			break;

		case Tree3_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow03.png"));
			m_Kind = SHADOW;
			break;

		case Pumpkin:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("hallowFace.png"));
			m_Kind = BOUND;
			break;

		case Tomb:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("grave.png"));
			m_Kind = BOUND;
			break;

		case Cactus1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware04_1.png"));
			m_Kind = BOUND;
					break;

		case Cactus2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware04_2.png"));
			m_Kind = BOUND;
			break;

		case Cactus3:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware04_3.png"));
			m_Kind = BOUND;
			break;

		case Cactus_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow04.png"));
			m_Kind = SHADOW;
			break;

		case Tree5:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware05.png"));
			m_Kind = BOUND;
			break;

		case Tree5_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow05.png"));
			m_Kind = SHADOW;
			break;

		case Tower:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("piramid.png"));
			m_Kind = BOUND;
			break;

		case Tree6:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("beware06.png"));
			m_Kind = BOUND;
			break;

		case Tree6_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("bewareShadow06.png"));
			m_Kind = SHADOW;
			break;

		case Road6_1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("pointRoad06_1.png"));
			// Road pieces and SmallFlower are tagged ROAD rather than BOUND.
			m_Kind = ROAD;
			break;

		case Road6_2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("pointRoad06_2.png"));
			m_Kind = ROAD;
			break;

		case SmallFlower:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("flower1.png"));
			m_Kind = ROAD;
			break;

		case Stone1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("rock1.png"));
			m_Kind = BOUND;
			break;

		case Stone2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("rock2.png"));
			m_Kind = BOUND;
			break;

		case Road7_1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("pointRoad07_1.png"));
			m_Kind = ROAD;
			break;

		case Road7_2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("pointRoad07_2.png"));
			m_Kind = ROAD;
			break;
	
		case Moonstone1:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("objMoon01.png"));
			m_Kind = BOUND;
			break;
		case MoonStone2:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("objMoon02.png"));
			m_Kind = BOUND;
			break;
		case MoonStone_Shadow:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("objMoon01Shadow.png"));
			m_Kind = SHADOW;
			break;
		case Road8:
			sprite = new Bound(CCTextureCache.sharedTextureCache()
					.addImage("pointRoad.png"));
			m_Kind = ROAD;
			break;
		}
		return sprite;

	}
}
