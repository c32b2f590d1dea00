/*
 * Runs one level of a top-down parking game. A cocos2d colour layer holds a pannable, zoomable
 * child layer with the level art, and a zero-gravity Box2D world simulates the player's
 * four-wheeled car against static barriers, level walls, looping AI traffic and walking
 * pedestrians. The constructor builds the HUD, level and car; showLoading schedules bkgLoading
 * until the car settles, then startGame schedules tick (physics, controls, camera, win and crash
 * checks) and timer (the countdown). Touch handlers only set shared fields such as pointer ids,
 * wheel rotation, slider position and zoom flags, and tick reads them every frame. Every end state
 * goes through showPopup or showPopupGameWin, which unschedule all selectors.
 */
package com.evsabex.carparkingv2;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.Iterator;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.GB2ShapeCache;

public class GameLayer extends CCColorLayer {
    /**
     * Marks a control as held by no finger. The four pointer-id fields are compared with it to
     * decide whether a touch drives the car or pans and pinches the map.
     */
    private static final int INVALID_POINTER_ID = -1;
    private static final int TAG_HELP_SCREEN = 11;
    /**
     * Speed of the AI cars in points per second. updateAICars scales it by the frame time, so at
     * 60 frames per second a car moves 2.5 points per tick.
     */
    static int COMMON_SPEED_AI_CAR = 150;
    CCLabel Best_move_label;
    int End_Tag;
    private boolean IsPan;
    int Start_Body_Rotation;
    int Start_Tag;
    float angel;
    /**
     * When true, tick keeps the camera on the car. A touch that hits no control clears it so the
     * player can look around freely, and the next control touch or a reset sets it again.
     */
    boolean bMapToCar;
    Body ball_body;
    CCSprite ballsprite;
    /**
     * Camera state read by tick and bkgLoading. At 0 the view snaps to the car every frame. At 1
     * one 0.3 s glide back to the car is requested. At 2, set by CameraActionDone when the glide
     * ends, the view snaps every frame again. A control touch turns 0 into 1.
     */
    int cameraFollowing;
    Body car_body;
    private MyContactListener_Cap contactListener;
    int coulmns;
    /**
     * Seconds left on the level clock. It is loaded from currenttime_array and decremented by
     * timer, and updateScoreData uses it to work out the time the player took.
     */
    int currenttime;
    CCAnimation damageAnimation;
    CCSprite damage_indicator;
    CGPoint endspriteposition;
    /**
     * Scale of the drive force applied along each front wheel's direction vector, between
     * -HORSEPOWERS and +HORSEPOWERS. tick recomputes it every frame from the slider or the speed
     * buttons, and bkgLoading holds it at 0.
     */
    private float engineSpeed;
    float frame_offset_x;
    float frame_offset_y;
    int globaltag;
    Body groundBody;
    /**
     * Number of the car_wheel frame shown on all four wheel sprites, from 1 to 20. It is advanced
     * from the left front wheel's speed inside killOrthogonalVelocityForTarget.
     */
    int indexTyreFrame;
    CCLabel infoLabel2;
    /**
     * Stops tick and bkgLoading from starting a second camera glide while one is running;
     * CameraActionDone clears it.
     */
    boolean isCameraActionInProgress;
    /**
     * Set by popup button handlers so that repeated taps, or a popup requested late, are ignored
     * while a scene change or reset is under way. hidePopup and resetLevel clear it.
     */
    private boolean isPressed;
    /**
     * Previous steering-wheel touch point. The wheel is turned by the angle swept around its
     * centre between two moves, and the field is null until the first move of a drag.
     */
    CGPoint lastPoint;
    /**
     * Previous single-finger pan point. While it is null, the next move starts a new drag with a
     * zero offset.
     */
    private CGPoint lastPoint1;
    CCLabel lebelobj1;
    CCLabel lebelobj2;
    /**
     * Revolute motor joints of the two front wheels; tick sets their motor speeds every frame to
     * steer toward steeringAngle.
     */
    RevoluteJoint leftJoint;
    Body leftRearWheel;
    Body leftWheel;
    Body levelBgBody;
    CCLabel levelLabel;
    CGSize matrixsize;
    CCSprite mode1bg;
    /**
     * Which popup is showing, one of the Constants MSG_ values. MSG_GAME_NONE means play is live,
     * and timer, the touch handlers and tick after loading only act in that state.
     */
    int msg_id;
    /**
     * Plane that flies over the level. addPlane replaces it each time the level art is built.
     */
    FlyingObj myPlane;
    CGPoint oldTouchLocation;
    int panning_X;
    int panning_Y;
    int panning_height;
    int panning_width;
    CCSprite parkingSlot;
    CCSprite pause_help;
    CCSprite pause_help_bg;
    CGPoint previousTouchPoint;
    CCSprite randomsprite;
    RevoluteJoint rightJoint;
    Body rightRearWheel;
    Body rightWheel;
    float rotateangel;
    int rotatecnt;
    boolean rotateflag1;
    int rotatespritefalse;
    boolean rotatespriteflag;
    int rotatespriteno;
    int rows;
    CCSprite scalesprite;
    CCSprite scalesprite_win_ball;
    CCSprite scalesprite_win_end;
    float scalevalue;
    CCMenuItemSprite sound;
    boolean soundflag;
    CCSprite speed_down;
    CCSprite speed_line;
    CCSprite speed_pointer;
    CCSprite speed_up;
    int spritenumber;
    CCSprite start_end_indicator;
    private float start_length;
    CGPoint startspriteposition;
    private float steeringAngle;
    CCSprite steeringWheel;
    CCLabel timerLabel;
    CGPoint touchDown;
    CGPoint touchUp;
    CCSprite touchsprite;
    int userMoves;
    CCLabel user_move_label;
    CGRect wining_Rect;
    boolean winingflag;
    CGRect worldRect;
    CCSprite zoom_in;
    CCSprite zoom_out;
    int zorder;
    CGSize winSize = CCDirector.sharedDirector().winSize();
    /**
     * Lane directions stored in AICar.dir: 0 moves up (+y), 1 moves down, 2 moves left (-x), 3
     * moves right. The numbers that addCarAI passes to the AICar constructor use this same order.
     */
    private final int DIR_UP = 0;
    private final int DIR_DOWN = 1;
    private final int DIR_LEFT = 2;
    private final int DIR_RIGHT = 3;
    /**
     * Plane flight directions for FlyingObj.Activate, which only chooses left or right.
     */
    final int P_DIR_LEFT = 0;
    final int P_DIR_UP = 1;
    final int P_DIR_RIGHT = 2;
    final int P_DIR_DOWN = 3;
    /**
     * Seconds that tick keeps the loading popup up after the car has settled. When they run out,
     * tick hides the popup and starts the plane, the pedestrians and the sounds.
     */
    final float LOADING_TIME = 1.0f;
    float loadingTime = 0.0f;
    /**
     * Slack in points added to every camera and pan bound. At 0 the view can reach the world edges
     * but never shows past them.
     */
    float extraPan = 0.0f;
    int stars = 0;
    /**
     * Counts speed-up presses for the easy-mode 'accel only' record: 0 before any press, 1 after
     * the first, 2 after any later press. updateScoreData records the achievement only when the
     * value is 1.
     */
    int accelReleased = 0;
    /**
     * Static barrier bodies of the current level. Each body's user data is its sprite, and
     * addBarriers removes both when it rebuilds.
     */
    ArrayList<Body> arr_barriers = new ArrayList<Body>();
    /**
     * Pedestrian walk directions in degrees counter-clockwise from +x. These eight values are the
     * only ones AIHuman.Activate accepts.
     */
    private final int HUMAN_R = 0;
    private final int HUMAN_UR = 45;
    private final int HUMAN_U = 90;
    private final int HUMAN_UL = 135;
    private final int HUMAN_L = 180;
    private final int HUMAN_DL = 225;
    private final int HUMAN_D = 270;
    private final int HUMAN_DR = 315;
    /**
     * Limit in radians for the target angle of the front wheels, about 57 degrees either way.
     */
    private final float MAX_STEER_ANGLE = 1.0f;
    /**
     * Largest drive force scale. Full slider or button input gives an engineSpeed of plus or minus
     * 30.
     */
    private final float HORSEPOWERS = 30.0f;
    /**
     * Zoom bounds of Panning_layer for pinch and for the zoom buttons: at most 1:1, at least half
     * size.
     */
    final float MAX_SCALE = 1.0f;
    final float MIN_SCALE = 0.5f;
    /**
     * The damage marker starts here, and tick moves it right by GameManager.damageCounter points.
     * It slides 110 points (MAX_DAMAGE_LENGTH) before the car counts as wrecked.
     */
    private final float DAMAGE_INDICATOR_INTIAL_X = winSize.width / 2 - 135f;
    private final float DAMAGE_INDICATOR_INTIAL_Y = 300f;
    /**
     * Damage at which tick ends the game. updateScoreData also saves MAX_DAMAGE_LENGTH minus the
     * damage as the level's remaining health.
     */
    private final float MAX_DAMAGE_LENGTH = 110f;
    /**
     * Tag of the background sprite. addLevelBg clears the children tagged 100 to 103, which covers
     * this tag and the parking spot's 101.
     */
    private final int TAG_LEVEL_BG = 100;
    /**
     * Draw order inside Panning_layer: background and barriers at 0, wheels at 1, and the car at 2
     * above its wheels. AI cars and pedestrians also use 2.
     */
    private final int Z_ORDER_LEVEL_BG = 0, Z_ORDER_WHEEL = 1, Z_ORDER_CAR = 2;
    /**
     * HUD positions. The slider line is centred 15 points above mid-screen at the left edge, and
     * the speed buttons sit 45 points above and below mid-screen in the same column.
     */
    private final float SPEED_LINE_X = 35, SPEED_LINE_Y = winSize.height / 2 + 15;
    private final float SPEED_UP_X = 35, SPEED_UP_Y = winSize.height / 2 + 45;
    private final float SPEED_DOWN_X = 35, SPEED_DOWN_Y = winSize.height / 2 - 45;
    private final float ANGLE_LINE_X = 70, ANGLE_LINE_Y = 70;
    private final float LEVEL_LABEL_X = winSize.width / 2 + 15, LEVEL_LABEL_Y = winSize.height - 12;
    private final float TIMER_LABEL_X = winSize.width / 2 + 110, TIMER_LABEL_Y = winSize.height - 22;
    /**
     * Panning_layer holds everything in world space and is moved and scaled to act as the camera.
     * popupLayer holds the current popup above the HUD at z 2002.
     */
    CCLayer Panning_layer, popupLayer;
    CGSize screenSize = CCDirector.sharedDirector().winSize();
    CCSprite help_screen = null;
    /**
     * Points per Box2D metre. Positions are divided by 32 going into the world and multiplied by
     * 32 coming back, so 320 points is 10 m.
     */
    public final int PTM_RATIO = 32;
    World _world;
    boolean bTutAnimOn = false;
    public boolean bHintShown = false;
    boolean bGameOver = false;
    public final int SPECIAL_DOUBLE_CORNER_TAG = 403;
    public final int BALL_TILE = 999;
    /**
     * Number of frames each speed button has been held. tick turns the difference into
     * engineSpeed, which reaches full force after 45 frames.
     */
    int speed_up_counter = 0, speed_down_counter = 0;
    /**
     * Pointer ids holding the speed-up and speed-down buttons, so that the right counter stops
     * when that finger lifts.
     */
    int speed_up_pid = INVALID_POINTER_ID, speed_down_pid = INVALID_POINTER_ID;
    /**
     * Pointer id on the steering wheel (1) and on the speed slider (2). While any of these four
     * ids is set, finger motion steers or throttles instead of panning the map.
     */
    int mActivePointerId1 = INVALID_POINTER_ID, mActivePointerId2 = INVALID_POINTER_ID;
    /**
     * Starting seconds on the clock for each level, indexed by level number; entry 0 is a
     * placeholder. Level 1 starts with 40 seconds, and levels 28 to 45 all start with 180.
     */
    int currenttime_array[] = {
            0,
            40, 30, 25, 25, 40, 60, 60, 30, 25,
            100, 80, 90, 45, 60, 90, 60, 60, 60, 80,
            100, 60, 60, 120, 80, 100, 150, 120, 180,
            180, 180, 180, 180, 180, 180, 180, 180, 180,
            180, 180, 180, 180, 180, 180, 180, 180
    };
    /**
     * Set while a zoom button is held. tick scales the view by 1.5% per frame until a bound is
     * reached, and any touch end or cancel clears both flags.
     */
    boolean bZoomOutStarted = false, bZoomInStarted = false;
    /**
     * Set when a speed control is released. On the next physics frame every wheel's kept velocity
     * is reversed and no drive force is applied, then tick clears the flag.
     */
    boolean bApplyBrakes = false;
    /**
     * Car start angles in degrees, read through initAngle by resetPlayerCar and bkgLoading.
     * CAR_ANGLE_RIGHT works out to 90 + 8 = 98.
     */
    public final float ANGLE_ADJ = 8.0f;
    public final float CAR_ANGLE_RIGHT = 90f + ANGLE_ADJ;
    public final float CAR_ANGLE_LEFT = -90f;
    public final float CAR_ANGLE_UP = 180f;
    public final float CAR_ANGLE_DOWN = 0f;
    public final float CAR_ANGLE_45 = 45f;
    // start position of the car for each level, by level index
    CGPoint[] initCarPos = {
            CGPoint.make(0, 0),
            CGPoint.make(80, 160), CGPoint.make(80, 180), CGPoint.make(172, 90), CGPoint.make(80, 184), CGPoint.make(80, 168),
            CGPoint.make(60, 472), CGPoint.make(80, 470), CGPoint.make(70, 450), CGPoint.make(150, 84),
            CGPoint.make(160, 815), CGPoint.make(90, 1070), CGPoint.make(756, 1122), CGPoint.make(600, 1476),
            CGPoint.make(90, 1350), CGPoint.make(1135, 1674), CGPoint.make(290, 67), CGPoint.make(437, 494),
            CGPoint.make(184, 1697), CGPoint.make(80, 160), CGPoint.make(139, 1131),
            CGPoint.make(440, 906), CGPoint.make(1118, 92), CGPoint.make(96, 840), CGPoint.make(1923, 1424),
            CGPoint.make(90, 1325), CGPoint.make(150, 930), CGPoint.make(424, 186), CGPoint.make(248.5f, 750),
            CGPoint.make(783, 1443.5f),
            CGPoint.make(1717, 147.5f), CGPoint.make(141, 49.5f), CGPoint.make(119, 1232.5f),
            CGPoint.make(1450, 550), CGPoint.make(1740, 712.5f), CGPoint.make(1326, 485),
            CGPoint.make(938.5f, 1030), CGPoint.make(1249.5f, 1380), CGPoint.make(395.5f, 1380),
            CGPoint.make(97.5f, 173), CGPoint.make(1914.5f, 1450.5f),
            CGPoint.make(88.5f, 1341), CGPoint.make(783, 1184.5f), CGPoint.make(1540.5f, 1070),
            CGPoint.make(1241, 331.5f), CGPoint.make(1350, 370),
    };
    // start angle of the car for each level, by level index
    float[] initAngle = {
            CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_UP, CAR_ANGLE_RIGHT,
            CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_UP,
            CAR_ANGLE_DOWN, CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN, 25f, CAR_ANGLE_RIGHT,
            CAR_ANGLE_LEFT, CAR_ANGLE_UP, CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN, CAR_ANGLE_RIGHT,
            CAR_ANGLE_DOWN, CAR_ANGLE_DOWN, 195f, CAR_ANGLE_DOWN, 330f,
            CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN, CAR_ANGLE_DOWN, CAR_ANGLE_LEFT, CAR_ANGLE_DOWN,
            CAR_ANGLE_UP, CAR_ANGLE_UP, CAR_ANGLE_UP, CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN,
            CAR_ANGLE_DOWN, CAR_ANGLE_RIGHT, CAR_ANGLE_RIGHT, CAR_ANGLE_LEFT, CAR_ANGLE_RIGHT,
            -45f, CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN, CAR_ANGLE_RIGHT, CAR_ANGLE_DOWN,
            CAR_ANGLE_UP,
    };
    /**
     * Panning_layer scale at the moment a two-finger touch began. Pinch zoom multiplies it by the
     * change in finger spacing.
     */
    private float diff_sf;
    int start_point_x, start_point_y;
    /**
     * Live AI traffic and pedestrians. Each entry owns a static Box2D body whose user data is its
     * sprite, and addCarAI and addHumanAI empty and refill these lists.
     */
    ArrayList<AICar> arr_aiCars = new ArrayList<AICar>();
    ArrayList<AIHuman> arr_aiHuman = new ArrayList<AIHuman>();

    /**
     * Frames of the damage burst, filled once in initLevel and used to build damageAnimation.
     */
    ArrayList<CCSpriteFrame> damageAnimFrames = new ArrayList<CCSpriteFrame>();

    protected GameLayer(ccColor4B color) {
        super(color);

        // Marks the game state as in-game before any level code runs.
        GameManager.current_state = Constants.STATE_INGAME;

        this.setIsTouchEnabled(true);

	winSize = CCDirector.sharedDirector().winSize();

        // Panning_layer carries the whole world. With its anchor at (0,0), ScaleIt and
        // CenterCarPoint can treat a world point p as shown on screen at position + p × scale.
        Panning_layer = CCLayer.node();
        addChild(Panning_layer);
        Panning_layer.setAnchorPoint(CGPoint.ccp(0, 0));

        // Zero gravity suits the top-down view. With doSleep false all bodies stay awake, and
        // continuous physics keeps fast bodies from tunnelling through thin walls.
        Vector2 gravity = new Vector2(0, 0);
        boolean doSleep = false;
        _world = new World(gravity, doSleep);
        _world.setContinuousPhysics(true);
        // The on-track sprite frames must be cached before initLevel, because the HUD, barriers,
        // cars and pedestrians all look their frames up by name.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("ss_ontrack_objs.plist");
        initLevel();

        // Ads are hidden during play. Crash, time-over and win popups later request an
        // interstitial ad.
        CarParkingActivity delegate = (CarParkingActivity) CCDirector.sharedDirector().getActivity();
        delegate.hideAds();
    }

    /**
     * Builds a scene that holds one GameLayer on an opaque green background of (67, 150, 14).
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new GameLayer(ccColor4B.ccc4(67, 150, 14, 255));
        scene.addChild(layer);

        return scene;
    }

    public void addBarriers(){
        //First clear out the barriers from previous stage
        int count=arr_barriers.size();
        // Each barrier body's user data is its sprite, so the sprite is detached from
        // Panning_layer before the body is destroyed.
        for (int i=0;i<count;i++) {
            Body b = arr_barriers.get(i);
            CCSprite myActor = (CCSprite)b.getUserData();
            myActor.removeFromParentAndCleanup(true);
            _world.destroyBody(b);
        }
        arr_barriers.clear();
        //Set up a string array to grab names from
        String []BarrierNames_arr={
                "cones",
                "tcones",
                "manhole",
                "roadpit",
                "blue car",
                "white car",
                "black car",
                "yellow car",
                "carblock",
                "blue van",
                "byk",
                "cyan truck",
                "dark blue car",
                "dark green",
                "green car",
                "green truck",
                "red car",
                "red truck",
        };

        // Indexes into BarrierNames_arr; the per-level barrier table below is written with these
        // names.
        int VLCBARRIER=0;
        int TVLCBARRIER=1;
        int MANHOLEBARRIER=2;
        int ROADPITBARRIER=3;
        int BLUECARBARRIER=4;
        int WHITECARBARRIER=5;
        int BLACKCARBARRIER=6;
        int YELLOWCARBARRIER=7;
        int CARBLOCK=8;
        int BLUEVANBARRIER=9;
        int BYKBARRIER=10;
        int CYANTRUCKBARRIER=11;
        int DARKBLUECARBARRIER=12;
        int DARKGREENCARBARRIER=13;
        int GREENCARBARRIER=14;
        int GREENTRUCKBARRIER=15;
        int REDCARBARRIER=16;
        int REDTRUCKBARRIER=17;

        //Barrier Types Array. 8 (carblock) is rotated differently
        //0 vlc, 1 tvlc, 2 manhole, 3 roadpit, 4 blue car, 5 white car, 6 black car, 7 yellow car, 8 carblock,
        //9 blue van, 10 byk, 11 cyan truck, 12 dark blue car, 13 dark green,
        //14 green car, 15 green truck, 16 red car, 17 red truck

        int [][]barrier = {
                {VLCBARRIER},	//Game Design Object Level 0
                {},										//Game Design Object Level 1
                {},										//Game Design Object Level 2
                {VLCBARRIER,VLCBARRIER},								//Game Design Object Level 3
                {},										//Game Design Object Level 4
                {},										//Game Design Object Level 5
                {WHITECARBARRIER,YELLOWCARBARRIER,WHITECARBARRIER,BLUECARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,BLACKCARBARRIER},								//Game Design Object Level 6
                {YELLOWCARBARRIER,BLUECARBARRIER,BLUECARBARRIER,WHITECARBARRIER,BLACKCARBARRIER,BLACKCARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,BLUECARBARRIER,WHITECARBARRIER,YELLOWCARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,BLACKCARBARRIER},								//Game Design Object Level 7
                {},										//Game Design Object Level 8
                {VLCBARRIER,VLCBARRIER},								//Game Design Object Level 9
                {VLCBARRIER,VLCBARRIER,GREENTRUCKBARRIER},								//Game Design Object Level 10
                {BLUECARBARRIER,WHITECARBARRIER,BLUECARBARRIER,WHITECARBARRIER},								//Game Design Object Level 11
                {CARBLOCK,CARBLOCK,CARBLOCK,CARBLOCK,CARBLOCK,BLUECARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,YELLOWCARBARRIER,YELLOWCARBARRIER,CARBLOCK,CARBLOCK},								//Game Design Object Level 12
                {},										//Game Design Object Level 13
                {YELLOWCARBARRIER,BLUECARBARRIER,BLACKCARBARRIER,WHITECARBARRIER},					//Game Design Object Level 14
                {WHITECARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,VLCBARRIER,ROADPITBARRIER},//Game Design Object Level 15
                {},										//Game Design Object Level 16
                {BLACKCARBARRIER,ROADPITBARRIER,YELLOWCARBARRIER,WHITECARBARRIER,BLACKCARBARRIER,WHITECARBARRIER},//Game Design Object Level 17
                {YELLOWCARBARRIER,WHITECARBARRIER,VLCBARRIER,VLCBARRIER,BLUECARBARRIER,MANHOLEBARRIER,YELLOWCARBARRIER,WHITECARBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,ROADPITBARRIER},							//Game Design Object Level 18
                {VLCBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,ROADPITBARRIER,MANHOLEBARRIER},					//Game Design Object Level 19
                {WHITECARBARRIER,VLCBARRIER,VLCBARRIER,WHITECARBARRIER,BLUECARBARRIER,YELLOWCARBARRIER},					//Game Design Object Level 20
                {BLUECARBARRIER,BLUECARBARRIER,WHITECARBARRIER,WHITECARBARRIER,YELLOWCARBARRIER,WHITECARBARRIER},						//Game Design Object Level 21
                {VLCBARRIER,VLCBARRIER,BLACKCARBARRIER,WHITECARBARRIER,VLCBARRIER,VLCBARRIER,YELLOWCARBARRIER,YELLOWCARBARRIER,ROADPITBARRIER,WHITECARBARRIER,MANHOLEBARRIER,BLUECARBARRIER},				//Game Design Object Level 22
                {ROADPITBARRIER,TVLCBARRIER,TVLCBARRIER,TVLCBARRIER,WHITECARBARRIER,ROADPITBARRIER,TVLCBARRIER,TVLCBARRIER,TVLCBARRIER,
                        TVLCBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,BLACKCARBARRIER,TVLCBARRIER,WHITECARBARRIER,TVLCBARRIER},								//Game Design Object Level 23
                {WHITECARBARRIER,ROADPITBARRIER,TVLCBARRIER,YELLOWCARBARRIER,TVLCBARRIER,MANHOLEBARRIER,BLACKCARBARRIER,MANHOLEBARRIER},				//Game Design Object Level 24
                {BLUECARBARRIER,TVLCBARRIER,TVLCBARRIER,WHITECARBARRIER,TVLCBARRIER,TVLCBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,TVLCBARRIER,TVLCBARRIER},				//Game Design Object Level 25
                {},									//Game Design Object Level 26
                {BLUECARBARRIER,YELLOWCARBARRIER,VLCBARRIER,VLCBARRIER,ROADPITBARRIER,BLUECARBARRIER,VLCBARRIER,VLCBARRIER,BLACKCARBARRIER},					//Game Design Object Level 27
                {ROADPITBARRIER,DARKBLUECARBARRIER,WHITECARBARRIER,REDCARBARRIER,BLUECARBARRIER,REDTRUCKBARRIER,CYANTRUCKBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},					//Game Design Object Level 28
                {ROADPITBARRIER,BLUEVANBARRIER,GREENCARBARRIER,WHITECARBARRIER,REDCARBARRIER,YELLOWCARBARRIER,CYANTRUCKBARRIER,BYKBARRIER,DARKGREENCARBARRIER,REDTRUCKBARRIER,VLCBARRIER},					//Game Design Object Level 29
                {ROADPITBARRIER,BLACKCARBARRIER,REDCARBARRIER,CYANTRUCKBARRIER,GREENCARBARRIER,WHITECARBARRIER,REDTRUCKBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER},		//Game Design Object Level 30
                {ROADPITBARRIER,REDTRUCKBARRIER,CYANTRUCKBARRIER,BYKBARRIER},																			//Game Design Object Level 31
                {ROADPITBARRIER,GREENCARBARRIER,REDTRUCKBARRIER,BLUEVANBARRIER,BLACKCARBARRIER,GREENTRUCKBARRIER,WHITECARBARRIER,YELLOWCARBARRIER,CYANTRUCKBARRIER,BLUECARBARRIER,REDCARBARRIER,DARKGREENCARBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER},		//Game Design Object Level 32
                {REDCARBARRIER,BLACKCARBARRIER,BLUEVANBARRIER,GREENTRUCKBARRIER,GREENCARBARRIER,REDTRUCKBARRIER,BLUECARBARRIER,REDCARBARRIER,WHITECARBARRIER,CYANTRUCKBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,MANHOLEBARRIER},			//Game Design Object Level 33
                {ROADPITBARRIER,CYANTRUCKBARRIER,REDCARBARRIER,BLACKCARBARRIER,DARKBLUECARBARRIER,GREENTRUCKBARRIER,GREENCARBARRIER,REDCARBARRIER,YELLOWCARBARRIER,BLUECARBARRIER,DARKGREENCARBARRIER,REDTRUCKBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER,VLCBARRIER,VLCBARRIER},			//Game Design Object Level 34
                {BLUECARBARRIER,BLUECARBARRIER,REDCARBARRIER,BLACKCARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,BLUECARBARRIER,BLUECARBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,ROADPITBARRIER,MANHOLEBARRIER},									//Game Design Object Level 35
                {DARKBLUECARBARRIER,REDCARBARRIER,BLUECARBARRIER,REDCARBARRIER,GREENCARBARRIER,WHITECARBARRIER,DARKGREENCARBARRIER,REDTRUCKBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},				//Game Design Object Level 36
                {ROADPITBARRIER,ROADPITBARRIER,BLUEVANBARRIER,BLACKCARBARRIER,GREENTRUCKBARRIER,GREENCARBARRIER,REDTRUCKBARRIER,REDCARBARRIER,YELLOWCARBARRIER,CYANTRUCKBARRIER,BLUECARBARRIER,DARKBLUECARBARRIER,DARKGREENCARBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER},			//Game Design Object Level 37
                {BLACKCARBARRIER,REDCARBARRIER,GREENCARBARRIER,WHITECARBARRIER,CYANTRUCKBARRIER,REDTRUCKBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},			//Game Design Object Level 38
                {GREENCARBARRIER,BLUECARBARRIER,BLACKCARBARRIER,GREENTRUCKBARRIER,WHITECARBARRIER,CYANTRUCKBARRIER,REDTRUCKBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,MANHOLEBARRIER},				//Game Design Object Level 39
                {YELLOWCARBARRIER,BLACKCARBARRIER,YELLOWCARBARRIER,BLUECARBARRIER,REDCARBARRIER,BLACKCARBARRIER,BLUECARBARRIER,BLUECARBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},		//Game Design Object Level 40
                {REDCARBARRIER,CYANTRUCKBARRIER,GREENTRUCKBARRIER,DARKBLUECARBARRIER,REDCARBARRIER,GREENCARBARRIER,YELLOWCARBARRIER,BLUECARBARRIER,DARKGREENCARBARRIER,REDTRUCKBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER},		//Game Design Object Level 41
                {GREENTRUCKBARRIER,BLUEVANBARRIER,BLACKCARBARRIER,DARKBLUECARBARRIER,REDCARBARRIER,GREENCARBARRIER,WHITECARBARRIER,REDCARBARRIER,YELLOWCARBARRIER,CYANTRUCKBARRIER,BLUECARBARRIER,DARKGREENCARBARRIER,REDTRUCKBARRIER,ROADPITBARRIER,BYKBARRIER,VLCBARRIER,MANHOLEBARRIER},				//Game Design Object Level 42
                {ROADPITBARRIER,ROADPITBARRIER,REDTRUCKBARRIER,CYANTRUCKBARRIER,BLUECARBARRIER,BLUECARBARRIER,DARKBLUECARBARRIER,BLUEVANBARRIER,YELLOWCARBARRIER,REDCARBARRIER,BLACKCARBARRIER,BLACKCARBARRIER,BLUECARBARRIER,BLUECARBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},		//Game Design Object Level 43
                {YELLOWCARBARRIER,GREENCARBARRIER,REDTRUCKBARRIER,CYANTRUCKBARRIER,BLUEVANBARRIER,BLACKCARBARRIER,BLUECARBARRIER,GREENTRUCKBARRIER,DARKBLUECARBARRIER,REDCARBARRIER,WHITECARBARRIER,DARKGREENCARBARRIER,ROADPITBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,BYKBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},				//Game Design Object Level 44
                {ROADPITBARRIER,BLACKCARBARRIER,REDTRUCKBARRIER,GREENTRUCKBARRIER,GREENTRUCKBARRIER,WHITECARBARRIER,REDCARBARRIER,YELLOWCARBARRIER,CYANTRUCKBARRIER,BLUECARBARRIER,DARKBLUECARBARRIER,DARKGREENCARBARRIER,BYKBARRIER,VLCBARRIER,VLCBARRIER,VLCBARRIER,MANHOLEBARRIER},					//Game Design Object Level 45
        };
        // The current level picks a row in three tables: barrier, BarrierSpotPosition and
        // BarrierAngle. Each table has 46 rows (0–45), so any level outside that range throws
        // ArrayIndexOutOfBoundsException. The position and angle rows must hold at least
        // barriersCount entries. Rows with no barriers give a count of 0, so their placeholder
        // (0,0) and ONE_UPRIGHT entries are never read.
        int barriersCount = barrier[GameManager.game_level[GameManager.game_mode]].length;

        // This is where we need to put the barriers on the track.
        CGPoint [][]BarrierSpotPosition={
                {CGPoint.make(0, 0)},//Level 0
                {CGPoint.make(0,0)},//Level 1
                {CGPoint.make(0,0)},//Level 2
                {CGPoint.make(335,422),CGPoint.make(566,489)},//Level 3
                {CGPoint.make(0,0)},//Level 4
                {CGPoint.make(0,0)},//Level 5
                {CGPoint.make(933,565),CGPoint.make(933,394),CGPoint.make(1018,407),CGPoint.make(1018,358),CGPoint.make(1129,474),CGPoint.make(1129,407),CGPoint.make(1129,358)},//Level 6
                {CGPoint.make(361,471),CGPoint.make(383,561),CGPoint.make(448,443),CGPoint.make(448,498),CGPoint.make(494,560),CGPoint.make(560,443),CGPoint.make(560,498),
                        CGPoint.make(800,492),CGPoint.make(890,457),CGPoint.make(890,503),CGPoint.make(890,569),CGPoint.make(1000,460),CGPoint.make(1000,514),
                        CGPoint.make(1000,573)},//Level 7
                {CGPoint.make(0,0)},//Level 8
                {CGPoint.make(356,487),CGPoint.make(786,420)},//Level 9
                {CGPoint.make(1044,447),CGPoint.make(986,714),CGPoint.make(400,800)},//Level 10
                {CGPoint.make(590,511),CGPoint.make(891,139),CGPoint.make(713,1198),CGPoint.make(1350,1072)},//Level 11
                {CGPoint.make(190,1027),CGPoint.make(190,919),CGPoint.make(190,811),CGPoint.make(190,703),CGPoint.make(732,854),
                        CGPoint.make(930,879),CGPoint.make(930,828),CGPoint.make(1154,860),CGPoint.make(1154,747),CGPoint.make(1154,624),CGPoint.make(1057,498),CGPoint.make(1057,385)},//Level 12
                {CGPoint.make(0,0)},//Level 13
                {CGPoint.make(182,782),CGPoint.make(1139,414),CGPoint.make(1748,770),CGPoint.make(1560,1686)},//Level 14
                {CGPoint.make(575,739),CGPoint.make(451,1071),CGPoint.make(718,974),CGPoint.make(422,1454),CGPoint.make(765,1505)},//Level 15
                {CGPoint.make(0,0)},//Level 16
                {CGPoint.make(153,441),CGPoint.make(723,155),CGPoint.make(940,451),CGPoint.make(1330,246),CGPoint.make(1423,544),
                        CGPoint.make(1331,1026)},//Level 17
                {CGPoint.make(428,419),CGPoint.make(1152,486),CGPoint.make(1543,420),CGPoint.make(1543,487),CGPoint.make(749,852),
                        CGPoint.make(1425,742),CGPoint.make(1651,802),CGPoint.make(564,1087),CGPoint.make(1201,1073),CGPoint.make(750,1207),
                        CGPoint.make(814,1207),CGPoint.make(966,1334)},//Level 18
                {CGPoint.make(108,263),CGPoint.make(150,263),CGPoint.make(187,263),CGPoint.make(441,778),CGPoint.make(924,713),
                        CGPoint.make(924,755),CGPoint.make(924,796),CGPoint.make(120,931),CGPoint.make(1008,907),CGPoint.make(1052,907),
                        CGPoint.make(1093,907),CGPoint.make(856,1087),CGPoint.make(1367,1047)},//Level 19
                {CGPoint.make(930,117),CGPoint.make(296,423),CGPoint.make(296,481),CGPoint.make(621,719),CGPoint.make(1340,596),
                        CGPoint.make(914,1084)},//Level 20
                {CGPoint.make(169,455),CGPoint.make(872,215),CGPoint.make(577,583),CGPoint.make(1104,513),CGPoint.make(95,895),
                        CGPoint.make(463,1180)},//Level 21
                {CGPoint.make(959,232),CGPoint.make(943,293),CGPoint.make(347,435),CGPoint.make(979,709),CGPoint.make(1180,653),
                        CGPoint.make(1198,720),CGPoint.make(1536,428),CGPoint.make(850,1102),CGPoint.make(1353,923),CGPoint.make(514,1276),
                        CGPoint.make(824,1254),CGPoint.make(1077,1211)},//Level 22
                {CGPoint.make(788,232),CGPoint.make(1824,162),CGPoint.make(39,353),CGPoint.make(63,353),CGPoint.make(414,462),
                        CGPoint.make(1844,385),CGPoint.make(300,750),CGPoint.make(300,776),CGPoint.make(514,818),CGPoint.make(514,845),
                        CGPoint.make(1921,742),CGPoint.make(55,915),CGPoint.make(123,915),CGPoint.make(803,1135),CGPoint.make(1771,1138),
                        CGPoint.make(1881,1097),CGPoint.make(1923,987)},//Level 23
                {CGPoint.make(941,776),CGPoint.make(1171,214),CGPoint.make(1833,478),CGPoint.make(1871,578),CGPoint.make(1866,715),
                        CGPoint.make(1108,1570),CGPoint.make(1464,1615),CGPoint.make(1860,950)},//Level 24
                {CGPoint.make(119,870),CGPoint.make(271,774),CGPoint.make(271,703),CGPoint.make(1046,750),CGPoint.make(102,971),
                        CGPoint.make(133,971),CGPoint.make(1050,1054),CGPoint.make(141,1382),CGPoint.make(986,1294),CGPoint.make(1015,1294)},//Level 25
                {CGPoint.make(0,0)},//Level 26
                {CGPoint.make(150,150),CGPoint.make(962,113),CGPoint.make(416,297),CGPoint.make(477,297),CGPoint.make(461,619),
                        CGPoint.make(113,1290),CGPoint.make(417,1237),CGPoint.make(479,1237),CGPoint.make(1039,1362)},//Level 27
                {CGPoint.make(619,1324),CGPoint.make(60,1384),CGPoint.make(269,1080),CGPoint.make(931,779.5f),CGPoint.make(897,1322),
                        CGPoint.make(1084,1188.5f),CGPoint.make(1084,610.5f),CGPoint.make(598,1048),CGPoint.make(850,1018),CGPoint.make(604.5f,733.5f)},//Level 28
                {CGPoint.make(120.5f,561),CGPoint.make(479.5f,1170.5f),CGPoint.make(632.5f,1384.5f),CGPoint.make(1192,1304),CGPoint.make(1509,411.5f),
                        CGPoint.make(864.5f,1083),CGPoint.make(1454.5f,1023),CGPoint.make(115.5f,947),CGPoint.make(1379.5f,1225),
                        CGPoint.make(115,410.5f),CGPoint.make(180,586)},//Level 29
                {CGPoint.make(401,421.5f),CGPoint.make(981.5f,1317.5f),CGPoint.make(515,481),CGPoint.make(496.5f,1019),CGPoint.make(1180.5f,1380.5f),
                        CGPoint.make(1081,413),CGPoint.make(1357,735.5f),CGPoint.make(1548,483),CGPoint.make(1550,428),CGPoint.make(1549,1374),
                        CGPoint.make(1551,1319),CGPoint.make(503,1378),CGPoint.make(975,1074.5f),CGPoint.make(505,1323),CGPoint.make(1022.5f,1016.5f)},//Level 30
                {CGPoint.make(1346.5f,602),CGPoint.make(207,815.5f),CGPoint.make(428.5f,485),CGPoint.make(140.5f,1096)},//Level 31
                {CGPoint.make(611,422.5f),CGPoint.make(480.5f,1229.5f),CGPoint.make(477,155.5f),CGPoint.make(484.5f,713.5f),CGPoint.make(297.5f,1078.5f),
                        CGPoint.make(282,1317),CGPoint.make(920,1317),CGPoint.make(313.5f,411),CGPoint.make(599.5f,1387),CGPoint.make(718.5f,862),
                        CGPoint.make(718,122),CGPoint.make(1017.5f,277.5f),CGPoint.make(119,1157),CGPoint.make(114.5f,235),
                        CGPoint.make(183,1157),CGPoint.make(1029.5f,132.5f)},//Level 32
                {CGPoint.make(1554,1094),CGPoint.make(188.5f,1086),CGPoint.make(1491.5f,208.5f),CGPoint.make(927,965),CGPoint.make(103.5f,400.5f),
                        CGPoint.make(1516,729.5f),CGPoint.make(622,1112.5f),CGPoint.make(576,578),CGPoint.make(850,208),CGPoint.make(569.5f,809),
                        CGPoint.make(1648,352),CGPoint.make(1643,1250),CGPoint.make(1699,375),CGPoint.make(1907,584),CGPoint.make(1907,643),
                        CGPoint.make(1354,517),CGPoint.make(1354,576),CGPoint.make(1841.5f,920),CGPoint.make(982.5f,729.5f)},//Level 33
                {CGPoint.make(244.5f,887),CGPoint.make(1575.5f,415),CGPoint.make(1008,414.5f),CGPoint.make(75.5f,1387.5f),CGPoint.make(514,1019),
                        CGPoint.make(1204,1024),CGPoint.make(1552.5f,1678.5f),CGPoint.make(1270,484),CGPoint.make(522.5f,486),CGPoint.make(786.5f,749),
                        CGPoint.make(183.5f,613),CGPoint.make(1379,1284.5f),CGPoint.make(1750,890),CGPoint.make(1686.5f,1455),CGPoint.make(1684,887),
                        CGPoint.make(787.5f,1206.5f),CGPoint.make(1750,1150),CGPoint.make(1684,1150)},//Level 34
                {CGPoint.make(1091,231),CGPoint.make(1091,1069),CGPoint.make(545,1129),CGPoint.make(358.5f,159.5f),CGPoint.make(1707.5f,1130.5f),
                        CGPoint.make(385,531.5f),CGPoint.make(1856.5f,680),CGPoint.make(120.5f,931),CGPoint.make(1922,318),CGPoint.make(1833,264),
                        CGPoint.make(1824,168),CGPoint.make(116.5f,351),CGPoint.make(403.5f,769.5f)},//Level 35
                {CGPoint.make(60,1384),CGPoint.make(931,779.5f),CGPoint.make(897,1322),CGPoint.make(984,415),CGPoint.make(273.5f,779.5f),
                        CGPoint.make(269,1018),CGPoint.make(252,1324.5f),CGPoint.make(1084,1188.5f),CGPoint.make(622,1380),CGPoint.make(850,1018),
                        CGPoint.make(852,1084),CGPoint.make(604.5f,733.5f)},//Level 36
                {CGPoint.make(181.5f,561),CGPoint.make(1580,121.5f),CGPoint.make(479.5f,1170.5f),CGPoint.make(515.5f,718.5f),CGPoint.make(633,122),
                        CGPoint.make(632.5f,1384.5f),CGPoint.make(1388.5f,721),CGPoint.make(259,1079.5f),CGPoint.make(891.5f,1010),CGPoint.make(1454.5f,1023),
                        CGPoint.make(1619.5f,309),CGPoint.make(723,927),CGPoint.make(1379.5f,1225),CGPoint.make(120.5f,561),CGPoint.make(1161,1312),
                        CGPoint.make(1159,1379),CGPoint.make(115.5f,947),CGPoint.make(1017,853),CGPoint.make(1016.5f,401.5f)},//Level 37
                {CGPoint.make(981.5f,1317.5f),CGPoint.make(515,481),CGPoint.make(1180.5f,1380.5f),CGPoint.make(1081,413),CGPoint.make(496.5f,1019),
                        CGPoint.make(1357,735.5f),CGPoint.make(401,421.5f),CGPoint.make(1550,428),CGPoint.make(1548,483),CGPoint.make(1551,1319),
                        CGPoint.make(1549,1374),CGPoint.make(505,1323),CGPoint.make(503,1378),CGPoint.make(1020.5f,1080.5f)},//Level 38
                {CGPoint.make(1312.5f,1203.5f),CGPoint.make(305,134.5f),CGPoint.make(896.5f,1041.5f),CGPoint.make(259,1108),CGPoint.make(1512,141),
                        CGPoint.make(600.5f,501),CGPoint.make(1616,427.5f),CGPoint.make(582,1339.5f),CGPoint.make(751,158),CGPoint.make(1639,1092),
                        CGPoint.make(465,1067),CGPoint.make(1188,1403.5f),CGPoint.make(1201.5f,503.5f)},//Level 39
                {CGPoint.make(958.5f,775),CGPoint.make(1759.5f,1309),CGPoint.make(316,1630.5f),CGPoint.make(109,1291.5f),CGPoint.make(1640.5f,226),
                        CGPoint.make(469.5f,697.5f),CGPoint.make(706,1825),CGPoint.make(1926.5f,765.5f),CGPoint.make(1129.5f,245.5f),CGPoint.make(1289,1800),
                        CGPoint.make(1716,1163),CGPoint.make(1111,1576),CGPoint.make(1627,1526),CGPoint.make(1727,1750),CGPoint.make(286.5f,892.5f)},//Level 40
                {CGPoint.make(1008,414.5f),CGPoint.make(1575.5f,415),CGPoint.make(514,1087),CGPoint.make(1210,1075),CGPoint.make(1270,484),
                        CGPoint.make(1552.5f,1678.5f),CGPoint.make(522.5f,486),CGPoint.make(786.5f,749),CGPoint.make(183.5f,613),CGPoint.make(1379,1284.5f),
                        CGPoint.make(244.5f,887),CGPoint.make(379,1087),CGPoint.make(641,1087),CGPoint.make(1686.5f,1455),CGPoint.make(1750,890),
                        CGPoint.make(787.5f,1206.5f)},//Level 41
                {CGPoint.make(1014,1202),CGPoint.make(419.5f,794.5f),CGPoint.make(269.5f,1013.5f),CGPoint.make(279,120),CGPoint.make(595,484),
                        CGPoint.make(941.5f,1383.5f),CGPoint.make(595,1317),CGPoint.make(894,182.5f),CGPoint.make(167.5f,480),CGPoint.make(274.5f,1384),
                        CGPoint.make(775.5f,317),CGPoint.make(183.5f,312.5f),CGPoint.make(778,698.5f),CGPoint.make(922,480.5f),CGPoint.make(1083.5f,271),
                        CGPoint.make(787,959),CGPoint.make(140.5f,168.5f)},//Level 42
                {CGPoint.make(62.5f,976),CGPoint.make(1922.5f,892),CGPoint.make(1259,631.5f),CGPoint.make(1922,358.5f),CGPoint.make(1091,233),
                        CGPoint.make(1091,1069),CGPoint.make(373,774),CGPoint.make(272.5f,1067.5f),CGPoint.make(337,476.5f),CGPoint.make(744,1130),
                        CGPoint.make(1604.5f,229.5f),CGPoint.make(1723.5f,1125.5f),CGPoint.make(1855.5f,634),CGPoint.make(361.5f,1346),CGPoint.make(602,168.5f),
                        CGPoint.make(1441,1131),CGPoint.make(1441,1068),CGPoint.make(653.5f,630),CGPoint.make(57,236),
                        CGPoint.make(141,236),CGPoint.make(1832.5f,1049.5f)},//Level 43
                {CGPoint.make(1578.5f,1116.5f),CGPoint.make(103.5f,876.5f),CGPoint.make(1516,729.5f),CGPoint.make(286.5f,209),CGPoint.make(929.5f,1024.5f),
                        CGPoint.make(634.5f,1181.5f),CGPoint.make(219,1181.5f),CGPoint.make(1241,514),CGPoint.make(576,578),CGPoint.make(431,1115),
                        CGPoint.make(835,294),CGPoint.make(708.5f,979),CGPoint.make(1535.5f,978.5f),CGPoint.make(1648,352),CGPoint.make(1699,375),
                        CGPoint.make(1826,438),CGPoint.make(1850,495),CGPoint.make(169.5f,431),CGPoint.make(1495,208),
                        CGPoint.make(1542,240),CGPoint.make(982.5f,400.5f)},//Level 44
                {CGPoint.make(1580,121.5f),CGPoint.make(1394.5f,783.5f),CGPoint.make(459.5f,786),CGPoint.make(1501,486),CGPoint.make(173,113),
                        CGPoint.make(1192,1304),CGPoint.make(259,1079.5f),CGPoint.make(891.5f,1010),CGPoint.make(1454.5f,1023),CGPoint.make(1619.5f,309),
                        CGPoint.make(723,927),CGPoint.make(1379.5f,1225),CGPoint.make(115.5f,947),CGPoint.make(120.5f,561),CGPoint.make(180,586),
                        CGPoint.make(1083,849),CGPoint.make(1083.5f,446.5f)}//Level 45
        };

        // Barrier Angle uses the same index order as Barrier Spot.
        // Levels up to 27 are offset by 90 degrees; later levels use the angles as given.
        float ang_offset=90;
        if (GameManager.game_level[GameManager.game_mode]>27){ang_offset=0;}
        // For levels 0 to 27 these resolve to NO_ROTATION 90, VERT 180, SLANT 135 and XFLIP 360,
        // and 90+SLANT gives 225. From level 28 on they become 0, 90, 45 and 270.
        float NO_ROTATION=0+ang_offset;     //An upright position
        float VERT=90+ang_offset;		//Verticle
        float SLANT=45+ang_offset;
        float XFLIP=270+ang_offset;
        // The NEW_ANGLE values carry no offset, and only the rows for levels 28 to 45 use them.
        float NEW_ANGLE_0=0;
        float NEW_ANGLE_45=-45;
        float NEW_ANGLE_90=90;
        float NEW_ANGLE_180=180;
        float NEW_ANGLE_225=-225;
        float NEW_ANGLE_270=270;
        float NEW_ANGLE_315=-315;
        // ONE_UPRIGHT and TWO_UPRIGHT are single array objects shared by several rows of
        // BarrierAngle. Writing into one of these rows changes every row that uses it. Their values
        // are also fixed here, so for levels 0–27 they already hold 90.
        float []ONE_UPRIGHT={NO_ROTATION};
        float []TWO_UPRIGHT={NO_ROTATION,NO_ROTATION};
        float [][]BarrierAngle={
                ONE_UPRIGHT,									//Game Design Object Level 0
                ONE_UPRIGHT,										//Game Design Object Level 1
                ONE_UPRIGHT,										//Game Design Object Level 2
                TWO_UPRIGHT,										//Game Design Object Level 3
                ONE_UPRIGHT,										//Game Design Object Level 4
                ONE_UPRIGHT,										//Game Design Object Level 5
                {VERT,VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION},								//Game Design Object Level 6
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION},//Game Design Object Level 7
                ONE_UPRIGHT,										//Game Design Object Level 8
                TWO_UPRIGHT,										//Game Design Object Level 9
                {NO_ROTATION,NO_ROTATION,NO_ROTATION},								//Game Design Object Level 10
                {NO_ROTATION,NO_ROTATION,VERT,90+SLANT},											//Game Design Object Level 11
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,VERT,VERT,NO_ROTATION,NO_ROTATION},					//Game Design Object Level 12
                ONE_UPRIGHT,										//Game Design Object Level 13
                {VERT,NO_ROTATION,VERT,NO_ROTATION},			//Game Design Object Level 14
                {NO_ROTATION,VERT,VERT,NO_ROTATION,XFLIP},	//Game Design Object Level 15
                ONE_UPRIGHT,										//Game Design Object Level 16
                {VERT,VERT,NO_ROTATION,SLANT,VERT,90+SLANT},//Game Design Object Level 17
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,VERT,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,VERT},						//Game Design Object Level 18
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},					//Game Design Object Level 19

                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},					//Game Design Object Level 20
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},						//Game Design Object Level 21
                {NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION,NO_ROTATION,NO_ROTATION,SLANT,VERT,NO_ROTATION,SLANT,NO_ROTATION,NO_ROTATION},				//Game Design Object Level 22
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION},		//Game Design Object Level 23
                {SLANT,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION},				//Game Design Object Level 24
                {VERT,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION,NO_ROTATION,SLANT,NO_ROTATION,NO_ROTATION,NO_ROTATION},				//Game Design Object Level 25
                ONE_UPRIGHT,									//Game Design Object Level 26
                {90+SLANT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,90+SLANT},					//Game Design Object Level 27

                //New barrier lvls begin here
                {NEW_ANGLE_180,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},					//Game Design Object Level 28
                {NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0},					//Game Design Object Level 29
                {NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},		//Game Design Object Level 30
                {NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_270,NEW_ANGLE_180},																				//Game Design Object Level 31
                {NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0},		//Game Design Object Level 32
                {NEW_ANGLE_45,NEW_ANGLE_225,NEW_ANGLE_225,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0},			//Game Design Object Level 33
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},		//Game Design Object Level 34
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_0},					//Game Design Object Level 35
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},						//Game Design Object Level 36
                {NEW_ANGLE_90,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0},			//Game Design Object Level 37
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},								//Game Design Object Level 38
                {NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_0},					//Game Design Object Level 39
                {NEW_ANGLE_45,NEW_ANGLE_45,NEW_ANGLE_45,NEW_ANGLE_45,NEW_ANGLE_225,NEW_ANGLE_315,NEW_ANGLE_90,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},							//Game Design Object Level 40
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_180,NEW_ANGLE_90,NEW_ANGLE_90},									//Game Design Object Level 41
                {NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0},	//Game Design Object Level 42
                {NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},//Game Design Object Level 43
                {NEW_ANGLE_45,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_0,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_180,NEW_ANGLE_315,NEW_ANGLE_0,NEW_ANGLE_0, NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},									//Game Design Object Level 44
                {NEW_ANGLE_180,NEW_ANGLE_90,NEW_ANGLE_90,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_270,NEW_ANGLE_90,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_180,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0,NEW_ANGLE_0},//Game Design Object Level 45
        };
        // Load the physics shapes of the on-track objects
        GB2ShapeCache.sharedShapeCache().addShapesWithFile("pe_ontrackObjs.plist");
        // addLevelBg calls addBarriers before addCarAI. So these shapes are already cached when
        // the AI car constructor asks for bodies under the same car names.
        GB2ShapeCache.sharedShapeCache().addShapesWithFile("pe_ontrackObjs2.plist");

        // Entry i of the level's barrier, position and angle rows together describe one barrier.
        for (int i=0;i<barriersCount;i++){
            // The sprite frame is named '<name>.png', and the physics shape is looked up under the
            // bare name. Both must exist for every barrier type used.
            String currentBarrierName= BarrierNames_arr[barrier[GameManager.game_level[GameManager.game_mode]][i]] + ".png";
            CCSprite parking = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(currentBarrierName));
            parking.setPosition(BarrierSpotPosition[GameManager.game_level[GameManager.game_mode]][i]);
            // Carblocks ignore the angle offset
            if (barrier[GameManager.game_level[GameManager.game_mode]][i] == CARBLOCK){
                parking.setRotation(BarrierAngle[GameManager.game_level[GameManager.game_mode]][i]-ang_offset);
            }else{
                parking.setRotation(BarrierAngle[GameManager.game_level[GameManager.game_mode]][i]);
            }
            Panning_layer.addChild(parking,0);
            // Create a static body for the barrier.
            BodyDef bodyDef2 = new BodyDef();
            bodyDef2.type = BodyDef.BodyType.StaticBody;
            // Sprite points become Box2D metres. For example, a barrier at (335, 422) sits at
            // about (10.47, 13.19).
            bodyDef2.position.set(parking.getPosition().x/PTM_RATIO, parking.getPosition().y/PTM_RATIO);

            // The body angle comes from the sprite's final rotation, after any carblock change, so
            // sprite and body start out with the same angle. It is negated because cocos2d rotates
            // clockwise and Box2D counter-clockwise: 90 degrees becomes about -1.5708 radians.
            bodyDef2.angle = -ccMacros.CC_DEGREES_TO_RADIANS(parking.getRotation());
            bodyDef2.setUserData(parking);
            Body b = _world.createBody(bodyDef2);
            // Fixtures come from the cached shape of the same barrier name, placed on the body at
            // the angle set above.
            GB2ShapeCache.sharedShapeCache().addFixturesToBody(b, BarrierNames_arr[barrier[GameManager.game_level[GameManager.game_mode]][i]]);
            arr_barriers.add(b);
        }
    }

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
			

					
			// Position and angle are both picked by the current level. Angles that are not
			// multiples of 90, here 135 (levels 13 and 21) and 215 = 135 + 90 - 10 (levels 24 and
			// 40), switch tick to its slanted win test.
			parkingSlot = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("parkingspot.png"));
			parkingSlot
					.setPosition(ParkingSpotPosition[GameManager.game_level[GameManager.game_mode]]);
			parkingSlot
					.setRotation(ParkingSpotAngle[GameManager.game_level[GameManager.game_mode]]);
			
			// Tag 101 lets addLevelBg remove this spot before the next level's is built.
			Panning_layer.addChild(parkingSlot, 0, 101);
			

		}

		//All the level AI checked here
		
		public boolean hasAICar()
		{
			// Levels that spawn AI traffic. Every level in this list has a case in addCarAI's
			// switch. updateAICars and playRandomSound use the same test.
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
		
		// Pause button at the right edge, 295 × HDScale points up; tapping it calls
		// pause_btn_clicked.
		CCMenu pause_menu = CCMenu.menu(pause);
		pause_menu.setPosition(CGPoint.ccp(winSize.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,
				Constants.HDScale * 295));
			this.addChild(pause_menu);
		
			
		AddSoundButton();
				
		// The zoom buttons are tested by position in ccTouchesBegan, not through a menu. Holding
		// one keeps its zoom flag set until the finger lifts.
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

		// The HUD art depends on the game mode and is pinned to the top edge by half its own
		// height.
		CCSprite hud = null;
		if (GameManager.game_mode == Constants.GAME_MODE_EASY) {
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_easy.png"));

		} else if (GameManager.game_mode == Constants.GAME_MODE_MEDIUM)

		{
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_medium.png"));

		} else if (GameManager.game_mode == Constants.GAME_MODE_HARD)

		{
			hud = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("hud_hard.png"));

		}
		hud.setPosition(winSize.width / 2, winSize.height
				- hud.getContentSize().height / 2);
		this.addChild(hud);

		damage_indicator = CCSprite
				.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("damage_indicator.png"));
		damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X, DAMAGE_INDICATOR_INTIAL_Y);
		this.addChild(damage_indicator);
		// With damage disabled the marker is hidden, and tick neither moves it nor ends the game
		// on damage.
		if (GameManager.bDisableDamage)
			damage_indicator.setVisible(false);
		

		// Only one throttle control is built: either the slider (a line and a draggable pointer)
		// or the up and down buttons, chosen by bUseSpeedButtons. The fields of the other control
		// stay null, and tick and the touch handlers branch on the same flag.
		if (GameManager.bUseSpeedButtons == false) {
			
			// The null check keeps a single slider line if addUI is run again.
			if (speed_line == null) {
				speed_line = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache()
						.spriteFrameByName("speed_line.png"));
				speed_line.setPosition(SPEED_LINE_X, SPEED_LINE_Y);
				this.addChild(speed_line);

			}
			speed_pointer = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("slider.png"));
			speed_pointer.setPosition(SPEED_LINE_X, SPEED_LINE_Y);
			this.addChild(speed_pointer);

		} else {
			speed_up = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.spriteFrameByName("btn_speed_up.png"));
			speed_up.setPosition(SPEED_UP_X, SPEED_UP_Y);
			this.addChild(speed_up);
			
			speed_down = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.spriteFrameByName("btn_speed_down.png"));
			speed_down.setPosition(SPEED_DOWN_X, SPEED_DOWN_Y);
			this.addChild(speed_down);

		}
		
		

		// Shows 'Lvl:' followed by the level number, centred in a full-width box near the top.
		levelLabel = CCLabel.makeLabel("", CGSize.make(winSize.width, 30), CCLabel.TextAlignment.CENTER, "aero", 16);
		this.addChild(levelLabel);
		  
		levelLabel.setColor(ccColor3B.ccWHITE);
		  
		levelLabel.setPosition(LEVEL_LABEL_X, LEVEL_LABEL_Y);

		levelLabel.setString("Lvl:" + GameManager.game_level[GameManager.game_mode]);
		

		timerLabel = CCLabel.makeLabel("00:00", CGSize.make(winSize.width, 30), CCLabel.TextAlignment.CENTER, "aero", 23);
		
		this.addChild(timerLabel);
				
		timerLabel.setColor(ccColor3B.ccWHITE);
		  
		timerLabel.setPosition(TIMER_LABEL_X, TIMER_LABEL_Y);
				
		// With the timer disabled the label is hidden and reads '--:--'. startGame then never
		// schedules timer.
		if(GameManager.bDisableTimer)
		{
			timerLabel.setString("--:--");
			timerLabel.setVisible(false);
		}
		else
		{
			timerLabel.setString(""+GameManager.formattime_new(currenttime));
		}
			
		
		
		// The steering wheel sits 70 points in from the bottom-right corner. Its rotation is the
		// steering input that tick reads.
		steeringWheel = CCSprite.sprite(CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName("steeringWheel.png"));
		steeringWheel.setPosition(winSize.width - 70, 70);
	
		this.addChild(steeringWheel);

			

	}

		public void addPlane()
		{
			// The old plane is removed first, so rebuilding the level does not leave its sprite in
			// Panning_layer.
			if(myPlane != null)
			{
				myPlane.Remove();
				myPlane = null;
			}
				
			myPlane = new FlyingObj();
			myPlane.Init(Panning_layer);
			
		}

		private void addLevelBg() {
			
			
			// Levels 0 to 27 use their own art. Later levels reuse earlier art through
			// newLevelsName: level 28 maps to index 0 and loads bg_level_25, and level 45 maps to
			// index 17 and loads bg_level_19.
			String filePrefix  = "bg_level_"+GameManager.game_level[GameManager.game_mode];

			
			//map lots level to new level // level 28+
			String [] newLevelsName = {"25","19","18","20","27","21","14","23","25","19","18","11","24","14","27","23","21","19"};
			
			if(GameManager.game_level[GameManager.game_mode]>27)
			 filePrefix = "bg_level_"+newLevelsName[GameManager.game_level[GameManager.game_mode]-28]; //mapped level
			
			// The physics outline of the background comes from '<prefix>_pe.plist' and is looked
			// up further down under the prefix itself.
			GB2ShapeCache.sharedShapeCache()
			.addShapesWithFile(filePrefix + "_pe.plist");
			
			// On a rebuild, the old background sprite (the body's user data) and any children
			// tagged 100 to 103, including the parking spot, are removed before the old body is
			// destroyed.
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
			
			
			// Only the art for 22, 26 and 27 is JPEG. The mapping is applied first, so levels 32
			// and 42, which map to 27, also load a JPEG.
			if (filePrefix.equalsIgnoreCase("bg_level_22")
			   || filePrefix.equalsIgnoreCase("bg_level_26")
			   || filePrefix.equalsIgnoreCase("bg_level_27"))	 
				bgSprite   = CCSprite.sprite(filePrefix + ".jpg");
			else
				bgSprite   = CCSprite.sprite(filePrefix + ".png");
			
			
			// The sprite is first centred on its own size. Once the anchor is changed below, the
			// body sync in tick places it at the body position.
			bgSprite.setPosition(CGPoint.ccp(bgSprite.getContentSize().width/2,
			bgSprite.getContentSize().height/2));
			
		
			Panning_layer.addChild(bgSprite, Z_ORDER_LEVEL_BG, TAG_LEVEL_BG);

			
			// Order matters here. The parking spot and barriers come first, and addBarriers caches
			// the on-track shapes that the AI cars use.
			addParkingSpot();
			addBarriers();
			
			addPlane();
			
			 // A single static body at the world origin carries all the wall fixtures of the
			 // level. Its group index marks it as ground.
			 BodyDef bodyDef = new BodyDef();
				bodyDef.type = BodyDef.BodyType.StaticBody;
				bodyDef.position.set(0, 0);
				bodyDef.setUserData(bgSprite);
				
				levelBgBody = _world.createBody(bodyDef);
				
				UpdateGroupIndex(levelBgBody, Constants.kGrpIndexGround);
				
				GB2ShapeCache.sharedShapeCache().addFixturesToBody(levelBgBody,
				filePrefix);
				
				// The anchor from the shape cache lines the art up with the fixtures. tick then
				// keeps the sprite at the body position (0,0).
				bgSprite.setAnchorPoint(GB2ShapeCache
				.sharedShapeCache().anchorPointForShape(filePrefix));
				
				// worldRect is the art size in points with its origin at (0,0). Camera clamps, AI
				// spawn and wrap points, and plane paths all use it, so it must be set before
				// addCarAI runs.
				worldRect  = CGRect.make(0, 0, bgSprite.getContentSize().width, bgSprite.getContentSize().height);
			
				addCarAI();
				addHumanAI();
		}

	// Removes the current AI cars from the scene and the physics world, then spawns
	// the traffic for the current level, each lane's cars spaced apart off-screen.
	private void addCarAI() {
		// Each old car's sprite is detached and its body destroyed before the list is cleared, so
		// calling this again does not leave stale bodies in the world.
		for(int k=0; k<arr_aiCars.size(); k++){
			AICar ac = arr_aiCars.get(k);
			CCSprite spr = (CCSprite)ac.b.getUserData();
			spr.removeFromParentAndCleanup(true);

			_world.destroyBody(ac.b);
			ac.b = null;
		}
		arr_aiCars.clear();

		// Levels without traffic stop here with an empty list.
		if(hasAICar() == false) return;

		// Cars in one lane are spaced 250 points apart behind the first car.
		float loop_screen_shift_oriX = 250f;

		switch(GameManager.game_level[GameManager.game_mode]) {
		// Case 8 shows the pattern used by the other cases. Three cars at x 720 start half a world
		// height below the map and drive up (dir 0). Three at x 780 start at 1.5 × height, half a
		// height above the map, and drive down. For a world 1600 points high, the up cars begin at
		// y -800, -1050 and -1300.
		case 8: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(780, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(780, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(780, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 9: {						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1020, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1020, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1020, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1080, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1080, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1080, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 14: {
			// Horizontal lanes work the same way. Cars with dir 3 start half a world width to the
			// left and drive right, and cars with dir 2 start at 1.5 × width and drive left.
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 1080)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 1080)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 1080)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2, 1020)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX, 1020)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 1020)));
			
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(785, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(785, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(785, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(845, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(845, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(845, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 16: {						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(218, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(218, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(218, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(288, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(288, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(288, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 18: {						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1350, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1350, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1350, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			break;
		}		
		case 23: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1260, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1260, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1260, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1320, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1320, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1320, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 25: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(415, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(415, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(415, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			// This lane starts at the top edge itself (y = height) rather than half a height
			// beyond it.
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(475, worldRect.size.height)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(475, worldRect.size.height + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(475, worldRect.size.height + loop_screen_shift_oriX * 2)));
			
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(775, worldRect.size.height * 3 / 2)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(775, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(775, worldRect.size.height * 3 / 2 + loop_screen_shift_oriX * 2)));
			break;
		}
		case 27: {
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 1080)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 1080)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 1080)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2, 1020)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX, 1020)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 1020)));

			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 475)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 475)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 475)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2, 415)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX, 415)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 415)));
			break;
		}
		case 28: {						
			// From level 28 on, the AICar constructor mirrors the y of horizontal lanes (dir 2 and
			// 3) to world height minus y. Vertical lanes like these keep their x as given.
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(782, worldRect.size.height)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(782, worldRect.size.height + loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 1)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 2)));

			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(417, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(417, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(715, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			break;
		}
		case 29: {						
			// In level 29, for example, the y of 1310 becomes world height minus 1310 inside the
			// constructor.
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 1310)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 1310)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 1310)));
			
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2, 1385)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX, 1385)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1020, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1020, -worldRect.size.height/2 - loop_screen_shift_oriX)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1080, worldRect.size.height)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1080, worldRect.size.height + loop_screen_shift_oriX)));
									
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 715)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 715)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 715)));

			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2, 780)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX, 780)));
			break;
		}
		case 30: {						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(152, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(152, -worldRect.size.height/2 - loop_screen_shift_oriX)));
						
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(211, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(211, worldRect.size.height + loop_screen_shift_oriX * 1)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(211, worldRect.size.height + loop_screen_shift_oriX * 2)));
						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(748	, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(748, -worldRect.size.height/2 - loop_screen_shift_oriX)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(813, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(813, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1412, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1412, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1711, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1711, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1650, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1650, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			break;
		}
		case 32: {						
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 1012)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 1012)));
									
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 473)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 473)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 473)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(415, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(415, -worldRect.size.height/2 - loop_screen_shift_oriX)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(780, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(780, worldRect.size.height + loop_screen_shift_oriX * 1)));
			break;
		}
		case 34: {						
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 718)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 718)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 718)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(850, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(850, worldRect.size.height + loop_screen_shift_oriX * 1)));
			break;
		}
		case 35: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1258, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1258, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1258, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1318, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1318, worldRect.size.height + loop_screen_shift_oriX * 1)));
			break;
		}
		case 36: {						
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(722, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(722, worldRect.size.height + loop_screen_shift_oriX * 1)));
								
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 1)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(482, worldRect.size.height + loop_screen_shift_oriX * 2)));

			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(417, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(417, -worldRect.size.height/2 - loop_screen_shift_oriX)));

			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(785, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(785, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			break;
		}
		case 37: {						
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1077, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1077, -worldRect.size.height/2 - loop_screen_shift_oriX)));
						
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 1320)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 1320)));
									
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 725)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 725)));
			break;
		}
		case 38: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(152, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(152, -worldRect.size.height/2 - loop_screen_shift_oriX)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(211, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(211, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(748, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(748, -worldRect.size.height/2 - loop_screen_shift_oriX)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(813, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(813, worldRect.size.height + loop_screen_shift_oriX * 1)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(813, worldRect.size.height + loop_screen_shift_oriX * 2)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1412, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1412, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1711, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1711, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1644, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1644, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			break;
		}
		case 39: {						
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 730)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 730)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 730)));
						
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 800)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 800)));
			break;
		}
		case 41: {						
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(845, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(845, worldRect.size.height + loop_screen_shift_oriX * 1)));
									
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 785)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 785)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 2, 785)));
			break;
		}
		case 42: {
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 1080)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 1080)));
									
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 410)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 410)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 410)));
									
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(474, -worldRect.size.height/2)));
									
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(720, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(720, worldRect.size.height + loop_screen_shift_oriX * 1)));
			break;
		}
		case 43: {
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1320, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1320, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(1320, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));

			break;
		}
		case 45: {						
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2, 775)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX, 775)));
			arr_aiCars.add(new AICar(3, COMMON_SPEED_AI_CAR,CGPoint.make(-worldRect.size.width/2 - loop_screen_shift_oriX * 2, 775)));

			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 0, 1315)));
			arr_aiCars.add(new AICar(2, COMMON_SPEED_AI_CAR,CGPoint.make(worldRect.size.width * 3 / 2 + loop_screen_shift_oriX * 1, 1315)));

			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1020, worldRect.size.height + loop_screen_shift_oriX * 0)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1020, worldRect.size.height + loop_screen_shift_oriX * 1)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(1020, worldRect.size.height + loop_screen_shift_oriX * 2)));
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Sets the collision group of every fixture on a body. Fixtures that share a negative group
	 * never collide with each other, and fixtures that share a positive group always collide.
	 */
	public void UpdateGroupIndex(Body b, int newIndex) {
		int count = b.getFixtureList().size();
		for (int i = 0; i < count; i++) {
			Fixture f = b.getFixtureList().get(i);
			if (f != null) {
				// The changed filter takes effect only once it is written back with setFilterData,
				// which also makes existing contacts filter again.
				Filter filterdata = f.getFilterData();
				filterdata.groupIndex = (short) newIndex;
				f.setFilterData(filterdata);
			}
		}
	}

	public void addHumanAI() {
		// Old pedestrians are removed sprite first, then body, before the list is refilled for the
		// current level.
		for (int k = 0; k < arr_aiHuman.size(); k++) {
			AIHuman ac = arr_aiHuman.get(k);
			((CCSprite) ac.b.getUserData()).removeFromParentAndCleanup(true);
			_world.destroyBody(ac.b);
			ac.b = null;
		}
		arr_aiHuman.clear();

		// pedestrian spawn data per level: { x, y, angle }
		float[][][] data = {
				// levels 0 - 9
				new float[0][], new float[0][], new float[0][], new float[0][], new float[0][],
				new float[0][], new float[0][], new float[0][], new float[0][], new float[0][],
				// level 10
				{ { 470.5f, 379f, 90f }, { 468.5f, 71f, 90f }, { 771.5f, 379f, 90f },
						{ 769f, 680.5f, 90f }, { 933f, 78f, 90f }, { 468.5f, 680f, 90f } },
				// level 11
				new float[0][],
				// level 12
				{ { 465f, 100f, 90f }, { 1073.5f, 1004f, 90f }, { 774f, 99.5f, 90f },
						{ 1069.5f, 99.5f, 90f }, { 476.5f, 405f, 90f }, { 1205f, 227f, 270f },
						{ 615.5f, 227f, 270f }, { 85f, 323.5f, 0f }, { 1285f, 449.5f, 0f },
						{ 1285f, 745.5f, 0f } },
				// levels 13 - 17
				new float[0][], new float[0][], new float[0][], new float[0][], new float[0][],
				// level 18
				{ { 1107.5f, 1282f, 90f }, { 1108f, 983f, 90f }, { 1103f, 387f, 90f },
						{ 507.5f, 382f, 90f }, { 502.5f, 988f, 90f }, { 120f, 1358.5f, 0f },
						{ 120f, 464.5f, 0f }, { 718f, 727.5f, 0f }, { 480f, 1413f, 270f },
						{ 1541.5f, 1112f, 270f } },
				// level 19
				{ { 987f, 1369.5f, 0f }, { 86f, 423.5f, 0f }, { 977f, 423.5f, 0f },
						{ 1490.5f, 684f, 90f }, { 1502f, 81.5f, 90f }, { 719f, 684f, 90f },
						{ 772f, 81f, 90f }, { 465.5f, 684f, 90f }, { 893f, 1112f, 270f },
						{ 1501.5f, 1112f, 270f } },
				// levels 20 - 22
				new float[0][], new float[0][], new float[0][],
				// level 23
				{ { 718f, 1163f, 270f }, { 60.5f, 1163f, 270f }, { 1961f, 900.5f, 180f },
						{ 1830f, 644.5f, 0f }, { 1013.5f, 1035f, 90f }, { 1002.5f, 133f, 90f },
						{ 1613f, 133.5f, 90f }, { 359f, 1035f, 90f }, { 407f, 130f, 90f },
						{ 1612.5f, 1031f, 90f } },
				// level 24
				new float[0][],
				// level 25
				{ { 914f, 1111f, 270f }, { 596.5f, 1410f, 270f }, { 1118f, 1197.5f, 180f },
						{ 684f, 1630.5f, 0f }, { 386f, 422.5f, 0f }, { 903f, 691.5f, 90f },
						{ 172f, 1287f, 90f }, { 596f, 692f, 90f }, { 295.5f, 988f, 90f } },
				// levels 26 - 27
				new float[0][], new float[0][],
				// level 28
				{ { 1017.5f, 1036f, 135f }, { 546f, 1022f, 270f }, { 661f, 1096f, 270f },
						{ 342f, 793f, 270f }, { 358.5f, 766f, 270f }, { 568.5f, 993f, 90f },
						{ 661.5f, 1067f, 90f } },
				// level 29
				{ { 391.5f, 1010f, 90f } },
				// level 30
				new float[0][],
				// level 31
				{ { 724f, 153f, 45f }, { 1123.5f, 142f, 135f }, { 1054.5f, 1018.5f, 45f },
						{ 818.5f, 456.5f, 225f }, { 1029.5f, 457f, 315f }, { 991.5f, 239.5f, 315f },
						{ 1230.5f, 756f, 270f }, { 885.5f, 1052f, 90f }, { 1076f, 827.5f, 0f },
						{ 781f, 925f, 0f }, { 476f, 925f, 180f }, { 536.5f, 756f, 270f },
						{ 726.5f, 756f, 90f }, { 1253.5f, 382f, 90f }, { 927.5f, 82f, 90f },
						{ 585.5f, 385f, 90f } },
				// level 32
				{ { 535f, 1128f, 225f }, { 667f, 1127.5f, 315f }, { 378.5f, 1138.5f, 315f },
						{ 603f, 1111f, 270f } },
				// level 33
				{ { 1412.5f, 935f, 45f }, { 1077f, 614f, 270f }, { 1871f, 539.5f, 180f },
						{ 902f, 528f, 0f }, { 1712f, 412.5f, 0f }, { 1076.5f, 476f, 90f } },
				// level 34
				{ { 723.5f, 972.5f, 45f }, { 983.5f, 1040f, 270f }, { 751f, 601.5f, 0f } },
				// level 35
				new float[0][],
				// level 36
				{ { 1070f, 1034.5f, 135f }, { 598.5f, 814f, 270f }, { 596f, 1101f, 270f },
						{ 192f, 896.5f, 180f }, { 107f, 894.5f, 0f }, { 992.5f, 659f, 90f },
						{ 596.5f, 1072f, 90f } },
				// level 37
				{ { 1715f, 878f, 180f }, { 984f, 616f, 0f }, { 979f, 1236.5f, 0f },
						{ 257f, 684f, 90f }, { 391.5f, 1010f, 90f } },
				// level 38
				{ { 1370f, 1056.5f, 135f }, { 1369f, 1033f, 225f } },
				// level 39
				{ { 1335.5f, 144f, 45f }, { 1323.5f, 1053f, 45f }, { 1681f, 154f, 135f },
						{ 1124f, 385.5f, 135f }, { 1080f, 1055.5f, 135f }, { 1384f, 1378f, 225f },
						{ 366f, 253.5f, 315f }, { 998f, 1351.5f, 315f }, { 1500.5f, 235f, 270f } },
				// level 40
				new float[0][],
				// level 41
				{ { 806f, 549.5f, 180f }, { 751f, 601.5f, 0f }, { 982.5f, 1062f, 90f },
						{ 1611.5f, 1062f, 90f } },
				// level 42
				{ { 599.5f, 989f, 90f } },
				// level 43
				{ { 711f, 824f, 225f }, { 1208.5f, 1012f, 45f }, { 711f, 467.5f, 135f },
						{ 1845f, 133.5f, 135f }, { 104f, 551.5f, 315f }, { 1220f, 339.5f, 0f } },
				// level 44
				{ { 783f, 838.5f, 135f }, { 1077f, 614f, 270f }, { 173f, 508.5f, 180f },
						{ 1875f, 887f, 180f }, { 1897f, 731.5f, 0f }, { 902f, 528f, 0f },
						{ 103f, 808.5f, 0f }, { 1901f, 808.5f, 0f }, { 1849f, 960f, 0f },
						{ 1076.5f, 476f, 90f }, { 1789.5f, 1020f, 90f } },
				// level 45
				{ { 956.5f, 823f, 270f }, { 1715f, 878f, 180f }, { 1375.5f, 87f, 90f },
						{ 467.5f, 87f, 90f }, { 391.5f, 1010f, 90f }, { 777.5f, 88f, 90f } } };

		// Row for the current level; an empty row spawns nobody. Each spawn walks 60 points back
		// and forth along its angle, which must be one of the eight multiples of 45 from 0 to 315.
		float[][] spawns = data[GameManager.game_level[GameManager.game_mode]];
		for (int i = 0; i < spawns.length; i++) {
			// The stored angle is a float and is cast to int, so it must be a whole number to
			// match the switch in Activate.
			AIHuman ha = new AIHuman((int) spawns[i][2], 60,
					CGPoint.make(spawns[i][0], spawns[i][1]));
			ha.Activate();
			arr_aiHuman.add(ha);
		}
	}

	private void initLevel() {

		// The HUD is built first; later steps such as resetLevel and startGame touch its sprites.
		addUI();

		engineSpeed = 0;

		steeringAngle = 0;
		// Clock and damage start fresh for the level.
		currenttime = currenttime_array[GameManager.game_level[GameManager.game_mode]];
		GameManager.damageCounter = 0;
		// Level art, parking spot, barriers, plane and AI are built before the car, so worldRect
		// exists when startGame calls CenterCarPoint.
		addLevelBg();
		addPlayerCar();

		// tick and updateAICars react to GameManager.contact_point, GameManager.damageCounter and
		// the kTagCollidedBody sprite tag. This class itself only reads or resets them.
		contactListener = new MyContactListener_Cap();
		_world.setContactListener(contactListener);

		CCSpriteFrame frame;
		// Five damage frames at 0.2 s each, played by showDamageAnimation.
		for (int i = 1; i <= 5; i++) {
			frame = CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("damage_anim_" + i + ".png");
			damageAnimFrames.add(frame);
		}
		damageAnimation = CCAnimation.animation("damage_anim", 1 / 5f,
				damageAnimFrames);

		// Levels 1 and 2 first show a help image until it is dismissed. Otherwise the loading
		// popup starts the settling loop at once.
		if (!GameManager.bHelpShown
				&& (GameManager.game_level[GameManager.game_mode] == 1 || GameManager.game_level[GameManager.game_mode] == 2))
			showHelp();
		else
			showLoading();
	}

	public void showLoading() {
		msg_id = Constants.MSG_GAME_LOADING;
		showPopup();
		// bkgLoading then runs every frame until the car rests at its start pose, and then it
		// calls startGame.
		this.schedule("bkgLoading");
	}

	public void startGame() {

		// Restarts the one-second countdown in tick. When it runs out, tick hides the popup and
		// starts the plane, pedestrians and sounds.
		loadingTime = LOADING_TIME;
		this.schedule("tick");
		// The countdown fires once per second and is skipped entirely when the timer is disabled.
		if (!GameManager.bDisableTimer)
			this.schedule("timer", 1f);

		bMapToCar = true;
		
		// Snaps the camera to the car before the first tick.
		Panning_layer.setPosition(CenterCarPoint());
		cameraFollowing = 0;
		accelReleased = 0;

		// Level 1 hides the zoom buttons. ccTouchesBegan only tests visible buttons, so they
		// cannot be pressed there.
		if (GameManager.game_level[GameManager.game_mode] == 1) {
			zoom_in.setVisible(false);
			zoom_out.setVisible(false);
		} else {
			zoom_in.setVisible(true);
			zoom_out.setVisible(true);
		}

		// Camera, tyre frame, zoom and brake state are cleared so nothing held from before the
		// popup carries into play.
		indexTyreFrame = 1;
		bZoomInStarted = false;
		bZoomOutStarted = false;
		bApplyBrakes = false;

	}

	public void showHelp() {
		if (GameManager.game_level[GameManager.game_mode] == 2) {
			help_screen = CCSprite.sprite("help2.png");
		} else {
			help_screen = CCSprite.sprite("help.png");
		}

		help_screen.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		// While help_screen is set, touch begin and move events are swallowed, and the next touch
		// end calls hideHelp.
		this.addChild(help_screen, 1, TAG_HELP_SCREEN);
	}

	public void hideHelp() {
		// Marks help as seen and continues to the loading popup. resetLevel clears the mark again.
		GameManager.bHelpShown = true;
		help_screen.removeFromParentAndCleanup(true);
		help_screen = null;
		showLoading();

	}

	public void playRandomSound(float dt) {
		// Runs as a one-shot. It unschedules itself and schedules a fresh delay below, so the gap
		// between ambient sounds changes each time. The dt argument is not read; tick passes 2.0
		// only to call it once at start.
		unschedule("playRandomSound");

		int random = GameManager.getNewRandomNumber(2);
		if (random == 0) {
			GameManager.playSoundEffect(Constants.SOUND_INGAME_RANDOMW_1);
		} else {

			// On traffic levels the second choice is the car beep sound instead of the second
			// ambient sound.
			if (hasAICar()) {
				GameManager.playSoundEffect(Constants.SOUND_CAR_BEEP);
			} else {
				GameManager.playSoundEffect(Constants.SOUND_INGAME_RANDOMW_2);
			}
		}

		// The next sound comes after 5 seconds plus a random extra.
		float nextTime = 5 + GameManager.getNewRandomNumber(5);
		this.schedule("playRandomSound", nextTime);
	}

	public void addPlayerCar() {
		// Car and wheels are built at the level's start point with angle 0. resetPlayerCar later
		// turns all five bodies to initAngle.
		CGPoint p = initCarPos[GameManager.game_level[GameManager.game_mode]];

		// WHEEL 1

		final CCSprite wheelSprite1 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite1.setPosition(p.x, p.y);
		wheelSprite1.setTag(Constants.kTagCarWheel);
		Panning_layer.addChild(wheelSprite1, Z_ORDER_WHEEL);

		// WHEEL 2
		final CCSprite wheelSprite2 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite2.setPosition(p.x, p.y);
		wheelSprite2.setTag(Constants.kTagCarWheel);
		Panning_layer.addChild(wheelSprite2, Z_ORDER_WHEEL);

		// WHEEL 3
		final CCSprite wheelSprite3 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite3.setPosition(p.x, p.y);
		wheelSprite3.setTag(Constants.kTagCarWheel);
		Panning_layer.addChild(wheelSprite3, Z_ORDER_WHEEL);

		// WHEEL 4
		final CCSprite wheelSprite4 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite4.setPosition(p.x, p.y);
		wheelSprite4.setTag(Constants.kTagCarWheel);
		Panning_layer.addChild(wheelSprite4, Z_ORDER_WHEEL);

		final CCSprite car = CCSprite.sprite(CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName("car.png"));
		car.setPosition(p.x, p.y);
		car.setTag(Constants.kTagCarSprite);
		Panning_layer.addChild(car, Z_ORDER_CAR);

		/**** CAR BODY **** */

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((p.x) / PTM_RATIO, (p.y) / PTM_RATIO);

		bodyDef.setUserData(car);
		// Damping of 1 bleeds off speed and spin when no force is applied.
		bodyDef.linearDamping = 1f;
		bodyDef.angularDamping = 1f;
		car_body = _world.createBody(bodyDef);

		// Half extents in metres come from the sprite size. A car 40 by 80 points would become a
		// box with half extents 0.625 by 1.25 m.
		float boxW = ((car.getContentSize().width / 2f) / PTM_RATIO);
		float boxH = ((car.getContentSize().height / 2f) / PTM_RATIO);
		float wheelW = ((wheelSprite1.getContentSize().width / 2f) / PTM_RATIO);
		float wheelH = ((wheelSprite1.getContentSize().height / 2f) / PTM_RATIO);
		// Wheel centres sit 19 points (0.59375 m) to either side and 23 points (0.71875 m) along
		// the car's y axis from its centre. The wheels named front are on the -y side.
		float wheelX = 19f / PTM_RATIO;
		float wheelY = 23f / PTM_RATIO;

		// LEFT FRONT WHEEL
		BodyDef wheelDef1 = new BodyDef();
		wheelDef1.type = BodyDef.BodyType.DynamicBody;
		wheelDef1.position.set(p.x / PTM_RATIO - wheelX, p.y / PTM_RATIO - wheelY);
		wheelDef1.setUserData(wheelSprite1);
		leftWheel = _world.createBody(wheelDef1);

		// RIGHT FRONT WHEEL
		BodyDef wheelDef2 = new BodyDef();
		wheelDef2.type = BodyDef.BodyType.DynamicBody;
		wheelDef2.position.set(p.x / PTM_RATIO + wheelX, p.y / PTM_RATIO - wheelY);
		wheelDef2.setUserData(wheelSprite2);
		rightWheel = _world.createBody(wheelDef2);

		// LEFT BACK WHEEL
		BodyDef wheelDef3 = new BodyDef();
		wheelDef3.type = BodyDef.BodyType.DynamicBody;
		wheelDef3.position.set(p.x / PTM_RATIO - wheelX, p.y / PTM_RATIO + wheelY);
		wheelDef3.setUserData(wheelSprite3);
		leftRearWheel = _world.createBody(wheelDef3);

		// RIGHT BACK WHEEL
		BodyDef wheelDef4 = new BodyDef();
		wheelDef4.type = BodyDef.BodyType.DynamicBody;
		wheelDef4.position.set(p.x / PTM_RATIO + wheelX, p.y / PTM_RATIO + wheelY);
		wheelDef4.setUserData(wheelSprite4);
		rightRearWheel = _world.createBody(wheelDef4);

		// car body fixture
		{
			// Density 1, friction 0.3 and restitution 0.5 make the car bounce off walls and
			// obstacles.
			PolygonShape boxDef = new PolygonShape();
			boxDef.setAsBox(boxW, boxH);

			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = boxDef;
			fixtureDef.density = 1f;
			fixtureDef.friction = 0.3f;
			fixtureDef.restitution = 0.5f;
			car_body.createFixture(fixtureDef);
			// Box2D copies the shape into the fixture, so the native PolygonShape can be disposed
			// at once.
			boxDef.dispose();
		}

		{
			// Wheel fixtures have no friction and no bounce. Sideways grip comes from
			// killOrthogonalVelocityForTarget, not from contacts.
			float wheel_friction = 0f;
			float wheel_restitution = 0f;

			// FIXTURE CAR LEFT FRONT
			PolygonShape wheelShapeDef1 = new PolygonShape();
			wheelShapeDef1.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel1 = new FixtureDef();
			fixtureDefWheel1.shape = wheelShapeDef1;
			fixtureDefWheel1.density = 1f;
			fixtureDefWheel1.friction = wheel_friction;
			fixtureDefWheel1.restitution = wheel_restitution;

			leftWheel.createFixture(fixtureDefWheel1);
			wheelShapeDef1.dispose();

			// FIXTURE CAR RIGHT FRONT
			PolygonShape wheelShapeDef2 = new PolygonShape();
			wheelShapeDef2.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel2 = new FixtureDef();
			fixtureDefWheel2.shape = wheelShapeDef2;
			fixtureDefWheel2.density = 1f;
			fixtureDefWheel2.friction = wheel_friction;
			fixtureDefWheel2.restitution = wheel_restitution;
			rightWheel.createFixture(fixtureDefWheel2);
			wheelShapeDef2.dispose();

			// FIXTURE CAR LEFT BACK
			PolygonShape wheelShapeDef3 = new PolygonShape();
			wheelShapeDef3.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel3 = new FixtureDef();
			fixtureDefWheel3.shape = wheelShapeDef3;
			fixtureDefWheel3.density = 1f;
			fixtureDefWheel3.friction = wheel_friction;
			fixtureDefWheel3.restitution = wheel_restitution;

			leftRearWheel.createFixture(fixtureDefWheel3);
			wheelShapeDef3.dispose();

			// FIXTURE CAR RIGHT BACK
			PolygonShape wheelShapeDef4 = new PolygonShape();
			wheelShapeDef4.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel4 = new FixtureDef();
			fixtureDefWheel4.shape = wheelShapeDef4;
			fixtureDefWheel4.density = 1f;
			fixtureDefWheel4.friction = wheel_friction;
			fixtureDefWheel4.restitution = wheel_restitution;
			rightRearWheel.createFixture(fixtureDefWheel4);
			wheelShapeDef4.dispose();

		}

		// The front wheels hang on motorised revolute joints. tick drives each motor toward
		// steeringAngle, and the torque cap of 1500 limits how hard a wheel is turned.
		RevoluteJointDef jointDef1 = new RevoluteJointDef();
		jointDef1.initialize(car_body, leftWheel, leftWheel.getWorldCenter());
		jointDef1.enableMotor = true;
		jointDef1.motorSpeed = 0;
		jointDef1.maxMotorTorque = 1500.0f;

		RevoluteJointDef jointDef2 = new RevoluteJointDef();
		jointDef2
				.initialize(car_body, rightWheel, rightWheel.getWorldCenter());
		jointDef2.enableMotor = true;
		jointDef2.motorSpeed = 0;
		jointDef2.maxMotorTorque = 1500.0f;

		leftJoint = (RevoluteJoint) _world.createJoint(jointDef1);
		rightJoint = (RevoluteJoint) _world.createJoint(jointDef2);

		// The rear wheels use prismatic joints with both limits at 0, which stops them sliding
		// along the axis. A prismatic joint also blocks relative rotation, so each rear wheel is
		// held fixed to the car.
		Vector2 wheelAngle = new Vector2(1f, 0f);

		PrismaticJointDef jointDef3 = new PrismaticJointDef();
		jointDef3.initialize(car_body, leftRearWheel,
				leftRearWheel.getWorldCenter(), wheelAngle);
		jointDef3.enableLimit = true;
		jointDef3.lowerTranslation = 0;
		jointDef3.upperTranslation = 0;

		_world.createJoint(jointDef3);

		PrismaticJointDef jointDef4 = new PrismaticJointDef();
		jointDef4.initialize(car_body, rightRearWheel,
				rightRearWheel.getWorldCenter(), wheelAngle);
		jointDef4.enableLimit = true;
		jointDef4.lowerTranslation = 0;
		jointDef4.upperTranslation = 0;

		_world.createJoint(jointDef4);

	}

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
		// The sound toggle is built but hidden. Its image still follows GameManager.bSound below.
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

		// Toggles sound. Turning it on restarts the engine loop music, turning it off stops the
		// music, and the button image is swapped to match.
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
		// Counts only while play is live, so pauses and popups freeze the clock.
		if (msg_id == Constants.MSG_GAME_NONE) {
			currenttime--;
			// With the timer disabled the count is clamped at 0 and never ends the level.
			if (GameManager.bDisableTimer) {
				if (currenttime < 0)
					currenttime = 0;
				return;
			}
			// The level ends once the count drops below zero, one call after 0 is shown. A
			// 25-second level ends on the 26th call.
			if (currenttime < 0) {
				unschedule("timer");
				msg_id = Constants.MSG_GAME_TIME_OVER;
				showPopup();

			} else {
				timerLabel.setString("" + GameManager.formattime_new(currenttime));
			}
		}
	}

	public void pause_btn_clicked(Object sender) {

		// Ignored while a hint is up or another popup is showing. showPopup stops tick and timer,
		// and the plane and pedestrians are paused separately because their actions run on their
		// own sprites.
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

	public void showPopup()
	{
		// When a handler has already started a scene change or reset, no new popup is built.
		if(isPressed)
			return;

		GameManager.gamePlayedAfterAd = true;

		// Stops tick, timer, bkgLoading and the ambient sound schedule, so physics is frozen while
		// the popup shows.
		unscheduleAllSelectors();

		// Only one popup layer exists at a time, so the old one is removed first.
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		popupLayer = CCLayer.node();
		// Layer touches stay off until hidePopup, while the popup's menus handle their own taps.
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

		// The Next button uses the btn_next art and calls showNextLevel.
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

		// Game over and time over remove the plane, pause the pedestrians, offer only Reset and
		// Menu, and request an interstitial ad.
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

			// Both completed states show Next and Reset above Menu and Levels. resumeWinMenu
			// reaches these branches after the win animation.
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

			// Pause offers Resume and Reset. resume calls hidePopup and then startGame.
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
			// Loading shows the help art under a row of twelve strip sprites and a visible
			// 'Loading...' label, with no menus.
			CCSprite help = CCSprite.sprite("help.png");
			help.setPosition(winSize.width/2,winSize.height/2);
			popupLayer.addChild(help);
			
			for(int i=0;i<12;i++)
			{
				CCSprite transBgStrip = CCSprite.sprite("transBgStrip.png");
				// Strip i is centred at (i + 0.5) strip widths, so the twelve strips lie side by
				// side from the left edge.
				int x = (int) (transBgStrip.getContentSize().width/2+(i*transBgStrip.getContentSize().width));
				transBgStrip.setPosition(x,winSize.height/2);
				popupLayer.addChild(transBgStrip);
			}
			
			msgLabel.setString("Loading...");
			msgLabel.setVisible(true);
		}

		// Every state except loading adds both button rows: menu sits 12 × HDScale above the
		// centre and menu1 48 × HDScale below it.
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
		
		// z 2002 keeps the popup above the HUD children of this layer.
		addChild(popupLayer, 2002);
	}

	public void showNextLevel(Object sender)
	{
		if(isPressed)
			return;

		hidePopup();
		// A level may be left with Next once it is at or below the stored passed level, which
		// updateScoreData raises on a win.
		if (GameManager.game_level[GameManager.game_mode] <= getPassedLevel()) {
			userMoves = 0;

			GameManager.game_level[GameManager.game_mode]++;
			levelLabel.setString("Lvl:" + GameManager.game_level[GameManager.game_mode]);
			// Past the last level the index is pinned to MAX_LEVELS, and the game returns to the
			// main menu.
			if (GameManager.game_level[GameManager.game_mode] > Constants.MAX_LEVELS) {
				GameManager.game_level[GameManager.game_mode] = Constants.MAX_LEVELS;
				isPressed = true;
				GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
				GameManager.switchState(Constants.STATE_MAIN_MENU);
			} else {
				isPressed = true;
				GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
				// resetLevel(false) rebuilds the background, parking spot, barriers, plane and AI
				// for the new level.
				resetLevel(false);
			}

		} else if (GameManager.game_level[GameManager.game_mode] == Constants.MAX_LEVELS) {
			GameManager.game_level[GameManager.game_mode] = Constants.MAX_LEVELS;
			isPressed = true;
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			GameManager.switchState(Constants.STATE_MAIN_MENU);
		} else {
			isPressed = true;
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			// Level L is on page (L - 1) / NO_OF_LEVELS_PER_SCREEN with integer division, so level
			// NO_OF_LEVELS_PER_SCREEN is still on page 0.
			GameManager.currentPage = (GameManager.game_level[GameManager.game_mode] -1)/ Constants.NO_OF_LEVELS_PER_SCREEN;
			GameManager.switchState(Constants.STATE_LEVEL);
		}

	}

	private int getPassedLevel() {	
		// Highest passed level stored for the current game mode. The key joins GDS_PASSED_LEVELS
		// with the mode, so each mode keeps its own record.
		return GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS+GameManager.game_mode);
	}

	public void showMenu(Object sender) {
		// isPressed blocks any popup request while the state switch is pending.
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(Constants.STATE_MAIN_MENU);
	}

	public void showLevels(Object sender) {
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);	
		GameManager.currentPage = (GameManager.game_level[GameManager.game_mode] -1)/ Constants.NO_OF_LEVELS_PER_SCREEN;
		GameManager.switchState(Constants.STATE_LEVEL);	
	}

	public void resume(Object sender) {
		isPressed = true;
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// hidePopup clears isPressed and msg_id. startGame then reschedules tick and timer and
		// restarts the one-second countdown, after which tick resumes the plane and plays the
		// start sound.
		hidePopup();
		startGame();
		ResumeAIHumans();
	}

	public void PauseAIHumans()
	{
		// Pausing a sprite's scheduler and actions freezes both its walk path and its walk
		// animation.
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
		// Retry: the level art is kept, and only the cars, pedestrians, car pose and HUD state are
		// rebuilt.
		isPressed = true;
		hidePopup();
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		resetLevel(true);
	}

	public void resetLevel(boolean isCurrentLevel) {
		// Clearing bHelpShown means levels 1 and 2 show their help image again on every reset or
		// next-level build.
		GameManager.bHelpShown=false;
		isPressed = false;
		// Camera and zoom return to 1:1 at the origin before CenterCarPoint recentres further
		// down.
		Panning_layer.setPosition(0, 0);
		Panning_layer.setScale(1f);
		damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X, DAMAGE_INDICATOR_INTIAL_Y);
		speed_up.setOpacity(255);
		speed_down.setOpacity(255);
		steeringWheel.setOpacity(255);
		// All control pointer ids and remembered touch points are dropped, so no finger stays
		// bound to a control across the reset.
		mActivePointerId1 = INVALID_POINTER_ID;
		mActivePointerId2 = INVALID_POINTER_ID;
		accelReleased=0;
		engineSpeed = 0.0f;
		steeringAngle = 0.0f;
		// Clock and damage return to the level's starting values.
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
		// The slider pointer goes back to the line centre, which makes engineSpeed 0 on the next
		// tick.
		if (!GameManager.bUseSpeedButtons) {
			// speed line
			speed_pointer.setPosition(SPEED_LINE_X,
					SPEED_LINE_Y);
			speed_pointer.setPosition(speed_line.getPosition());
		} else {
			speed_up_counter = 0;
			speed_down_counter = 0;

			speed_up_pid = INVALID_POINTER_ID;
			speed_down_pid = INVALID_POINTER_ID;
		}

		// Next level: addLevelBg rebuilds everything, including the AI and a new plane. Retry: the
		// plane is only marked inactive, so tick calls Activate for a fresh flight instead of
		// Resume.
		if(!isCurrentLevel){
			addLevelBg();
		}
		else{
			myPlane.isActive=false;
		}
		// The AI is rebuilt here in both cases. After addLevelBg this is a second build, but each
		// build first removes the previous cars and pedestrians.
		addCarAI();
		addHumanAI();
		bMapToCar=true;
		Panning_layer.setPosition(CenterCarPoint());
		cameraFollowing=0;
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

	/**
	 * Sends a car that has left the map back to its spawn point, carrying over the overshoot diff
	 * so that lane spacing is kept. Example: an up car (dir 0) spawned at y -800 that goes 5
	 * points past the wrap line restarts at y -795.
	 */
	public void resetAiCar(int car_index,float diff)
	{
		AICar ac = arr_aiCars.get(car_index);
		if(ac!=null)
		{
			CGPoint newPos=null;
			switch(ac.dir)
			{
			case DIR_UP:
				newPos = CGPoint.make(ac.initPos.x, ac.initPos.y+ diff);
				break;
			case DIR_DOWN:
				newPos = CGPoint.make(ac.initPos.x, ac.initPos.y- diff);
				break;
			case DIR_LEFT:
				newPos = CGPoint.make(ac.initPos.x- diff, ac.initPos.y);
				break;
			case DIR_RIGHT:
				newPos = CGPoint.make(ac.initPos.x+ diff, ac.initPos.y);
				break;
			}
			// Only the sprite moves here; the body follows through setTransform below.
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
						// When two cars in the same direction overlap, the one further back along
						// the direction of travel is placed 150 points behind newPos.
						if(CGRect.intersects(ac2.image.getBoundingBox(), ac.image.getBoundingBox()))
						{
							switch(ac.dir)
							{
							case DIR_UP:
								if(ac.image.getPosition().y>ac2.image.getPosition().y)
									ac2.image.setPosition(newPos.x, newPos.y-150);
								else
									ac.image.setPosition(newPos.x, newPos.y-150);
								break;
							case DIR_DOWN:
								if(ac2.image.getPosition().y>ac.image.getPosition().y)
									ac2.image.setPosition(newPos.x, newPos.y+150);
								else
									ac.image.setPosition(newPos.x, newPos.y+150);
								
								break;
							case DIR_LEFT:
								if(ac2.image.getPosition().x>ac.image.getPosition().x)
									ac2.image.setPosition(newPos.x+150, newPos.y);
								else
									ac.image.setPosition(newPos.x+150, newPos.y);
								
								break;
							case DIR_RIGHT:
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
			// The tag is set back to kTagAICar, which replaces any kTagCollidedBody mark on this
			// sprite.
			ac.image.setTag(Constants.kTagAICar);
			// The body follows the sprite. Points become metres, and cocos2d's clockwise rotation
			// in degrees is negated into Box2D's counter-clockwise radians.
			ac.b.setTransform(new Vector2(ac.image.getPosition().x/PTM_RATIO,ac.image.getPosition().y/PTM_RATIO), -1*ccMacros.CC_DEGREES_TO_RADIANS(ac.image.getRotation()));
			// This extra 0.01 s step advances the whole world, the player car included, once per
			// wrap.
			_world.step(1/100f, 8, 1);
			
			
		}
	}

	private void resetPlayerCar() {
		
		// Wheel offsets from the car centre in world units: 19/32 = 0.59375 sideways and 23/32 =
		// 0.71875 lengthwise. All four wheels take the car's angle, and the offsets turn with the
		// car, so the joints made at angle 0 are not pulled apart.
		float wheelX = 19.0f / PTM_RATIO;
		float wheelY = 23.0f / PTM_RATIO; 
		CGPoint car_pos = initCarPos[ GameManager.game_level[GameManager.game_mode] ];
		
		// Pending forces are dropped so that no drive force from the last frame carries into the
		// reset pose.
		_world.clearForces(); 
		// The car is placed at an angle of radians(initAngle) as given. The body sync then shows
		// the sprite at minus that many degrees.
		car_body.setTransform( new Vector2(car_pos.x / PTM_RATIO, car_pos.y / PTM_RATIO), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		leftWheel.setTransform( car_body.getWorldPoint(new Vector2(-wheelX, -wheelY)), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		rightWheel.setTransform( car_body.getWorldPoint(new Vector2(wheelX, -wheelY)), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		leftRearWheel.setTransform( car_body.getWorldPoint(new Vector2(-wheelX, wheelY)), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));
		rightRearWheel.setTransform( car_body.getWorldPoint(new Vector2(wheelX, wheelY)), ccMacros.CC_DEGREES_TO_RADIANS(initAngle[ GameManager.game_level[GameManager.game_mode] ]));

		// Linear velocity of all five bodies is zeroed, so that bkgLoading can test whether the
		// car is at rest.
		car_body.setLinearVelocity( new Vector2(0, 0) ); 
		leftWheel.setLinearVelocity( new Vector2(0, 0) ); 
		rightWheel.setLinearVelocity( new Vector2(0, 0) ); 
		leftRearWheel.setLinearVelocity( new Vector2(0, 0) ); 
		rightRearWheel.setLinearVelocity( new Vector2(0, 0) ); 
		
        // Only the car and wheel sprites are updated here, so they show the reset pose at once
        // without waiting for tick.
        Iterator<Body> b = _world.getBodies();
        
        for(int i=0;i< _world.getBodyCount();i++)
        {
               Body temp_body = null;
               if(b.hasNext())
                       temp_body = b.next();
               
               if(temp_body.getUserData()!=null && (car_body == temp_body || leftWheel == temp_body || rightWheel == temp_body || leftRearWheel == temp_body || rightRearWheel == temp_body ))
               {
                       CCSprite sprite = (CCSprite)temp_body.getUserData();
                       sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * PTM_RATIO,temp_body.getPosition().y * PTM_RATIO));
                       sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()));
               }
        }		
	}

	public void hidePopup() {
		
		// Touch and accelerometer come back on, and play is marked live. tick and timer are not
		// rescheduled here; callers that resume play also call startGame.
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
		
		// Performs the same sound toggle as sound_item_clicked.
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
		
		// While the help image is up every touch is swallowed here; the touch end dismisses it.
		if( help_screen != null ) return true;
		if( msg_id == Constants.MSG_GAME_NONE ) {
			// Android touch points have y growing downward; convertToGL turns them into cocos2d
			// coordinates with y growing upward.
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX() ,event.getY() ) );
			
			// A hit on a visible zoom button starts zooming and ends handling, so no other control
			// is tested for that touch.
			if( zoom_in.getVisible() == true ) {
				if( CGRect.containsPoint(zoom_in.getBoundingBox(), convertedLocation ) ) { bZoomInStarted = true; return true; }
			}
			
			if( zoom_out.getVisible() == true ) {
				if( CGRect.containsPoint(zoom_out.getBoundingBox(), convertedLocation ) ) { bZoomOutStarted = true; return true; }
			}
			
			// Every pointer of the event is tested, so steering and throttle can both be taken by
			// two fingers in one event.
			for(int i=0;i<event.getPointerCount();i++) {
			    convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make( event.getX(i), event.getY(i) ) );
			    
			    // The steering wheel takes precedence. A pointer on it dims the wheel and records
			    // its id.
			    if( CGRect.containsPoint(steeringWheel.getBoundingBox(), convertedLocation ) ) {
					steeringWheel.setOpacity(100);
					mActivePointerId1 = event.getPointerId(i);
					
					// The first control touch asks tick for one glide back to the car.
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
						// The first speed-up press sets 1 and any later press sets 2.
						// updateScoreData rewards 'accel only' only at 1.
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
			
			 // With no control held, this touch pans or pinches the map, so the camera stops
			 // following the car. With two pointers down, the finger spacing and current scale are
			 // stored for ccTouchesMoved.
			 if( mActivePointerId1 == INVALID_POINTER_ID && mActivePointerId2 == INVALID_POINTER_ID && speed_up_pid == INVALID_POINTER_ID && speed_down_pid == INVALID_POINTER_ID ) {
				 
					 bMapToCar = false;
					 cameraFollowing = 0;
			
					if( event.getPointerCount() == 2 ) {
						start_length = spacing( event );
						diff_sf = Panning_layer.getScale();
					}
		
					return true;
				}
			 // A control is held, so the camera follows the car again.
			 bMapToCar = true;			
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesMoved( MotionEvent event ) {
		
		if(help_screen != null ) return true;
		if( msg_id == Constants.MSG_GAME_NONE ) {
			
			// This location is replaced inside the loop. After the loop it holds the last
			// pointer's point, which the pan test below uses.
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX() ,event.getY() ) );
			
			for(int i=0;i<event.getPointerCount();i++) {
				
				convertedLocation = CCDirector.sharedDirector().convertToGL( CGPoint.make( event.getX(i), event.getY(i) ) );
				
				// A finger that crosses the wheel takes over steering, even if it started
				// elsewhere.
				if( CGRect.containsPoint(steeringWheel.getBoundingBox(), convertedLocation ) ) {
					
					mActivePointerId1 = event.getPointerId(i);
					CGPoint touchingPoint = convertedLocation;
		
					// The first move after touching the wheel has no previous point, so it turns
					// the wheel by 0.
					if( lastPoint == null )
						lastPoint = touchingPoint ;
		
					CGPoint firstTouchingPoint = lastPoint;
					CGPoint firstVector = CGPoint.ccpSub( firstTouchingPoint, steeringWheel.getPosition() );
					// ccpToAngle gives a counter-clockwise angle, and negating it matches
					// cocos2d's clockwise rotation.
					float firstRotateAngle = -1 * CGPoint.ccpToAngle(firstVector);
					float previousTouch = ccMacros.CC_RADIANS_TO_DEGREES(firstRotateAngle);
					CGPoint vector = CGPoint.ccpSub( touchingPoint, steeringWheel.getPosition() );
					float rotateAngle = -1 * CGPoint.ccpToAngle(vector);
					float currentTouch = ccMacros.CC_RADIANS_TO_DEGREES(rotateAngle);
					float dialrotation = steeringWheel.getRotation();
					float oldAngle = steeringWheel.getRotation();
					// The wheel turns by the angle the finger swept around its centre. If the
					// result reaches ±90 degrees the move is dropped: from 80, a 15-degree sweep
					// to 95 leaves the wheel at 80.
					dialrotation += currentTouch - previousTouch;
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
						// The slider pointer follows the finger's y only while the finger stays
						// within the line's height; its x never changes.
						if( convertedLocation.y > speed_line.getPosition().y - speed_line.getContentSize().height / 2 && convertedLocation.y < speed_line.getPosition().y + speed_line.getContentSize().height/2 )
							speed_pointer.setPosition( speed_pointer.getPosition().x, convertedLocation.y );	
					}
				}
				else {
					// Sliding a held finger from one speed button onto the other switches buttons.
					// The other button's counter and id are cleared, and it fades back to full
					// opacity.
					if( speed_up_counter == 0 && CGRect.containsPoint(speed_up.getBoundingBox(), convertedLocation ) ) {
						if( speed_down_counter > 0 ) {
							speed_down_counter = 0;
							speed_down_pid = INVALID_POINTER_ID;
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
							speed_up_pid = INVALID_POINTER_ID;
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
			
			// The acceleration sound plays on each move while the pointer is more than 80% of the
			// half-line away from the centre.
			if(GameManager.bUseSpeedButtons == false && Math.abs( ( speed_line.getPosition().y - speed_pointer.getPosition().y) / ( speed_line.getContentSize().height / 2 ) ) > 0.8f) 
				GameManager.playSoundEffect(Constants.SOUND_CAR_ACCL);
			
			// Panning and pinching happen only when no control is held and the last pointer is
			// right of x 70, clear of the throttle column at x 35.
			if( convertedLocation.x > 70 && mActivePointerId1 == INVALID_POINTER_ID && mActivePointerId2 == INVALID_POINTER_ID && speed_down_pid == INVALID_POINTER_ID && speed_up_pid == INVALID_POINTER_ID ) {
				if( event.getPointerCount() == 1 ) {
					if( lastPoint1 == null )
					{
						lastPoint1 = convertedLocation;
					}
					// The layer moves by the finger's offset since the last move. The first move
					// of a drag has an offset of 0.
					CGPoint diff = CGPoint.make(convertedLocation.x - lastPoint1.x, convertedLocation.y - lastPoint1.y);
					
					CGPoint new_pos = CGPoint.make( Panning_layer.getPosition().x + diff.x, Panning_layer.getPosition().y + diff.y );

					float pnScale = Panning_layer.getScale();

					// Clamped so the world covers the screen: x stays at or below origin +
					// extraPan and at or above winWidth - worldWidth × scale - extraPan. For a
					// 2000-point world at scale 0.5 on a 480-point screen, x stays between -520
					// and 0.
					float x = Math.min( new_pos.x, worldRect.origin.x + extraPan);
					float y = Math.min( new_pos.y, worldRect.origin.y + extraPan );
					
					x = Math.max(x, worldRect.origin.x - worldRect.size.width * pnScale + winSize.width - extraPan);
					y = Math.max(y, worldRect.origin.y - worldRect.size.height * pnScale + winSize.height - extraPan);
					
					Panning_layer.setPosition( CGPoint.ccp(x, y) );
					
					lastPoint1 = convertedLocation;
		
				} // panning layer case
				else if( event.getPointerCount() == 2 ) {
					
					float zf;
					// Scale follows the ratio of the current finger spacing to the spacing at
					// touch start, clamped to 0.5 to 1. A spacing that grows from 200 to 300 at a
					// starting scale of 0.6 gives 0.9.
					zf = spacing( event ) / start_length;
					float final_scaling = diff_sf * zf;
					if( final_scaling < MIN_SCALE ) final_scaling = MIN_SCALE;
					if( final_scaling > MAX_SCALE ) final_scaling = MAX_SCALE;
					
					// The pinch midpoint comes from the raw event coordinates and is converted
					// into Panning_layer space, so ScaleIt keeps that spot still while scaling.
					float x = event.getX( 0 ) + event.getX( 1 );
					float y = event.getY( 0 ) + event.getY( 1 );
					CGPoint pinchCenter = CGPoint.ccp(x / 2, y / 2);
					pinchCenter = Panning_layer.convertToNodeSpace(pinchCenter);
					ScaleIt( final_scaling, pinchCenter);
					
					// pinch zooming case
					return true;
				}
				else {
					// With three or more fingers, the pan anchor is dropped.
					lastPoint1 = null;
				}
			}
			
			// Same rule as touch begin: with no control held the map is free, and otherwise the
			// camera follows the car.
			if( mActivePointerId1 == INVALID_POINTER_ID && mActivePointerId2 == INVALID_POINTER_ID && speed_up_pid == INVALID_POINTER_ID && speed_down_pid == INVALID_POINTER_ID ) {
				bMapToCar = false;
				cameraFollowing = 0;
				return true;
			}
			bMapToCar = true;
		}
		
		return true;
	}

	/**
	 * Distance in pixels between the first two pointers. Callers only use it while two pointers
	 * are down.
	 */
	private float spacing( MotionEvent event ){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Rescales Panning_layer about a point given in its own space, keeping that point fixed on
	 * screen, then clamps like the pan code. Example: for the point (100, 0), going from scale 1
	 * to 0.5 moves it from 100 to 50 on screen, so the layer shifts right by 50.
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
	 * Returns the Panning_layer position that puts the car at the centre of the screen, clamped so
	 * no world edge shows. Example: on a 480 by 320 screen at scale 1, a car at (100, 100) is
	 * clamped to (240, 160), which gives a layer position of (0, 0).
	 */
	public CGPoint CenterCarPoint() {
		CCSprite car = (CCSprite) car_body.getUserData();
		
		CGPoint newCenterPoint = CGPoint.ccp(car.getPosition().x * Panning_layer.getScale(),car.getPosition().y * Panning_layer.getScale());

		float pnScale = Panning_layer.getScale();

		float x = Math.max(newCenterPoint.x, worldRect.origin.x + winSize.width / 2 - extraPan );
		float y = Math.max(newCenterPoint.y, worldRect.origin.y + winSize.height / 2 - extraPan );
		
		x = Math.min(x, worldRect.origin.x + worldRect.size.width * pnScale - winSize.width / 2 + extraPan);
		y = Math.min(y, worldRect.origin.y + worldRect.size.height * pnScale - winSize.height / 2 + extraPan);
		
		CGPoint actualPosition = CGPoint.ccp(x, y);
		
		 // Center of view to world
		CGPoint centerOfView = CGPoint.ccp(winSize.width / 2, winSize.height / 2);
		// Layer position = view centre minus the car's scaled and clamped position.
		CGPoint viewPoint = CGPoint.ccpSub(centerOfView, actualPosition);
		return viewPoint;
	}

	public void CameraActionDone() {

		// Runs at the end of the glide started in tick and switches the camera to snapping every
		// frame.
		isCameraActionInProgress = false;
		cameraFollowing = 2;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// Any lifted finger ends a held zoom.
		bZoomInStarted = false;
		bZoomOutStarted = false;
		// With help showing, the touch end only dismisses the help image and starts loading.
		if( help_screen != null ) {
			hideHelp();
		}
		else if( msg_id == Constants.MSG_GAME_NONE ) {
			if( mActivePointerId1 == INVALID_POINTER_ID && mActivePointerId2 == INVALID_POINTER_ID )
				lastPoint1 = null;
		
			int action = event.getAction();
		    // For a secondary pointer going up, the action holds that pointer's index in the
		    // pointer-index bits. For the last finger these bits are 0, which gives index 0.
		    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		    int pointerId = event.getPointerId(pointerIndex);
			
			// Lifting the steering finger springs the wheel back to 0 over 0.2 s. tick resets
			// steeringAngle only once the rotation is exactly 0 again, when that action ends.
			if( pointerId == mActivePointerId1 ) {
				mActivePointerId1 = INVALID_POINTER_ID;
		
				steeringWheel.runAction( CCSpawn.actions( CCRotateTo.action( 0.2f, 0 ), CCFadeTo.action( 0.2f, 255 ) ) ); 
		
				lastPoint = null;
			}
			else if( pointerId == mActivePointerId2 ) {
				mActivePointerId2 = INVALID_POINTER_ID;
				
				// Releasing the slider snaps its pointer back to the centre in 0.05 s and brakes
				// for one frame.
				if( GameManager.bUseSpeedButtons == false ) {
					speed_pointer.runAction( CCMoveTo.action( 0.05f, speed_line.getPosition() ) ) ;
					GameManager.playSoundEffect(Constants.SOUND_CAR_DEACCL);
					bApplyBrakes = true;
					
				}
			}
			else {
				// Releasing a speed button resets its counter, brakes for one frame and fades the
				// button back to full opacity.
				if( GameManager.bUseSpeedButtons == true ) {
					if( pointerId == speed_up_pid ) {
						speed_up_counter = 0;
						speed_up_pid = INVALID_POINTER_ID;
						bApplyBrakes = true;
						speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
					}
					else if( pointerId == speed_down_pid ) {
						speed_down_counter = 0;
						bApplyBrakes = true;
						speed_down_pid = INVALID_POINTER_ID;
						speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
					}
				}
			}
			
			lastPoint1 = null;
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		
		bZoomInStarted = false;
		bZoomOutStarted = false;

		// Uses the same release handling as ccTouchesEnded, but runs regardless of msg_id or the
		// help image.
		int action = event.getAction();
	    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	    int pointerId = event.getPointerId(pointerIndex);
		
		if( pointerId == mActivePointerId1 ) {
			mActivePointerId1 = INVALID_POINTER_ID;
	
			steeringWheel.runAction( CCSpawn.actions( CCRotateTo.action( 0.2f, 0 ), CCFadeTo.action( 0.2f, 255 ) ) ); 
	
			lastPoint = null;
		}
		else if( pointerId == mActivePointerId2 ) {
			speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
			speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
			
			mActivePointerId2 = INVALID_POINTER_ID;
			
			if( GameManager.bUseSpeedButtons == false ) {
				speed_pointer.runAction( CCMoveTo.action( 0.1f, speed_line.getPosition() ) );
				GameManager.playSoundEffect(Constants.SOUND_CAR_DEACCL);
			}
		}
		else {
			if( GameManager.bUseSpeedButtons == true ) {
				if( pointerId == speed_up_pid ) {
					speed_up_counter = 0;
					speed_up_pid = INVALID_POINTER_ID;
					bApplyBrakes = true;
				}
				else if( pointerId == speed_down_pid ) {
					speed_down_counter = 0;
					speed_down_pid = INVALID_POINTER_ID;
					bApplyBrakes = true;
				}
			}
			
			speed_up.runAction( CCFadeTo.action( 0.2f, 255 ) );
			speed_down.runAction( CCFadeTo.action( 0.2f, 255 ) );
		}
	
		lastPoint1 = null;
		
		return true;
	}

		/**
		 * Keeps only the part of a wheel's velocity along the direction stored in transform
		 * vals[4] and vals[5], which is the same vector tick drives the front wheels along, and
		 * drops the rest to give tyre grip. When bApplyBrakes is set the kept part is reversed
		 * instead. With bUpdatetyrefrms set, the wheel sprite also gets the current tyre frame.
		 */
		void killOrthogonalVelocityForTarget(Body targetBody, boolean bUpdatetyrefrms) {
			// Velocity at the body origin (local point 0,0), in metres per second.
			Vector2 velValue = targetBody.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
		    float cosval,sinval;
		    cosval = targetBody.getTransform().vals[4];
		    sinval = targetBody.getTransform().vals[5];
		    Vector2 sideWaysVelocity = new Vector2(cosval, sinval);

		    // Projection onto the unit direction: (v·d)d. For example, v = (3, 4) and d = (0, 1)
		    // keeps (0, 4).
		    sideWaysVelocity.mul(velValue.dot(sideWaysVelocity));

		    // Braking reverses the kept velocity for this frame. tick clears the flag only after
		    // all four wheels have run through here.
		    if(bApplyBrakes){
		    	sideWaysVelocity.x = -sideWaysVelocity.x;
		    	sideWaysVelocity.y = -sideWaysVelocity.y;
		    }
		    targetBody.setLinearVelocity(sideWaysVelocity);
		    if(bUpdatetyrefrms){
		    if(targetBody == leftWheel && velValue.len() > 0.4)
		    {
		    	// Only the left front wheel advances the frame, and only above 0.4 m/s; a faster
		    	// wheel makes a bigger jump. At 1.3 m/s from frame 5: (int)2.6 = 2, and (2 + 5) %
		    	// 20 + 1 = 8. The result stays between 1 and 20, and the other wheels, handled
		    	// after this one, show the same frame.
		    	int tyreNo = ((int)(velValue.len() * 2) + indexTyreFrame) % 20 + 1;
		    	indexTyreFrame = tyreNo;
		    }
		    CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("car_wheel" + indexTyreFrame + ".png");
		    CCSprite tyreSprite = (CCSprite)targetBody.getUserData();
		    tyreSprite.setDisplayFrame(frame);
		    }
		}

	public void tick(float dt){	
		// Loading countdown. tick runs under the loading popup for LOADING_TIME seconds. On the
		// frame it runs out, the plane starts (Resume if active, otherwise Activate), pedestrians
		// resume, the popup is hidden and the sounds start. After that loadingTime stays negative,
		// and any popup makes tick return at once.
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
		
		// Zoom buttons change the scale by 1.5% per frame about the screen centre and stop at the
		// bound. The first zoom-in frame from 0.5 gives 0.5075.
		if(bZoomInStarted){
			float scaleVal = Panning_layer.getScale();
			scaleVal *=1.015f;
			if(scaleVal <= MIN_SCALE){
				scaleVal = MIN_SCALE;
			}else if(scaleVal >=MAX_SCALE){
				scaleVal = MAX_SCALE;
				bZoomInStarted = false;
			}
				// The second ScaleIt uses the scale already set, so its shift is zero and it only
				// clamps the position again.
				CGPoint scaleCenter = Panning_layer.convertToNodeSpace(winSize.width/2,winSize.height/2);
				ScaleIt(scaleVal, scaleCenter);
				scaleCenter = Panning_layer.convertToNodeSpace(scaleCenter);
				ScaleIt(scaleVal, scaleCenter);
		}else if(bZoomOutStarted){
			float scaleVal = Panning_layer.getScale();
			scaleVal *= 0.985f;
			if(scaleVal <= MIN_SCALE){
				scaleVal = MIN_SCALE;
				bZoomOutStarted = false;
			}else if(scaleVal >=MAX_SCALE){
				scaleVal = MAX_SCALE;
			}
			CGPoint scaleCenter = Panning_layer.convertToNodeSpace(winSize.width/2,winSize.height/2);
			ScaleIt(scaleVal, scaleCenter);
			scaleCenter = Panning_layer.convertToNodeSpace(scaleCenter);
			ScaleIt(scaleVal, scaleCenter);
		}
		//Update AI Cars
		updateAICars(dt);
		
		// These checks may end the game and show a popup; tick still finishes the rest of this
		// frame.
		updateAIHumans();
		
		//Controls
		if(!GameManager.bUseSpeedButtons){
		// Slider throttle: the pointer's offset below the line centre, divided by half the line
		// height, times 30. The bottom end gives +30, the centre 0 and the top end -30.
		engineSpeed = (speed_line.getPosition().y - speed_pointer.getPosition().y) / (speed_line.getContentSize().height / 2) * HORSEPOWERS;
		}
		else{
			// Speed buttons: each held button counts frames, and val = (down - up) / 45. Holding
			// speed-up for 15 frames gives -1/3 and an engineSpeed of -10. Past 45 frames |val|
			// goes above 1 and engineSpeed keeps its last value of ±30.
			if(speed_up_pid != INVALID_POINTER_ID)
				speed_up_counter++;
			else
				speed_up_counter = 0;
			if(speed_down_pid != INVALID_POINTER_ID)
				speed_down_counter++;
			else
				speed_down_counter = 0;
			float val = (speed_down_counter - speed_up_counter) /45.0f;
			if(Math.abs(val) <= 1 && Math.abs(val) >= 0)
			{
				engineSpeed = val * HORSEPOWERS; 
			}
		}
        // While the wheel is turned, each frame adds its angle in radians to steeringAngle, so a
        // held turn quickly reaches the ±1 radian limit; a wheel at exactly 0 resets it. A
        // 30-degree wheel adds about -0.52 per frame and reaches -1 on the second frame.
        float sprite_angle = steeringWheel.getRotation();
        float angleVal = -ccMacros.CC_DEGREES_TO_RADIANS(sprite_angle);
        if(angleVal == 0)
        	steeringAngle = 0;
        else
           steeringAngle = steeringAngle + (angleVal);
        
        if( steeringAngle <= -MAX_STEER_ANGLE )
            steeringAngle = -MAX_STEER_ANGLE;
        if( steeringAngle >= MAX_STEER_ANGLE )
            steeringAngle = MAX_STEER_ANGLE;
		// One physics step of dt with 8 velocity iterations and 1 position iteration.
		_world.step(dt, 8, 1);
        // Grip is applied after the step, to all four wheels, before any new drive force.
        killOrthogonalVelocityForTarget(leftWheel, true);
        killOrthogonalVelocityForTarget(rightWheel, true);
        killOrthogonalVelocityForTarget(leftRearWheel, true);
        killOrthogonalVelocityForTarget(rightRearWheel, true);
     // Apply drive force to wheels
        Vector2 ldirection = new Vector2(leftWheel.getTransform().vals[4],leftWheel.getTransform().vals[5]);
        ldirection.set( engineSpeed * ldirection.x, engineSpeed * ldirection.y);
        Vector2 rdirection = new Vector2(rightWheel.getTransform().vals[4],
				rightWheel.getTransform().vals[5]);
        rdirection.set( engineSpeed * rdirection.x, engineSpeed * rdirection.y);
        // A braking frame applies no drive force and clears the flag.
        if(bApplyBrakes){
        	bApplyBrakes = false;
        }else{
             leftWheel.applyForce(ldirection, leftWheel.getPosition());
            rightWheel.applyForce(rdirection, rightWheel.getPosition());
        }
        // Proportional steering: motor speed is 1.5 × (target angle - current joint angle). A
        // wheel at 0.2 rad aiming for 1.0 turns at 1.2 rad/s and slows as it closes in.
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
					if (sprite.getTag() != Constants.kTagAIHuman && sprite.getTag() != Constants.kTagAICar) {
						sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * PTM_RATIO, temp_body.getPosition().y * PTM_RATIO));
						sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()));
					} else {
						temp_body.setTransform(new Vector2(sprite.getPosition().x / PTM_RATIO, sprite.getPosition().y / PTM_RATIO),
								-1* ccMacros.CC_DEGREES_TO_RADIANS(sprite.getRotation()));
					}
				}
        }

        
        //Adjust camera
		CCSprite car = (CCSprite)car_body.getUserData();
		// Camera: a pending glide (cameraFollowing 1) is started once and ended by
		// CameraActionDone, and in states 0 and 2 the layer snaps to the car every frame. While
		// the player pans, bMapToCar is false and the camera stays where it is.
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
		// A contact recorded in GameManager.contact_point produces one damage burst and is then
		// cleared.
		if(GameManager.contact_point!=null)
		{
			CGPoint p = GameManager.contact_point;
			GameManager.contact_point = null;
			showDamageAnimation(p);
		}
			
		// The marker tracks damage: a damage of 30 puts it 30 points right of its start.
		if(!GameManager.bDisableDamage)
			damage_indicator.setPosition(DAMAGE_INDICATOR_INTIAL_X + GameManager.damageCounter, damage_indicator.getPosition().y);
		//Check if the car is parked or wrecked
		boolean bWin = false;
		// Slanted spots, whose rotation is not a multiple of 90 (such as 135 or 215), win when a
		// 16-point square at the spot centre lies inside the car's box. Straight spots need the
		// car's whole box inside the spot's box. Bounding boxes are axis-aligned, so they grow
		// when a sprite is rotated.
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
		// A win stops all schedules and hands over to updateScoreData, which scores, saves and
		// shows the win popup. Otherwise, damage at or above 110 ends the game.
		if(bWin){
			unscheduleAllSelectors();
			updateScoreData();
			GameManager.playSoundEffect(Constants.SOUND_GAME_WIN);
		}else if(!GameManager.bDisableDamage && GameManager.damageCounter >= MAX_DAMAGE_LENGTH)
		{
			GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
			unscheduleAllSelectors();
			msg_id = Constants.MSG_GAME_OVER;
			showPopup();
		}
		 // Plane sound: the plane's screen position is its layer position plus the layer offset,
		 // with scale not applied, tested against a 530 by 370 rectangle from (-50, -50). The
		 // sound plays once per flight.
		 if(myPlane.isActive && !myPlane.bSoundPlayed){
			 CGPoint p;
			 p = CGPoint.ccpAdd(myPlane.image.getPosition(), Panning_layer.getPosition());
			 if(CGRect.containsPoint(CGRect.make(-50, -50, 530, 370), p)){
				 myPlane.bSoundPlayed = true;
				GameManager.playSoundEffect(Constants.SOUND_PLANE);
			 }
		}
	}

	private void showDamageAnimation(CGPoint p) {
		CCSprite damage_anim = CCSprite.sprite("damage_anim_1.png",true);
		damage_anim.setPosition(p);
		// The shared contact point is cleared so the same contact is not shown twice.
		GameManager.contact_point = null;
		Panning_layer.addChild(damage_anim,2);
		// Plays the five frames within 0.2 s, fades out for 0.2 s, and then damageAnimOver removes
		// the sprite.
		damage_anim.runAction(CCSequence.actions(CCAnimate.action(0.2f,damageAnimation, false), CCFadeOut.action(0.2f),CCCallFuncN.action(this,"damageAnimOver")));
	}

	public void damageAnimOver(Object sender){
		((CCSprite)sender).removeFromParentAndCleanup(false);
	}

	/**
	 * Settling loop while the loading popup shows. Each frame it puts the car back at its start
	 * pose, steps the world with no drive force, applies wheel grip without changing tyre frames,
	 * and syncs sprites and camera. It starts the game once the car is at rest at the level's
	 * start angle.
	 */
	public void bkgLoading(float dt){
		// The reset runs every frame, so joint corrections during the step cannot carry the car
		// away from its start pose.
		resetPlayerCar();
		_world.step(dt, 8, 1);
        engineSpeed = 0;
        killOrthogonalVelocityForTarget(leftWheel, false);
        killOrthogonalVelocityForTarget(rightWheel, false);
        killOrthogonalVelocityForTarget(leftRearWheel, false);
        killOrthogonalVelocityForTarget(rightRearWheel, false);
     // Apply drive force to wheels
        Vector2 ldirection = new Vector2(leftWheel.getTransform().vals[4],leftWheel.getTransform().vals[5]);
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
					if (sprite.getTag() != Constants.kTagAIHuman && sprite.getTag() != Constants.kTagAICar) {
						sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x * PTM_RATIO, temp_body.getPosition().y * PTM_RATIO));
						sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()));
					} else {
						temp_body.setTransform(new Vector2(sprite.getPosition().x / PTM_RATIO, sprite.getPosition().y / PTM_RATIO),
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
        if(car_body.getLinearVelocity().len2() * PTM_RATIO == 0)
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(car_body.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(leftWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(rightWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(leftRearWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        if(Math.round(ccMacros.CC_RADIANS_TO_DEGREES(rightRearWheel.getAngle())) == initAngle[GameManager.game_level[GameManager.game_mode]])
        {
    		// This point is reached only with exactly zero speed (the PTM_RATIO factor does not
    		// change that test) and with every angle, rounded to whole degrees, equal to
    		// initAngle, for example 98 for CAR_ANGLE_RIGHT. The loop stops itself before
    		// startGame schedules tick.
    		unschedule("bkgLoading");
    		startGame();
        }
	}

	/**
	 * Any pedestrian whose sprite is tagged kTagCollidedBody ends the game. The sprite turns red,
	 * the crash sound plays, and in easy mode the hit is counted. Only the first such pedestrian
	 * is handled.
	 */
	private void updateAIHumans() {
		int i;
		for(i = 0; i < arr_aiHuman.size(); i++)
		{
			AIHuman ah = arr_aiHuman.get(i);
				if(ah.image.getTag() != Constants.kTagCollidedBody){
					continue;
				}
				ah.image.setColor(ccColor3B.ccRED);
			GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
			unscheduleAllSelectors();
			msg_id = Constants.MSG_GAME_OVER;
			if(GameManager.game_mode == Constants.GAME_MODE_EASY)
			GameManager.IcrementHumanKilled();
			showPopup();
			break;
		}
	}

	private void updateAICars(float dt) {
		
		// Frame time is capped at 1 s, so after a long stall a car moves at most 150 points in one
		// tick.
		float multiplier = dt > 1 ? 1 : dt;

		if(!hasAICar()) return;

		for(int i = 0; i < arr_aiCars.size(); i++)
		{
			CGPoint newPos;
			AICar ac2 = arr_aiCars.get(i);
			if(ac2 != null){
				// Cars move by setting sprite positions, and tick's sync then moves their static
				// bodies to match.
				if(ac2.dir == DIR_UP) {  // Vertical Up Car
					newPos = CGPoint.make(ac2.image.getPosition().x, ac2.image.getPosition().y + ac2.speed.y * multiplier);
					// An up car wraps once it is a full car height above the top edge, and
					// resetAiCar gets the overshoot. A car 3 points past the line restarts 3
					// points past its spawn.
					if(newPos.y > worldRect.size.height + ac2.image.getContentSize().height)    // past the top of the world
					{
						resetAiCar(i, newPos.y - (worldRect.size.height + ac2.image.getContentSize().height));
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir == DIR_DOWN){   // Down Car
					newPos = CGPoint.make(ac2.image.getPosition().x, ac2.image.getPosition().y - ac2.speed.y * multiplier);
					if(newPos.y < -ac2.image.getContentSize().height)
					{
						resetAiCar(i, -ac2.image.getContentSize().height - newPos.y);
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir == DIR_LEFT){  // Right To Left Car
					newPos = CGPoint.make(ac2.image.getPosition().x - ac2.speed.x * multiplier, ac2.image.getPosition().y);
					if(newPos.x< -ac2.image.getContentSize().width)
					{
						resetAiCar(i, -ac2.image.getContentSize().width - newPos.x);
					}
					else
						ac2.image.setPosition(newPos);
				}else if(ac2.dir == DIR_RIGHT){ // Left to Right car
					newPos = CGPoint.make(ac2.image.getPosition().x + ac2.speed.x * multiplier, ac2.image.getPosition().y);
					if(newPos.x > worldRect.size.width + ac2.image.getContentSize().width){
						resetAiCar(i, newPos.x - (worldRect.size.width + ac2.image.getContentSize().width));
					}else
						ac2.image.setPosition(newPos);
				}
					// A car whose sprite is tagged kTagCollidedBody ends the game at once, after
					// one damage burst for any pending contact.
					if(ac2.image.getTag() == Constants.kTagCollidedBody)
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
		// Seconds used = start minus seconds left, for example 40 - 12 = 28. A result of 0 or less
		// becomes 180. With the timer disabled, timer is never scheduled and currenttime keeps its
		// start value, so such runs count as 180.
		int usersTime = currenttime_array[GameManager.game_level[GameManager.game_mode]] - currenttime;
		if (usersTime <= 0) {
			usersTime = 180;
		}
		
		//DataStore value handling for game mode and level
		if (GameManager.game_level[GameManager.game_mode] > getPassedLevel())
		{
			GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS + GameManager.game_mode, GameManager.game_level[GameManager.game_mode]);
		}
		// Hard mode also keeps a per-level best time and compares it with GDS_AT_BEST_PREF. At or
		// under that target gives the best result, with 3 stars for at most 10 damage and 2
		// otherwise. Over the target gives 2 stars up to 60 damage and 1 above that.
		if (GameManager.game_mode == Constants.GAME_MODE_HARD)
		{
			// An empty record (0) is first filled with currenttime, the seconds left, and is then
			// replaced by usersTime whenever that is smaller.
			if (GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode]) == 0)
			{
				GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF+GameManager.game_level[GameManager.game_mode], currenttime);
			}
			if (usersTime < GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode]))
			{
				GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF + GameManager.game_level[GameManager.game_mode], usersTime);
			} 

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
				if (GameManager.damageCounter <= 60) {
					stars = 2;
				} else {
					stars = 1;
				}
				msg_id = Constants.MSG_GAME_LEVEL_COMPLETED;
			}
		}
		else if (GameManager.game_mode == Constants.GAME_MODE_EASY)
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
		
		// Easy mode records 'accel only' when speed-up was pressed exactly once in the run, and
		// the counter is reset afterwards.
		if (GameManager.game_mode == Constants.GAME_MODE_EASY)
		{
			//accel only
			if (accelReleased == 1)
			{
				GameManager.setGameDataInt(Constants.GDS_ACCEL_ONLY + GameManager.game_level[GameManager.game_mode], 1);
			}
			accelReleased = 0;
		}
		
		// Stars are stored per mode and level; each win writes the count earned in this run.
		GameManager.setGameDataInt(Constants.GDS_STARS_LEVELS + "_" + GameManager.game_mode + "_" 
		+ GameManager.game_level[GameManager.game_mode], stars);
		
		// Stored health left is 110 minus damage, for example 80 after a damage of 30.
		int damageRev = (int) (MAX_DAMAGE_LENGTH - GameManager.damageCounter);
		GameManager.setGameDataInt(Constants.GDS_DAMAGE_LEVELS + "_" + GameManager.game_mode + "_" + 
		GameManager.game_level[GameManager.game_mode] , damageRev);
		
		if (GameManager.game_mode == Constants.GAME_MODE_HARD)
		{
			//20 percent time left
			float remainingTimeRate  = usersTime / (float)(currenttime_array[GameManager.game_level[GameManager.game_mode]]);
			if (remainingTimeRate <= 0.8f) {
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
		// The activity is told the level has ended before the win popup is built.
		delegate.onGameOver();
				
		showPopupGameWin();
	}

	/**
	 * Plane sprite with a shadow child that crosses the map once per Activate. tick plays its
	 * sound when it comes near the screen.
	 */
	class FlyingObj {
		int type;
		CCSprite image;
		boolean isActive;
		boolean bSoundPlayed;
		
		public void Init(CCNode p) {
			int Z_PLANE = 100;
			// A random number plus 1 picks the plane image suffix, and the shadow uses the same
			// number.
			int randNum = GameManager.getNewRandomNumber(2) + 1;  //n + 1
			image = CCSprite.sprite("plane" + randNum + ".png", true);
			p.addChild(image, Z_PLANE);
			CCSprite shadow = CCSprite.sprite("plane_shadow" + randNum + ".png", true);
			image.addChild(shadow);
			// The shadow is a child sprite, so it moves and turns with the plane at an offset of
			// (180, 180) in the plane's own space.
			shadow.setPosition(180, 180);
			bSoundPlayed = false;
		}
		
		/**
		 * Starts one flight. It stops any old move, picks left or right, and flies from 500 points
		 * outside one side of the world to 500 points outside the other at random heights, after a
		 * 5-second delay.
		 */
		public void Activate() {
			CGPoint posStart = null;
			CGPoint posEnd = null;
			float time = 0;
			float dtime = 0;
			
			image.stopAllActions();
			
			isActive = true;
			bSoundPlayed = false;

			int startDir=0;
			
			
			//only 0: left, 2: right
			int sNum = GameManager.getNewRandomNumber(2);  //0 or 1
			if (sNum == 0) {
				startDir = P_DIR_LEFT;
			} else {
				startDir = P_DIR_RIGHT;
			}
			float angle_offset = 0;
			switch (startDir) {
				case P_DIR_LEFT:
					posStart = CGPoint.make(worldRect.size.width + 500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					posEnd = CGPoint.make(-500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					break;
				case P_DIR_RIGHT:
					angle_offset = 180;
					posStart = CGPoint.make(-500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					posEnd = CGPoint.make(worldRect.size.width+500, GameManager.getNewRandomNumber((int) worldRect.size.height-20)+10);
					break;
			}
			
			double dx = posEnd.x - posStart.x; 
	        double dy = posEnd.y - posStart.y;
	         
	        // atan only returns angles from -90 to 90 degrees. Leftward flights (dx < 0) keep an
	        // offset of 0, and rightward flights add 180 to face the other way. Example: dx -3000
	        // and dy 300 give atan(0.1) = 5.71 degrees, so the rotation is 5.71.
	        if (dx < 0 && dy<0) {
	            angle_offset = 0;
	        }
	        else if (dx < 0 && dy>=0) {
	            angle_offset = 0;
	        }
	        float angle  =   (float) (Math.toDegrees(Math.atan(-dy/dx))+angle_offset);
			
			dtime = 5.0f;
			
			// Flight time is 4 seconds plus a random extra.
			int rand = GameManager.getNewRandomNumber(3) + 4;
			time = rand;
			
			image.setPosition(posStart);
			image.setRotation(angle);
			// The move starts after the delay. Nothing follows it, so the plane stays at posEnd
			// until the next Activate.
			image.runAction(CCSequence.actions(
				CCDelayTime.action(dtime),
				CCMoveTo.action(time, posEnd)
				));
		}
		
		public void Pause() {
			image.pauseSchedulerAndActions();
		}
		
		public void Resume() {
			image.resumeSchedulerAndActions();
		}
		
		/**
		 * Detaches the sprite; addPlane makes a new plane at the next level build.
		 */
		public void Remove() {
			isActive = false;
			bSoundPlayed = false;
			image.stopAllActions();
			image.removeFromParentAndCleanup(true);
		}
	}

	public void showPopupGameWin()
	{
		// Skipped when a button has already started a scene change or reset.
		if (isPressed)
		{
			return;
		}
		unscheduleAllSelectors();
		
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		} 
		
    	popupLayer = CCLayer.node();
    	
		//stop plane 
		setIsTouchEnabled(false);
		// The plane is removed and pedestrians paused, as in the other end states.
		myPlane.Remove();
		PauseAIHumans();
    	
		CCSprite popup_bg = CCSprite.sprite("popup_lvl_cmp.png");
		popup_bg.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		popupLayer.addChild(popup_bg);
		unschedule("tick");
		
		// One star sprite per earned star, placed 60 points apart from left to right and tagged
		// 1031 to 1033. All are hidden except the first, which shrinks from scale 3 to 0.75 in 1 s
		// and then calls Star1Shown.
		for (int i = 1; i <= stars ; i++)
    	{
			CCSprite imageStar = CCSprite.sprite("star.png");
			imageStar.setPosition(CGPoint.ccp(winSize.width/2-60+(i-1)*60, winSize.height/2+10));
			imageStar.setScale(3);
			imageStar.setVisible(false);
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
		// Chain step: with 2 or more stars, the second star (tag 1032) plays the same shrink and
		// then calls Star2Shown; otherwise the menu comes up. With stars = 2 the chain ends in
		// Star2Shown.
		if (stars >= 2)
		{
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
		// With 3 stars the third star (tag 1033) animates and Star3Shown follows; otherwise the
		// menu is shown now.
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
		
		// A best result adds the 'best' badge, grown from scale 0 to 0.75 in one second.
		if (msg_id == Constants.MSG_GAME_LEVEL_COMPLETED_BEST)
		{
			CCSprite image_best = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("best.png"));
			image_best.setPosition(CGPoint.ccp(winSize.width/2, Constants.HDScale*265));
			image_best.setScale(0.0f);
			popupLayer.addChild(image_best, 5);
			image_best.runAction(CCSequence.actions(CCScaleTo.action(1.0f, 0.75f)));
		}
		
    	{
	    	// The Next button here calls resumeWinMenu, which swaps this popup for the
	    	// level-complete popup with Next, Reset, Menu and Levels.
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
    	// An interstitial ad is requested once the win menu is up.
    	delegateAd.ShowHideInterstitialAd(true);
    	
	}

	public void resumeWinMenu(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// msg_id still holds the completed value set by updateScoreData, so showPopup builds the
		// level-complete buttons.
		showPopup();
	}

    /**
     * One traffic car: a random car sprite in Panning_layer, its lane direction, the spawn point
     * it wraps back to, and a static body that follows the sprite.
     */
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
			// Random index into the four names. The same name picks both the sprite frame and the
			// physics shape.
			int index = GameManager.getNewRandomNumber(ai_car_var);
			String imageName = names[index] + ".png";
			image = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(imageName));
			switch (dir) {
			// The sprite rotation faces the lane: 180 for up, 0 for down, 90 for left and 270 for
			// right.
			case DIR_UP:
				speed = new Vector2(0, _speed);
				image.setRotation(180);
				initPos = pos;
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case DIR_DOWN:
				speed = new Vector2(0, _speed);
				initPos = pos;
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case DIR_LEFT:
				speed = new Vector2(_speed, 0);
				image.setRotation(90);
				// From level 28 on, horizontal lanes are mirrored so that y becomes world height
				// minus y. initPos keeps the mirrored value, so wraps reuse it.
				if (GameManager.game_level[GameManager.game_mode] > 27) {  // dual way
					initPos = CGPoint.make(pos.x, worldRect.size.height-pos.y);
				} else {
					initPos = pos;
				}
				image.setPosition(initPos);
				Panning_layer.addChild(image, 2);
				break;
			case DIR_RIGHT:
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
            bodyDef.position.set(image.getPosition().x/ PTM_RATIO, image.getPosition().y/ PTM_RATIO);
            // This angle is overwritten by setTransform below, with the sign flipped to match
            // cocos2d's clockwise rotation.
            bodyDef.angle = ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation());
            bodyDef.setUserData(image);
            // kTagAICar makes tick's sync copy the sprite onto the body.
            image.setTag(Constants.kTagAICar);
            b = _world.createBody(bodyDef);
           
            GB2ShapeCache.sharedShapeCache().addFixturesToBody(b, names[index]);
            b.setTransform(new Vector2(image.getPosition().x/ PTM_RATIO, image.getPosition().y/ PTM_RATIO), -1.0f* ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation()));

            // AI cars do not collide with each other
    		int count = b.getFixtureList().size();
    		for (int i=0; i<count; i++) {
    			Fixture f = b.getFixtureList().get(i);
    			if (f != null) {
    				Filter filterdata = f.getFilterData();
    				// AI cars and pedestrians all use group -1, and fixtures that share a negative
    				// group never collide. So traffic and pedestrians pass through one another
    				// while still hitting the player car, whose fixtures stay in group 0.
    				filterdata.groupIndex = -1;
    				f.setFilterData(filterdata);
    			}
    		}
		}
	}

	/**
	 * One pedestrian: a static circle body that follows a sprite walking back and forth forever.
	 */
	class AIHuman {
		int walkAngle;
		int range;
		CCAnimation walkAnim;
		CCSprite image;
		Body b;
		
		int max_ai_var = 2;
		CGPoint initPos;
		int angle_offset = 90;
		
		AIHuman(int _walkAngle, int _range, CGPoint pos) {
			walkAngle = _walkAngle;
			// walkAngle is the walking direction in degrees counter-clockwise. 360 - walkAngle turns
			// it into cocos2d's clockwise rotation.
			int angle = (360 - walkAngle);
			range = _range;
			
			// Random look index. The frames human_ai<index>_0 to human_ai<index>_2 must exist.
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
			// Walk cycle of frames 0, 1, 0, 2 at 0.25 s each, one second per loop.
			walkAnim = CCAnimation.animation("char_anim", 0.25f, a);
			
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set(initPos.x/ PTM_RATIO, initPos.y/ PTM_RATIO);
            bodyDef.setUserData(image);
            b = _world.createBody(bodyDef);
            
            CircleShape shapeDef = new CircleShape();
            // A radius of 0.25 m is 8 points.
            shapeDef.setRadius(0.25f);
          
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shapeDef;
            fixtureDef.density = 1.0f;
            fixtureDef.friction = 0.3f;
            fixtureDef.restitution = 0.5f;
            fixtureDef.filter.groupIndex = -1; // negative
            b.createFixture(fixtureDef);
            shapeDef.dispose();
            
            // kTagAIHuman makes tick copy the sprite pose onto the body.
            image.setTag(Constants.kTagAIHuman);
            b.setTransform(new Vector2(image.getPosition().x/ PTM_RATIO, image.getPosition().y/ PTM_RATIO), -1.0f* ccMacros.CC_DEGREES_TO_RADIANS(image.getRotation()));
		}
		
		void Activate() {
			CCMoveBy walkForward = null;
			CCMoveBy walkBackward = null;
			
			// walkAngle must be one of the eight multiples of 45 listed here. Any other value leaves
			// walkForward null before reverse().
			switch (walkAngle) {
			case HUMAN_R:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(range, 0));
				break;
			case HUMAN_UR:
				// Diagonal steps split the range equally. Each axis gets sqrt(range²/2), about
				// 42.43 for a range of 60, so the walk is still 60 points long.
				walkForward = CCMoveBy.action(2.5f, CGPoint.make((float)Math.sqrt(range*range/2.0f), (float)Math.sqrt(range*range/2.0f)));
				break;
			case HUMAN_U:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(0, range));
				break;
			case HUMAN_UL:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(-(float)Math.sqrt(range*range/2.0f), (float)Math.sqrt(range*range/2.0f)));
				break;
			case HUMAN_L:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(-range, 0));
				break;
			case HUMAN_DL:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(-(float)Math.sqrt(range*range/2.0f), -(float)Math.sqrt(range*range/2.0f)));
				break;
			case HUMAN_D:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make(0, -range));
				break;
			case HUMAN_DR:
				walkForward = CCMoveBy.action(2.5f, CGPoint.make((float)Math.sqrt(range*range/2.0f), -(float)Math.sqrt(range*range/2.0f)));
				break;
			}
			// The return walk is the exact reverse of the outward move, so each loop ends where it
			// began.
			walkBackward = walkForward.reverse();
			
			CCRotateBy rot = CCRotateBy.action(1, 180);
			// Out for 2.5 s, turn 180 degrees in 1 s, back for 2.5 s, turn again: 7 seconds per
			// loop, repeated forever alongside the walk animation.
			CCSequence seq = CCSequence.actions(walkForward, rot, walkBackward, rot);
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
			// Behaves the same as Resume.
			image.resumeSchedulerAndActions();
		}
	}
}
