/*
 * Shared constants: state ids for GameManager.current_state, game modes, node tags, level counts
 * and layout sizes, keys for saved game data, message ids, raw sound resource ids and font sizes.
 * Many are public static but not final, so any class can reassign them at runtime.
 */
package com.evsabex.carparkingv2;

public class Constants{
    /**
     * Compared in the activity's Back-key switch, so each value must stay distinct.
     */
    public static final int STATE_SPLASH = 0;
    public static final int STATE_MAIN_MENU = 1;
    public static final int STATE_HELP = 2;
    public static final int STATE_HIGHSCORE = 3;
    public static final int STATE_INGAME = 4;
    public static final int STATE_GAME_PAUSED = 5;
    public static final int STATE_LEVEL = 6;
    public static final int STATE_MODE_SELECTION = 8;
    
    /**
     * Mode values are built into saved-data keys, so changing them would point at different saved
     * entries. GAME_MODE_MAX equals the number of modes.
     */
    public static final int GAME_MODE_EASY = 0;
    public static final int GAME_MODE_MEDIUM = 1;
    public static final int GAME_MODE_HARD = 2;
    public static final int GAME_MODE_MAX = 3;
    
    static final int kGrpIndexGround				= -1;
    	
    	static final int kTagBackground			= 1;
    	static final int kTagCarSprite			= 2;
    	static final int kTagCarWheel			= 3;
    	static final int kTagJoystick			= 4;
    	static final int kTagAIHuman			= 5;
    	static final int kTagAICar				= 6;
    	static final int kTagCollidedBody		= 7;
    	
   
    /**
     * MAX_LEVELS bounds the per-level loops in the activity. NO_OF_LEVELS copies the value when
     * the class loads and will not follow a later change. With 9 per screen and 3 per row, a
     * screen has 3 rows and 45 levels fill 5 screens.
     */
    public static int MAX_LEVELS=45, NO_OF_LEVELS = Constants.MAX_LEVELS, NO_OF_LEVELS_PER_SCREEN=9;
    public static int NO_OF_LEVELS_DISPLAY_PER_ROW=3, SPACE_REQUIRED_BETWEEN_LEVELS=20;
    /**
     * Saved-data keys; some are used alone, others get a mode and level appended.
     */
    public static String GDS_CURRENT_LEVEL="current_level", GDS_PASSED_LEVELS="passed_levels", GDS_AT_BEST_PREF="at_best_";
    public static String GDS_PL_BEST_PREF="at_pl_best_", GDS_IS_FIRSTTIME="isMMazeFirstTime";
    
    /**
     * Each LEVEL_n equals n.
     */
    public static final int LEVEL_1 = 1, LEVEL_2=2,LEVEL_3=3, LEVEL_4=4, LEVEL_5=5, LEVEL_6=6, LEVEL_7=7,
			 LEVEL_8=8, LEVEL_9=9, LEVEL_10=10, LEVEL_11=11,LEVEL_12=12,  LEVEL_13=13, LEVEL_14=14, 
			 LEVEL_15=15, LEVEL_16=16, LEVEL_17=17,LEVEL_18=18,  LEVEL_19=19, LEVEL_20=20,  LEVEL_21=21,
			 LEVEL_22=22,LEVEL_23=23, LEVEL_24=24, LEVEL_25=25, LEVEL_26=26, LEVEL_27=27,LEVEL_28=28 , LEVEL_29=29 ,
			 LEVEL_30=30, LEVEL_31=31,LEVEL_32=32, LEVEL_33=33, LEVEL_34=34, LEVEL_35=35, LEVEL_36=36, LEVEL_37=37,
			 LEVEL_38=38, LEVEL_39=39, LEVEL_40=40, LEVEL_41=41, LEVEL_42=42, LEVEL_43=43, LEVEL_44=44, LEVEL_45=45;
   
    public static String GDS_IS_VERSION1_1="isVersion1_1";
    /**
     * Prefixes joined with "_mode_level", e.g. "starslevels_0_1", except GDS_ACCEL_ONLY, which
     * takes only the level number.
     */
    public static String GDS_STARS_LEVELS = "starslevels", GDS_ACCEL_ONLY = "accelonly";
    public static String GDS_DAMAGE_LEVELS = "damage_levels";
    public static String GDS_HUMANSKILLED = "humans_killed";
    public static String GDS_LAST2SEC_ONLY = "last2sec",
    					 GDS_20PERCENTTIMELEFT = "twentypercenttimeleft";
    
    public static String GDS_MUSIC_VOLUME = "music_volume";
    public static String GDS_EFFECTS_VOLUME = "effects_volume";
    public static String GDS_BSOUND = "bSoundOn";
    public static int SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION = 28;
    public static int SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION = 28;
    public static final String FONT_NAME = "aero";
    
    public static final int MAX_HINTS=7;
    
    public static int INVALID_MOVES=10001;
    
    /**
     * Message ids; they are plain ints, not an enum, and the gaps are intentional.
     */
    public static  int MSG_GAME_NONE = 0;
    public static  int MSG_GAME_PAUSED = 1;
    public static  int MSG_GAME_LEVEL_COMPLETED = 2;
    public static  int MSG_GAME_OVER = 3;
    public static  int MSG_GAME_TIME_OVER = 4;
    public static  int MSG_GAME_LEVEL_COMPLETED_BEST = 5;
    public static int MSG_GAME_LOADING = 8;
    
    /**
     * Raw resource ids; SOUND_NEXT and SOUND_PREV use the same clip.
     */
    public static int SOUND_MUSIC = R.raw.menu_music;
    public static int SOUND_MENU_CLICK = R.raw.button_click;
    public static int SOUND_NEXT = R.raw.button_click1;
    public static int SOUND_PREV = R.raw.button_click1;
    public static int SOUND_BEST_SCORE = R.raw.best_score;
    public static int SOUND_GAME_WIN = R.raw.game_win;
    public static int SOUND_CAR_CRASH_SMALL = R.raw.car_crash_small;
    public static int SOUND_CAR_CRASH_FINAL = R.raw.car_crash_final;
    public static int SOUND_CAR_ACCL = R.raw.car_accl;
    public static int SOUND_CAR_DEACCL = R.raw.car_deaccl;
    public static int SOUND_CAR_ENGINE = R.raw.car_engine;
    public static int SOUND_CAR_START = R.raw.car_start;
    public static int SOUND_INGAME_RANDOMW_1 = R.raw.random_1, SOUND_INGAME_RANDOMW_2 = R.raw.random_2;
    public static int SOUND_CAR_BEEP = R.raw.beepbeep, SOUND_PLANE = R.raw.plane;
    
    /**
     * Both fonts are 36, and HDScale is 1, which leaves sizes unscaled.
     */
    public static int MSGFontSize = 36; //font size
 	public static int HUDFontSize = 36;
 	public static int HDScale = 1;
}
