/*
 * Builds the store screen and sells power-ups. The constructor lays out a background, a title, a
 * coin counter, a back button and four rows. Each row has an icon, a price label, a buy button and
 * a sold-out sprite at the same spot as the button. showBought shows exactly one of a row's button
 * and sprite, read from Global.bGetPower, both when the screen is built and after each purchase.
 * OnBuy finds the row whose button fired, takes the price from Global.coins, marks the row bought,
 * refreshes the counter and saves. goBack empties the texture cache and replaces the scene with
 * MainScene.
 */
package com.ixrirel;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

/**
 * Store layer. Sells the four power-ups that PlayView lets appear only once bought. Rows and
 * prices are indexed like Global.bGetPower: 0 stealth, 1 shrink, 2 magnet, 3 jetpack.
 */
public class StoreScene extends CCLayer {
	private CGSize winSize;
	private CCLabelAtlas m_lblCoins;
	/**
	 * Parallel to strPowerImages and nPowerCoins: these hold row i's button and its sold-out
	 * sprite, and showBought keeps only one of the two visible.
	 */
	private CCMenuItemImage[] buyItems = new CCMenuItemImage[4];
	private CCSprite[] boughtSprites = new CCSprite[4];

	private String strPowerImages[] = {"helpPower.png", "helpSmallSize.png", "helpMagnet.png", "helpJet.png"};
	private int nPowerCoins[] = {1000, 1500, 2000, 3000};

	public StoreScene() {
		// Back returns to the menu without the intro.
		Global.g_State = Global.STORE_STATE;
		winSize = CCDirector.sharedDirector().winSize();

		CCSprite bgSprite = CCSprite.sprite("storeBg.png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgSprite, 0);

		CCSprite title = CCSprite.sprite("labelStore.png");
		title.setScaleX(Global.scaled_width);
		title.setScaleY(Global.scaled_height);
		title.setPosition(winSize.width / 2, (winSize.height * 3) / 4);
		addChild(title, 1);

		CCSprite coinTop = CCSprite.sprite("coinCount.png");
		coinTop.setScaleX(Global.scaled_width);
		coinTop.setScaleY(Global.scaled_width);
		// Positions are in 320 x 480 layout units multiplied by g_rX and g_rY, so (130, 440) lands
		// in the same relative place on any screen.
		coinTop.setPosition(130 * Global.g_rX, 440 * Global.g_rY);
		addChild(coinTop, 2);

		m_lblCoins = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
		m_lblCoins.setScaleX(Global.scaled_width);
		m_lblCoins.setScaleY(Global.scaled_height);
		m_lblCoins.setPosition(170 * Global.g_rX, 425 * Global.g_rY);
		m_lblCoins.setString(String.format("%d", Global.coins));
		addChild(m_lblCoins, 2);

		CCMenuItemImage bRet = CCMenuItemImage.item("backBtn01.png", "backBtn02.png", this, "goBack");
		bRet.setScaleX(Global.scaled_width);
		bRet.setScaleY(Global.scaled_height);
		bRet.setPosition(40 * Global.g_rX, 440 * Global.g_rY);

		// The menu sits at the origin, so its items' positions are window points. The loop below
		// adds the four buy buttons to this same menu, which is how their taps reach OnBuy.
		CCMenu menu = CCMenu.menu(bRet);
		menu.setPosition(0, 0);
		addChild(menu, 1);

		for (int i = 0; i < 4; i++) {
			// Rows are 70 layout units apart, going down from 300. Magnet, index 2, lands at 300 −
			// 140 = 160, where MenuTest taps it.
			float y = (300 - i * 70) * Global.g_rY;

			CCSprite power = CCSprite.sprite(strPowerImages[i]);
			power.setScaleX(Global.scaled_width);
			power.setScaleY(Global.scaled_height);
			power.setPosition(50 * Global.g_rX, y);
			addChild(power, 1);

			CCLabelAtlas price = CCLabelAtlas.label("0123456789", "coinNumber.png", 25, 27, '0');
			price.setScaleX(Global.scaled_width / 2);
			price.setScaleY(Global.scaled_height / 2);
			price.setPosition(100 * Global.g_rX, y - 7 * Global.g_rY);
			price.setString(String.format("%d", nPowerCoins[i]));
			addChild(price, 1);

			// All four buttons share the OnBuy selector, and OnBuy tells them apart by comparing
			// the sender with this array.
			buyItems[i] = CCMenuItemImage.item("buyBtn01.png", "buyBtn02.png", this, "OnBuy");
			buyItems[i].setScaleX(Global.scaled_width);
			buyItems[i].setScaleY(Global.scaled_height);
			buyItems[i].setPosition(250 * Global.g_rX, y);
			menu.addChild(buyItems[i]);

			boughtSprites[i] = CCSprite.sprite("soldOut.png");
			boughtSprites[i].setScaleX(Global.scaled_width);
			boughtSprites[i].setScaleY(Global.scaled_height);
			boughtSprites[i].setPosition(250 * Global.g_rX, y);
			addChild(boughtSprites[i], 1);

			showBought(i);
		}
	}

	private void showBought(int i) {
		buyItems[i].setVisible(!Global.bGetPower[i]);
		boughtSprites[i].setVisible(Global.bGetPower[i]);
	}

	/**
	 * Spends the price and saves when the coins suffice; a bought power-up or too few coins changes
	 * nothing.
	 */
	public void OnBuy(Object sender) {
		for (int i = 0; i < 4; i++) {
			if (buyItems[i] != sender)
				continue;
			// An owned power-up or a short balance returns before anything changes. With 2500
			// coins, magnet at 2000 leaves 500; after that, jetpack at 3000 is refused.
			if (Global.bGetPower[i] || Global.coins < nPowerCoins[i])
				return;
			Global.coins -= nPowerCoins[i];
			Global.bGetPower[i] = true;
			showBought(i);
			m_lblCoins.setString(String.format("%d", Global.coins));
			// Saving comes after both the balance and the flag have changed, so one write stores
			// them together.
			Global.writeUserInfo();
		}
	}

	public void goBack(Object sender) {
		// Every cached texture is dropped before MainScene is built, so the menu loads its own
		// images again.
		CCTextureCache.sharedTextureCache().removeAllTextures();

		CCScene scene = CCScene.node();
		scene.addChild(new MainScene(), -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	}
}
