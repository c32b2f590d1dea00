/*
 * Hosts the cocos2d game in a GL surface view and ties Android lifecycle and window-focus events
 * to pausing or resuming the director and sound, saving the sound flag through GameManager as it
 * goes. Back presses are routed by GameManager.current_state. An interstitial ad is loaded on the
 * UI thread; onReceiveAd sets adRecieved, ShowHideInterstitialAd shows it and pauses the director,
 * and dismissal resumes play and reloads. At game over, checkForAchievements reads saved progress
 * and flags entries in mOutbox, and pushAccomplishments unlocks and clears them when signed in; a
 * later sign-in also pushes any still pending.
 */
package com.evsabex.carparkingv2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class CarParkingActivity extends BaseGameActivity implements AdListener{
	
	/**
	 * Static, so other classes can reach it; onCreate puts the GL view in it and makes it the
	 * content view in place of R.layout.main.
	 */
	public static RelativeLayout layout1;
	private CCGLSurfaceView	 mGLSurfaceView;
	private InterstitialAd interstitial;
	/**
	 * Static flag, true from onReceiveAd until the ad is dismissed; ShowHideInterstitialAd only
	 * shows the ad while it is set.
	 */
	public static boolean adRecieved = false;
	/**
	 * Must match the length of achievementsRes and the outbox array, since both are indexed 0 to
	 * 16 by the same loops.
	 */
	public static final int MAX_ACHIEVEMENTS = 17;
	static {
		// Runs once when the class is first loaded, before any instance or onCreate.
		System.loadLibrary("gdx");
	}
   	/**
   	 * Holds achievements earned but not yet sent; created with the activity, so it is ready before
   	 * onCreate calls loadLocal.
   	 */
   	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

	/**
	 * RC_UNUSED is the request code passed with the achievements screen intent.
	 */
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    
	 @Override public void onStart() {
	    	super.onStart();
	    }
	 
	 
	 
	 @Override
	   public void onStop() {
		 super.onStop();
		 // Saving on stop keeps the player's sound choice across restarts.
		 GameManager.setGameDataBool(Constants.GDS_BSOUND,GameManager.bSound);
	}
	 
	 @Override
	    public void onPause() {
			super.onPause();
			GameManager.setGameDataBool(Constants.GDS_BSOUND,GameManager.bSound);
			// Stops the game loop while the activity is not in front.
			CCDirector.sharedDirector().pause();	        
			
		}
	 
	 /**
	  * Calls super.onResume and super.onPause directly, so losing focus (for example to a dialog)
	  * pauses the game like a lifecycle pause. Sound is resumed or paused only when bSound is
	  * true, so a muted game stays silent.
	  */
	 @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
		 if (hasFocus) {
	            super.onResume();
	            if(GameManager.bSound == true)
	    			GameManager.se.resumeSound();
	            CCDirector.sharedDirector().resume();
	        } else {
	            super.onPause();
	            if(GameManager.bSound == true)
	    			GameManager.se.pauseSound();
	            CCDirector.sharedDirector().pause();
	        }
	        
	        
	        GameManager.setGameDataBool(Constants.GDS_BSOUND,GameManager.bSound);
	    }
	 
	 

	
	 
	 @Override
	    public void onResume() {
	    	super.onResume();
	    	
	    	CCDirector.sharedDirector().resume();
	    }
	 
	 
	 
	 @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	GameManager.setGameDataBool(Constants.GDS_BSOUND,GameManager.bSound);
	    	// Tears down the director when the activity is destroyed.
	    	ccMacros.CC_DIRECTOR_END();	    	
	    }
	 
	 /**
	  * Always returns true, so every key, Back included, is consumed and the default finish never
	  * runs. States not listed here, such as highscore or paused, ignore Back.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		 GameManager.setGameDataBool(Constants.GDS_BSOUND,GameManager.bSound);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch(GameManager.current_state)
			{
			case Constants.STATE_SPLASH:
	    		// On the splash screen Back ends the director and exits the process.
	    		CCDirector.sharedDirector().end();
	    		System.exit(0);
        	    this.finish();
        	    break;
			case Constants.STATE_MAIN_MENU:
				this.finish();
	    		System.exit(0);
				break;
			case Constants.STATE_INGAME:
				// Pauses first so the game does not run behind the dialog; both buttons resume the
				// director, and only Ok also switches to the main menu.
				CCDirector.sharedDirector().pause();
				new AlertDialog.Builder(GameManager.getCntx())
        	    .setTitle( "Confirmation" )
        	    .setMessage( "Do you want to exit to menu?" )
        	    .setPositiveButton( "Ok", new DialogInterface.OnClickListener() 
        	    {
        	        public void onClick( DialogInterface dialog, int which ) 
        	        {
        	           CCDirector.sharedDirector().resume();
        	           GameManager.switchState(Constants.STATE_MAIN_MENU);

        	        }
        	    } )
        	    .setNegativeButton( "Cancel", new DialogInterface.OnClickListener() 
        	    {
        	        public void onClick( DialogInterface dialog, int which ) 
        	        {
        	           CCDirector.sharedDirector().resume();

        	        }
        	    } )
        	    .show();
			
				
				break;
			// Help, level and mode-selection screens all go back to the main menu.
			case Constants.STATE_HELP:
				GameManager.switchState(Constants.STATE_MAIN_MENU);
				break;
			case Constants.STATE_LEVEL:
				GameManager.switchState(Constants.STATE_MAIN_MENU);
				break;
			case Constants.STATE_MODE_SELECTION:
				GameManager.switchState(Constants.STATE_MAIN_MENU);
				break;
			}
			
	       
		
		}

		return true;
	}
	
	private AudioManager  audio;
	/**
	 * Volume keys change the music stream only on ACTION_UP, and true is returned for both down
	 * and up, so the system does not apply its own change as well. Other keys go to super, which
	 * reaches onKeyDown. Relies on audio being set in onCreate.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
	    int action = event.getAction();
	    int keyCode = event.getKeyCode();
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_UP:
	        if (action == KeyEvent.ACTION_UP) {
	            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        }
	        break;
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	        if (action == KeyEvent.ACTION_UP) {
	            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        }
	        break;
	    default:
	        result = super.dispatchKeyEvent(event);
	    }
	    return result;
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
	    // Window flags are set before the content view is attached.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
	    		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
		setContentView(R.layout.main);
		
		// The GL view is added to layout1, which then replaces R.layout.main as the content view.
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		layout1 = new RelativeLayout(this);
	     
		layout1.addView(mGLSurfaceView);

		 interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		 interstitial.setAdListener(this);
		 setContentView(layout1);
		 
		  // If other music is playing, a pause command is broadcast to the music service so it
		  // does not mix with the game audio.
		  AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		  if (mAudioManager.isMusicActive()) {
		   Intent i = new Intent("com.android.music.musicservicecommand");
		   i.putExtra("command", "pause");
		   sendBroadcast(i); 
		  }
		  
		  // GameManager is set up before the director is attached and before the first
		  // switchState.
		  GameManager.Init(this);
		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        
	    // Logical design size of 480x320 for the director.
	    CCDirector.sharedDirector().setScreenSize(480.0f, 320.0f);
	    CCDirector.sharedDirector().setDisplayFPS(false);
	    

	    // 1/60 s is about 16.7 ms per frame, a 60 frames per second target.
	    CCDirector.sharedDirector().setAnimationInterval(1f/60f);
	    GameManager.switchState(Constants.STATE_SPLASH);
	    
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    // Restores pending achievements, then starts the first ad load.
	    mOutbox.loadLocal(this);
	    LoadInterstitialAd();

	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
        // Only the interstitial instance sets the ready flag.
        if (ad == this.interstitial)
        	adRecieved = true;
		
	}

	@Override
	public void onDismissScreen(Ad ad) {
		// Resumes the director paused in ShowHideInterstitialAd, queues the next load and clears
		// the flag; the load runs later on the UI thread, so the flag is cleared first.
		if (ad == this.interstitial)
		 {
			CCDirector.sharedDirector().resume();
	 
	 		LoadInterstitialAd();
	        adRecieved = false;
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// A failed load also resumes the director so play never stays paused.
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	
	/**
	 * If an ad is ready it is shown and the game paused until dismissal; otherwise a load is
	 * started so a later call can show one.
	 */
	public void ShowHideInterstitialAd(Boolean visibility)
	{
		if(adRecieved)
		{
			 interstitial.show();
			 CCDirector.sharedDirector().pause();		

		}
		else
		{
			LoadInterstitialAd();
		}
	}
	
	  public void LoadInterstitialAd() {
	    	// Posts the request onto the UI thread, so callers on any thread can use it;
	    	// exceptions are logged by message only.
	    	runOnUiThread(new Runnable() {
				public void run() {
	    	try
	    	{
		    		// Create an ad request.
				    AdRequest adRequest = new AdRequest();
				    interstitial.loadAd(adRequest);
	    	}
	    	catch(Exception e)
	    	{
	    		Log.d("@##$$%", e.getMessage());
	    	}
		    	
				}
	    	});
	 }
	
	public void InitializeOpenFeintIfneeded() {}
	
	public void submitScore(int score, String leaderboard) {}
	
	public void showMessage(final int msg) {
  }
	
	@Override
    public void onSignInFailed() {
    }

    /**
     * Reads the current player and logs a warning when it is null, then sends any achievements
     * earned while signed out.
     */
    @Override
    public void onSignInSucceeded() {
  	Player p = getGamesClient().getCurrentPlayer();

  	if (p == null) {
  	    Log.w("PA_PlayServices","mGamesClient.getCurrentPlayer() is NULL!");
  	} else {
  	    p.getDisplayName();
  	}

  	if (!mOutbox.isEmpty()) {
	   pushAccomplishments();

  	}

    }
    public void onSignInButtonClicked() {
        onShowAchievementsRequested();
    }	   

    /**
     * Runs on the UI thread; opens the achievements screen when signed in, otherwise starts a user
     * sign-in.
     */
    public void onShowAchievementsRequested() {
runOnUiThread(new Runnable() {
    public void run() {
        if( isSignedIn() ){
    		startActivityForResult(getGamesClient().getAchievementsIntent(), RC_UNUSED);
        }else{
	    beginUserInitiatedSignIn();
        }
    }
});    

    }	

	/**
	 * One flag per achievement index; true means earned but not yet sent. isEmpty returns true
	 * only when all 17 are false.
	 */
	class AccomplishmentsOutbox {
	    boolean[] mAchievement = new boolean[MAX_ACHIEVEMENTS];


    boolean isEmpty() {
	for( int i=0; i<MAX_ACHIEVEMENTS ; i++){
	    if( mAchievement[i] ) return false;
	}
	return true;
    }

	    public void saveLocal(Context ctx) {
	    }

	    public void loadLocal(Context ctx) {
	    }
	}

	
	public void hideAds()
	{
	}
	public void showAds()
	{
		
	}
    /**
     * Order must match the indices set in checkForAchievements; entry i is the string resource
     * whose text is sent as the achievement id.
     */
    public final int[] achievementsRes = { 
	R.string.achievement_Amateur,
	R.string.achievement_QuickLearner,
	R.string.achievement_Accelor,
	R.string.achievement_CarsAndStars,
	R.string.achievement_Killer,
	R.string.achievement_ShowStopper,
	R.string.achievement_Achiever,
	R.string.achievement_Beginner,
	R.string.achievement_LearnerLicensed,
	R.string.achievement_LicensedDriver,
	R.string.achievement_RookieRider,
	R.string.achievement_Perfectionist,
	R.string.achievement_Finisher,
	R.string.achievement_Pro,
	R.string.achievement_Chauffer,
	R.string.achievement_Survivor,
	R.string.achievement_RapidRunner
    };

    /**
     * Key is the prefix plus the mode, e.g. mode 1 reads "passed_levels1".
     */
    private int getPassedLevel(int gamemode)
    {
    	return GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS+gamemode);
    }
    
    /**
     * Counts levels 1 to MAX_LEVELS whose stored stars equal exactly 3; e.g. hard level 10 reads
     * "starslevels_2_10".
     */
    private int getThreeStarsLevel(int gamemode)
    {
    	int iStarLevels=0;
    	for(int i=1; i <=Constants.MAX_LEVELS; i++)
    	{
    		if(GameManager.getGameDataInt(Constants.GDS_STARS_LEVELS+"_"+gamemode+"_"+i) == 3)
    			++iStarLevels;
    	}
    	
    	return iStarLevels;
    }
    
    /**
     * Counts levels whose stored damage value is exactly 100, e.g. key "damage_levels_1_5".
     */
    private int getZeroDamageLevel(int gamemode)
    {
    	int iZeroDamLevels=0;
    	for(int i=1; i <=Constants.MAX_LEVELS; i++)
    	{
    		if(GameManager.getGameDataInt(Constants.GDS_DAMAGE_LEVELS+"_"+gamemode+"_"+i) == 100)
    			++iZeroDamLevels;
    	}
    	
    	return iZeroDamLevels;
    	
    }
    
    /**
     * Sums stored values instead of counting levels, so a level stored as 2 adds 2; e.g. key
     * "last2sec_2_3".
     */
    private int getLast2SecLevel(int gamemode)
    {
    	int iLast2Secs=0;
    	int iStars=0;
    	for(int i=1; i <=Constants.MAX_LEVELS; i++)
    	{
    		iStars = GameManager.getGameDataInt(Constants.GDS_LAST2SEC_ONLY+"_"+gamemode+"_"+i);
    		iLast2Secs +=iStars;
    	}
    	
    	return iLast2Secs;
    }
    
    private int get20PercentTimeLeftLevel(int gamemode)
    {
    	int i20PercentTimeLeft=0;
    	int iStars=0;
    	for(int i=1; i <=Constants.MAX_LEVELS; i++)
    	{
    		iStars = GameManager.getGameDataInt(Constants.GDS_20PERCENTTIMELEFT+"_"+gamemode+"_"+i);
    		i20PercentTimeLeft +=iStars;
    	}
    	
    	return i20PercentTimeLeft;
    }
    
    /**
     * Key is the prefix plus the level only, e.g. "accelonly7"; values are summed over all levels.
     */
    private int getAccelOnlyLevel(int gamemode)
    {
    	int iAccelOnly=0;
    	for(int i=1; i <=Constants.MAX_LEVELS; i++)
    	{
    		int iStars = GameManager.getGameDataInt(Constants.GDS_ACCEL_ONLY+i);
    		iAccelOnly +=iStars;
    	}
    	
    	return iAccelOnly;
    }

    /**
     * Flags are set and then pushed at once; when signed out they stay in the outbox.
     */
    public void onGameOver() {

	checkForAchievements();
	pushAccomplishments();
    }

    /**
     * Every condition is checked again from saved totals on each call, so achievements already
     * earned are flagged again each time. Example: 7 passed easy levels meets both ">= 2" (index
     * 0) and ">= 7" (index 1).
     */
    void checkForAchievements() {

	// Check if each condition is met; if so, unlock the corresponding
	// achievement.

	if( getPassedLevel(Constants.GAME_MODE_EASY) >= 2 ){
	    mOutbox.mAchievement[0] = true;
	   achievementToast(getString(R.string.achievement_Amateur_toast_text));

	}
	
	if( getPassedLevel(Constants.GAME_MODE_EASY) >= 7 ){
	    mOutbox.mAchievement[1] = true;
		achievementToast(getString(R.string.achievement_QuickLearner_toast_text));

	}
	
	if( getAccelOnlyLevel(Constants.GAME_MODE_EASY) >= 2 ){
	    mOutbox.mAchievement[2] = true;
		achievementToast(getString(R.string.achievement_Accelor_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_EASY) >= 5 ){
	    mOutbox.mAchievement[3] = true;
		achievementToast(getString(R.string.achievement_CarsAndStars_toast_text));

	}
	
	// Uses the overall total under "humans_killed" rather than a per-mode count.
	if( GameManager.getGameDataInt(Constants.GDS_HUMANSKILLED) >= 10 ){
	    mOutbox.mAchievement[4] = true;
		achievementToast(getString(R.string.achievement_Killer_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_EASY) >= 7 ){
	    mOutbox.mAchievement[5] = true;
		achievementToast(getString(R.string.achievement_ShowStopper_toast_text));

	}
	    
	// MAX_LEVELS is 45, so this needs every easy level passed.
	if( getPassedLevel(Constants.GAME_MODE_EASY) >= Constants.MAX_LEVELS ){
	    mOutbox.mAchievement[6] = true;
		achievementToast(getString(R.string.achievement_Achiever_toast_text));

	}
	
	if( getPassedLevel(Constants.GAME_MODE_MEDIUM) >= 5 ){
	    mOutbox.mAchievement[7] = true;
		achievementToast(getString(R.string.achievement_Beginner_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_MEDIUM) >= 5 ){
	    mOutbox.mAchievement[8] = true;
		achievementToast(getString(R.string.achievement_LearnerLicensed_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_MEDIUM) >= 7 ){
	    mOutbox.mAchievement[9] = true;
		achievementToast(getString(R.string.achievement_LicensedDriver_toast_text));

	}
	
	
	
	if( getZeroDamageLevel(Constants.GAME_MODE_MEDIUM) >= 10 ){
	    mOutbox.mAchievement[10] = true;
		achievementToast(getString(R.string.achievement_RookieRider_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_MEDIUM) >= 10 ){
	    mOutbox.mAchievement[11] = true;
		achievementToast(getString(R.string.achievement_Perfectionist_toast_text));

	}
	
	if( getPassedLevel(Constants.GAME_MODE_MEDIUM) >= Constants.MAX_LEVELS ){
	    mOutbox.mAchievement[12] = true;
		achievementToast(getString(R.string.achievement_Finisher_toast_text));

	}
	
	if( getPassedLevel(Constants.GAME_MODE_HARD) >= 5 ){
	    mOutbox.mAchievement[13] = true;
		achievementToast(getString(R.string.achievement_Pro_toast_text));

	}
	
	if( getThreeStarsLevel(Constants.GAME_MODE_HARD) >= 5 ){
	    mOutbox.mAchievement[14] = true;
		achievementToast(getString(R.string.achievement_Chauffer_toast_text));

	}
	
	if( getLast2SecLevel(Constants.GAME_MODE_HARD) >= 5 ){
	    mOutbox.mAchievement[15] = true;
		achievementToast(getString(R.string.achievement_Survivor_toast_text));

	}
	
	if( get20PercentTimeLeftLevel(Constants.GAME_MODE_HARD) >= 5 ){
	    mOutbox.mAchievement[16] = true;
		achievementToast(getString(R.string.achievement_RapidRunner_toast_text));

	}
	
	
    }

    /**
     * Unlocks one achievement by string resource, only while signed in.
     */
    void unlockAchievement(int achievementId, String fallbackString) {
		if (isSignedIn()) {
            getGamesClient().unlockAchievement(getString(achievementId));
		}
    }

    void achievementToast(String achievement) {
	isSignedIn();
    }

    /**
     * When signed in, unlocks each flagged index and clears its flag; when signed out the flags
     * stay set for onSignInSucceeded. saveLocal is called in both branches.
     */
    void pushAccomplishments() {

	if (isSignedIn()) {

	    for( int i=0; i<MAX_ACHIEVEMENTS; i++ ){
	    	if( mOutbox.mAchievement[i] ){
	    		getGamesClient().unlockAchievement(getString(achievementsRes[i]));
	    		mOutbox.mAchievement[i] = false;

	    	}
	    }

	    mOutbox.saveLocal(this);	

	    return;
	}
	mOutbox.saveLocal(this);	

    }
}
