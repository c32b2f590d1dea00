/*
 * Holds the game's process-wide state in static fields and acts as the hub that scenes call to
 * change screens, play audio and read or write saved data. Init must run before anything else. It
 * stores the Context that the audio and preference helpers use, loads sprite-frame sheets, opens
 * the default SharedPreferences (seeding them on first run), preloads sounds and starts the menu
 * music. switchState records the previous state, then swaps the running scene and resumes music
 * when leaving play. Every setter commits its own editor, so each saved value is written as soon
 * as it is set.
 */
package com.evsabex.carparkingv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.Locale;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * 
 * Game universal controller class
 *
 */
public class GameManager {

	//state variables
	public static int current_state;
	/**
	 * Set by switchState to the state being left, so a handler can tell where it came from, for
	 * example whether music needs restarting.
	 */
	public static int prev_state;
	public static int game_mode=0;
	
	//holds primary screen size variable
	public static CGSize screenSize;
	
	public static int test_var=0;
	public static boolean bSound=true;
	public static int total_poins=0;
	public static int highscore=0;
	
	public static final int DAMAGE_FACTOR=5;
	public static CGPoint contact_point;
	public static int damageCounter;
	
	public static boolean bDisableDamage=false;
	public static boolean bDisableTimer=false;
	/**
	 * Shared cocos2d sound engine used by every audio helper here; these calls pass getCntx(), so
	 * cntx must be set first.
	 */
	public static SoundEngine se = SoundEngine.sharedEngine();
	/**
	 * Id of the track currently playing, which playMusic releases before starting a new one. It
	 * starts at 0, and playMusic only acts while it is not -1.
	 */
	public static int musicFile;
	
	
	public static Context cntx;
	public static SharedPreferences app_preferences;
	/**
	 * One current level per game mode, at indexes 0 to 2, loaded from the GDS_CURRENT_LEVEL keys
	 * with the index appended.
	 */
	public static int[] game_level=new int[3];
	public static int startPage = 0;
	public static int currentPage = 0;
	public static int endPage = 0;
	public static boolean bHelpShown=false;
	public static boolean gamePlayedAfterAd=false;
	
	public static float fMusicVol;
	public static float fSoundVol;
	
	public static boolean bUseSpeedButtons=true;
	
	public static GameLayer gl;
	
	/**
	 * Order matters here. The context is set first because loadGameData and setupSounds call
	 * getCntx(). loadGameData runs before playMusic so that bSound already reflects the saved
	 * setting.
	 */
	static void Init(Context _cntx)
	{		
		setCntx(_cntx);

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("wheel.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("ss_ui.plist");
		
		
		// The flag is true only when the device's default language code is exactly "ko".
		if (Locale.getDefault().getLanguage().equals("ko") ) {
		    isKorean=true;
		} else {

		    isKorean=false;
		}
		
		// The splash state is assigned directly rather than through switchState, so Init itself
		// starts no scene.
		current_state=Constants.STATE_SPLASH;
		prev_state=0;
		
		//get screensize
		screenSize = CCDirector.sharedDirector().winSize();
		
		//load gameSavedData
		GameManager.loadGameData();
		setupSounds();
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("damage_anim.plist");
		
		
		
		
		 WindowManager wm = (WindowManager) CCDirector.sharedDirector()
		 					.getActivity().getWindow().getContext().getSystemService(Context.WINDOW_SERVICE);
		
		 // Holds the display rotation constant (one of the Surface.ROTATION values), while
		 // orientation below holds the Configuration orientation value; these are different
		 // constant sets.
		 naturalOrientation = wm.getDefaultDisplay().getRotation();
				     
		 orientation  = CCDirector.sharedDirector()
				 				.getActivity().getResources().getConfiguration().orientation;
		
		 playMusic(Constants.SOUND_MUSIC);
		
	}
	static public int naturalOrientation;
	static public int orientation;
	public static boolean isKorean=false;
	/**
	 * Formats seconds as mm:ss, capping at 3599 so minutes never exceed 59. For example, 125 gives
	 * min 2 and sec 5, so "02:05"; 45 gives "00:45"; 4000 is clamped to "59:59".
	 */
	static String formattime_new(int totalsec)
	{
		String res="";
		
		
		if(totalsec>=3599)
			totalsec=3599;
		
		int min=totalsec/60;
		int sec=totalsec%60;
		
	
		if(min>=1)
			res=String.format("%02d:%02d", min,sec);
		else
			res=String.format("00:%02d", sec);
		
		
		return res;
	}
	
	static Context getCntx() {
		return cntx;
	}
	static void setCntx(Context _cntx) {
		cntx = _cntx;
	}
	
	
	/**
	 * Returns a value from 0 to val-1, using a new Random on each call; Random.nextInt throws
	 * IllegalArgumentException when val is zero or negative.
	 */
	public static int getNewRandomNumber(int val)
	{
		Random r=new Random();		
		int value=r.nextInt(val);
		
		return value;
	}
	
	/**
	 * The music and engine tracks are loaded as long sounds and the rest as short effects, so that
	 * playMusic and playSoundEffect find them already cached.
	 */
	public static void setupSounds()
	{
		se.preloadSound(getCntx(), Constants.SOUND_MUSIC);
		se.preloadSound(getCntx(), Constants.SOUND_CAR_ENGINE);
		
		se.preloadEffect(getCntx(),Constants.SOUND_MENU_CLICK);
		se.preloadEffect(getCntx(),Constants.SOUND_NEXT);
		se.preloadEffect(getCntx(),Constants.SOUND_PREV);
		
		
		se.preloadEffect(getCntx(),Constants.SOUND_BEST_SCORE);
		se.preloadEffect(getCntx(),Constants.SOUND_GAME_WIN);
		se.preloadEffect(getCntx(),Constants.SOUND_CAR_CRASH_SMALL);
		se.preloadEffect(getCntx(),Constants.SOUND_CAR_CRASH_FINAL);
		se.preloadEffect(getCntx(),Constants.SOUND_CAR_ACCL);
		se.preloadEffect(getCntx(),Constants.SOUND_CAR_DEACCL);
		
		se.preloadEffect(getCntx(),Constants.SOUND_CAR_START);
		
		se.preloadEffect(getCntx(),Constants.SOUND_INGAME_RANDOMW_1);
		se.preloadEffect(getCntx(),Constants.SOUND_INGAME_RANDOMW_2);
		
		
		se.preloadEffect(getCntx(),Constants.SOUND_PLANE);
		
		
	}
	/**
	 * When sound is on, releases the current track, records the new id and starts it looping. When
	 * sound is off nothing changes, including musicFile.
	 */
	public static  void playMusic(int filename)
	{
		
		if(bSound)
		{ 
			if (musicFile!=-1)
			{
				se.realesSound(musicFile);
				musicFile=filename;
				se.playSound(getCntx(), musicFile,true);
			}
		}
		
		
	}
	
	/**
	 * Releases whichever track musicFile names, whatever the value of bSound.
	 */
	public static void stopMusic()
	{
		se.realesSound(musicFile);
	}
	
	public static void playSoundEffect(int filename)
	{
		if(bSound)
			se.playEffect(getCntx(), filename);
	}
	
	/**
	 * Updates prev_state and current_state, then builds a fresh scene for the new state. An
	 * unknown state changes both fields but leaves the running scene as it is.
	 */
	public static void switchState(int new_state)
	{
		prev_state=current_state;
		current_state=new_state;
		
		
		switch (current_state) {
		case Constants.STATE_INGAME:
			// The menu music is stopped before gameplay starts.
			GameManager.stopMusic();
			CCDirector.sharedDirector().replaceScene(GameLayer.scene());
			break;
		case Constants.STATE_MAIN_MENU:
			
			// Music is restarted only when arriving from gameplay, because moving between the menu
			// screens never stops it.
			if(prev_state==Constants.STATE_INGAME)
				{
					GameManager.playMusic(Constants.SOUND_MUSIC);
				}
				
			CCDirector.sharedDirector().replaceScene(Main_Menu.scene());
			break;
		case Constants.STATE_LEVEL:
			if(prev_state==Constants.STATE_INGAME)
			{
				GameManager.playMusic(Constants.SOUND_MUSIC);
			}
			CCDirector.sharedDirector().replaceScene(LevelSelectionLayer.scene());
			break;
		case Constants.STATE_HELP:
			CCDirector.sharedDirector().replaceScene(HelpLayer.scene());
			break;
		case Constants.STATE_SPLASH:
			// The splash is the first scene, so it uses runWithScene instead of replaceScene.
			CCDirector.sharedDirector().runWithScene(SplashScreenLayer.scene());
			break;
		case Constants.STATE_MODE_SELECTION:
			CCDirector.sharedDirector().replaceScene(ModeSelection_Menu.scene());
			break;
		
		default:
			break;
		}
		
		
		
					
		
	}
	public static void resetGameData()
	{
	}
	
	/**
	 * A missing key reads as a single space here; the bool, float and int getters below default to
	 * true, 0 and 0.
	 */
	public static String getGameDataString(String value)
	{
		String result=GameManager.app_preferences.getString(value, " ");
		return result;
		
	}
	
	public static boolean getGameDataBool(String value)
	{
		boolean result=GameManager.app_preferences.getBoolean(value, true);
		return result;
		
	}
	
	
	public static float getGameDataFloat(String value)
	{
		float result=GameManager.app_preferences.getFloat(value, 0);
		
		if(result==0f)
			result=0f;
		
		return result;
		
	}
	public static int  getGameDataInt(String value)
	{
		int result=GameManager.app_preferences.getInt(value, 0);
		
		return result;
		
	}
	
	
	
	public static void setGameDataString(String key , String value  )
	{
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();
		prefsPrivateEditor.putString(key, value);
		prefsPrivateEditor.commit();
	}
	
	/**
	 * Increments the stored count and returns the value from before the increment; for example, a
	 * stored 4 becomes 5 and 4 is returned.
	 */
	public static int IcrementHumanKilled()
	{
		int lvl=getGameDataInt(Constants.GDS_HUMANSKILLED);
		
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();
		prefsPrivateEditor.putInt(Constants.GDS_HUMANSKILLED, lvl+1);
		prefsPrivateEditor.commit();
		
		return lvl;
	}
	
	public static void setGameDataInt(String key , int value  )
	{
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();
		prefsPrivateEditor.putInt(key, value);
		prefsPrivateEditor.commit();
	}
	
	public static void setGameDataFloat(String key , float value  )
	{
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();
		prefsPrivateEditor.putFloat(key, value);
		prefsPrivateEditor.commit();
	}
	
	public static void setGameDataBool(String key , boolean value  )
	{
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();
		prefsPrivateEditor.putBoolean(key, value);
		prefsPrivateEditor.commit();
	}
	
	
	
	
	public static void saveGameData()
	{
		SharedPreferences.Editor prefsPrivateEditor =   GameManager.app_preferences.edit();

		prefsPrivateEditor.commit();
		
	}
	
	/**
	 * Must run after setCntx, because the preferences are opened from getCntx(). It seeds defaults
	 * on first run, then copies the sound flag, the current levels and the volumes into the static
	 * fields.
	 */
	public static void loadGameData()
	{
		
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(getCntx());
		
		//if it is first start of game
		if(getGameDataInt(Constants.GDS_IS_FIRSTTIME)==0)
		{
			    // GDS_IS_FIRSTTIME reads 0 when absent, so this branch runs only until it is
			    // stored as 1. The version flag is set here too, so the else branch never resets
			    // the volumes on this install.
			    setGameDataInt(Constants.GDS_IS_FIRSTTIME,1);
			    setGameDataInt(Constants.GDS_IS_VERSION1_1,1);
			    
			    
		    	// Default best value per level, read as bestArray[i-1]. The loop needs
		    	// Constants.MAX_LEVELS to be at most the array length of 45, or it throws
		    	// ArrayIndexOutOfBoundsException.
		    	int[] bestArray={
		    					10,  10,  10,  10,  15,  40,  45,  15,  20,//1
		    				  	60,  70,  80,  30,  45,  60,  25,  35,  65,   //10	
		    				  	92,  80,  40,  40,  52, 105,  80, 120,  90,  //19
		    					36,  36,  60,  77,  30,  82,  65,  27,  40,//28   
		    					46,  45, 110,  94,  41,  20, 118, 200, 160//37	
		    					};
		    	
		    	
		    	for(int i =1; i<=Constants.MAX_LEVELS; ++i)
		    	{
		    		GameManager.setGameDataInt(Constants.GDS_AT_BEST_PREF+i, bestArray[i-1]);
		    		// The player's best for each level starts as Constants.INVALID_MOVES.
		    		GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF+i, Constants.INVALID_MOVES);
		    		
		    	}
			
			// Each mode's key is the prefix with 0, 1 or 2 appended. Passed levels start at 0 and
			// the current level at 1 for every mode.
			GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS +0, 0);
			GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS +1, 0);
			GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS +2, 0);
	
			
			GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL+0, 1);
			GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL+1, 1);
			GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL+2, 1);
			
			GameManager.setGameDataBool(Constants.GDS_BSOUND, true);
			GameManager.setGameDataFloat(Constants.GDS_MUSIC_VOLUME, 0.5f);
			GameManager.setGameDataFloat(Constants.GDS_EFFECTS_VOLUME, 0.5f);
			
			
		}
		else
		{
			// Installs without the GDS_IS_VERSION1_1 flag get default volumes of 0.5, once.
			if(getGameDataInt(Constants.GDS_IS_VERSION1_1)==0)
			{
				setGameDataInt(Constants.GDS_IS_VERSION1_1,1);
				
				GameManager.setGameDataFloat(Constants.GDS_MUSIC_VOLUME, 0.5f);
				GameManager.setGameDataFloat(Constants.GDS_EFFECTS_VOLUME, 0.5f);
			}
		}
		
		
		//Reload loaded data
		GameManager.bSound=GameManager.getGameDataBool(Constants.GDS_BSOUND);
		
		// The level array mirrors the three per-mode keys seeded above.
		GameManager.game_level[0]=GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL+0);
		GameManager.game_level[1]=GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL+1);
		GameManager.game_level[2]=GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL+2);
		
		fMusicVol=GameManager.getGameDataFloat(Constants.GDS_MUSIC_VOLUME);
		fSoundVol=GameManager.getGameDataFloat(Constants.GDS_EFFECTS_VOLUME);
		
		
		
		
	}
	
	
}
