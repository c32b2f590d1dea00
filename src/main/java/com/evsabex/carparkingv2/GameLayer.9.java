package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.GB2ShapeCache;

public class GameLayer extends CCColorLayer
{
	
	CGSize winSize = CCDirector.sharedDirector().winSize();

    World _world;

    int currenttime;
	int[] currenttime_array;
	int msg_id;	
	
	CCSprite scalesprite_win_ball;
	CCSprite scalesprite_win_end;
	CCLayer popupLayer;
	int accelReleased;
	
	CCLayer Panning_layer;
	
	CGRect worldRect;
	
	FlyingObj myPlane;
	
	private boolean isPressed;
	
	int stars;
	
	public void updateScoreData()
	{
		if (scalesprite_win_end != null)
		{
			Panning_layer.removeChild(scalesprite_win_end, true);
			scalesprite_win_end = null;
		}
		
		if (scalesprite_win_ball != null)
		{
			Panning_layer.removeChild(scalesprite_win_ball, true);
			scalesprite_win_ball = null;
		}
		// Elapsed time is the level's limit minus the time still left, e.g. limit 120 and 45 left
		// gives 75. A result of 0 or below is replaced by 180.
		int usersTime = currenttime_array[(int)GameManager.game_level[GameManager.game_mode]] - currenttime;
		if (usersTime <= 0) {
			usersTime = 180;
		}
		
		//DataStore value handling for game mode and level
		if (GameManager.game_level[GameManager.game_mode] > getPassedLevel())
		{
			GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + GameManager.game_mode, (int)GameManager.game_level[GameManager.game_mode]);
		}
		if (GameManager.game_mode == 2)
		{
			// A stored best of 0 counts as no best recorded yet.
			if (GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode]) == 0)
			{
				GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF+GameManager.game_level[GameManager.game_mode], (int)currenttime);
			}
			if (usersTime < GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode]))
			{
				GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode], (int)usersTime);
			} 

			// Finishing at or under the level's stored target time earns the best message. The
			// stars still depend on damage: 10 or less gives 3, otherwise 2.
			if ( usersTime <= GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF + GameManager.game_level[GameManager.game_mode]))  //Achieve level best
			{
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED_BEST;
				if (GameManager.damageCounter <= 10)
				{
					stars = 3;
				}
				else
				{
					stars = 2;
				}
				
			} else {
				// Star thresholds by damage: up to 10 gives 3, up to 60 gives 2, above 60 gives 1.
				// Outside the target-time branch of mode 2, the best is 2.
				if (GameManager.damageCounter <= 60) {
					stars = 2;
				} else {
					stars = 1;
				}
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED;
			}
		}
		else if (GameManager.game_mode == 0)
		{
			if (GameManager.damageCounter <= 10)
			{
				stars = 3;
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED_BEST;
			}
			else
			{
				if (GameManager.damageCounter <= 60) {
					stars = 2;
				} else {
					stars = 1;
				}
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED;
			}
		}
		else
		{
			if (GameManager.damageCounter <= 10)
			{
				stars = 3;
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED_BEST;
			}
			else
			{
				if (GameManager.damageCounter <= 60) {
					stars = 2;
				} else {
					stars = 1;
				}
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED;
			}
		}
		
		if (GameManager.game_mode == 0)
		{
			//accel only
			if (accelReleased == 1)
			{
				GameManager.setGameDataInt(Constants.GDS_ACCEL_ONLY + GameManager.game_level[GameManager.game_mode], 1);
			}
			// Cleared after every win so the flag does not carry over to the next level.
			accelReleased = 0;
		}
		
		GameManager.setGameDataInt(Constants.GDS_STARS_LEVELS + "_" + GameManager.game_mode + "_" 
		+ GameManager.game_level[GameManager.game_mode], stars);
		
		// Stored as a reversed score, e.g. damage 30 is saved as 80.
		int damageRev = (int) (110 - GameManager.damageCounter);
		GameManager.setGameDataInt(Constants.GDS_DAMAGE_LEVELS + "_" + GameManager.game_mode + "_" + 
		GameManager.game_level[GameManager.game_mode] , damageRev);
		
		if (GameManager.game_mode == 2)
		{
			//20 percent time left
			float remainingTimeRate  = usersTime / (float)(currenttime_array[(int)GameManager.game_level[GameManager.game_mode]]);
			if (remainingTimeRate <= (float)0.8) {
					GameManager.setGameDataInt(Constants.GDS_20PERCENTTIMELEFT + "_" + GameManager.game_mode + "_" + 
					GameManager.game_level[GameManager.game_mode] , 1);
			}
			
			//check last 2 sec
			if (currenttime <= 2) {
				GameManager.setGameDataInt(Constants.GDS_LAST2SEC_ONLY + "_" + GameManager.game_mode + "_" + 
				GameManager.game_level[GameManager.game_mode] , 1);
			}
		}
				
		//Call GameOver
		CarParkingActivity delegate = (CarParkingActivity)CCDirector.sharedDirector().getActivity();
		// The activity is told about game over before the win popup is built.
		delegate.onGameOver();
				
		showPopupGameWin();
	}

	class FlyingObj {
		int type;
		CCSprite image;
		boolean isActive;
		boolean bSoundPlayed;
		
		public void Init(CCNode p) {
			int Z_PLANE = 100;
			int randNum = GameManager.getNewRandomNumber(2) + 1;  //n + 1
			image = CCSprite.sprite("plane" + randNum + ".png", true);
			p.addChild(image, Z_PLANE);
			// The shadow uses the same number as the plane so the two match.
			CCSprite shadow = CCSprite.sprite("plane_shadow" + randNum + ".png", true);
			image.addChild(shadow);
			// The shadow is a child of the plane, so this offset is in the plane's local space and
			// turns with it.
			shadow.setPosition(180, 180);
			bSoundPlayed = false;
		}
		
		public void Activate() {
			CGPoint posStart = null;
			CGPoint posEnd = null;
			float time = 0;
			float dtime = 0;
			
			image.stopAllActions();
			
			isActive = true;
			bSoundPlayed = false;

			int startDir=0;
			
			GameManager.getNewRandomNumber(4);
			
			//only 0: left, 2: right
			int sNum = GameManager.getNewRandomNumber(2);  //0 or 1
			if (sNum == 0) {
				startDir = 0;
			} else {
				startDir = 2;
			}
			float angle_offset = 0;
			switch (startDir) {
				case 0:
					// Start and end x lie 500 beyond the world edges, so the plane enters and
					// leaves out of view. The x gap is never zero, so the division below is
					// defined.
					posStart = CGPoint.make(worldRect.size.width + 500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					posEnd = CGPoint.make(-500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					break;
				case 2:
					angle_offset = 180;
					posStart = CGPoint.make(-500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					posEnd = CGPoint.make(worldRect.size.width+500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					break;
			}
			
			double dx = posEnd.x - posStart.x; 
	        double dy = posEnd.y - posStart.y;
	         
	        // Only the right-to-left flight has dx < 0 and keeps offset 0. The left-to-right
	        // flight keeps 180 so the sprite faces its direction of travel.
	        if (dx < 0 && dy<0) {
	            angle_offset = 0;
	        }
	        else if (dx < 0 && dy>=0) {
	            angle_offset = 0;
	        }
	        // dy is negated because cocos2d rotation runs clockwise. For example, a level
	        // right-to-left flight gives 0 and a level left-to-right flight gives 180.
	        float angle  =   (float) (Math.toDegrees(Math.atan(-dy/dx))+angle_offset);
			
			GameManager.getNewRandomNumber(60);
			dtime = 5.0f;
			
			int rand = GameManager.getNewRandomNumber(3) + 4;
			time = (float)rand;
			
			image.setPosition(posStart);
			image.setRotation(angle);
			// The plane waits 5 s off-screen, then crosses in the randomly chosen 4 or more
			// seconds.
			image.runAction(CCSequence.actions(
				CCDelayTime.action_3(dtime),
				CCMoveTo.action(time, posEnd)
				));
		}
		
		public void Pause() {
			image.pauseSchedulerAndActions();
		}
		
		public void Resume() {
			image.resumeSchedulerAndActions();
		}
		
		public void Remove() {
			isActive = false;
			bSoundPlayed = false;
			image.stopAllActions();
			// The sprite is detached here, so Init must run again before another Activate.
			image.removeFromParentAndCleanup(true);
		}
	}
	
	public void showPopupGameWin()
	{
		// Once isPressed is set, the win popup is never shown.
		if (isPressed)
		{
			return;
		}
		unscheduleAllSelectors();
		
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		} 
		
    	popupLayer = CCLayer.node_2();
    	
		//stop plane 
		setIsTouchEnabled(false);
		myPlane.Remove();
		PauseAIHumans();
    	
		CCSprite popup_bg = CCSprite.sprite("popup_lvl_cmp.png");
		popup_bg.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		popupLayer.addChild(popup_bg);
		unschedule("tick");
		
		for (int i = 1; i <= stars ; i++)
    	{
			CCSprite imageStar = CCSprite.sprite("star.png");
			// The x positions are centre-60, centre and centre+60.
			imageStar.setPosition(CGPoint.ccp(winSize.width/2-60+(i-1)*60, winSize.height/2+10));
			imageStar.setScale(3);
			imageStar.setVisible(false);
			// Stars 1..3 get tags 1031..1033, which Star1Shown and Star2Shown look up. Only the
			// first is visible at first. Each star's scale-down callback reveals the next one, and
			// the last one shown opens the menu.
			popupLayer.addChild(imageStar, 5, i+1030);
			if (i == 1)
			{
				imageStar.setVisible(true);
				imageStar.runAction(CCSequence.actions(CCScaleTo.action(1.0f, 0.75f),
												CCCallFunc.action(this, "Star1Shown")));
			}
    	}
		
		addChild(popupLayer, 2002);
	}
	
	public void Star1Shown()
	{
		if (stars >= 2)
		{
			// Tag 1032 exists only when stars >= 2, and that is checked above.
			CCSprite imageStar = (CCSprite)popupLayer.getChildByTag(1032);
			imageStar.setVisible(true);
			imageStar.runAction(CCSequence.actions(CCScaleTo.action(1.0f, 0.75f),
											CCCallFunc.action(this, "Star2Shown")));
		}
		else
		{
			showPostWinMenu();
		}
	}
	
	public void Star2Shown()
	{
		if (stars >= 3)
		{
			CCSprite imageStar = (CCSprite)popupLayer.getChildByTag(1033);
			imageStar.setVisible(true);
			imageStar.runAction(CCSequence.actions(CCScaleTo.action(1.0f, 0.75f),
											CCCallFunc.action(this, "Star3Shown")));
		}
		else
		{
			showPostWinMenu();
		}
	}
	
	public void Star3Shown()
	{
		showPostWinMenu();
	}
	
	public void showPostWinMenu()
	{
		
		if (msg_id == Constants.MSG_GAME_LEVEL_COMPLETED_BEST)
		{
			CCSprite image_best = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("best.png"));
			image_best.setPosition(CGPoint.ccp(winSize.width/2, Constants.HDScale*265));
			image_best.setScale(0.0f);
			popupLayer.addChild(image_best, 5);
			image_best.runAction(CCSequence.actions(CCScaleTo.action(1.0f, 0.75f)));
		}
		
    	{
	    	CCMenuItemSprite btn_next_level = CCMenuItemSprite.item(
    		        CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_next.png")),
    		        CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_next_sel.png")),
	    	        this, "resumeWinMenu");
    	   
    	    	// win menu
    	    CCMenu menu = CCMenu.menu(btn_next_level);
    	    menu.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2-Constants.HDScale*45));
    	    popupLayer.addChild(menu, 6, 1040);
    	}
    	
    	//show interstitial ad
		CarParkingActivity delegateAd = (CarParkingActivity)CCDirector.sharedDirector().getActivity();
    	// The interstitial is requested only after the win menu is in place.
    	delegateAd.ShowHideInterstitialAd(true);
    	
	}
	
	public void resumeWinMenu(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		showPopup();
	}

    class AICar {
		int dir;
		CCSprite image;
		CGPoint initPos;
		Body b;
		Vector2 speed;
		
		AICar(int _dir, int _speed, CGPoint pos) {
			String[] names = {
				"black car",
				"white car",
				"yellow car",
				"blue van"};
			final int ai_car_var = 4;
			
			dir = _dir;
			int index = GameManager.getNewRandomNumber(ai_car_var);
			String imageName = names[index] + ".png";
			image = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(imageName));
			switch (dir) {
			case 0:
				speed = new Vector2(0, _speed);
				image.setRotation(180);
				initPos = pos;
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case 1:
				speed = new Vector2(0, _speed);
				initPos = pos;
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case 2:
				speed = new Vector2(_speed, 0);
				image.setRotation(90);
				// On levels above 27 the horizontal lanes are mirrored vertically. For example,
				// world height 1000 and pos.y 300 start the car at y 700.
				if (GameManager.game_level[GameManager.game_mode] > 27) {  // dual way
					initPos = CGPoint.make(pos.x, worldRect.size.height-pos.y);
				} else {
					initPos = pos;
				}
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case 3:
				speed = new Vector2(_speed, 0);
				image.setRotation(270);
				if (GameManager.game_level[GameManager.game_mode] > 27) {  // dual way
					initPos = CGPoint.make(pos.x, worldRect.size.height-pos.y);
				} else {
					initPos = pos;
				}
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			default:
				
				break;
			}
			
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            // Box2D uses 32 pixels per metre, so a sprite at (320, 64) becomes a body at (10, 2).
            bodyDef.position.set(image.getPosition().x/ 32.0f, image.getPosition().y/ 32.0f);
            bodyDef.angle = ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation());
            bodyDef.setUserData(image);
            // Tag 6 marks an AI car sprite; AI humans use 5.
            image.setTag(6);
            b = _world.createBody(bodyDef);
           
            GB2ShapeCache.sharedShapeCache().addFixturesToBody(b, names[index]);
            // The angle is negated because cocos2d rotates clockwise and Box2D counter-clockwise.
            b.setTransform(new Vector2(image.getPosition().x/ 32.0f, image.getPosition().y/ 32.0f), -1.0f* ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation()));

            // AI cars do not collide with each other
    		int count = b.getFixtureList().size();
    		for (int i=0; i<count; i++) {
    			Fixture f = b.getFixtureList().get(i);
    			if (f != null) {
    				Filter filterdata = f.getFilterData();
    				// In Box2D, fixtures sharing a negative group index never collide with each
    				// other. AI humans also use -1, so AI cars and humans pass through one another
    				// as well.
    				filterdata.groupIndex = -1;
    				f.setFilterData(filterdata);
    			}
    		}
		}
	}
	
	
	class AIHuman {
		int type;   // angle
		int range;
		CCAnimation walkAnim;
		CCSprite image;
		Body b;
		
		int max_ai_var = 2;
		CGPoint initPos;
		int angle_offset = 90;
		
		AIHuman(int _type, int _range, CGPoint pos) {
			type = _type;
			// type is the walking direction in degrees counter-clockwise. 360 - type turns it into
			// cocos2d's clockwise rotation.
			int angle = (360 - type);
			range = _range;
			
			int index = GameManager.getNewRandomNumber(max_ai_var);
			image = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("human_ai"+index+"_0.png"));
			image.setRotation(angle);
			initPos = pos;
			image.setPosition(initPos);
			Panning_layer.addChild(image, 2);
			
			ArrayList<CCSpriteFrame> a = new ArrayList<CCSpriteFrame>();
			a.add(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("human_ai"+index+"_0.png"));
			a.add(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("human_ai"+index+"_1.png"));
			a.add(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("human_ai"+index+"_0.png"));
			a.add(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("human_ai"+index+"_2.png"));
			// The frames go 0,1,0,2 at 0.25 s each, a 1 s stride cycle.
			walkAnim = CCAnimation.animation("char_anim", 0.25f, a);
			
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set(initPos.x/ 32.0f, initPos.y/ 32.0f);
            bodyDef.setUserData(image);
            b = _world.createBody(bodyDef);
            
            CircleShape shapeDef = new CircleShape();
            // 0.25 m is 8 pixels at 32 pixels per metre.
            shapeDef.setRadius(0.25f);
          
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shapeDef;
            fixtureDef.density = 1.0f;
            fixtureDef.friction = 0.3f;
            fixtureDef.restitution = 0.5f;
            fixtureDef.filter.groupIndex = -1; // negative
            b.createFixture(fixtureDef);
            
            image.setTag(5);
            b.setTransform(new Vector2(image.getPosition().x/ 32.0f, image.getPosition().y/ 32.0f), -1.0f* ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation()));
		}
		
		void Activate() {
			CCMoveBy walkForward = null;
			CCMoveBy walkBackward = null;
			
			// type must be one of the eight multiples of 45 listed here. Any other value leaves
			// walkForward null before reverse().
			switch (type) {
			case 0:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(range, 0));
				break;
			case 45:
				// Each diagonal component is range/√2, e.g. range 100 gives about 70.7 on each
				// axis.
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make((float)Math.sqrt(range*range/2.0f), (float)Math.sqrt(range*range/2.0f)));
				break;
			case 90:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(0, range));
				break;
			case 135:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(-(float)Math.sqrt(range*range/2.0f), (float)Math.sqrt(range*range/2.0f)));
				break;
			case 180:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(-range, 0));
				break;
			case 225:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(-(float)Math.sqrt(range*range/2.0f), -(float)Math.sqrt(range*range/2.0f)));
				break;
			case 270:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make(0, -range));
				break;
			case 315:
				walkForward = CCMoveBy.action_3(2.5f, CGPoint.make((float)Math.sqrt(range*range/2.0f), -(float)Math.sqrt(range*range/2.0f)));
				break;
			}
			walkBackward = walkForward.reverse();
			
			CCRotateBy rot = CCRotateBy.action(1, 180);
			CCSequence seq = CCSequence.actions(walkForward, rot, walkBackward, rot);
			// Movement and the frame animation run as two independent endless actions. Pause stops
			// both together.
			image.runAction(CCRepeatForever.action(seq));  //infinite
			image.runAction(CCRepeatForever.action(CCAnimate.action(walkAnim)));
		}
		
		public void Pause() {
			image.pauseSchedulerAndActions();
		}
		
		public void Resume() {
			image.resumeSchedulerAndActions();
		}
		
		public void Reset() {
			image.resumeSchedulerAndActions();
		}
	}
	

}
