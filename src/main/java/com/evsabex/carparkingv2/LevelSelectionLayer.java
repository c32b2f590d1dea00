/*
 * Builds the level-selection screen: a horizontally paged grid of level buttons inside one menu
 * (tag 104), with left and right arrow menus (tags 102 and 103), a home button and a sound toggle.
 * The constructor opens on the page that holds the saved current level for the active game mode.
 * It shifts the level menu left by one screen width per page so that page lands on screen. A page
 * change first appends the new page's buttons through AddLevels and hides the arrows. It then
 * slides the level menu one screen width. At the end of the slide, EnableLeftRightButtons restores
 * the arrows that apply and drops the previous page's buttons from the menu and from the levels
 * list. Choosing a level the player has reached stores it in GameManager and switches to the game
 * state.
 */
package com.evsabex.carparkingv2;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseElasticInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Page state is shared with GameManager through currentPage, startPage and endPage, which the
 * constructor resets on every build of this layer.
 */
public class LevelSelectionLayer extends CCLayer{
	static boolean isFreePlay=false;
	
	CCMenuItemSprite sound;
	/**
	 * Set after the first level or home choice so that later taps do not call switchState a second
	 * time.
	 */
	boolean isPressed=false;	
	CCMenu menu;	
	CGSize size;	
	/**
	 * Buttons currently in the level menu, in the order they were added, so the previous page's
	 * buttons always sit before the newest page's ones.
	 */
	ArrayList<CCMenuItem> levels;
	/**
	 * Exclusive end index of the levels on the page most recently built by AddLevels, clamped to
	 * NO_OF_LEVELS.
	 */
	int no_of_levels_display_current_screen=0;
	int childControl;	
	/**
	 * True from the start of a page slide until its end callback, and checked by both arrow
	 * handlers.
	 */
	boolean inMotion;	
	int totalPage;
	float moveSpeed;
	int moveDirFlag;
	float speedIncr;
	 protected LevelSelectionLayer() {
		 CarParkingActivity delegate = (CarParkingActivity) CCDirector.sharedDirector().getActivity();
		 delegate.showAds();
		 // Page holding the saved level, which is one-based, hence the minus one: with 12 levels
		 // per screen, level 13 gives 12/12 = page 1 and level 12 gives 11/12 = page 0.
		 GameManager.currentPage=(GameManager.game_level[GameManager.game_mode]-1)/Constants.NO_OF_LEVELS_PER_SCREEN;
		 GameManager.startPage=0;
		 GameManager.endPage=4;
		GameManager.current_state=Constants.STATE_LEVEL;
		 childControl=0;
		totalPage=0;	
		inMotion=false;		
		moveSpeed=1.5f;
		moveDirFlag=0;
		speedIncr=0.3f;
		size = CCDirector.sharedDirector().winSize();			  				
		setIsTouchEnabled( true );
				
		CCSprite bgSprite = CCSprite.sprite("bg_lvl_selection.png");		
		bgSprite.setPosition( CGPoint.ccp( size.width /2 , size.height/2 ) );						 
		childControl++;
		// The background uses tag 1 at z 0, and childControl is left at 2.
		this.addChild(bgSprite,0,childControl++);			
			
		sound=CCMenuItemSprite.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")),CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")),this,"sound_item_clicked");		
		CCMenu soundMenu= CCMenu.menu(sound);
        soundMenu.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));                                        
        addChild(soundMenu);        
        
		// Syncs the toggle's normal image with the stored sound setting, because the item is
		// always created with the "on" image.
		AddSoundButton();			
		// Ceiling division: 50 levels at 12 per screen gives 4 pages, and 4*12 != 50 raises it to
		// 5.
		totalPage=Constants.NO_OF_LEVELS/Constants.NO_OF_LEVELS_PER_SCREEN;
		
		if(totalPage*Constants.NO_OF_LEVELS_PER_SCREEN!=Constants.NO_OF_LEVELS){
			totalPage++;
		}
		menu = CCMenu.menu();
		AddLevels();						
		addChild(menu,2,104);				
		// Item positions are built in whole-screen coordinates with x offset by page*width, so
		// moving the menu left by the same amount brings the current page on screen.
		menu.setPosition(CGPoint.ccp(-size.width * GameManager.currentPage,0));																
		
		BackButton();		
		NextButton();				
		
		CCMenuItemSprite mitem_gotomenu=CCMenuItemSprite.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home.png")),
				 CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_home_sel.png")),this,"gotoMenu");				 
		 CCMenu menuHome=CCMenu.menu(mitem_gotomenu);
		 menuHome.setPosition(CGPoint.ccp(size.width-Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));				 
	     addChild(menuHome); 				 		 
	}
	 /**
	  * The constructor is protected, so screens obtain this layer through this factory, which
	  * wraps it in a new scene.
	  */
	 public static CCScene scene(){		 
		 CCScene scene = CCScene.node();
	        
		 CCLayer layer = new LevelSelectionLayer();
	        
		 scene.addChild(layer);			 			 		 			 
		 return scene;
	 }
	 public void BackButton(){			
		CCSprite spBack=CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_larrow.png"));
		CCSprite spBackHover=CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_larrow_sel.png"));
		CCMenuItem itemBack=CCMenuItemSprite.item(spBack,spBackHover, this, "CallBack");
		// Item coordinates are relative to the arrow's own menu, which is not repositioned, so a
		// negative x places the arrow toward the left edge.
		itemBack.setPosition(CGPoint.ccp(-size.width/2+Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, (spBack.getContentSize().height/2)-20));
		CCMenu menu1 = CCMenu.menu(itemBack);	        
		// Tag 102 is how DisableLeftRightButtons and EnableLeftRightButtons find this menu again.
		this.addChild(menu1,childControl++,102);
		if(GameManager.currentPage == GameManager.startPage)
			menu1.setVisible(false);
	 }
	 /**
	  * The page is decremented and its buttons are added before the slide starts, so the page
	  * already sits one width to the left of the visible one when the menu moves right by a full
	  * width.
	  */
	 public void CallBack(Object sender){
		 // Ignoring taps while a slide runs keeps currentPage, the menu offset and the levels list
		 // in step.
		 if(!inMotion){					 					 	
			 GameManager.currentPage--;			 
			 AddLevels();
			 DisableLeftRightButtons();
			 GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);	
			 CCMenu allmenu = (CCMenu) getChildByTag(104);
			 // After the eased 1.5 s move, CCCallFunc runs EnableLeftRightButtons, which unlocks
			 // input and removes the page just left.
			 allmenu.runAction(CCSequence.actions(CCEaseElasticInOut.action(CCMoveBy.action(1.5f, CGPoint.ccp(size.width,0)), 1.5f),CCCallFunc.action(this,"EnableLeftRightButtons")));																										
		 }
	 }
	 public void NextButton(){	 	 
		 CCSprite spNext=CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_rarrow.png"));		 
		 CCSprite spNextHover=CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_rarrow_sel.png"));
		 CCMenuItem itemNext=CCMenuItemSprite.item(spNext,spNextHover, this, "CallNext");		 
		 itemNext.setPosition(CGPoint.ccp((size.width/2)-Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION,(spNext.getContentSize().height/2)-20));
		 CCMenu menu1 = CCMenu.menu(itemNext);	        
		 this.addChild(menu1,childControl++,103);
		 // The right arrow is hidden on the fixed last page, endPage, not on a page count computed
		 // from the level total.
		 if(GameManager.currentPage == GameManager.endPage)
			 	menu1.setVisible(false);
	 }
	 public void CallNext(Object sender){
		 if(!inMotion){
			 GameManager.currentPage++;
			 AddLevels();
			 DisableLeftRightButtons();
			 GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			 CCMenu allmenu = (CCMenu) getChildByTag(104);
				allmenu.runAction(CCSequence.actions(CCEaseElasticInOut.action(CCMoveBy.action(1.5f, CGPoint.ccp(-size.width, 0)),1.5f),CCCallFunc.action(this,"EnableLeftRightButtons")));																										
			}
	 }
	 public void DisableLeftRightButtons(){
		 inMotion=true;
		 CCMenu nextmenu = (CCMenu) getChildByTag(103);
		 nextmenu.setVisible(false);
		 CCMenu backmenu = (CCMenu) getChildByTag(102);
		 backmenu.setVisible(false);		
	 }
	 /**
	  * Shows each arrow only when a page exists on that side.
	  */
	 public void EnableLeftRightButtons(){
		 inMotion=false;											
		 if(GameManager.currentPage < GameManager.endPage){
			 CCMenu nextmenu = (CCMenu) getChildByTag(103);
			 nextmenu.setVisible(true);			 
		 }
		 if(GameManager.currentPage > GameManager.startPage){			
			CCMenu backmenu = (CCMenu) getChildByTag(102);
			backmenu.setVisible(true);
		 }		 		 								
			// The count is read once, so removals inside the loop do not change the bound.
			int totalLevelsInMenu = levels.size();
			// Removes from the front every button not on the current page: going from page 0 to
			// page 1 with 12 per screen, the list holds 24 buttons and the end index is 24, so
			// 24-(24-12) = 12 old buttons are dropped.
			for(int i=0; i< (totalLevelsInMenu-(no_of_levels_display_current_screen-GameManager.currentPage*Constants.NO_OF_LEVELS_PER_SCREEN)); i++){
				CCMenuItem temp = levels.get(0);
				menu.removeChild(temp, true);
				levels.remove(0);
			}
	 }
	/**
	 * The state switch happens only once per layer because isPressed stays true afterward.
	 */
	public void gotoMenu(Object sender) {
		if(!isPressed){
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(Constants.STATE_MAIN_MENU);
		isPressed=true;
		}
	}
public void AddSoundButton(){
		
		if(GameManager.bSound){
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));							
		}
		else
		{			
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}
	}	
	/**
	 * Flips the global sound flag and starts or stops the music to match, then swaps the toggle's
	 * normal image.
	 */
	public void sound_item_clicked(Object sender){		
		if(GameManager.bSound==false){
			GameManager.bSound=true;			
			GameManager.playMusic(Constants.SOUND_MUSIC);			
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_on.png")));
		}
		else{
			GameManager.bSound=false;
			GameManager.stopMusic();			
			sound.setNormalImage(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("btn_sound_off.png")));
		}					
	}
	public void CallLevel(Object sender){
		if(!isPressed){
		CCNode node = (CCNode) sender;
		// User data is the zero-based level index set in AddLevels.
		int lvl = (Integer)node.getUserData();		
		// The stored passed-level value is compared with zero-based indices, so a value of 3 makes
		// indices 0 to 3 (levels 1 to 4) playable; taps on higher buttons do nothing.
		if(lvl<=getPassedLevel()){						
			int level_num=lvl+1;			
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);			
			// The level is stored one-based for the game state read after the switch.
			GameManager.game_level[GameManager.game_mode]=level_num;			
			GameManager.switchState(Constants.STATE_INGAME);			
			isPressed=true;
			moveDirFlag=0;
			moveSpeed=1.5f;
		}
	  }
	}
	/**
	 * Takes a zero-based index but reads the stored scores under the one-based level number.
	 */
	private String getLevelSprite(int level) {	           
		String sp;
		if(GameManager.game_mode == Constants.GAME_MODE_HARD){
			int i=level+1;	
			int best = GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF+i);	//best movement at all time
			int userbest = GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF+i);		//best movement by the user				
		    /** Change the background sprite according to highscore by user and all time best **/
			if(userbest<=best){
				sp = "btn_level_selection_highscore.png";
			}
			else{
				sp = "btn_level_selection_unlock.png";
			} 
		}
		else{
			sp = "btn_level_em_unlock.png";			
		}			
		return sp;
	}
	private int getPassedLevel(){
		// The key is built from GDS_PASSED_LEVELS and the current game mode, so progress is kept
		// separately per mode.
		return GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS+GameManager.game_mode);		
	}
	 public void AddLevels() {
		 	// The items of the page just built go after those of the previous page, which
		 	// EnableLeftRightButtons takes out of the menu once the slide has ended.
		 	childControl=105;
	        if(levels == null)
	        	levels = new ArrayList<CCMenuItem>();
	        // The screen is split into equal gaps with one more gap than columns or rows: with 4
	        // per row, 12 per screen and an 800x480 screen, spacing is 800/5 = 160 and 480/4 =
	        // 120.
	        int spaceBetweenColumns = Constants.NO_OF_LEVELS_DISPLAY_PER_ROW+1;
	        int spaceBetweenRows = (Constants.NO_OF_LEVELS_PER_SCREEN/Constants.NO_OF_LEVELS_DISPLAY_PER_ROW)+1;	      
	        int spacing_x = (int)size.width/(spaceBetweenColumns);
	        int spacing_y = (int)size.height/(spaceBetweenRows);
	        // The x offset of a whole page, matching the menu offset of minus page*width used to
	        // show it.
	        int start_offset_x = (int)(GameManager.currentPage*size.width);
	        if(((GameManager.currentPage+1)*Constants.NO_OF_LEVELS_PER_SCREEN)<=Constants.NO_OF_LEVELS){
	        	no_of_levels_display_current_screen = ((GameManager.currentPage+1)*Constants.NO_OF_LEVELS_PER_SCREEN);
	        }
	        else{
	        	no_of_levels_display_current_screen = Constants.NO_OF_LEVELS;
	        }	        
	        CGPoint currentDrawPoint = CGPoint.make(spacing_x, size.height-spacing_y);
	        String button_prefix = "btn_level_em";
	        if(GameManager.game_mode == Constants.GAME_MODE_HARD){
	        	button_prefix = "btn_level_selection";	            	
	        }
	        int start = GameManager.currentPage * Constants.NO_OF_LEVELS_PER_SCREEN;	       	
	        // Builds only the current page's levels, from page*perScreen up to the clamped end
	        // index.
	        for(int i = GameManager.currentPage * Constants.NO_OF_LEVELS_PER_SCREEN; i < no_of_levels_display_current_screen; i++){
	        	int lvl_no = i;
	        	CCSprite s = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(button_prefix+"_"+"lock"+".png"));	        	
				CGSize blockSize=CGSize.make(s.getContentSize().width,s.getContentSize().height);	                                			
				CCMenuItemSprite mnuItemLevel;	        	
	            // Levels above the passed value are drawn with the lock sprite and tag 0;
	            // CallLevel still receives their taps but rejects them.
	            if(lvl_no > getPassedLevel()){		
					mnuItemLevel = CCMenuItemSprite.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(button_prefix+"_"+"lock"+".png")),CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(button_prefix+"_"+"lock"+".png")),this, "CallLevel");					
					mnuItemLevel.setUserData(i);
					mnuItemLevel.setTag(0); //0 for locked levels 
					levels.add(mnuItemLevel);
					if(GameManager.game_mode == Constants.GAME_MODE_HARD){						
						// In hard mode a locked level still shows its all-time best, read under
						// the one-based level number.
						int bestmove = GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF+(i+1));
						CCLabel lbl_best=CCLabel.makeLabel(GameManager.formattime_new(bestmove),"aero",12*Constants.HDScale);				           
						lbl_best.setColor(ccColor3B.ccBLACK);      		       		  		  		  		  				           
						lbl_best.setPosition(CGPoint.ccp(73*Constants.HDScale,18*Constants.HDScale));	
						lbl_best.setColor(ccColor3B.ccBLACK);
						mnuItemLevel.addChild(lbl_best,0,0);
					}									
	            }
	            else{
						// Unlocked buttons take their sprite from getLevelSprite rather than
						// button_prefix, so hard mode can mark levels where the player matches the
						// all-time best.
						String spLevel = getLevelSprite(i);					
						mnuItemLevel = CCMenuItemSprite.item(CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(spLevel)),CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(spLevel)),this, "CallLevel");
						mnuItemLevel.setUserData(i);
						mnuItemLevel.setTag(1); //1 for unlocked levels					
						levels.add(mnuItemLevel);	
										
						CCLabel lbl = CCLabel.makeLabel(""+(i+1),"aero",24*Constants.HDScale);					        
						lbl.setPosition(CGPoint.ccp(blockSize.width/2,(blockSize.height/2)+14*Constants.HDScale));			        		 			       		
						lbl.setColor(ccColor3B.ccBLACK);			        		
			            mnuItemLevel.addChild(lbl,0,0);										
			           													
					if(GameManager.game_mode == Constants.GAME_MODE_HARD){						
						int currenttime = GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF+(i+1));
						String strUserMoves = GameManager.formattime_new(currenttime);
						// A stored value equal to INVALID_MOVES is shown as "-" instead of a
						// formatted value.
						if(currenttime == Constants.INVALID_MOVES)
							strUserMoves = "-";
						CCLabel lbl_your_moves=CCLabel.makeLabel(strUserMoves,"aero",12*Constants.HDScale);				           
						lbl_your_moves.setPosition(CGPoint.ccp(30*Constants.HDScale,18*Constants.HDScale));	
						lbl_your_moves.setColor(ccColor3B.ccBLACK);
						mnuItemLevel.addChild(lbl_your_moves,0,0);
						
						int bestmove = GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF+(i+1));
						CCLabel lbl_best=CCLabel.makeLabel(GameManager.formattime_new(bestmove),"aero",12*Constants.HDScale);				           
						lbl_best.setPosition(CGPoint.ccp(73*Constants.HDScale,18*Constants.HDScale));	
						lbl_best.setColor(ccColor3B.ccBLACK);
						mnuItemLevel.addChild(lbl_best,0,0);
					}		            	
	            }
					// Grid cell within the page: with 4 per row on page 1, i = 17 gives offset 5,
					// column 1, row 1, so x = 2*160+800 = 1120 and y = 480-2*120 = 240.
					int curr_col = (i-start)%Constants.NO_OF_LEVELS_DISPLAY_PER_ROW;
					int curr_row = (i-start)/Constants.NO_OF_LEVELS_DISPLAY_PER_ROW;					
					currentDrawPoint.x = (curr_col+1)*spacing_x + start_offset_x;
					currentDrawPoint.y = size.height-(curr_row+1)*spacing_y;	  	                 
		        	// Locked buttons get their number label here, 12*HDScale above centre, while
		        	// unlocked ones got theirs above at 14*HDScale.
		        	if(lvl_no > getPassedLevel()){
		        		CCLabel lbl = CCLabel.makeLabel(""+(i+1),"aero",24*Constants.HDScale);
		        		lbl.setColor(ccColor3B.ccBLACK);
		        		lbl.setPosition(CGPoint.ccp(blockSize.width/2,(blockSize.height/2)+Constants.HDScale*12));		        		
		        		mnuItemLevel.addChild(lbl,0,0);  
		        		childControl++;
		        	}								
					mnuItemLevel.setPosition(currentDrawPoint);
					// The button is added to the shared level menu, and it was added to levels
					// above in the same order, which the removal in EnableLeftRightButtons depends
					// on.
					menu.addChild(mnuItemLevel);						 				 				   
	        }		 
	 }		  	  	  
}
