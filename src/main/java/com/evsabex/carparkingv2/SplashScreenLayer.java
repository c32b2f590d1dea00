/*
 * Shows splash.png centred on the window, then after two seconds hands the game to the main menu
 * through GameManager; scene() wraps a new layer in a scene for the director.
 */
package com.evsabex.carparkingv2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Splash screen: one full-screen image, then the main menu after two seconds.
 */
public class SplashScreenLayer extends CCLayer
{
	protected SplashScreenLayer()
	{
		CGSize size = CCDirector.sharedDirector().winSize();

		CCSprite bgsprite = CCSprite.sprite("splash.png");
		bgsprite.setPosition(CGPoint.ccp(size.width/2, size.height/2));
		this.addChild(bgsprite);

		this.schedule("gotoMenu", 2.0f);
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new SplashScreenLayer());
		return scene;
	}

	public void gotoMenu(float dt)
	{
		// The schedule would repeat every two seconds, so it is cancelled here and the switch
		// happens once.
		unschedule("gotoMenu");
		GameManager.switchState(Constants.STATE_MAIN_MENU);
	}
}
