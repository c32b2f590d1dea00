package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCColorLayer {
	CCLayer Panning_layer;

	World _world;

	ArrayList<AICar> arr_aiCars;
	ArrayList<AIHuman> arr_aiHuman;
	FlyingObj myPlane;
	
	int accelReleased;

	int speed_up_counter;

	int speed_down_counter;

	int speed_up_pid;	


	int speed_down_pid;

	int cameraFollowing;

	boolean bMapToCar;

	public boolean bHintShown;
	
	private final float SPEED_LINE_Y;

	private final float DAMAGE_INDICATOR_INTIAL_X;

	private float engineSpeed;

	private float steeringAngle;

	CCSprite steeringWheel;

	CCSprite speed_pointer;

	CCSprite speed_line;

	private CGPoint lastPoint1;

	CCLabel timerLabel;

	CCLabel levelLabel;

	int currenttime;
	
	int indexTyreFrame;

	int userMoves;

	CGPoint lastPoint;

	CCSprite damage_indicator;
	int msg_id;
	
	CCLayer popupLayer;

	CGSize winSize = CCDirector.sharedDirector().winSize();
	
	CCMenuItemSprite sound;

	CCSprite speed_down, speed_up;

	CCSprite zoom_in, zoom_out;
	
	
	
	public void AddSoundButton() {
		sound = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_sound_on.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_sound_off.png")), this,
				"sound_item_clicked");
		CCMenu soundMenu = CCMenu.menu(sound);
		// position the menu
		soundMenu.setPosition(CGPoint.ccp(
				Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
				winSize.height
						- Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));

		addChild(soundMenu);
		// The button starts hidden, but its image still follows the saved sound setting.
		sound.setVisible(false);

		if (GameManager.bSound) {
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							"btn_sound_on.png")));
		} else {
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							"btn_sound_off.png")));
		}

	}

	public void sound_item_clicked(Object sender) {

		// Turning sound on restarts the engine loop. Turning it off stops all music.
		if (!GameManager.bSound) {
			GameManager.bSound = true;
			GameManager.playMusic(Constants.SOUND_CAR_ENGINE);		
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							"btn_sound_on.png")));
		} else {
			GameManager.bSound = false;
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							"btn_sound_off.png")));
		}

	}

	public void timer(float dT) {
		// The countdown runs only while no popup message is active. A level that starts at 3 shows
		// 2, 1, 0, and time runs out on the fourth tick, when the value drops below 0.
		if (msg_id == Constants.MSG_GAME_NONE) {
			currenttime--;
			// With the timer disabled, the value stops at 0, the label is never updated, and time
			// over never fires.
			if (GameManager.bDisableTimer) {
				if (currenttime < 0)
					currenttime = 0;
				return;
			}
			if (currenttime < 0) {
				unschedule("timer");
				msg_id = Constants.MSG_GAME_TIME_OVER;
				showPopup();

			} else {
				timerLabel.setString("" + GameManager.formattime_new(currenttime));
			}
		}
	}
	
	boolean bApplyBrakes;

	public void pause_btn_clicked(Object sender) {

		// Pause is ignored while the hint is up or while any popup message is active.
		if (!bHintShown) {
			if (msg_id == Constants.MSG_GAME_NONE) {
				GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
				msg_id = Constants.MSG_GAME_PAUSED;
				showPopup();
				myPlane.Pause();
				PauseAIHumans();
			}
		}
	}

	private boolean isPressed;

	public void showPopup()
	{
		// Once a popup button has started a reset or a scene switch, no new popup is built.
		// resetLevel clears the flag.
		if(isPressed)
			return;

		GameManager.gamePlayedAfterAd = true;

		// This stops timer and tick while the popup is up. resume restarts them through startGame.
		unscheduleAllSelectors();

		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		popupLayer = CCLayer.node();
		// Turns off layer touches while a popup is showing.
		setIsTouchEnabled(false);
		
		CCMenuItemSprite btn_resume = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_resume.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_resume_sel.png")), this,
				"resume");

		CCMenuItemSprite btn_next_level = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_resume.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_resume_sel.png")), this,
				"showNextLevel");

		btn_next_level = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_next.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_next_sel.png")), this,
				"showNextLevel");

		CCMenuItemSprite btn_reset = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_reset.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_reset_sel.png")), this,
				"reset");

		final CCMenuItemSprite btn_menu = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_menu.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_menu_sel.png")), this,
				"showMenu");
		btn_menu.setPosition(CGPoint.ccp(Constants.HDScale * (100), Constants.HDScale * (-90)));

		CCMenuItemSprite btn_levels = CCMenuItemSprite.item(
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_level_select.png")),
				CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_level_select_sel.png")), this,
				"showLevels");
		btn_levels.setPosition(CGPoint
				.ccp(Constants.HDScale * (-100), Constants.HDScale * (-90)));

		CCMenu menu = null;
		CCMenu menu1 = null;

		// info text
		CCLabel msgLabel = CCLabel.makeLabel("", CGSize.make(winSize.width,
				Constants.MSGFontSize * Constants.HDScale * 1.5f), CCLabel.TextAlignment.CENTER, "aero",
				Constants.MSGFontSize);
		msgLabel.setColor(ccColor3B.ccYELLOW);
		popupLayer.addChild(msgLabel,5);
		msgLabel.setPosition(CGPoint.ccp(winSize.width / 2f, Constants.HDScale * (235)));

		CCSprite popup_bg;

		// Game over and time over remove the plane, pause the humans, stop tick and request an
		// interstitial ad.
		if (msg_id == Constants.MSG_GAME_OVER) {

			myPlane.Remove();
			PauseAIHumans();

			msgLabel.setString("Game Over");
			msgLabel.setVisible(false);

			popup_bg = CCSprite.sprite("popup_game_over.png");
			popup_bg.setPosition(CGPoint.ccp(winSize.width / 2f,
					winSize.height / 2f));
			popupLayer.addChild(popup_bg);

			btn_reset.setPosition(CGPoint.ccp(0, 0));
			btn_menu.setPosition(CGPoint.ccp(0, Constants.HDScale * (-90)));
			menu = CCMenu.menu(btn_reset);

			menu1 = CCMenu.menu(btn_menu);
			unschedule("tick");
			
			CarParkingActivity delegateAd = (CarParkingActivity)CCDirector.sharedDirector().getActivity();
			delegateAd.ShowHideInterstitialAd(true);

		} else if (msg_id == Constants.MSG_GAME_TIME_OVER) {

			myPlane.Remove();
			PauseAIHumans();
			msgLabel.setString("Time Over");
			msgLabel.setVisible(false);
			menu = CCMenu.menu(btn_reset);

			menu1 = CCMenu.menu(btn_menu);
			popup_bg = CCSprite.sprite("popup_time_over.png");
			popup_bg.setPosition(CGPoint.ccp(winSize.width / 2f,
					winSize.height / 2f));
			popupLayer.addChild(popup_bg);
			unschedule("tick");
			
			CarParkingActivity delegateAd = (CarParkingActivity)CCDirector.sharedDirector().getActivity();
			delegateAd.ShowHideInterstitialAd(true);

		}

		else if (msg_id == Constants.MSG_GAME_LEVEL_COMPLETED) {

			popup_bg = CCSprite.sprite("popup_lvl_cmp.png");
			popup_bg.setPosition(CGPoint.ccp(winSize.width / 2f,
					winSize.height / 2f));
			popupLayer.addChild(popup_bg);

			menu = CCMenu.menu(btn_next_level, btn_reset);
			menu1 = CCMenu.menu(btn_menu, btn_levels);
		}

		else if (msg_id == Constants.MSG_GAME_LEVEL_COMPLETED_BEST) {

			popup_bg = CCSprite.sprite("popup_lvl_cmp.png");
			popup_bg.setPosition(CGPoint.ccp(winSize.width / 2f,
					winSize.height / 2f));
			popupLayer.addChild(popup_bg);

			menu = CCMenu.menu(btn_next_level, btn_reset);
			menu1 = CCMenu.menu(btn_menu, btn_levels);
		}

		else if (msg_id == Constants.MSG_GAME_PAUSED) {

			msgLabel.setVisible(false);

			msgLabel.setString("Game Paused");
			popup_bg = CCSprite.sprite("popup_game_pause.png");
			popup_bg.setPosition(CGPoint.ccp(winSize.width / 2f,
					winSize.height / 2f));
			popupLayer.addChild(popup_bg);

			menu = CCMenu.menu(btn_resume, btn_reset);
			menu1 = CCMenu.menu(btn_menu, btn_levels);
		}
		else if(msg_id==Constants.MSG_GAME_LOADING)
		{
			CCSprite help = CCSprite.sprite("help.png");
			help.setPosition(winSize.width/2,winSize.height/2);
			popupLayer.addChild(help);
			
			// Twelve strips are laid edge to edge from x = 0. With 80 px strips the centres fall
			// at 40, 120, ..., 920.
			for(int i=0;i<12;i++)
			{
				CCSprite transBgStrip = CCSprite.sprite("transBgStrip.png");
				int x = (int) (transBgStrip.getContentSize().width/2+(i*transBgStrip.getContentSize().width));
				transBgStrip.setPosition(x,winSize.height/2);
				popupLayer.addChild(transBgStrip);
			}
			
			msgLabel.setString("Loading...");
			msgLabel.setVisible(true);
		}

		// Loading builds no menus. Every other msg_id must be one of the cases above, or menu
		// stays null here.
		if(msg_id!=Constants.MSG_GAME_LOADING)
		{
			// place menus in popup
			menu.setPosition(CGPoint.ccp(winSize.width / 2f, winSize.height / 2f
						+ Constants.HDScale * (12)));
			menu.alignItemsHorizontally(12 * Constants.HDScale);

				popupLayer.addChild(menu1);
				menu1.setPosition(CGPoint.ccp(winSize.width / 2f, winSize.height / 2f
						- Constants.HDScale * (48)));
				menu1.alignItemsHorizontally(12 * Constants.HDScale);


			popupLayer.addChild(menu);
		}
		
		// The popup is added at z 2002 so it draws above the game layers.
		addChild(popupLayer, 2002);
	}

	public void showNextLevel(Object sender)
	{
		if(isPressed)
			return;

		hidePopup();
		// The next level opens only if the current level is not past the saved passed count.
		// Passing MAX_LEVELS returns to the menu.
		if (GameManager.game_level[GameManager.game_mode] <= getPassedLevel()) {
			userMoves = 0;

			GameManager.game_level[GameManager.game_mode]++;
			levelLabel.setString("Lvl:" + GameManager.game_level[GameManager.game_mode]);
			if (GameManager.game_level[GameManager.game_mode] > Constants.MAX_LEVELS) {
				GameManager.game_level[GameManager.game_mode] = Constants.MAX_LEVELS;
				// isPressed is set before the state changes, so popups and next-level clicks from
				// then on are ignored.
				isPressed = true;
				GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
				GameManager.switchState(1);
			} else {
				isPressed = true;
				GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
				resetLevel(false);
			}

		} else if (GameManager.game_level[GameManager.game_mode] == Constants.MAX_LEVELS) {
			GameManager.game_level[GameManager.game_mode] = Constants.MAX_LEVELS;
			isPressed = true;
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			GameManager.switchState(1);
		} else {
			isPressed = true;
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			// Selects the level-select page holding the current level. With 12 levels per screen,
			// level 13 opens page 1.
			GameManager.currentPage = (GameManager.game_level[GameManager.game_mode] -1)/ Constants.NO_OF_LEVELS_PER_SCREEN;
			GameManager.switchState(6);
		}

	}


	private int getPassedLevel() {	
		return GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS+GameManager.game_mode);
	}
	public void showMenu(Object sender) {
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(1);
	}

	public void showLevels(Object sender) {
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);	
		GameManager.currentPage = (GameManager.game_level[GameManager.game_mode] -1)/ Constants.NO_OF_LEVELS_PER_SCREEN;
		GameManager.switchState(6);	
	}

	public void resume(Object sender) {
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		hidePopup();
		startGame();
		ResumeAIHumans();
	}
	
	public void PauseAIHumans()
	{
		for(int i=0;i<arr_aiHuman.size();i++)
		{
			AIHuman ah = arr_aiHuman.get(i);
			ah.Pause();
		}
	}
	
	public void ResumeAIHumans()
	{
		for(int i=0;i<arr_aiHuman.size();i++)
		{
			AIHuman ah = arr_aiHuman.get(i);
			ah.Resume();
		}
	}

	public void reset(Object sender) {
		isPressed = true;
		hidePopup();
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		resetLevel(true);
	}

	int mActivePointerId1, mActivePointerId2;

	int currenttime_array[];
	
	boolean bZoomOutStarted,bZoomInStarted;

	public void resetLevel(boolean isCurrentLevel) {
		// The flag is cleared here, so levels 1 and 2 show help on every reset.
		GameManager.bHelpShown=false;
		isPressed = false;
		Panning_layer.setPosition(0, 0);
		Panning_layer.setScale(1f);
		damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X, 300);
		speed_up.setOpacity(255);
		speed_down.setOpacity(255);
		steeringWheel.setOpacity(255);
		// -1 means no finger is tracked for steering or speed input.
		mActivePointerId1 = -1;
		mActivePointerId2 = -1;
		accelReleased=0;
		engineSpeed = 0.0f;
		steeringAngle = 0.0f;
		// currenttime_array is indexed by level number directly, so it needs an entry at index
		// MAX_LEVELS.
		currenttime = currenttime_array[GameManager.game_level[GameManager.game_mode]];
		
		GameManager.damageCounter=0;
		if (GameManager.bDisableTimer) {
			timerLabel.setString("--:--");
		} else {
			timerLabel.setString("" + GameManager.formattime_new(currenttime));
		}
		steeringWheel.setRotation(0.0f);
		lastPoint = null;
		lastPoint1 = null;
		if (!GameManager.bUseSpeedButtons) {
			// speed line
			speed_pointer.setPosition(35,
					SPEED_LINE_Y);
			speed_pointer.setPosition(speed_line.getPosition());
		} else {
			speed_up_counter = 0;
			speed_down_counter = 0;

			speed_up_pid = -1;
			speed_down_pid = -1;
		}

		// A replay keeps the background and only deactivates the plane. A new level reloads the
		// background.
		if(!isCurrentLevel){
			addLevelBg();
		}
		else{
			myPlane.isActive=false;
		}
		addCarAI();
		addHumanAI();
		bMapToCar=true;
		// The camera is centred on the car only after the AI cars and humans are placed.
		Panning_layer.setPosition(CenterCarPoint());
		cameraFollowing=0;
		// Zoom controls are hidden on level 1 only.
		if(GameManager.game_level[GameManager.game_mode]==1)
		{
			zoom_in.setVisible(false);
			zoom_out.setVisible(false);
		}
		else
		{
			zoom_in.setVisible(true);
			zoom_out.setVisible(true);
		}
		
		indexTyreFrame=1;
		bZoomInStarted=false;
		bZoomOutStarted=false;
		bApplyBrakes=false;
		
		if(!GameManager.bHelpShown && (GameManager.game_level[GameManager.game_mode]==1 || GameManager.game_level[GameManager.game_mode]==2))
		{
			showHelp();
		}
		else
		{
			showLoading();
		}
		
	}
	
	public void resetAiCar(int car_index,float diff)
	{
		// car_index must be a valid list index or get throws. A null entry is skipped without
		// effect.
		AICar ac = arr_aiCars.get(car_index);
		if(ac!=null)
		{
			CGPoint newPos=null;
			// dir must be 0 to 3: 0 moves diff along +y, 1 along -y, 2 along -x and 3 along +x,
			// always from initPos. Any other value leaves newPos null.
			switch(ac.dir)
			{
			case 0:
				newPos = CGPoint.make(ac.initPos.x, ac.initPos.y+ diff);
				break;
			case 1:
				newPos = CGPoint.make(ac.initPos.x, ac.initPos.y- diff);
				break;
			case 2:
				newPos = CGPoint.make(ac.initPos.x- diff, ac.initPos.y);
				break;
			case 3:
				newPos = CGPoint.make(ac.initPos.x+ diff, ac.initPos.y);
				break;
			}
			ac.image.setPosition(newPos);
			
			// push apart overlapping cars that travel in the same direction
			for(int i=0;i<arr_aiCars.size();i++)
			{
				AICar ac2 = arr_aiCars.get(i);
				if(i==car_index)
					continue;
				if(ac2!=null)
				{
					if(ac2.dir==ac.dir)
					{
						if(CGRect.intersects(ac2.image.getBoundingBox(), ac.image.getBoundingBox()))
						{
							switch(ac.dir)
							{
							case 0:
								if(ac.image.getPosition().y>ac2.image.getPosition().y)
									ac2.image.setPosition(newPos.x, newPos.y-150);
								else
									ac.image.setPosition(newPos.x, newPos.y-150);
								break;
							case 1:
								if(ac2.image.getPosition().y>ac.image.getPosition().y)
									ac2.image.setPosition(newPos.x, newPos.y+150);
								else
									ac.image.setPosition(newPos.x, newPos.y+150);
								
								break;
							case 2:
								if(ac2.image.getPosition().x>ac.image.getPosition().x)
									ac2.image.setPosition(newPos.x+150, newPos.y);
								else
									ac.image.setPosition(newPos.x+150, newPos.y);
								
								break;
							case 3:
								if(ac.image.getPosition().x>ac2.image.getPosition().x)
									ac2.image.setPosition(newPos.x-150, newPos.y);
								else
									ac.image.setPosition(newPos.x-150, newPos.y);
								
								break;
							}
						}
					}
				}
			}
			ac.image.setTag(6);
			// Sprite pixels map to physics units at 32 per unit, so a car drawn at (320, 64) puts
			// its body at (10, 2). The angle is negated because sprite rotation turns clockwise
			// while body angles turn counterclockwise; a 90 degree sprite gives a body angle of
			// minus pi/2.
			ac.b.setTransform(new Vector2(ac.image.getPosition().x/32.0f,ac.image.getPosition().y/32.0f), -1*ccMacros.CC_DEGREES_TO_RADIANS(ac.image.getRotation()));
			// This advances the whole world by 1/100 s, with 8 velocity and 1 position iteration,
			// so every body moves, not just the one just placed.
			_world.step(1/100f, 8, 1);
			
			
		}
	}
}
