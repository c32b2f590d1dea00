package com.evsabex.carparkingv2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.GB2ShapeCache;

/**
 * A color layer that sets up the level's barriers. Each barrier is a sprite on the panning layer
 * linked to a static body in the physics world.
 */
public class GameLayer extends CCColorLayer{
    /**
     * Holds the bodies made by addBarriers, each with its CCSprite as user data. They are
     * destroyed and the list is emptied at the start of the next addBarriers call.
     */
    ArrayList<Body> arr_barriers;
    CCLayer Panning_layer;
    /**
     * This must be the world that created the bodies in arr_barriers, since they are destroyed
     * through it.
     */
    World _world;

    /**
     * Replaces every barrier from the last stage with the barriers for level
     * game_level[game_mode]. Each barrier becomes a sprite on Panning_layer and a static body in
     * _world, and the body is stored in arr_barriers. An empty level row still clears the old
     * barriers and then places none.
     */
    public void addBarriers(){
        //First clear out the barriers from previous stage
        int count=arr_barriers.size();
        for (int i=0;i<count;i++) {
            Body b;
            b = arr_barriers.get(i);
            // Each body in arr_barriers must carry its CCSprite as user data. Any other user data
            // throws a ClassCastException, and a null would fail on the next call. The sprite is
            // read here, before destroyBody, while the body is still live.
            CCSprite myActor = (CCSprite)b.getUserData();
            // Passing true stops the sprite's actions and scheduled callbacks as well as detaching
            // it from its parent.
            myActor.removeFromParentAndCleanup(true);
            // Box2D does not allow bodies to be destroyed or created while the world is locked. So
            // this method must not run during a world step or inside a contact callback.
            _world.destroyBody(b);
        }
        // The list is cleared only after the loop, so the indices and the saved count stay valid
        // while bodies are destroyed.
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

        // These constants are indices into BarrierNames_arr and must follow its order. Adding or
        // moving a name means renumbering them, because the barrier table stores only these
        // numbers.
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
        // (0,0) and Tmp1 entries are never read.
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
        // Levels 0–27 use an offset of 90, and level 28 onward uses 0. Rows 28–45 use only the
        // NEW_ANGLE_* values, which never include the offset. So this switch changes the named
        // angles only for rows 0–27 and for the carblock subtraction.
        if (GameManager.game_level[GameManager.game_mode]>27){ang_offset=0;}
        // With the offset, levels 0–27 give NO_ROTATION = 90, VERT = 180, SLANT = 135 and XFLIP =
        // 360. An entry written as 90+SLANT becomes 225. For levels above 27, the same names give
        // 0, 90, 45 and 270.
        float NO_ROTATION=(float)0+ang_offset;     //An upright position
        float VERT=90+ang_offset;		//Verticle
        float SLANT=45+ang_offset;
        float XFLIP=270+ang_offset;
        // These values never include ang_offset and are used only in rows 28–45. Some hold
        // negative values. NEW_ANGLE_45 is -45, and NEW_ANGLE_225 is -225, which is the same turn
        // as 135. NEW_ANGLE_315 is -315, which is the same turn as 45.
        float NEW_ANGLE_0=0;
        float NEW_ANGLE_45=-45;
        float NEW_ANGLE_90=90;
        float NEW_ANGLE_180=180;
        float NEW_ANGLE_225=-225;
        float NEW_ANGLE_270=270;
        float NEW_ANGLE_315=-315;
        // Tmp1 and Tmp2 are single array objects shared by several rows of BarrierAngle. Writing
        // into one of these rows changes every row that uses it. Their values are also fixed here,
        // so for levels 0–27 they already hold 90.
        float []Tmp1={NO_ROTATION};
        float []Tmp2={NO_ROTATION,NO_ROTATION};
        float [][]BarrierAngle={
                Tmp1,									//Game Design Object Level 0
                Tmp1,										//Game Design Object Level 1
                Tmp1,										//Game Design Object Level 2
                Tmp2,										//Game Design Object Level 3
                Tmp1,										//Game Design Object Level 4
                Tmp1,										//Game Design Object Level 5
                {VERT,VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION},								//Game Design Object Level 6
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION},//Game Design Object Level 7
                Tmp1,										//Game Design Object Level 8
                Tmp2,										//Game Design Object Level 9
                {NO_ROTATION,NO_ROTATION,NO_ROTATION},								//Game Design Object Level 10
                {NO_ROTATION,NO_ROTATION,VERT,90+SLANT},											//Game Design Object Level 11
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,VERT,VERT,NO_ROTATION,NO_ROTATION},					//Game Design Object Level 12
                Tmp1,										//Game Design Object Level 13
                {VERT,NO_ROTATION,VERT,NO_ROTATION},			//Game Design Object Level 14
                {NO_ROTATION,VERT,VERT,NO_ROTATION,XFLIP},	//Game Design Object Level 15
                Tmp1,										//Game Design Object Level 16
                {VERT,VERT,NO_ROTATION,SLANT,VERT,90+SLANT},//Game Design Object Level 17
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,VERT,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,VERT},						//Game Design Object Level 18
                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},					//Game Design Object Level 19

                {NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},					//Game Design Object Level 20
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION},						//Game Design Object Level 21
                {NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION,NO_ROTATION,NO_ROTATION,SLANT,VERT,NO_ROTATION,SLANT,NO_ROTATION,NO_ROTATION},				//Game Design Object Level 22
                {VERT,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION},		//Game Design Object Level 23
                {SLANT,NO_ROTATION,NO_ROTATION,VERT,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION},				//Game Design Object Level 24
                {VERT,NO_ROTATION,NO_ROTATION,90+SLANT,NO_ROTATION,NO_ROTATION,SLANT,NO_ROTATION,NO_ROTATION,NO_ROTATION},				//Game Design Object Level 25
                Tmp1,									//Game Design Object Level 26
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
        // Barrier shapes can be in either file, so both are loaded before any lookup.
        GB2ShapeCache.sharedShapeCache().addShapesWithFile("pe_ontrackObjs2.plist");

        // The same index i selects the barrier type, its spot and its angle. So the three rows for
        // a level must list their entries in the same order.
        for (int i=0;i<barriersCount;i++){
            // The sprite frame name is the barrier name plus ".png". For example, BLUECARBARRIER
            // (4) gives "blue car.png", which must exist in the shared sprite frame cache.
            String currentBarrierName= new StringBuilder(BarrierNames_arr[barrier[GameManager.game_level[GameManager.game_mode]][i]]).append(".png").toString();
            CCSprite parking = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(currentBarrierName));
            parking.setPosition(BarrierSpotPosition[GameManager.game_level[GameManager.game_mode]][i]);
            // Carblocks ignore the angle offset
            if (barrier[GameManager.game_level[GameManager.game_mode]][i] == CARBLOCK){
                // Carblocks take away the offset that NO_ROTATION and VERT already carry. In level
                // 12, NO_ROTATION is 90, so a carblock gets 90 - 90 = 0, and a VERT carblock would
                // get 180 - 90 = 90. Carblocks appear only in level 12, so the offset is 90 every
                // time this branch runs.
                parking.setRotation(BarrierAngle[GameManager.game_level[GameManager.game_mode]][i]-ang_offset);
            }else{
                // Non-carblock barriers use the table angle as it is. For example, in level 11 the
                // fourth entry is 90+SLANT, which gives 225 degrees, while in level 28 the first
                // entry is NEW_ANGLE_180.
                parking.setRotation(BarrierAngle[GameManager.game_level[GameManager.game_mode]][i]);
            }
            // The sprite goes on Panning_layer at z-order 0, so the positions above are in that
            // layer's coordinates. It is also the parent that removeFromParentAndCleanup detaches
            // it from.
            Panning_layer.addChild(parking,0);
            // Create a static body for the barrier.
            BodyDef bodyDef2 = new BodyDef();
            // Static bodies do not move under the simulation, so the sprite set up here needs no
            // update each frame.
            bodyDef2.type = BodyDef.BodyType.StaticBody;
            // Pixels are turned into physics units at 32 pixels per unit. For example, (933,565)
            // becomes (29.15625, 17.65625). The position is read back from the sprite so the body
            // matches where the sprite was actually placed.
            bodyDef2.position.set(parking.getPosition().x/32.0F, parking.getPosition().y/32.0F);

            // The body angle comes from the sprite's final rotation, after any carblock change, so
            // sprite and body start out with the same angle. For example, 180 degrees becomes
            // about 3.1416 radians.
            bodyDef2.angle = ccMacros.CC_DEGREES_TO_RADIANS(parking.getRotation());
            // Setting the sprite as user data is what lets the cleanup loop at the top find and
            // remove this sprite later.
            bodyDef2.setUserData(parking);
            Body b = _world.createBody(bodyDef2);
            // Fixtures are looked up by the bare barrier name, without ".png". Each name in
            // BarrierNames_arr must therefore match a shape in one of the two plists loaded above,
            // and a sprite frame of the same name with ".png" added.
            GB2ShapeCache.sharedShapeCache().addFixturesToBody(b, BarrierNames_arr[barrier[GameManager.game_level[GameManager.game_mode]][i]]);
            // The body is added only after its fixtures are attached, so the next call to
            // addBarriers finds only complete bodies to clear.
            arr_barriers.add(b);
        }
    }
}
