package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class GameLayer extends CCColorLayer {
    private static final int INVALID_POINTER_ID = -1;
    private static final int TAG_HELP_SCREEN = 11;
    static int COMMON_SPEED_AI_CAR = 150;
    CCLabel Best_move_label;
    int End_Tag;
    private boolean IsPan;
    int Start_Body_Rotation;
    int Start_Tag;
    float angel;
    boolean bMapToCar;
    Body ball_body;
    CCSprite ballsprite;
    int cameraFollowing;
    Body car_body;
    private MyContactListener_Cap contactListener;
    int coulmns;
    int currenttime;
    CCAnimation damageAnimation;
    CCSprite damage_indicator;
    CGPoint endspriteposition;
    private float engineSpeed;
    float frame_offset_x;
    float frame_offset_y;
    int globaltag;
    Body groundBody;
    int indexTyreFrame;
    CCLabel infoLabel2;
    boolean isCameraActionInProgress;
    private boolean isPressed;
    CGPoint lastPoint;
    private CGPoint lastPoint1;
    CCLabel lebelobj1;
    CCLabel lebelobj2;
    RevoluteJoint leftJoint;
    Body leftRearWheel;
    Body leftWheel;
    Body levelBgBody;
    CCLabel levelLabel;
    CGSize matrixsize;
    CCSprite mode1bg;
    int msg_id;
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
    /**
     * This must stay above the constants that read winSize.width and winSize.height, because field
     * initializers run in textual order and a later position would leave winSize null when they
     * are computed.
     */
    CGSize winSize = CCDirector.sharedDirector().winSize();
    private final int DIR_UP = 0;
    private final int DIR_DOWN = 1;
    private final int DIR_LEFT = 2;
    private final int DIR_RIGHT = 3;
    final int P_DIR_LEFT = 0;
    final int P_DIR_UP = 1;
    final int P_DIR_RIGHT = 2;
    final int P_DIR_DOWN = 3;
    final float LOADING_TIME = 1.0f;
    float loadingTime = 0.0f;
    float extraPan = 0.0f;
    int stars = 0;
    int accelReleased = 0;
    ArrayList<Body> arr_barriers = new ArrayList<Body>();
    private final int HUMAN_R = 0;
    private final int HUMAN_UR = 45;
    private final int HUMAN_U = 90;
    private final int HUMAN_UL = 135;
    private final int HUMAN_L = 180;
    private final int HUMAN_DL = 225;
    private final int HUMAN_D = 270;
    private final int HUMAN_DR = 315;
    private final float MAX_STEER_ANGLE = 1.0f;
    private final float HORSEPOWERS = 30.0f;
    /**
     * Zoom limits. The scale is meant to stay between 0.5 (zoomed out) and 1.0.
     */
    final float MAX_SCALE = 1.0f;
    final float MIN_SCALE = 0.5f;
    /**
     * Fixed from the window size when the layer is constructed. Reassigning winSize in the
     * constructor does not move it, since field initializers have already run by then.
     */
    private final float DAMAGE_INDICATOR_INTIAL_X = winSize.width / 2 - 135f;
    private final float DAMAGE_INDICATOR_INTIAL_Y = 300f;
    private final float MAX_DAMAGE_LENGTH = 110f;
    private final int TAG_LEVEL_BG = 100;
    private final int Z_ORDER_LEVEL_BG = 0, Z_ORDER_WHEEL = 1, Z_ORDER_CAR = 2;
    private final float SPEED_LINE_X = 35, SPEED_LINE_Y = winSize.height / 2 + 15;
    private final float SPEED_UP_X = 35, SPEED_UP_Y = winSize.height / 2 + 45;
    private final float SPEED_DOWN_X = 35, SPEED_DOWN_Y = winSize.height / 2 - 45;
    private final float ANGLE_LINE_X = 70, ANGLE_LINE_Y = 70;
    private final float LEVEL_LABEL_X = winSize.width / 2 + 15, LEVEL_LABEL_Y = winSize.height - 12;
    private final float TIMER_LABEL_X = winSize.width / 2 + 110, TIMER_LABEL_Y = winSize.height - 22;
    CCLayer Panning_layer, popupLayer;
    CGSize screenSize = CCDirector.sharedDirector().winSize();
    CCSprite help_screen = null;
    /**
     * Pixels per Box2D meter. A 64-pixel sprite maps to a 2-meter body, and a body at 5 meters
     * draws at 160 pixels.
     */
    public final int PTM_RATIO = 32;
    World _world;
    boolean bTutAnimOn = false;
    public boolean bHintShown = false;
    boolean bGameOver = false;
    public final int SPECIAL_DOUBLE_CORNER_TAG = 403;
    public final int BALL_TILE = 999;
    int speed_up_counter = 0, speed_down_counter = 0;
    int speed_up_pid = -1, speed_down_pid = -1;
    /**
     * Both pointer ids start at -1, so no finger is tracked until a touch assigns one.
     */
    int mActivePointerId1 = INVALID_POINTER_ID, mActivePointerId2 = INVALID_POINTER_ID;
    /**
     * Holds 46 entries, the same count as initCarPos and initAngle. A level added to one table
     * must be added to all three, or a lookup by level index will go out of bounds.
     */
    int currenttime_array[] = {
            0,
            40, 30, 25, 25, 40, 60, 60, 30, 25,
            100, 80, 90, 45, 60, 90, 60, 60, 60, 80,
            100, 60, 60, 120, 80, 100, 150, 120, 180,
            180, 180, 180, 180, 180, 180, 180, 180, 180,
            180, 180, 180, 180, 180, 180, 180, 180
    };
    boolean bZoomOutStarted = false, bZoomInStarted = false;
    boolean bApplyBrakes = false;
    public final float ANGLE_ADJ = 8.0f;
    /**
     * This is 98 degrees, not 90, because ANGLE_ADJ is added to it. Changing ANGLE_ADJ turns the
     * start heading of every level that uses CAR_ANGLE_RIGHT.
     */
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
    private float diff_sf;
    int start_point_x, start_point_y;
    ArrayList<AICar> arr_aiCars = new ArrayList<AICar>();
    ArrayList<AIHuman> arr_aiHuman = new ArrayList<AIHuman>();

    ArrayList<CCSpriteFrame> damageAnimFrames = new ArrayList<CCSpriteFrame>();

    /**
     * Protected, so scenes are built through scene(), which wraps the layer in a CCScene.
     */
    protected GameLayer(ccColor4B color) {
        super(color);

        GameManager.current_state = 4;

        this.setIsTouchEnabled(true);

	// Refreshes winSize, but only code running after this point sees the new value. The final
	// position constants above keep the value read during field initialization.
	winSize = CCDirector.sharedDirector().winSize();

        Panning_layer = CCLayer.node_2();
        addChild(Panning_layer);
        Panning_layer.setAnchorPoint(CGPoint.ccp(0, 0));

        // With zero gravity, bodies move only through forces, impulses and joints applied to them.
        Vector2 gravity = new Vector2(0, 0);
        // Sleeping is off, so every body is stepped on each world step even when it is at rest.
        boolean doSleep = false;
        _world = new World(gravity, doSleep);
        // Continuous collision keeps fast bodies from passing through thin barriers between steps.
        _world.setContinuousPhysics(true);
        // Loaded before initLevel runs, so any frame that initLevel looks up by name is already in
        // the cache.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("ss_ontrack_objs.plist");
        initLevel();

        // The cast throws ClassCastException if the director's activity is not a
        // CarParkingActivity.
        CarParkingActivity delegate = (CarParkingActivity) CCDirector.sharedDirector().getActivity();
        delegate.hideAds();
    }

    public static CCScene scene() {
        CCScene scene = CCScene.node_2();
        // Alpha 255 makes the background colour fully opaque.
        CCLayer layer = new GameLayer(ccColor4B.ccc4(67, 150, 14, 255));
        scene.addChild(layer);

        return scene;
    }
}
