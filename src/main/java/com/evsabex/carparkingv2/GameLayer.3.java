package com.evsabex.carparkingv2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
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
import org.cocos2d.utils.GB2ShapeCache;

public class GameLayer extends CCColorLayer
{
	CGSize winSize = CCDirector.sharedDirector().winSize();
	
	
	CCLayer Panning_layer;
	CCSprite parkingSlot;
	CCSprite damage_indicator;
	CCSprite speed_line;
	CCSprite speed_pointer;
	CCSprite speed_up;
	CCSprite speed_down;
	CCSprite  steeringWheel;
	CCLabel timerLabel;
	CCLabel levelLabel;
	
	CCSprite zoom_in;
	CCSprite zoom_out;
	int currenttime;

	CGRect worldRect;

	private final float DAMAGE_INDICATOR_INTIAL_X;
	private final float SPEED_LINE_Y;
	private final float SPEED_UP_Y;
	private final float SPEED_DOWN_Y;
	private final float LEVEL_LABEL_X;
	private final float LEVEL_LABEL_Y;
	private final float TIMER_LABEL_X;
	private final float TIMER_LABEL_Y;

	World _world;
	Body levelBgBody;

		FlyingObj myPlane;
		
		
		
		public void addParkingSpot() {
			
			float PARKING_VERT = 90;
			float PARKING_HORI = 0;
			float PARKING_SLANT = 135;
			
			// Rotation of the parking spot, indexed by level
			float[] ParkingSpotAngle = {
					
			PARKING_HORI,PARKING_HORI,PARKING_VERT,PARKING_HORI,
			PARKING_HORI,
			PARKING_VERT,
			PARKING_HORI,
			PARKING_VERT,
			PARKING_HORI,
			PARKING_VERT,
			PARKING_HORI,PARKING_HORI,
			PARKING_HORI,
			PARKING_SLANT,
			PARKING_VERT,
			PARKING_VERT,
			PARKING_VERT,
			PARKING_HORI,
			PARKING_VERT,
			PARKING_HORI,PARKING_HORI,
			PARKING_SLANT,
			PARKING_VERT,PARKING_VERT,PARKING_SLANT+PARKING_VERT-10,PARKING_VERT,PARKING_VERT,
			PARKING_VERT,PARKING_VERT,PARKING_HORI,PARKING_HORI,PARKING_HORI,PARKING_HORI,PARKING_VERT,PARKING_VERT,PARKING_VERT,PARKING_VERT,
			PARKING_VERT,PARKING_VERT,PARKING_HORI,PARKING_SLANT+PARKING_VERT-10,PARKING_VERT,
			PARKING_HORI,PARKING_VERT,PARKING_HORI,PARKING_HORI};
			

			// Position of the parking spot, indexed by level
			CGPoint ParkingSpotPosition[] = {
					
				
					CGPoint.make(0, 0),//fake
					CGPoint.make(632, 160),
					CGPoint.make(750, 843),
					CGPoint.make(836, 452),
					CGPoint.make(1117, 784),
					CGPoint.make(453,   421),
					CGPoint.make(1112, 559),
					CGPoint.make(1116, 520),
					CGPoint.make(1415, 450),
					CGPoint.make(1649, 83),
					CGPoint.make(1115, 149),
					CGPoint.make(90, 171),
					CGPoint.make(128,1152),
					CGPoint.make(1137,1481),
					CGPoint.make(1418,  1443),
					CGPoint.make(450, 530),
					CGPoint.make(75, 1002),
					CGPoint.make(809, 830),
					CGPoint.make(1683,  78),
						

					CGPoint.make(627,  1350),
					
					CGPoint.make(413,   452),
					CGPoint.make(1442,  1019),
					CGPoint.make(794,   502),
					
					CGPoint.make(385, 1300),
					CGPoint.make(1600, 1895),
					CGPoint.make(1050, 617),
					
					
					CGPoint.make(1351, 1005),
					CGPoint.make(452, 750),
					CGPoint.make(746, 156.5f),
					
					
					CGPoint.make(1638.5f, 157),
					
					CGPoint.make(368.5f, 1358),
					
					CGPoint.make(260.5f, 1055),
					CGPoint.make(70.5f, 1055),
					CGPoint.make(958 , 1205.5f),
					
					CGPoint.make(1716, 1252.5f),
					
					CGPoint.make(1890, 473.5f),
					CGPoint.make(1050, 602.5f),
					CGPoint.make(151.0f, 424.5f),

					CGPoint.make(1684.0f, 1696.5f),
					
					CGPoint.make(73.5f, 1067),
					CGPoint.make(1571.5f, 1927.5f),
					CGPoint.make(816, 1655.5f),
					
					
					CGPoint.make(1112.5f, 448),
					CGPoint.make(97,350.5f),
					CGPoint.make(587.5f, 850),
					CGPoint.make(608, 1350),

					
			};
			

					
			parkingSlot = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("parkingspot.png"));
			// Both tables are indexed by the current level number, so they must stay the same
			// length and in level order. Each has 46 entries, so levels run 1 to 45 and a higher
			// level throws ArrayIndexOutOfBoundsException.
			parkingSlot
					.setPosition(ParkingSpotPosition[GameManager.game_level[GameManager.game_mode]]);
			parkingSlot
					.setRotation(ParkingSpotAngle[GameManager.game_level[GameManager.game_mode]]);
			
			Panning_layer.addChild(parkingSlot, 0);
			

		}
		//All the level AI checked here
		
		public boolean hasAICar()
		{
			// Levels listed here run up to 45, the highest level the parking spot tables cover.
			if(	 GameManager.game_level[GameManager.game_mode] == 8 ||
				 GameManager.game_level[GameManager.game_mode] == 9 ||
				 GameManager.game_level[GameManager.game_mode] == 14||
				 GameManager.game_level[GameManager.game_mode] == 16||
				 GameManager.game_level[GameManager.game_mode] == 18||
				 GameManager.game_level[GameManager.game_mode] == 23||
				 GameManager.game_level[GameManager.game_mode] == 25||
				 GameManager.game_level[GameManager.game_mode] == 27  ||
				 GameManager.game_level[GameManager.game_mode] == 28  ||
				 GameManager.game_level[GameManager.game_mode] == 29 ||
				 GameManager.game_level[GameManager.game_mode] == 30  ||
				 GameManager.game_level[GameManager.game_mode] == 32  ||
				 GameManager.game_level[GameManager.game_mode] == 34 ||
				 GameManager.game_level[GameManager.game_mode] == 35 ||
				 GameManager.game_level[GameManager.game_mode] == 36 ||
				 GameManager.game_level[GameManager.game_mode] == 37 ||
				 GameManager.game_level[GameManager.game_mode] == 38  ||
				 GameManager.game_level[GameManager.game_mode] == 39
				 ||GameManager.game_level[GameManager.game_mode] == 41
				 ||GameManager.game_level[GameManager.game_mode] == 42
				 ||GameManager.game_level[GameManager.game_mode] == 43 ||
				 GameManager.game_level[GameManager.game_mode] == 45)

				return true;

			else
				return false;
			
		}

	public void addUI() {
		

		CCMenuItemSprite pause = CCMenuItemSprite.item(CCSprite
				.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_pause.png")), CCSprite
				.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_pause_sel.png")), this,
				"pause_btn_clicked");
		
		// The selector is looked up by name on this layer, so it must match the handler method's
		// name exactly.
		CCMenu pause_menu = CCMenu.menu(pause);
		pause_menu.setPosition(CGPoint.ccp(winSize.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
				Constants.HDScale * 295));
			this.addChild(pause_menu);
		
			
		AddSoundButton();
				
		zoom_in = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
				.spriteFrameByName("zoom_in.png"));
		zoom_in.setPosition(winSize.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
						 winSize.height - 110);
					
		this.addChild(zoom_in);
				
		zoom_out = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
				.spriteFrameByName("zoom_out.png"));
		zoom_out.setPosition(winSize.width -  Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
						 winSize.height - 110 - 50);
					
		this.addChild(zoom_out);

		CCSprite hud = null;
		// Only modes 0, 1 and 2 pick a HUD. Any other mode leaves hud null, and the setPosition
		// call below fails.
		if (GameManager.game_mode == 0) {
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_easy.png"));

		} else if (GameManager.game_mode == 1)

		{
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_medium.png"));

		} else if (GameManager.game_mode == 2)

		{
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_hard.png"));

		}
		// Centre y is height minus half the sprite height, which puts the HUD's top edge flush
		// with the top of the screen.
		hud.setPosition(winSize.width / 2, winSize.height
				- hud.getContentSize().height / 2);
		this.addChild(hud);

		damage_indicator = CCSprite
				.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("damage_indicator.png"));
		damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X, 300);
		this.addChild(damage_indicator);
		// The indicator is still created when damage is disabled; it is only hidden.
		if (GameManager.bDisableDamage)
			damage_indicator.setVisible(false);
		

		if (GameManager.bUseSpeedButtons == false) {
			
			// The guard keeps speed_line from being created and added again if it already exists.
			if (speed_line == null) {
				speed_line = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache()
						.spriteFrameByName("speed_line.png"));
				speed_line.setPosition(35, SPEED_LINE_Y);
				this.addChild(speed_line);

			}
			speed_pointer = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("slider.png"));
			speed_pointer.setPosition(35, SPEED_LINE_Y);
			this.addChild(speed_pointer);

		} else {
			speed_up = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.spriteFrameByName("btn_speed_up.png"));
			speed_up.setPosition(35, SPEED_UP_Y);
			this.addChild(speed_up);
			
			speed_down = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.spriteFrameByName("btn_speed_down.png"));
			speed_down.setPosition(35, SPEED_DOWN_Y);
			this.addChild(speed_down);

		}
		
		

		levelLabel = CCLabel.makeLabel("", CGSize.make(winSize.width, 30), CCLabel.TextAlignment.CENTER, "aero", 16);
		this.addChild(levelLabel);
		  
		levelLabel.setColor(ccColor3B.ccWHITE);
		  
		levelLabel.setPosition(LEVEL_LABEL_X, LEVEL_LABEL_Y);

		levelLabel.setString("Lvl:" + GameManager.game_level[GameManager.game_mode]);
		

		timerLabel = CCLabel.makeLabel("00:00", CGSize.make(winSize.width, 30), CCLabel.TextAlignment.CENTER, "aero", 23);
		
		this.addChild(timerLabel);
				
		timerLabel.setColor(ccColor3B.ccWHITE);
		  
		timerLabel.setPosition(TIMER_LABEL_X, TIMER_LABEL_Y);
				
		if(GameManager.bDisableTimer)
		{
			// When the timer is disabled the label gets a placeholder text and is hidden.
			timerLabel.setString("--:--");
			timerLabel.setVisible(false);
		}
		else
		{
			timerLabel.setString(""+GameManager.formattime_new(currenttime));
		}
			
		
		
		steeringWheel = CCSprite.sprite(CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName("steeringWheel.png"));
		steeringWheel.setPosition(winSize.width - 70, 70);
	
		this.addChild(steeringWheel);

			

	}
		public void addPlane()
		{
			// Removes the previous plane first, so reloading a level never leaves two planes on
			// the panning layer.
			if(myPlane != null)
			{
				myPlane.Remove();
				myPlane = null;
			}
				
			myPlane = new FlyingObj();
			myPlane.Init(Panning_layer);
			
		}
		private void addLevelBg() {
			
			
			String filePrefix  = "bg_level_"+GameManager.game_level[GameManager.game_mode];

			
			//map lots level to new level // level 28+
			String [] newLevelsName = {"25","19","18","20","27","21","14","23","25","19","18","11","24","14","27","23","21","19"};
			
			if(GameManager.game_level[GameManager.game_mode]>27)
			 filePrefix = "bg_level_"+newLevelsName[GameManager.game_level[GameManager.game_mode]-28]; //mapped level
			
			// The shape file must be loaded before addFixturesToBody and anchorPointForShape are
			// called with this prefix.
			GB2ShapeCache.sharedShapeCache()
			.addShapesWithFile(filePrefix + "_pe.plist");
			
			// When a level is replaced, the old background sprite, the children tagged 100 to 103
			// and the old static body are removed before the new ones are built.
			if(levelBgBody!= null)
			{
				CCSprite bgSpriteOld = (CCSprite) levelBgBody.getUserData();
				bgSpriteOld.removeFromParentAndCleanup(true);
				
				for (int k =0 ;k<4; k++)
				{
					CCSprite spr = (CCSprite) Panning_layer.getChildByTag(k+100);
					if(spr != null)
						spr.removeFromParentAndCleanup(true);
				}
				
				
				_world.destroyBody(levelBgBody);
				levelBgBody = null;
			}
			CCSprite bgSprite ;
			
			
			// These three backgrounds are loaded as .jpg; all others are loaded as .png. Mapped
			// levels whose entry is "27" also take the .jpg path.
			if (filePrefix.equalsIgnoreCase("bg_level_22")
			   || filePrefix.equalsIgnoreCase("bg_level_26")
			   || filePrefix.equalsIgnoreCase("bg_level_27"))	 
				bgSprite   = CCSprite.sprite(filePrefix + ".jpg");
			else
				bgSprite   = CCSprite.sprite(filePrefix + ".png");
			
			
			bgSprite.setPosition(CGPoint.ccp(bgSprite.getContentSize().width/2,
			bgSprite.getContentSize().height/2));
			
		
			// Tag 100 is what the cleanup loop above uses to find and remove this sprite on the
			// next call.
			Panning_layer.addChild(bgSprite, 0, 100);

			
			addParkingSpot();
			addBarriers();
			
			addPlane();
			
			 BodyDef bodyDef = new BodyDef();
				bodyDef.type = BodyDef.BodyType.StaticBody;
				// The body sits at the world origin. The fixtures come from the shape file, and
				// the sprite's anchor is taken from the same shape so both line up.
				bodyDef.position.set(0, 0);
				bodyDef.setUserData(bgSprite);
				
				levelBgBody = _world.createBody(bodyDef);
				
				UpdateGroupIndex(levelBgBody, -1);
				
				GB2ShapeCache.sharedShapeCache().addFixturesToBody(levelBgBody,
				filePrefix);
				
				bgSprite.setAnchorPoint(GB2ShapeCache
				.sharedShapeCache().anchorPointForShape(filePrefix));
				
				// worldRect spans the whole background image starting at the origin.
				worldRect  = CGRect.make(0, 0, bgSprite.getContentSize().width, bgSprite.getContentSize().height);
			
				addCarAI();
				addHumanAI();
		}
	
}
