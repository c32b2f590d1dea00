package com.evsabex.carparkingv2;

import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Layer holding the AI traffic. Each car in arr_aiCars has a Box2D body in _world whose user data
 * is its sprite, and addCarAI removes all three together before spawning new cars.
 */
public class GameLayer extends CCColorLayer {

	/**
	 * Shared speed handed to every AI car spawned below. It is a mutable static, so a change
	 * reaches all later spawns in every GameLayer. Cars already created keep the int value they
	 * were given.
	 */
	static int COMMON_SPEED_AI_CAR = 150;
	
	/**
	 * Only its size is read here. Every spawn position is computed from its width and height, so
	 * it must be set before addCarAI runs.
	 */
	CGRect worldRect;
	/**
	 * Live AI cars. addCarAI empties and refills this list, so it must be non-null before the
	 * first call.
	 */
	ArrayList<AICar> arr_aiCars;
	/**
	 * Physics world the AI car bodies belong to. Bodies are destroyed through it before the list
	 * is cleared.
	 */
	World _world;

	// Removes the current AI cars from the scene and the physics world, then spawns
	// the traffic for the current level, each lane's cars spaced apart off-screen.
	private void addCarAI() {
		// The loop walks the list by index without removing entries, so the size stays fixed
		// during teardown. The list is emptied only after every body is gone.
		for(int k=0; k<arr_aiCars.size(); k++){
			AICar ac = arr_aiCars.get(k);
			// The sprite is read from the body's user data before the body is destroyed, because a
			// destroyed body must not be used. Every AI car body must carry a CCSprite here. Other
			// user data throws ClassCastException, and null throws NullPointerException on the
			// next line.
			CCSprite spr = (CCSprite)ac.b.getUserData();
			// Passing true also stops the sprite's running actions and scheduled callbacks, so
			// nothing keeps acting on it after removal.
			spr.removeFromParentAndCleanup(true);

			// Box2D does not allow bodies to be destroyed while the world is stepping, so this
			// method must not be reached from inside a step or a contact callback.
			_world.destroyBody(ac.b);
			// Drops the reference so the car no longer points at a destroyed body.
			ac.b = null;
		}
		arr_aiCars.clear();

		// The teardown above comes before this check, so a level without traffic still loses the
		// previous level's cars.
		if(hasAICar() == false) return;

		// Gap between consecutive cars in one lane. It is used on the y axis for vertical lanes
		// and on the x axis for horizontal ones, giving offsets 0, 250 and 500 for a three-car
		// lane.
		float loop_screen_shift_oriX = 250f;

		// Picks the traffic layout by the level of the current game mode. A level with no case
		// falls to default and gets no cars, even when hasAICar() returned true.
		switch(GameManager.game_level[GameManager.game_mode]) {
		// Lane codes as placed here. 0 starts below the world at y = -height/2 and repeats further
		// down. 1 starts above at height*3/2, or at height in some levels, and repeats further up.
		// 3 starts left at x = -width/2 and repeats further left. 2 starts right at width*3/2 and
		// repeats further right.
		case 8: {
			// For a world height of 800, this lane's cars start at y = -400, -650 and -900, all
			// below y = 0, while x stays fixed at the lane's column.
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2 - loop_screen_shift_oriX)));
			arr_aiCars.add(new AICar(0, COMMON_SPEED_AI_CAR,CGPoint.make(720, -worldRect.size.height/2 - loop_screen_shift_oriX * 2)));
			// The opposite lane sits 60 units to the right of the lane-0 column. For a height of
			// 800 its cars start at y = 1200, 1450 and 1700.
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
			// Horizontal lanes use the same spacing on x. For a world width of 1000 these start at
			// x = -500, -750 and -1000 on the fixed row y = 1080. The lane-2 cars below sit on a
			// row 60 lower, at 1020.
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
			// This pair of columns is 70 apart (218 and 288) instead of the 60 used by most
			// levels.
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
			// Here lane 1 starts at the top edge (height) rather than height*3/2. For a height of
			// 800 its cars sit at 800, 1050 and 1300, nearer than the 1200 start of the second
			// lane-1 column below.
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
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(782, worldRect.size.height)));
			arr_aiCars.add(new AICar(1, COMMON_SPEED_AI_CAR,CGPoint.make(782, worldRect.size.height + loop_screen_shift_oriX)));
			// The * 0 and * 1 factors just give the base position and one gap, keeping these rows
			// in the same form as the three-car lanes.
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
			// Right-side lane-2 cars. For a width of 1000 these start at x = 1500 and 1750 on row
			// 1012.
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
									
			// A single car on this column, with no trailing cars behind it.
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
		// Levels not listed above spawn no AI cars. The list stays empty after the teardown.
		default: {
			break;
		}
		}
	}
}
