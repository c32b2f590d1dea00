package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;
import java.util.Iterator;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCColorLayer {
	int indexTyreFrame;
	CGSize winSize = CCDirector.sharedDirector().winSize();
	World _world;
	Body car_body;
	Body leftWheel;
	Body rightWheel;
	Body rightRearWheel;
	Body leftRearWheel;
	CCSprite parkingSlot;
	RevoluteJoint leftJoint;
	RevoluteJoint rightJoint;
	CCSprite steeringWheel;
	float loadingTime;
	int speed_up_counter;int speed_down_counter;
	int speed_up_pid,speed_down_pid;
	/*Controller*/
	CCSprite speed_pointer;
	CCSprite speed_line;
	private float steeringAngle;
	private float engineSpeed;
	ArrayList<AICar> arr_aiCars;

	ArrayList<AIHuman> arr_aiHuman;

	CCLayer Panning_layer;
	CCAnimation damageAnimation;

	FlyingObj myPlane;
	CCSprite damage_indicator;
	int cameraFollowing;
	CGRect worldRect;
	
	final private float DAMAGE_INDICATOR_INTIAL_X;
	boolean isCameraActionInProgress,bMapToCar,bZoomOutStarted,bZoomInStarted,bApplyBrakes;
	float[] initAngle;
	int msg_id;

		/**
		 * Replaces the body's velocity with its projection onto the direction (vals[4], vals[5]),
		 * dropping any sideways slide. While braking, that remaining component is reversed.
		 */
		void killOrthogonalVelocityForTarget(Body targetBody, boolean bUpdatetyrefrms) {
			Vector2 velValue = targetBody.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
		    float cosval,sinval;
		    cosval = targetBody.getTransform().vals[4];
		    sinval = targetBody.getTransform().vals[5];
		    Vector2 sideWaysVelocity = new Vector2(cosval, sinval);

		    sideWaysVelocity.mul(velValue.dot(sideWaysVelocity));

		    if(bApplyBrakes){
		    	sideWaysVelocity.x = -sideWaysVelocity.x;
		    	sideWaysVelocity.y = -sideWaysVelocity.y;
		    }
		    targetBody.setLinearVelocity(sideWaysVelocity);
		    if(bUpdatetyrefrms){
		    if(targetBody == leftWheel && velValue.len() > 0.4)
		    {
		    	// Only the left wheel advances the shared tyre frame index; the other wheels reuse
		    	// it, so the left wheel must be processed first each tick. The frame stays in
		    	// 1..20 and moves faster with speed: length 3.0 and index 5 give (6 + 5) % 20 + 1
		    	// = 12.
		    	int tyreNo = ((int)(velValue.len() * 2) + indexTyreFrame) % 20 + 1;
		    	indexTyreFrame = tyreNo;
		    }
		    CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("car_wheel" + indexTyreFrame + ".png");
		    CCSprite tyrePsr = (CCSprite)targetBody.getUserData();
		    tyrePsr.setDisplayFrame(frame);
		    }
		}
	public void tick(float dt){	
		if(loadingTime>=0){
			loadingTime-= dt;
			if(loadingTime <= 0){
				if(myPlane.isActive)
					myPlane.Resume();
				else
					myPlane.Activate();
				ResumeAIHumans();
				hidePopup();
				GameManager.playSoundEffect(Constants.SOUND_CAR_START);
				GameManager.playMusic(Constants.SOUND_CAR_ENGINE);
				playRandomSound(2.0f);
			}
		}
			else if(msg_id != Constants.MSG_GAME_NONE)
			return;
		
		if(bZoomInStarted){
			float scaleVal = Panning_layer.getScale();
			// 1.015 per tick takes about 47 ticks to go from 0.5 to 1.0. Scale is kept within
			// 0.5..1.0.
			scaleVal *=1.015f;
			if(scaleVal <= 0.5f){
				scaleVal = 0.5f;
			}else if(scaleVal >=1.0f){
				scaleVal = 1.0f;
				bZoomInStarted = false;
			}
				CGPoint scaleCenter = Panning_layer.convertToNodeSpace(winSize.width/2,winSize.height/2);
				ScaleIt(scaleVal, scaleCenter);
				scaleCenter = Panning_layer.convertToNodeSpace(scaleCenter);
				ScaleIt(scaleVal, scaleCenter);
		}else if(bZoomOutStarted){
			float scaleVal = Panning_layer.getScale();
			// 0.985 per tick takes about 46 ticks to go from 1.0 down to 0.5.
			scaleVal *= 0.985f;
			if(scaleVal <= 0.5f){
				scaleVal = 0.5f;
				bZoomOutStarted = false;
			}else if(scaleVal >=1.0f){
				scaleVal = 1.0f;
			}
			CGPoint scaleCenter = Panning_layer.convertToNodeSpace(winSize.width/2,winSize.height/2);
			ScaleIt(scaleVal, scaleCenter);
			scaleCenter = Panning_layer.convertToNodeSpace(scaleCenter);
			ScaleIt(scaleVal, scaleCenter);
		}
		//Update AI Cars
		updateAICars(dt);
		
		updateAIHumans();
		
		//Controls
		if(!GameManager.bUseSpeedButtons){
		// The pointer's offset from the slider centre, in half-heights, scaled to ±30. A line at y
		// 100 with height 200 and the pointer at y 50 gives 15.
		engineSpeed = (speed_line.getPosition().y - speed_pointer.getPosition().y) / (speed_line.getContentSize().height / 2) * 30.0f;
		}
		else{
			if(speed_up_pid != -1)
				speed_up_counter++;
			else
				speed_up_counter = 0;
			if(speed_down_pid != -1)
				speed_down_counter++;
			else
				speed_down_counter = 0;
			// Counters count ticks a button is held. Down held for 9 ticks gives 0.2, so speed 6.
			// Past 45 ticks the ratio leaves ±1 and the last speed (±30) is kept.
			float val = (speed_down_counter - speed_up_counter) /45.0f;
			if(Math.abs(val) <= 1 && Math.abs(val) >= 0)
			{
				engineSpeed = val * 30.0f; 
			}
		}
        float sprite_angle = (float)steeringWheel.getRotation();
        // Cocos rotation is clockwise in degrees and Box2D is counterclockwise in radians, hence
        // the negation. The angle builds up each tick and returns to 0 only when the wheel sprite
        // is exactly at 0.
        float angleVal = -ccMacros.CC_DEGREES_TO_RADIANS(sprite_angle);
        if(angleVal == 0)
        	steeringAngle = 0;
        else
           steeringAngle = steeringAngle + (angleVal);
        
        if( steeringAngle <= -1.0f )
            steeringAngle = -1.0f;
        if( steeringAngle >= 1.0f )
            steeringAngle = 1.0f;
		// Arguments are 8 velocity iterations and 1 position iteration.
		_world.step(dt, 8, 1);
        killOrthogonalVelocityForTarget(leftWheel, true);
        killOrthogonalVelocityForTarget(rightWheel, true);
        killOrthogonalVelocityForTarget(leftRearWheel, true);
        killOrthogonalVelocityForTarget(rightRearWheel, true);
     // Apply drive force to wheels
        Vector2 ldirection = new Vector2(0,0);
        ldirection = new Vector2(leftWheel.getTransform().vals[4],leftWheel.getTransform().vals[5]);
        ldirection.set( engineSpeed * ldirection.x, engineSpeed * ldirection.y);
        Vector2 rdirection = new Vector2(rightWheel.getTransform().vals[4],
				rightWheel.getTransform().vals[5]);
        rdirection.set( engineSpeed * rdirection.x, engineSpeed * rdirection.y);
        // The brake flag lasts one tick. It must be cleared after the wheel updates above, which
        // read it to reverse velocity, and while set it also suppresses drive force.
        if(bApplyBrakes){
        	bApplyBrakes = false;
        }else{
             leftWheel.applyForce(ldirection, leftWheel.getPosition());
            rightWheel.applyForce(rdirection, rightWheel.getPosition());
        }
        // Proportional steering: motor speed is 1.5 times the angle error. Target 0.6 with the
        // joint at 0.2 gives 0.6 rad/s.
        float mspeed = steeringAngle - leftJoint.getJointAngle();
        leftJoint.setMotorSpeed( 1.5f * (mspeed));
        
        mspeed = steeringAngle - rightJoint.getJointAngle();
        rightJoint.setMotorSpeed( 1.5f * (mspeed));
        
	        //Iterate through bodies
        
        Iterator<Body> b = _world.getBodies();
        for(int i = 0; i < _world.getBodyCount(); i++)
        {
        	Body temp_body = null;
        	if(b.hasNext())
        		temp_body = b.next();
				if (temp_body.getUserData() != null) {
					CCSprite sprite = (CCSprite) temp_body.getUserData();
					// Synchronize the AtlasSprites position and rotation with
					// the corresponding body
					if (sprite.getTag() != 5 && sprite.getTag() != 6) {
						sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * 32.0f, temp_body.getPosition().y * 32.0f));
						sprite.setRotation((float) (-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()) ));
					} else {
						temp_body.setTransform(new Vector2(sprite.getPosition().x / 32.0f, sprite.getPosition().y / 32.0f),
								-1* ccMacros.CC_DEGREES_TO_RADIANS(sprite.getRotation()));
					}
				}
        }

        
        //Adjust camera
		CCSprite car = (CCSprite)car_body.getUserData();
		if(bMapToCar)
		{
			if(cameraFollowing == 1)
			{

				// Stops a new 0.3 s move from starting every tick while one is running.
				if(isCameraActionInProgress == false)
				{
					Panning_layer.stopAllActions();
    				Panning_layer.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CenterCarPoint() ), CCCallFunc.action(this, "CameraActionDone"))); 
    				isCameraActionInProgress = true;
				} 
			}
			else
			Panning_layer.setPosition(CenterCarPoint());
		}
		if(GameManager.contact_point!=null)
		{
			CGPoint p = GameManager.contact_point;
			// Cleared here so one contact shows one animation.
			GameManager.contact_point = null;
			showDamageAnimation(p);
		}
			
		if(!GameManager.bDisableDamage)
			damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X + GameManager.damageCounter, damage_indicator.getPosition().y);
		//Check if the car is parked or wrecked
		boolean bWin = false;
		// Bounding boxes are axis-aligned, so for a slot not at a multiple of 90° the car's box
		// must instead contain a 16x16 square at the slot's centre.
		if(parkingSlot.getRotation() % 90 != 0)
		{
			CGRect pRect = CGRect.make(parkingSlot.getPosition().x-8,parkingSlot.getPosition().y-8,16,16);
			
			if(CGRect.containsRect(car.getBoundingBox(), pRect))
			{
				bWin = true;
				
			}
		}
		else if(CGRect.containsRect(parkingSlot.getBoundingBox(),car.getBoundingBox()))
		{

				bWin = true;
		}
		// The win is checked before damage, so parking on the tick the damage reaches 110 still
		// counts as a win.
		if(bWin){
			unscheduleAllSelectors();
			updateScoreData();
			GameManager.playSoundEffect(Constants.SOUND_GAME_WIN);
		}else if(!GameManager.bDisableDamage && GameManager.damageCounter >= 110)
		{
			GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
			unscheduleAllSelectors();
			msg_id = Constants.MSG_GAME_OVER;
			showPopup();
		}
		 if(myPlane.isActive && !myPlane.bSoundPlayed){
			 CGPoint p;
			 p = CGPoint.ccpAdd(myPlane.image.getPosition(), Panning_layer.getPosition());
			 // The plane's screen position is its layer position plus the layer offset. The sound
			 // plays once per flight, when the plane first comes within 50 px outside a 430x270
			 // area.
			 if(CGRect.containsPoint(CGRect.make(-50, -50, 530, 370), p)){
				 myPlane.bSoundPlayed = true;
				GameManager.playSoundEffect(Constants.SOUND_PLANE);
			 }
		}
	}
	
	private void showDamageAnimation(CGPoint p) {
		CCSprite damage_anim = CCSprite.sprite("damage_anim_1.png",true);
		damage_anim.setPosition(p);
		GameManager.contact_point = null;
		Panning_layer.addChild(damage_anim,2);
		// Sequence: 0.2 s of frames, then a 0.2 s fade, then removal via damageAnimOver.
		damage_anim.runAction(CCSequence.actions(CCAnimate.action(0.2f,damageAnimation, false), CCFadeOut.action(0.2f),CCCallFuncN.action(this,"damageAnimOver")));
	}
	
	public void damageAnimOver(Object sender){
		((CCSprite)sender).removeFromParentAndCleanup(false);
	}
	/**
	 * Settles the car with the engine off before play starts. It runs each scheduled call until
	 * the car is at rest and every body's angle matches the level's initial angle.
	 */
	public void bkgLoading(float dt){
		resetPlayerCar();
		_world.step(dt, 8, 1);
        engineSpeed = 0;
        killOrthogonalVelocityForTarget(leftWheel, false);
        killOrthogonalVelocityForTarget(rightWheel, false);
        killOrthogonalVelocityForTarget(leftRearWheel, false);
        killOrthogonalVelocityForTarget(rightRearWheel, false);
     // Apply drive force to wheels
        Vector2 ldirection = new Vector2(0,0);
        ldirection = new Vector2(leftWheel.getTransform().vals[4],leftWheel.getTransform().vals[5]);
        ldirection.set( engineSpeed * ldirection.x, engineSpeed * ldirection.y);
        Vector2 rdirection = new Vector2(rightWheel.getTransform().vals[4],
				rightWheel.getTransform().vals[5]);
        rdirection.set( engineSpeed * rdirection.x, engineSpeed * rdirection.y);
        if(bApplyBrakes){
        	bApplyBrakes = false;
        }else{
             leftWheel.applyForce(ldirection, leftWheel.getPosition());
            rightWheel.applyForce(rdirection, rightWheel.getPosition());
        }
        float mspeed = steeringAngle - leftJoint.getJointAngle();
        leftJoint.setMotorSpeed( 1.5f * (mspeed));
        
        mspeed = steeringAngle - rightJoint.getJointAngle();
        rightJoint.setMotorSpeed( 1.5f * (mspeed));
        Iterator<Body> b = _world.getBodies();
        for(int i = 0; i < _world.getBodyCount(); i++)
        {
        	Body temp_body = null;
        	if(b.hasNext())
        		temp_body = b.next();
				if (temp_body.getUserData() != null) {
					CCSprite sprite = (CCSprite) temp_body.getUserData();
					// Synchronize the AtlasSprites position and rotation with
					// the corresponding body
					if (sprite.getTag() != 5 && sprite.getTag() != 6) {
						sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * 32.0f, temp_body.getPosition().y * 32.0f));
						sprite.setRotation((float) (-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()) ));
					} else {
						temp_body.setTransform(new Vector2(sprite.getPosition().x / 32.0f, sprite.getPosition().y / 32.0f),
								-1* ccMacros.CC_DEGREES_TO_RADIANS(sprite.getRotation()));
					}
				}
        }
     
        if(bMapToCar)
		{
			if(cameraFollowing == 1)
			{

				if(isCameraActionInProgress == false)
				{
					Panning_layer.stopAllActions();
    				Panning_layer.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CenterCarPoint() ), CCCallFunc.action(this, "CameraActionDone"))); 
    				isCameraActionInProgress = true;
				} 
			}
			else
			Panning_layer.setPosition(CenterCarPoint());
		}
        
        // Start the game once the car and all wheels are at rest at the level's initial angle
        if(car_body.getLinearVelocity().len2() * 32.0f == 0)
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(car_body.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(leftWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(rightWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(leftRearWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(rightRearWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        {
    		// Must unschedule first so that startGame runs only once.
    		unschedule("bkgLoading");
    		startGame();
        }
	}
	
	private void updateAIHumans() {
		int i;
		for(i = 0; i < arr_aiHuman.size(); i++)
		{
			AIHuman ah = arr_aiHuman.get(i);
				// Tag 7 marks a human that was hit. The first one found ends the game.
				if(ah.image.getTag() != 7){
					continue;
				}
				ah.image.setColor(ccColor3B.ccRED);
			GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
			unscheduleAllSelectors();
			msg_id = Constants.MSG_GAME_OVER;
			// Only mode 0 counts killed humans.
			if(GameManager.game_mode == 0)
			GameManager.IcrementHumanKilled();
			showPopup();
			break;
		}
	}

	private void updateAICars(float dt) {
		
		float multiplier = 0;
		
		// Caps movement at one second's worth of speed after a long stall.
		multiplier = dt > 1 ? 1 : dt;

		if(!hasAICar()) return;

		for(int i = 0; i < arr_aiCars.size(); i++)
		{
			CGPoint newPos;
			AICar ac2 = arr_aiCars.get(i);
			if(ac2 != null){
				if(ac2.dir == 0) {  // Vertical Up Car     || 1-Down
					newPos = CGPoint.make(ac2.image.getPosition().x, ac2.image.getPosition().y + ac2.speed.y * multiplier);
					// Once fully past the edge, the car is reset with its overshoot. World height
					// 480, car height 60 and y 545 give 5.
					if(newPos.y > worldRect.size.height + ac2.image.getContentSize().height)    // past the top of the world
					{
						resetAiCar(i, newPos.y - (worldRect.size.height + ac2.image.getContentSize().height));
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir ==1){   // Down Car
					newPos = CGPoint.make(ac2.image.getPosition().x, ac2.image.getPosition().y - ac2.speed.y * multiplier);
					if(newPos.y < -ac2.image.getContentSize().height)
					{
						resetAiCar(i, -ac2.image.getContentSize().height - newPos.y);
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir == 2){  // Right To Left Car
					newPos = CGPoint.make(ac2.image.getPosition().x - ac2.speed.x * multiplier, ac2.image.getPosition().y);
					if(newPos.x< -ac2.image.getContentSize().width)
					{
						resetAiCar(i, -ac2.image.getContentSize().width - newPos.x);
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir == 3){ // Left to Right car
					newPos = CGPoint.make(ac2.image.getPosition().x + ac2.speed.x * multiplier, ac2.image.getPosition().y);
					if(newPos.x > worldRect.size.width + ac2.image.getContentSize().width){
						resetAiCar(i, newPos.x - (worldRect.size.width + ac2.image.getContentSize().width));
					}else
						ac2.image.setPosition(newPos);
				}
					// Tag 7 marks an AI car that collided, which ends the game and stops further
					// updates this tick.
					if(ac2.image.getTag() == 7)
					{
						if(GameManager.contact_point != null)
						{
							CGPoint p = GameManager.contact_point;
							GameManager.contact_point = null;
							showDamageAnimation(p);
						}
						GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
						unscheduleAllSelectors();
						msg_id = Constants.MSG_GAME_OVER;
						showPopup();
						break;
					}
			}
		}
	}

	
}
