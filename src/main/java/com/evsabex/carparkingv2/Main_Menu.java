/*
 * Builds the opening screen as a cocos2d layer: a full-screen background, a column of play, help
 * and exit buttons near the right edge, and a hand-placed top row of sound, more-games and score
 * buttons. Each button names a public method of this layer as a string selector, which cocos2d
 * calls by name on tap, so renaming a handler silently detaches its button. The sound button's
 * normal image follows the shared GameManager.bSound flag, both when the layer is built and on
 * each toggle. Exit stores that flag with setGameDataBool before shutting the director down.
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
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

// Main menu layer
public class Main_Menu extends CCLayer {
	
	CCMenuItemSprite sound_item;
	CCLabel msgLabel;
	CGSize winsize;

	boolean soundflag;

	/**
	 * Wraps a freshly built layer in a new scene, which is the form the director runs.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new Main_Menu();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * All layout happens here, once; the cast requires the director's activity to be a
	 * CarParkingActivity, or construction fails with a ClassCastException before anything is
	 * drawn.
	 */
	protected Main_Menu() {

		CarParkingActivity activity = (CarParkingActivity) CCDirector.sharedDirector().getActivity();
		activity.showAds();
		
		// Every position below is derived from this window size, so the layout adapts to the
		// screen only through these values.
		winsize = CCDirector.sharedDirector().winSize();
		setIsAccelerometerEnabled(true);

		CCSprite bgsprite = CCSprite.sprite("bg_theme.png");
		bgsprite.setPosition(CGPoint.ccp(winsize.width / 2, winsize.height / 2));
		addChild(bgsprite);
		
		// Button images are looked up by frame name in the shared sprite-frame cache, so those
		// frames must already be loaded into it.
		CCMenuItemSprite play_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_play_now.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_play_now_sel.png")),
				this, "play_item_clicked");
		
		CCMenuItemSprite help_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_help.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_help_sel.png")),
				this, "help_item_clicked");

		CCMenuItemSprite exit_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_exit.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_exit_sel.png")),
				this, "exit_item_clicked");

		
		// The selected image is the "off" sprite, while the normal image is replaced by
		// AddSoundButton to match the current sound state.
		sound_item = CCMenuItemImage.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")),
				this, "sound_item_clicked");
		
		
		CCMenuItemSprite score_item = CCMenuItemImage
				.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_score.png")),
						CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_score_sel.png")),
						this, "score_item_clicked");
		
		
		
		CCMenuItemSprite moregames_item = CCMenuItemImage
				.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("moregames.png")),
						CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("moregames_sel.png")),
						this, "more_item_clicked");

		CCMenu mainmenu = CCMenu.menu(play_item, help_item, exit_item);
		// The menu's centre sits 75 px in from the right and a third of the way up; on an 800x480
		// window that is (725, 170), and the vertical alignment then stacks the three items around
		// that point with 1 px gaps.
		mainmenu.setPosition(CGPoint.ccp(winsize.width - 75, winsize.height/3 + 10));
		mainmenu.alignItemsVertically(1.0f);
		
		addChild(mainmenu);
		
		// Top row: sound toggle, more games and score buttons
		CCMenu soundMenu = CCMenu.menu(sound_item, moregames_item, score_item);
		// Placing the menu at the origin makes the item positions below absolute layer
		// coordinates; the three items share one y and sit 60 px apart in x.
		soundMenu.setPosition(CGPoint.ccp(0, 0));
		sound_item.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, winsize.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
				
		moregames_item.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION + 60, winsize.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));

		score_item.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION + 120, winsize.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
		addChild(soundMenu);
		
		// This must come after sound_item is created, so the button shows the stored sound state
		// rather than the default "on" image.
		AddSoundButton();
	
	}

	/**
	 * Only the normal image changes, so the button shows the current state and the pressed image
	 * stays the "off" sprite.
	 */
	public void AddSoundButton() {
		if(GameManager.bSound){
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));
			
		}else{
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
		
	}
	
	/**
	 * Paging counters are reset to zero so that the screens reached from here start at the first
	 * page.
	 */
	public void play_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.currentPage = 0;
		GameManager.startPage = 0;
		GameManager.endPage = 0;
		GameManager.switchState(Constants.STATE_MODE_SELECTION);
		
	}

	public void help_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(Constants.STATE_HELP);
		
	}
	
	/**
	 * No click sound is played here; the sound flag is saved first because the process ends
	 * immediately afterwards.
	 */
	public void exit_item_clicked(Object sender) {
		GameManager.setGameDataBool(Constants.GDS_BSOUND, GameManager.bSound);
		
		CCDirector.sharedDirector().end();
		System.exit(0);
	}

	public void score_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// The shared context is cast to CarParkingActivity, so it must be that activity for the
		// sign-in call to run.
		CarParkingActivity activity = (CarParkingActivity) GameManager.getCntx();
		activity.onSignInButtonClicked();
	}
	
	
	public void more_item_clicked(Object sender) {
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// Opens a store listing through an ACTION_VIEW intent started from the shared context.
		GameManager.getCntx().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

	}
	
	/**
	 * Flips GameManager.bSound and keeps music and button image in step: turning on starts the
	 * music track and shows "on", turning off stops the music and shows "off".
	 */
	public void sound_item_clicked(Object sender) {
		//check if sound enabled/disabled
		if (GameManager.bSound == false)
		{
			GameManager.bSound = true;
			
			GameManager.playMusic(Constants.SOUND_MUSIC);
			
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));
			
		}else {
			GameManager.bSound = false;
			
			GameManager.stopMusic();
			
			sound_item.setNormalImage(CCSprite.sprite(
					CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
	}
	
}
