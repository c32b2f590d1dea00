package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCColorLayer {

	boolean bMapToCar;

	int currenttime, msg_id;

	int[] currenttime_array;

	CCLayer Panning_layer;
	World _world;

	Body car_body;

	private float engineSpeed;
	private float steeringAngle;
	int accelReleased;

	RevoluteJoint leftJoint, rightJoint;
	Body leftWheel, rightWheel, leftRearWheel, rightRearWheel;
	CGSize winSize = CCDirector.sharedDirector().winSize();
	float loadingTime;

	int cameraFollowing;
	boolean bZoomOutStarted, bZoomInStarted, bApplyBrakes;
	CCSprite zoom_in, zoom_out, help_screen;

	ArrayList<AIHuman> arr_aiHuman;

	/**
	 * Box2D rule: fixtures sharing a negative group index never collide with each other, and
	 * fixtures sharing a positive one always do. The filter is written back through setFilterData
	 * because changing the returned Filter alone does not refilter contacts. The short cast keeps
	 * only the low 16 bits, so values outside -32768..32767 wrap.
	 */
	public void UpdateGroupIndex(Body b, int newIndex) {
		int count = b.getFixtureList().size();
		for (int i = 0; i < count; i++) {
			Fixture f = b.getFixtureList().get(i);
			if (f != null) {
				Filter filterdata = f.getFilterData();
				filterdata.groupIndex = (short) newIndex;
				f.setFilterData(filterdata);
			}
		}
	}

	/**
	 * Removes the pedestrians of any earlier run, then spawns those listed for the current level.
	 * A level with an empty row spawns none.
	 */
	public void addHumanAI() {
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

		// The level number indexes the table directly, so only levels 0 to 45 have rows. A higher
		// level throws ArrayIndexOutOfBoundsException.
		float[][] data1 = data[GameManager.game_level[GameManager.game_mode]];
		for (int i = 0; i < data1.length; i++) {
			// Each row is { x, y, angle }. The angle is truncated to int, so 90f becomes 90.
			AIHuman ha = new AIHuman((int) data1[i][2], 60,
					CGPoint.make(data1[i][0], data1[i][1]));
			ha.Activate();
			arr_aiHuman.add(ha);
		}
	}

	/**
	 * The order matters here. The player car needs the background added before it, and the contact
	 * listener is attached only once the car bodies exist.
	 */
	private void initLevel() {

		addUI();

		engineSpeed = 0;

		steeringAngle = 0;
		currenttime = currenttime_array[GameManager.game_level[GameManager.game_mode]];
		GameManager.damageCounter = 0;
		addLevelBg();
		addPlayerCar();

		contactListener = new MyContactListener_Cap();
		_world.setContactListener(contactListener);

		CCSpriteFrame frame;
		// Frames damage_anim_1 to damage_anim_5 at 1/5 s each give a damage animation of 1 second.
		// damageAnimFrames must already be created, and it is appended to rather than cleared.
		for (int i = 1; i <= 5; i++) {
			frame = CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName("damage_anim_" + i + ".png");
			damageAnimFrames.add(frame);
		}
		damageAnimation = CCAnimation.animation("damage_anim", 1 / 5f,
				damageAnimFrames);

		// The help screen appears only once, on level 1 or 2. hideHelp then moves on to the
		// loading popup.
		if (!GameManager.bHelpShown
				&& (GameManager.game_level[GameManager.game_mode] == 1 || GameManager.game_level[GameManager.game_mode] == 2))
			showHelp();
		else
			showLoading();
	}

	public void showLoading() {
		msg_id = Constants.MSG_GAME_LOADING;
		showPopup();
		this.schedule("bkgLoading");
	}

	ArrayList<CCSpriteFrame> damageAnimFrames;
	CCAnimation damageAnimation;

	private MyContactListener_Cap contactListener;
	int indexTyreFrame;
	CGPoint[] initCarPos;

	public void startGame() {

		loadingTime = 1;
		// The countdown ticks every 1 second and is skipped entirely while the timer is disabled.
		this.schedule("tick");
		if (!GameManager.bDisableTimer)
			this.schedule("timer", 1f);

		bMapToCar = true;
		
		Panning_layer.setPosition(CenterCarPoint());
		cameraFollowing = 0;
		accelReleased = 0;

		// Zoom buttons stay hidden on level 1 only.
		if (GameManager.game_level[GameManager.game_mode] == 1) {
			zoom_in.setVisible(false);
			zoom_out.setVisible(false);
		} else {
			zoom_in.setVisible(true);
			zoom_out.setVisible(true);
		}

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
		this.addChild(help_screen, 1, 11);
	}

	public void hideHelp() {
		GameManager.bHelpShown = true;
		help_screen.removeFromParentAndCleanup(true);
		help_screen = null;
		showLoading();

	}

	public void playRandomSound(float dt) {
		// Unscheduling first makes each call fire once. The call then reschedules itself with a
		// new random delay.
		unschedule("playRandomSound");

		int random = GameManager.getNewRandomNumber(2);
		// A 0 plays the first ambient sound. Any other value plays a horn if an AI car is present,
		// or the second ambient sound otherwise.
		if (random == 0) {
			GameManager.playSoundEffect(Constants.SOUND_INGAME_RANDOMW_1);
		} else {

			if (hasAICar()) {
				GameManager.playSoundEffect(Constants.SOUND_CAR_BEEP);
			} else {
				GameManager.playSoundEffect(Constants.SOUND_INGAME_RANDOMW_2);
			}
		}

		// The delay is 5 seconds plus a random offset, so sounds are never closer than 5 seconds
		// apart.
		float nextTime = 5 + GameManager.getNewRandomNumber(5);
		this.schedule("playRandomSound", nextTime);
	}

	/**
	 * Builds the car as one body and four wheel bodies. All five start at the level's start point,
	 * and each body's user data links it to its sprite.
	 */
	public void addPlayerCar() {
		CGPoint p = initCarPos[GameManager.game_level[GameManager.game_mode]];

		// WHEEL 1

		final CCSprite wheelSprite1 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite1.setPosition(p.x, p.y);
		wheelSprite1.setTag(3);
		Panning_layer.addChild(wheelSprite1, 1);

		// WHEEL 2
		final CCSprite wheelSprite2 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite2.setPosition(p.x, p.y);
		wheelSprite2.setTag(3);
		Panning_layer.addChild(wheelSprite2, 1);

		// WHEEL 3
		final CCSprite wheelSprite3 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite3.setPosition(p.x, p.y);
		wheelSprite3.setTag(3);
		Panning_layer.addChild(wheelSprite3, 1);

		// WHEEL 4
		final CCSprite wheelSprite4 = CCSprite.sprite("car_wheel1.png", true);
		wheelSprite4.setPosition(p.x, p.y);
		wheelSprite4.setTag(3);
		Panning_layer.addChild(wheelSprite4, 1);

		final CCSprite car = CCSprite.sprite(CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName("car.png"));
		car.setPosition(p.x, p.y);
		car.setTag(2);
		// The car is drawn at z-order 2, above the wheels at 1, so the body sprite covers them.
		Panning_layer.addChild(car, 2);

		/**** CAR BODY **** */

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// The scale is 32 pixels per metre. A start point at x = 480 px puts the body at x = 15 m.
		bodyDef.position.set((p.x) / 32f, (p.y) / 32f);

		bodyDef.setUserData(car);
		// Damping slows the car and its spin whenever no force is applied.
		bodyDef.linearDamping = 1f;
		bodyDef.angularDamping = 1f;
		car_body = _world.createBody(bodyDef);

		// setAsBox takes half-extents. A 64 px wide sprite gives a half-width of 64 / 2 / 32 = 1
		// m.
		float boxW = ((car.getContentSize().width / 2f) / 32f);
		float boxH = ((car.getContentSize().height / 2f) / 32f);
		float wheelW = ((wheelSprite1.getContentSize().width / 2f) / 32f);
		float wheelH = ((wheelSprite1.getContentSize().height / 2f) / 32f);
		// These are the wheel offsets from the car centre: 19 px = 0.59375 m sideways and 23 px =
		// 0.71875 m lengthwise.
		float wheelX = 19f / 32f;
		float wheelY = 23f / 32f;

		// LEFT FRONT WHEEL
		BodyDef wheelDef1 = new BodyDef();
		wheelDef1.type = BodyDef.BodyType.DynamicBody;
		wheelDef1.position.set(p.x / 32f - wheelX, p.y / 32f - wheelY);
		wheelDef1.setUserData(wheelSprite1);
		leftWheel = _world.createBody(wheelDef1);

		// RIGHT FRONT WHEEL
		BodyDef wheelDef2 = new BodyDef();
		wheelDef2.type = BodyDef.BodyType.DynamicBody;
		wheelDef2.position.set(p.x / 32f + wheelX, p.y / 32f - wheelY);
		wheelDef2.setUserData(wheelSprite2);
		rightWheel = _world.createBody(wheelDef2);

		// LEFT BACK WHEEL
		BodyDef wheelDef3 = new BodyDef();
		wheelDef3.type = BodyDef.BodyType.DynamicBody;
		wheelDef3.position.set(p.x / 32f - wheelX, p.y / 32f + wheelY);
		wheelDef3.setUserData(wheelSprite3);
		leftRearWheel = _world.createBody(wheelDef3);

		// RIGHT BACK WHEEL
		BodyDef wheelDef4 = new BodyDef();
		wheelDef4.type = BodyDef.BodyType.DynamicBody;
		wheelDef4.position.set(p.x / 32f + wheelX, p.y / 32f + wheelY);
		wheelDef4.setUserData(wheelSprite4);
		rightRearWheel = _world.createBody(wheelDef4);

		// car body fixture
		{
			PolygonShape boxDef = new PolygonShape();
			boxDef.setAsBox(boxW, boxH);

			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = boxDef;
			fixtureDef.density = 1f;
			fixtureDef.friction = 0.3f;
			fixtureDef.restitution = 0.5f;
			car_body.createFixture(fixtureDef);
		}

		{
			// Zero friction and restitution keep the wheels from adding grip or bounce against
			// other fixtures. Only the car body fixture uses 0.3 and 0.5.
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

			// FIXTURE CAR RIGHT FRONT
			PolygonShape wheelShapeDef2 = new PolygonShape();
			wheelShapeDef2.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel2 = new FixtureDef();
			fixtureDefWheel2.shape = wheelShapeDef2;
			fixtureDefWheel2.density = 1f;
			fixtureDefWheel2.friction = wheel_friction;
			fixtureDefWheel2.restitution = wheel_restitution;
			rightWheel.createFixture(fixtureDefWheel2);

			// FIXTURE CAR LEFT BACK
			PolygonShape wheelShapeDef3 = new PolygonShape();
			wheelShapeDef3.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel3 = new FixtureDef();
			fixtureDefWheel3.shape = wheelShapeDef3;
			fixtureDefWheel3.density = 1f;
			fixtureDefWheel3.friction = wheel_friction;
			fixtureDefWheel3.restitution = wheel_restitution;

			leftRearWheel.createFixture(fixtureDefWheel3);

			// FIXTURE CAR RIGHT BACK
			PolygonShape wheelShapeDef4 = new PolygonShape();
			wheelShapeDef4.setAsBox(wheelW, wheelH);

			FixtureDef fixtureDefWheel4 = new FixtureDef();
			fixtureDefWheel4.shape = wheelShapeDef4;
			fixtureDefWheel4.density = 1f;
			fixtureDefWheel4.friction = wheel_friction;
			fixtureDefWheel4.restitution = wheel_restitution;
			rightRearWheel.createFixture(fixtureDefWheel4);

		}

		// Fixtures already exist at this point, so getWorldCenter is the wheel's real mass centre.
		// Each front wheel pivots about its own centre, and its motor is held at speed 0 with up
		// to 1500 torque.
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

		Vector2 wheelAngle = new Vector2(1f, 0f);
		wheelAngle.set(1f, 0f);

		// A prismatic joint with lower and upper translation both 0 lets the wheel neither slide
		// nor turn. This locks each rear wheel rigidly to the car body.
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

}
