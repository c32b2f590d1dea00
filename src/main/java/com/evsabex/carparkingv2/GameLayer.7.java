package com.evsabex.carparkingv2;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import java.util.Iterator;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCColorLayer  {
	
	int accelReleased;
	private float diff_sf;
	CCMenuItemSprite sound;
	CCLayer popupLayer;
	float extraPan;
	CCSprite help_screen;
	int msg_id;
	boolean bMapToCar;
	 
	
	CGSize winSize = CCDirector.sharedDirector().winSize();
	CGPoint lastPoint;
	private CGPoint lastPoint1;
	CCSprite steeringWheel;
	CCSprite speed_line;
	CCSprite speed_pointer;
	CCSprite speed_up;
	CCSprite speed_down;
	CCSprite zoom_in;
	CCSprite zoom_out;
	
	boolean bZoomInStarted,bZoomOutStarted;
	
	int speed_up_counter,speed_down_counter,speed_up_pid,speed_down_pid;
	
	int mActivePointerId1,mActivePointerId2;

	
	CGRect worldRect;
	int cameraFollowing;
	boolean bApplyBrakes;
	
	private float start_length;
	World _world;
	CGPoint[] initCarPos;
	float[] initAngle;
	
	CCLayer Panning_layer;
	Body car_body,leftWheel,rightWheel,leftRearWheel,rightRearWheel;
	
	boolean isCameraActionInProgress;
	private boolean isPressed;
	
	private void resetPlayerCar() {
		
		// Wheel offsets from the car centre in world units: 19/32 = 0.59375 sideways and 23/32 =
		// 0.71875 lengthwise. All four wheels take the car's angle, but these offsets are not
		// rotated by it.
		float wheelX = 19.0f / 32;
		float wheelY = 23.0f / 32; 
		CGPoint car_pos = initCarPos[ GameManager.game_level[GameManager.game_mode] ];
		
		_world.clearForces(); 
		// Box2D works in world units and the sprites in pixels, at 32 pixels per unit, so 320 px
		// becomes 10.0. The same level index selects both the position and the start angle.
		car_body.setTransform( new Vector2(car_pos.x / 32.0f, car_pos.y / 32.0f), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		leftWheel.setTransform( new Vector2(car_pos.x / 32.0f - wheelX, car_pos.y / 32.0f - wheelY), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		rightWheel.setTransform( new Vector2(car_pos.x / 32.0f + wheelX, car_pos.y / 32.0f - wheelY), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		leftRearWheel.setTransform( new Vector2(car_pos.x / 32.0f - wheelX, car_pos.y / 32.0f + wheelY), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		rightRearWheel.setTransform( new Vector2(car_pos.x / 32.0f + wheelX, car_pos.y / 32.0f + wheelY), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));

		car_body.setLinearVelocity( new Vector2(0, 0) ); 
		leftWheel.setLinearVelocity( new Vector2(0, 0) ); 
		rightWheel.setLinearVelocity( new Vector2(0, 0) ); 
		leftRearWheel.setLinearVelocity( new Vector2(0, 0) ); 
		rightRearWheel.setLinearVelocity( new Vector2(0, 0) ); 
		
        Iterator<Body> b = _world.getBodies();
        
        for(int i=0;i< _world.getBodyCount();i++)
        {
               Body temp_body = null;
               if(b.hasNext())
                       temp_body = b.next();
               
               if(temp_body.getUserData()!=null && (car_body == temp_body || car_body == leftWheel || car_body == rightWheel || car_body == leftRearWheel || car_body == rightRearWheel ))
               {
                       CCSprite sprite = (CCSprite)temp_body.getUserData();
                       // Converts back to pixels, and negates the angle because Box2D angles run
                       // counter-clockwise in radians while cocos2d rotation runs clockwise in
                       // degrees.
                       sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * 32.0f,temp_body.getPosition().y * 32.0f));
                       sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()));
               }
        }		
	}
	
	/**
	 * Restores the input that showing a popup turns off, and clears the message so the touch
	 * handlers act again.
	 */
	public void hidePopup() {
		
		setIsTouchEnabled(true);
		setIsAccelerometerEnabled(true);
		msg_id = Constants.MSG_GAME_NONE;
		if( popupLayer != null ) {
     		removeChild(popupLayer, true);
     		popupLayer = null;
     	}
		isPressed = false;
	}
	
	public void sound_btn_clicked(Object sender) {
		
		if(GameManager.bSound == false) {
			GameManager.bSound = true;
			GameManager.playMusic(Constants.SOUND_CAR_ENGINE);
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));

		}
		else {
			GameManager.bSound = false;
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));

		}
		
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// While help is shown, touches are claimed but ignored. The next touch end closes the
		// help.
		if( help_screen != null ) return true;
		if( msg_id == Constants.MSG_GAME_NONE ) {
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX() ,event.getY() ) );
			
			// Zoom buttons take the touch ahead of every other control.
			if( zoom_in.getVisible() == true ) {
				if( CGRect.containsPoint(zoom_in.getBoundingBox(), convertedLocation ) ) { bZoomInStarted = true; return true; }
			}
			
			if( zoom_out.getVisible() == true ) {
				if( CGRect.containsPoint(zoom_out.getBoundingBox(), convertedLocation ) ) { bZoomOutStarted = true; return true; }
			}
			
			for(int i=0;i<event.getPointerCount();i++) {
			    convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make( event.getX(i), event.getY(i) ) );
			    
			    if( CGRect.containsPoint(steeringWheel.getBoundingBox(), convertedLocation ) ) {
					steeringWheel.setOpacity(100);
					mActivePointerId1 = event.getPointerId(i);
					
					if( cameraFollowing == 0 ) {
						cameraFollowing = 1;
					}
				}
			    else if( GameManager.bUseSpeedButtons == false ) {
					if( CGRect.containsPoint( speed_pointer.getBoundingBox(), convertedLocation ) ) {
						mActivePointerId2 = event.getPointerId(i);
			
						if( cameraFollowing == 0 ) {
							cameraFollowing = 1;
						}
					}
				}
				else {
					if( CGRect.containsPoint(speed_up.getBoundingBox(), convertedLocation ) ) {
						speed_up_counter = 1;
						speed_up.setOpacity(100);
						speed_up_pid = event.getPointerId(i);
						
						if( cameraFollowing == 0 ) {
							cameraFollowing = 1;
						}
						// accelReleased becomes 1 on the first press and 2 on every later press.
						if(accelReleased==0){
							accelReleased=1;
						}
						else{
							accelReleased=2;
						}
					}
					else if( CGRect.containsPoint(speed_down.getBoundingBox(), convertedLocation ) ) {
						speed_down_counter = 1;
						speed_down.setOpacity(100);
						speed_down_pid = event.getPointerId(i);
						if( cameraFollowing == 0 ) {
							cameraFollowing = 1;
						}
					}
				}
			}
			
			 // -1 marks a free pointer slot. With no control held, the touch belongs to the map,
			 // so the camera stops following the car.
			 if( mActivePointerId1 == -1 && mActivePointerId2 == -1 && speed_up_pid == -1 && speed_down_pid == -1 ) {
				 
					 bMapToCar = false;
					 cameraFollowing = 0;
			
					// Records the starting spacing and scale that the pinch in ccTouchesMoved is
					// measured against.
					if( event.getPointerCount() == 2 ) {
						start_length = spacing( event );
						diff_sf = Panning_layer.getScale();
					}
		
					return true;
				}
			 bMapToCar = true;			
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved( MotionEvent event ) {
		
		if(help_screen != null ) return true;
		if( msg_id == Constants.MSG_GAME_NONE ) {
			
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX() ,event.getY() ) );
			
			for(int i=0;i<event.getPointerCount();i++) {
				
				convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make( event.getX(i), event.getY(i) ) );
				
				if( CGRect.containsPoint(steeringWheel.getBoundingBox(), convertedLocation ) ) {
					
					mActivePointerId1 = event.getPointerId(i);
					CGPoint touchingPoint = convertedLocation;
		
					if( lastPoint == null )
						lastPoint = touchingPoint ;
		
					CGPoint firstTouchingPoint = lastPoint;
					CGPoint firstVector = CGPoint.ccpSub( firstTouchingPoint, steeringWheel.getPosition() );
					float firstRotateAngle = -1 * CGPoint.ccpToAngle(firstVector);
					float previousTouch = ccMacros.CC_RADIANS_TO_DEGREES(firstRotateAngle);
					CGPoint vector = CGPoint.ccpSub( touchingPoint, steeringWheel.getPosition() );
					float rotateAngle = -1 * CGPoint.ccpToAngle(vector);
					float currentTouch = ccMacros.CC_RADIANS_TO_DEGREES(rotateAngle);
					float dialrotation = steeringWheel.getRotation();
					float oldAngle = steeringWheel.getRotation();
					// Turns the wheel by the angle the finger swept around the wheel centre since
					// the last move. A move from 10° to 40° counter-clockwise gives -40 - (-10) =
					// -30.
					dialrotation += currentTouch - previousTouch;
					// Keeps the wheel strictly inside (-90, 90). A step that would reach either
					// limit is dropped, and the old angle is kept rather than clamped.
					if( dialrotation <= -90 || dialrotation >= 90 )
						dialrotation = oldAngle;
					steeringWheel.setRotation(dialrotation );
					
					lastPoint = convertedLocation;
					
					if( cameraFollowing == 0 ) {
						cameraFollowing = 1;
					}
				}
				else if( GameManager.bUseSpeedButtons == false ) {
					if( CGRect.containsPoint(speed_pointer.getBoundingBox(), convertedLocation ) ) {
						mActivePointerId2 = event.getPointerId(i);
						// The slider handle follows the finger only vertically, and only within
						// speed_line's height.
						if( convertedLocation.y > speed_line.getPosition().y - speed_line.getContentSize().height / 2 && convertedLocation.y < speed_line.getPosition().y + speed_line.getContentSize().height/2 )
							speed_pointer.setPosition( speed_pointer.getPosition().x, convertedLocation.y );	
					}
				}
				else {
					// Sliding a finger from one speed button onto the other releases the first
					// button, so only one is ever held.
					if( speed_up_counter == 0 && CGRect.containsPoint(speed_up.getBoundingBox(), convertedLocation ) ) {
						if( speed_down_counter > 0 ) {
							speed_down_counter = 0;
							speed_down_pid = -1;
							speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
						}
						speed_up.setOpacity(100);
						speed_up_counter = 1;
						speed_up_pid = event.getPointerId(i);
						
						if( cameraFollowing == 0 ) {
							cameraFollowing = 1;
						}
					}
					else if( speed_down_counter == 0 && CGRect.containsPoint(speed_down.getBoundingBox(), convertedLocation ) ) {
						if( speed_up_counter > 0 ) {
							speed_up_counter = 0;
							speed_up_pid = -1;
							speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
						}
						speed_down.setOpacity(100);
						speed_down_counter = 1;
						speed_down_pid = event.getPointerId(i);
						
						if( cameraFollowing == 0 ) {
							cameraFollowing = 1;
						}
					}
				}
			}
			
			// The acceleration sound plays once the handle is more than 80% of the half-length
			// from centre. With a half-length of 100, an offset of 85 gives 0.85.
			if(GameManager.bUseSpeedButtons == false && Math.abs( ( speed_line.getPosition().y - speed_pointer.getPosition().y) / ( speed_line.getContentSize().height / 2 ) ) > 0.8f) 
				GameManager.playSoundEffect(Constants.SOUND_CAR_ACCL);
			
			// Panning and pinching happen only when no control owns a pointer. convertedLocation
			// here is the last pointer examined in the loop.
			if( convertedLocation.x > 70 && mActivePointerId1 == -1 && mActivePointerId2 == -1 && speed_down_pid == -1 && speed_up_pid == -1 ) {
				if( event.getPointerCount() == 1 ) {
					if( lastPoint1 == null )
					{
						lastPoint1 = convertedLocation;
					}
					CGPoint diff = CGPoint.make(convertedLocation.x - lastPoint1.x, convertedLocation.y - lastPoint1.y);
					
					CGPoint new_pos = CGPoint.make( Panning_layer.getPosition().x + diff.x, Panning_layer.getPosition().y + diff.y );

					float pnScale = Panning_layer.getScale();

					// Pan bounds let the world edge move at most extraPan past the screen edge.
					// For origin 0, width 2000, scale 0.5, window 800 and extraPan 0, x stays
					// within [-200, 0].
					float x = Math.min( new_pos.x, worldRect.origin.x + extraPan);
					float y = Math.min( new_pos.y, worldRect.origin.y + extraPan );
					
					x = Math.max(x, worldRect.origin.x - worldRect.size.width * pnScale + winSize.width - extraPan);
					y = Math.max(y, worldRect.origin.y - worldRect.size.height * pnScale + winSize.height - extraPan);
					
					Panning_layer.setPosition( CGPoint.ccp(x, y) );
					
					lastPoint1 = convertedLocation;
		
				} // panning layer case
				else if( event.getPointerCount() == 2 ) {
					
					float zf;
					// Zoom is the start scale times the change in finger spacing. Starting at 0.6
					// with 200 px spacing, moving to 300 px gives 0.9. The result is clamped to
					// [0.5, 1.0]. start_length and diff_sf are only set in ccTouchesBegan when two
					// pointers are down.
					zf = spacing( event ) / start_length;
					float final_scaling = diff_sf * zf;
					if( final_scaling < 0.5f ) final_scaling = 0.5f;
					if( final_scaling > 1.0f ) final_scaling = 1.0f;
					
					float x = event.getX( 0 ) + event.getX( 1 );
					float y = event.getY( 0 ) + event.getY( 1 );
					CGPoint pinchCenter = CGPoint.ccp(x / 2, y / 2);
					pinchCenter = Panning_layer.convertToNodeSpace(pinchCenter);
					ScaleIt( final_scaling, pinchCenter);
					
					// pinch zooming case
					return true;
				}
				else {
					// Forgetting the anchor on other pointer counts stops the next one-finger pan
					// from jumping.
					lastPoint1 = null;
				}
			}
			
			if( mActivePointerId1 == -1 && mActivePointerId2 == -1 && speed_up_pid == -1 && speed_down_pid == -1 ) {
				bMapToCar = false;
				cameraFollowing = 0;
				return true;
			}
			bMapToCar = true;
		}
		
		return true;
	}
	
	/**
	 * Callers invoke this only with exactly two pointers down, as index 1 must exist.
	 */
	private float spacing( MotionEvent event ){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Rescales the layer about scaleCenter, given in layer space, so that point stays fixed on
	 * screen. For centre x 100 going from scale 0.5 to 1.0, old 50 minus new 100 gives -50, so the
	 * layer shifts left by 50.
	 */
	public void ScaleIt( float newScale, CGPoint scaleCenter ) {
		
		CGPoint oldCenterPoint = CGPoint.ccp(scaleCenter.x * Panning_layer.getScale(),scaleCenter.y * Panning_layer.getScale());	
		Panning_layer.setScale(newScale);
		CGPoint newCenterPoint = CGPoint.ccp(scaleCenter.x * Panning_layer.getScale(),scaleCenter.y * Panning_layer.getScale());	 
		CGPoint centerPointDelta  = CGPoint.ccpSub(oldCenterPoint, newCenterPoint);
		Panning_layer.setPosition(CGPoint.ccpAdd(Panning_layer.getPosition(), centerPointDelta)); 
		
		CGPoint new_pos = Panning_layer.getPosition();
		
		float pnScale = Panning_layer.getScale();

		float x = Math.min( new_pos.x, worldRect.origin.x + extraPan );
		float y = Math.min( new_pos.y, worldRect.origin.y + extraPan );
		
		x = Math.max(x, worldRect.origin.x - worldRect.size.width * pnScale + winSize.width - extraPan);
		y = Math.max(y, worldRect.origin.y - worldRect.size.height * pnScale + winSize.height - extraPan);
		
		Panning_layer.setPosition( CGPoint.ccp(x, y) );
	}
	
	/**
	 * Returns the layer position that puts the car at screen centre. The car point is first
	 * clamped so the view stays within the world plus extraPan. With scale 1, an 800-wide window
	 * and the car at x 1000 within bounds, x is 400 - 1000 = -600.
	 */
	public CGPoint CenterCarPoint() {
		CCSprite car = (CCSprite) car_body.getUserData();
		CGPoint.ccp(car.getPosition().x, car.getPosition().y);
		
		CGPoint newCenterPoint = CGPoint.ccp(car.getPosition().x * Panning_layer.getScale(),car.getPosition().y * Panning_layer.getScale());

		float pnScale = Panning_layer.getScale();

		float x = Math.max(newCenterPoint.x, worldRect.origin.x + winSize.width / 2 - extraPan );
		float y = Math.max(newCenterPoint.y, worldRect.origin.y + winSize.height / 2 - extraPan );
		
		x = Math.min(x, worldRect.origin.x + worldRect.size.width * pnScale - winSize.width / 2 + extraPan);
		y = Math.min(y, worldRect.origin.y + worldRect.size.height * pnScale - winSize.height / 2 + extraPan);
		
		CGPoint actualPosition = CGPoint.ccp(x, y);
		
		 // Center of view to world
		CGPoint centerOfView = CGPoint.ccp(winSize.width / 2, winSize.height / 2);
		CGPoint viewPoint = CGPoint.ccpSub(centerOfView, actualPosition);
		return viewPoint;
	}
	
	/**
	 * cameraFollowing is 0 while the map is being moved by hand, set to 1 when a control is
	 * touched, and set to 2 here when the camera action ends.
	 */
	public void CameraActionDone() {

		isCameraActionInProgress = false;
		cameraFollowing = 2;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		bZoomInStarted = false;
		bZoomOutStarted = false;
		if( help_screen != null ) {
			hideHelp();
		}
		else if( msg_id == Constants.MSG_GAME_NONE ) {
			if( mActivePointerId1 == -1 && mActivePointerId2 == -1 )
				lastPoint1 = null;
		
			int action = event.getAction();
		    // For pointer up events, Android packs the index of the lifted pointer into these bits
		    // of the action.
		    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		    int pointerId = event.getPointerId(pointerIndex);
			
			if( pointerId == mActivePointerId1 ) {
				mActivePointerId1 = -1;
		
				// A released steering wheel spins back to centre and to full opacity over 0.2 s.
				steeringWheel.runAction( CCSpawn.actions( CCRotateTo.action( 0.2f, 0 ), CCFadeTo.action( 0.2f, 255 ) ) ); 
		
				lastPoint = null;
			}
			else if( pointerId == mActivePointerId2 ) {
				mActivePointerId2 = -1;
				
				if( GameManager.bUseSpeedButtons == false ) {
					speed_pointer.runAction( CCMoveTo.action( 0.05f, speed_line.getPosition() ) ) ;
					GameManager.playSoundEffect(Constants.SOUND_CAR_DEACCL);
					// Letting go of the throttle, by slider or buttons, requests braking.
					bApplyBrakes = true;
					
				}
			}
			else {
				if( GameManager.bUseSpeedButtons == true ) {
					if( pointerId == speed_up_pid ) {
						speed_up_counter = 0;
						speed_up_pid = -1;
						bApplyBrakes = true;
						speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
					}
					else if( pointerId == speed_down_pid ) {
						speed_down_counter = 0;
						bApplyBrakes = true;
						speed_down_pid = -1;
						speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
					}
				}
			}
			
			lastPoint1 = null;
		}
		return true;
	}
	

	
	/**
	 * Unlike ccTouchesEnded, this path ignores help_screen and msg_id and always frees the
	 * matching control.
	 */
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		
		bZoomInStarted = false;
		bZoomOutStarted = false;

		int action = event.getAction();
	    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	    int pointerId = event.getPointerId(pointerIndex);
		
		if( pointerId == mActivePointerId1 ) {
			mActivePointerId1 = -1;
	
			steeringWheel.runAction( CCSpawn.actions( CCRotateTo.action( 0.2f, 0 ), CCFadeTo.action( 0.2f, 255 ) ) ); 
	
			lastPoint = null;
		}
		else if( pointerId == mActivePointerId2 ) {
			speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
			speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
			
			mActivePointerId2 = -1;
			
			if( GameManager.bUseSpeedButtons == false ) {
				speed_pointer.runAction( CCMoveTo.action( 0.1f, speed_line.getPosition() ) );
				GameManager.playSoundEffect(Constants.SOUND_CAR_DEACCL);
			}
		}
		else {
			if( GameManager.bUseSpeedButtons == true ) {
				if( pointerId == speed_up_pid ) {
					speed_up_counter = 0;
					speed_up_pid = -1;
					bApplyBrakes = true;
				}
				else if( pointerId == speed_down_pid ) {
					speed_down_counter = 0;
					speed_down_pid = -1;
					bApplyBrakes = true;
				}
			}
			
			speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
			speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
		}
	
		lastPoint1 = null;
		
		return true;
	}

}
