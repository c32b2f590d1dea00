/*
 * Shows the help screen as a full-window image with two buttons: a sound toggle near the left edge
 * and a home button near the right edge, both at the same height below the top. Tapping home or
 * touching the layer returns to the main menu. The toggle flips GameManager.bSound and starts or
 * releases the music to match.
 */
package com.evsabex.carparkingv2;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpLayer extends CCLayer 
{
	CGSize size;
	CCMenuItemSprite sound_item;
	CCMenu HelpMenu;
	
	
	//Parameters for scrolling
	int currentPage;
	int totalPage;
	
	private int startPageNum;
	private int endPageNum;

	private int childControl;
	
	boolean inMotion;
	float moveSpeed;
	int moveDirFlag;
	float speedIncr;
	
	

	/**
	 * Centres the background and places both menus. Sprite frames are looked up by name in the
	 * shared frame cache, so they must already be cached before this layer is built.
	 */
	protected HelpLayer()
	{
		

		setIsTouchEnabled(true);

		currentPage = 0;
		
		startPageNum = 0;
		childControl = 0;
		endPageNum = 7;
		totalPage = 7;
		
		
		inMotion = false;
		moveSpeed = 1.5f;

		 moveDirFlag = 0;

		 speedIncr = 0.3f;
		
		
		 size = CCDirector.sharedDirector().winSize();
		
		CCSprite bgsprite=CCSprite.sprite("help.png");
		bgsprite.setPosition(CGPoint.ccp(size.width/2, size.height/2));
		
		this.addChild(bgsprite);

		// The toggle is built with the on image as its normal image and the off image as its
		// selected image. AddSoundButton then replaces the normal image to match the saved
		// setting.
		sound_item=CCMenuItemSprite.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")),
				 this,"sound_item_clicked");
		
		CCMenu soundMenu=CCMenu.menu(sound_item);
		
		soundMenu.setPosition(CGPoint.ccp(
				Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, 
				size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION
				));
		this.addChild(soundMenu);
		AddSoundButton();
		
		CCMenuItemSprite mitem_gotomenu =CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home_sel.png")),
				 this,"gotoMenu");
		
		
		CCMenu menu = CCMenu.menu(mitem_gotomenu);
		menu.setPosition(CGPoint.ccp(
				size.width-Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, 
				size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION
				));
		

		this.addChild(menu);
		
	}
	
	/**
	 * Each call makes a new HelpLayer. The running activity must be a CarParkingActivity or the
	 * cast throws ClassCastException, and ads are hidden while help is shown.
	 */
	public static CCScene scene() 
	{
		
		
		CCScene scene = CCScene.node();
		
		CCLayer layer = new HelpLayer();
		
		scene.addChild(layer);
		
		CarParkingActivity delegate=(CarParkingActivity) CCDirector.sharedDirector().getActivity();
	    delegate.hideAds();
		
		return scene;
		
	
	}

	
	/**
	 * Any touch on the layer plays the click effect and switches to the main menu; returning true
	 * claims the touch.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		
		GameManager.switchState(Constants.STATE_MAIN_MENU);
		return true;
	}
	
		
	public void helpScreenImg(Object sender)
	{
	
		
	}
	
	
	public void gotoMenu(Object sender) 
	{
		GameManager.switchState(Constants.STATE_MAIN_MENU);
	}




	
	public void AddSoundButton()
	{
		
		if(GameManager.bSound)
		{
			sound_item.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));
		}
		else
		{
			sound_item.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
		
	}
	public void sound_item_clicked(Object sender)
	{
		
		if(!GameManager.bSound)
		{
			// bSound is set to true before playMusic is called, because playMusic does nothing
			// while it is false.
			GameManager.bSound = true;
			GameManager.playMusic(Constants.SOUND_MUSIC);
			sound_item.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));
		}
		else
		{
			GameManager.bSound = false;
			// Turning sound off releases the current track through stopMusic.
			GameManager.stopMusic();
			sound_item.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
			
		}
		
		
	}
}
