/*
 * Builds the difficulty screen: three centred buttons share the handler play_item_clicked and are
 * told apart by an Integer mode constant stored as each item's user data. That handler copies the
 * mode into GameManager.game_mode, derives the timer and damage switches from it, resets the
 * paging counters and then requests the level state. A sound toggle at the top left mirrors and
 * flips GameManager.bSound in the same way as the main menu, and a home button in the mirrored
 * top-right corner requests the main-menu state.
 */
package com.evsabex.carparkingv2;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

// Difficulty selection menu layer
public class ModeSelection_Menu extends CCLayer {

	CCMenuItemSprite sound_item;
	CCLabel msgLabel;
	CGSize winsize;

	boolean soundflag;

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new ModeSelection_Menu();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * As on the main menu, the director's activity must be a CarParkingActivity for the ads call
	 * and the rest of the layout to run.
	 */
	protected ModeSelection_Menu() {

		CarParkingActivity activity = (CarParkingActivity) CCDirector.sharedDirector().getActivity();
		activity.showAds();

		winsize = CCDirector.sharedDirector().winSize();
		setIsAccelerometerEnabled(true);

		CCSprite bgsprite = CCSprite.sprite("bg_lvl_selection.png");
		bgsprite.setPosition(CGPoint.ccp(winsize.width / 2, winsize.height / 2));
		addChild(bgsprite);

		// The user data of each item holds the game mode it selects
		CCMenuItemSprite easy_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_easy.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_easy_sel.png")), this,
				"play_item_clicked");
		
		// The int constant is boxed to an Integer here, which is the type play_item_clicked casts
		// back to.
		easy_item.setUserData(Constants.GAME_MODE_EASY);

		
		CCMenuItemSprite medium_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_medium.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_medium_sel.png")), this,
				"play_item_clicked");
		
		medium_item.setUserData(Constants.GAME_MODE_MEDIUM);

		CCMenuItemSprite hard_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_hard.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_hard_sel.png")), this,
				"play_item_clicked");

		hard_item.setUserData(Constants.GAME_MODE_HARD);
		
		CCMenu mainmenu = CCMenu.menu(easy_item, medium_item, hard_item);
		// No position is set, so the menu keeps the position CCMenu gives it by default, and the
		// items stack about that point with 1 px gaps.
		mainmenu.alignItemsVertically(1.0f);

		addChild(mainmenu);

		sound_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")), this,
				"sound_item_clicked");

		CCMenu soundMenu = CCMenu.menu(sound_item);
		soundMenu.setPosition(CGPoint.ccp(0, 0));
		// The sound menu sits at the origin, so this position is an absolute top-left spot offset
		// by the shared constants.
		sound_item.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
				winsize.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));

		addChild(soundMenu);
		// Must run after sound_item exists, so the button reflects the stored sound state.
		AddSoundButton();
		
		CCMenuItemSprite mitem_gotomenu = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home_sel.png")), this,
				"gotoMenu");

		CCMenu menuHome = CCMenu.menu(mitem_gotomenu);
		// x is the window width minus the sound button's x offset, which mirrors the sound button
		// across the vertical centre line at the same height.
		menuHome.setPosition(CGPoint.ccp(winsize.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
				winsize.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
		addChild(menuHome);

	}

	public void gotoMenu(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(Constants.STATE_MAIN_MENU);

	}

	public void AddSoundButton() {
		if (GameManager.bSound) {
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));

		} else {
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
		
	}

	/**
	 * The sender is the tapped item; its user data must be a non-null Integer, or the cast or
	 * unboxing throws before any state is set.
	 */
	public void play_item_clicked(Object sender) {
		
		CCNode senderItem = (CCNode)sender;
		
		GameManager.game_mode = (Integer)senderItem.getUserData();
		// Easy turns off both the timer and damage, medium turns off only the timer, and hard
		// turns on both; any other value matches no case, so the two flags keep whatever they held
		// before.
		switch(GameManager.game_mode)
		{
		case Constants.GAME_MODE_EASY:
			GameManager.bDisableTimer = true;
			GameManager.bDisableDamage = true;
		break;
		
		case Constants.GAME_MODE_MEDIUM:
			GameManager.bDisableTimer = true;
			GameManager.bDisableDamage = false;
		break;
		
		case Constants.GAME_MODE_HARD:
			GameManager.bDisableTimer = false;
			GameManager.bDisableDamage = false;
		break;
		}
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// Paging is reset to the first page before the level state is requested.
		GameManager.currentPage = 0;
		GameManager.startPage = 0;
		GameManager.endPage = 0;
		GameManager.switchState(Constants.STATE_LEVEL);

	}

	public void help_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(Constants.STATE_HELP);

	}

	/**
	 * The sound flag is saved before the director ends and the process exits, with no click sound.
	 */
	public void exit_item_clicked(Object sender) {
		GameManager.setGameDataBool(Constants.GDS_BSOUND, GameManager.bSound);

		CCDirector.sharedDirector().end();
		System.exit(0);
	}

	public void more_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// Opens a store search through an ACTION_VIEW intent on the market scheme, started from
		// the shared context.
		GameManager.getCntx().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));

	}

	/**
	 * Flips GameManager.bSound: turning it on starts the music track and shows the "on" image, and
	 * turning it off stops the music and shows "off".
	 */
	public void sound_item_clicked(Object sender) {
		// check if sound enabled/disabled
		if (GameManager.bSound == false) {
			GameManager.bSound = true;

			GameManager.playMusic(Constants.SOUND_MUSIC);

			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));

		} else {
			GameManager.bSound = false;

			GameManager.stopMusic();

			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
		
	}

}
