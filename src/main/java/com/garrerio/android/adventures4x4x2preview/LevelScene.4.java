package com.garrerio.android.adventures4x4x2preview;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LevelScene extends BaseLevelScene implements org.andengine.c.d.c {

	private static FixtureDef boulderFixture;
	private static FixtureDef dustFixture;

	public int bestScore;
	public int bestScore2;

	public String instructions;

	public long goldTime;
	public long silverTime;
	public long bronzeTime;

	float cameraAngle;
	Vector2 pressPoint;
	Vector2 anchorA;
	Vector2 anchorB;
	int levelMarkerAligned;
	int renderCount;
	float distanceBonus;

	b_2 bestTimeText;
	b_2 buttonTextureC;
	b_2 bronzeLabel;
	b_2 checkpointText;

	public ArrayList<BodyUserData> checkpoints;
	ArrayList<PolygonData> groundPolygons;
	float lastDistanceX;
	float airTime;
	float lowestY;
	float highestY;
	public HashMap<String, Integer> loadedLevels;

	org.andengine.d.a.a.a_2 physicsWorld;

	int challengeType;
	long countdownMs;
	int checkpointIndex;

	// Reads the level XML: time thresholds, challenge limits, terrain blocks and objects with their bodies and joints.
	private void loadLevel2() 
	{
		clearPendingBodies();

		AssetManager assets = this.activity.getAssets();
		
		int coordIndex = 0;
		int backgroundIndex = -1;
		PolygonData boxWorldPoly = null;
		lowestY=0;
		highestY=0;
		try
		{								
			InputStream in;
			// When dirty is false the level is read from the bundled assets. Otherwise text is
			// treated as a file path.
			if (dirty == false)
			{
				in = assets.open(text);   
			}
			else
			{
				File externalLevelFile = new File(text);
				in = new BufferedInputStream( new FileInputStream(externalLevelFile) );
			}

			XmlPullParser reader;
			reader = XmlPullParserFactory.newInstance().newPullParser();
			reader.setInput(in, "UTF-8");


			if (reader != null)
			{	          
				while (reader.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					if (reader.getEventType()==XmlPullParser.START_TAG)
					{
						String itemType = reader.getName();
						
						if (itemType.equals("Levelx4x4"))
						{
							String gold = reader.getAttributeValue(null,"gold");
							String silver = reader.getAttributeValue(null,"silver");
							String bronze = reader.getAttributeValue(null,"bronze");
							if (gold!=null)
							{	
								goldTime = Long.parseLong(gold);
								bestTimeText.a(formatTime(goldTime));
							}
							if (silver!=null)
							{
								silverTime = Long.parseLong(silver);	
								buttonTextureC.a(formatTime(silverTime));
							}
							if (bronze!=null)
							{
								bronzeTime = Long.parseLong(bronze);
								bronzeLabel.a(formatTime(bronzeTime));
							}
							instructions = reader.getAttributeValue(null,"instructions");
						}
						
						if (itemType.equals("trophyChallengeBronze"))
						{
							// Only the trophy element matching the current challengeType sets the
							// countdown. The other two are ignored, and countdownMs keeps its
							// previous value if no time limit is given.
							if (challengeType==1)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									countdownMs  = Long.parseLong(timeLimit);
							}
						}
						if (itemType.equals("trophyChallengeSilver"))
						{
							if (challengeType==2)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									countdownMs  = Long.parseLong(timeLimit);
							}
						}
						if (itemType.equals("trophyChallengeGold"))
						{
							if (challengeType==3)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									countdownMs  = Long.parseLong(timeLimit);
							}
						}
						
						if (itemType.equals("textPrompt"))
						{
							// Help prompts are parsed only outside trophy challenges, when
							// challengeType is 0.
							if (challengeType==0)
								parseHelpHint(reader);
						}
						
						if (itemType.equals("terrainBlock"))
						{
							// The coordinate cursor restarts for every block. A coord element only
							// fills the block opened most recently before it.
							coordIndex = 0;
							backgroundIndex++;
							// The first block, or any block carrying an "s" attribute, is
							// constructed with the flag set to true.
							PolygonData boxWorldPoly2 = new PolygonData(backgroundIndex == 0 || reader.getAttributeValue(null, "s") != null);
							groundPolygons.add(boxWorldPoly2);
							boxWorldPoly=boxWorldPoly2;	
							
							// The first terrain block reserves two vertex slots beyond
							// coord_count: slot 0 takes the point at x = -1600 and the last slot
							// takes the closing point written after parsing. For example,
							// coord_count 10 gives 12 slots: 0 is the left point, 1 to 10 are the
							// coords, and 11 is the right point. Other blocks hold exactly
							// coord_count vertices.
							boxWorldPoly.vertices = new VertexData[(backgroundIndex==0?2:0)+Integer.parseInt(reader.getAttributeValue(null, "coord_count"))];
							if (reader.getAttributeValue(null, "zindex")!=null) {
								boxWorldPoly.zIndex = Integer.parseInt(reader.getAttributeValue(null, "zindex"));
							}
							if (reader.getAttributeValue(null, "alpha")!=null) {
								boxWorldPoly.alpha = Float.parseFloat(reader.getAttributeValue(null, "alpha"));
							}
							if (reader.getAttributeValue(null, "basetx")!=null) {
								boxWorldPoly.baseTexture = Short.parseShort(reader.getAttributeValue(null, "basetx"));
							}
							if (reader.getAttributeValue(null, "basemat")!=null) {
								boxWorldPoly.baseMaterial = Short.parseShort(reader.getAttributeValue(null, "basemat"));
							}
							if (backgroundIndex==0) 
							{	// the first block gets an extra point far to the left
								boxWorldPoly.vertices[coordIndex]=new VertexData(-1600,0,boxWorldPoly.baseTexture); ++coordIndex;
							}
						}
						if (itemType.equals("coord"))
						{
							// Level coordinates are multiplied by 32 for the scene. Physics
							// anchors below divide by 32 again to get world units.
							float xCoord = Float.parseFloat(reader.getAttributeValue(null, "x"))*32.0f;
							float yCoord = Float.parseFloat(reader.getAttributeValue(null, "y"))*32.0f;
							
							// lowestY keeps the largest y and highestY keeps the smallest. The
							// names follow a y axis that grows downward.
							if (yCoord > lowestY) 
							{
								lowestY = yCoord;
							}
							if (yCoord < highestY)
							{
								highestY = yCoord;
							}
							
							// A coord without its own "m" attribute inherits the block's base
							// material.
							short material = boxWorldPoly.baseMaterial;	
							String materialType = reader.getAttributeValue(null, "m");
							if (materialType!=null) material = Short.parseShort(materialType);
													
							boxWorldPoly.vertices[coordIndex]=new VertexData(xCoord,yCoord,material); ++coordIndex;									
						}
						if (itemType.equals("object"))
						{
							float oX = Float.parseFloat(reader.getAttributeValue(null, "x"))*32.0f;
							float oY = Float.parseFloat(reader.getAttributeValue(null, "y"))*32.0f;
							String zIndex = reader.getAttributeValue(null, "z");
							String zIndex1 = reader.getAttributeValue(null, "z1");						
							
							// Objects without a "z" attribute are drawn at z-index 2.
							int zInt=2;
							if (zIndex!=null)
								zInt = Integer.parseInt(zIndex);
							
							String oids = reader.getAttributeValue(null, "oid");
							int oidInt=0;
							if (oids==null)
								oidInt=0;
							else
								oidInt = Integer.parseInt(oids);
							
							String toids = reader.getAttributeValue(null, "toid");
							String soids = reader.getAttributeValue(null, "soid");
							
							String actvids = reader.getAttributeValue(null, "actv");
							String actoids = reader.getAttributeValue(null, "acto");
							
							int actvm = parseIntOr(reader.getAttributeValue(null, "actvm"),0);
							int actom = parseIntOr(reader.getAttributeValue(null, "actom"),0);
							
							int abl = parseIntOr(reader.getAttributeValue(null, "actvbs"),0);
							int abl2 = parseIntOr(reader.getAttributeValue(null, "actobs"),0);

							int dispType = Integer.parseInt(reader.getAttributeValue(null, "d"));
							int bs = parseIntOr(reader.getAttributeValue(null, "bt"),0);
							int obA = parseIntOr(reader.getAttributeValue(null, "oba"),0);
							int obB = parseIntOr(reader.getAttributeValue(null, "obb"),0);
							
							boolean limit = reader.getAttributeValue(null, "blcw")!=null || reader.getAttributeValue(null, "blccw")!=null;
							float qA = parseFloatOr(reader.getAttributeValue(null, "blccw"),0.0f);
							float qB = parseFloatOr(reader.getAttributeValue(null, "blcw"),0.0f);
							
							
							boolean motorEnabled = reader.getAttributeValue(null, "bme")!=null && reader.getAttributeValue(null, "bme").equals("1");
							
							float motorTorque = parseFloatOr(reader.getAttributeValue(null, "btq"),0.0f);
							float motorSpeed = parseFloatOr(reader.getAttributeValue(null, "bsp"),0.0f);
							float motorNegSpeed = parseFloatOr(reader.getAttributeValue(null, "bisp"),0.0f);
							
							float fixX = parseFloatOr(reader.getAttributeValue(null, "b2x"),0.0f);
							float fixY = parseFloatOr(reader.getAttributeValue(null, "b2y"),0.0f);
							
							int relposindex = parseIntOr(reader.getAttributeValue(null, "relo"),-1);
							// An object with wt="0" has the user data of all its fixtures marked
							// inactive once its body exists.
							boolean sleepingType = reader.getAttributeValue(null, "wt")!=null && reader.getAttributeValue(null, "wt").equals("0");
							
							int sleeping=1; 
							if (sleepingType==true)
								sleeping=0;
							
							float objectScale = Float.parseFloat(reader.getAttributeValue(null, "s"));
							float scaleW = Float.parseFloat(reader.getAttributeValue(null, "w"));
							float scaleH = Float.parseFloat(reader.getAttributeValue(null, "h"));
							String oFileName = reader.getAttributeValue(null, "id");
							
							int physicsShape = Integer.parseInt(reader.getAttributeValue(null, "sh"));
							String isBackground = reader.getAttributeValue(null, "b");
							String strength = reader.getAttributeValue(null, "imp");
							
							
							String isFlag = reader.getAttributeValue(null, "f");
							String isCollectable = reader.getAttributeValue(null, "g");
							String labelDefinition = reader.getAttributeValue(null, "help");
							String isMirrored = reader.getAttributeValue(null, "m");
									
							String brightness = reader.getAttributeValue(null, "brt");
								
							String cr = reader.getAttributeValue(null, "cr");
							String cg = reader.getAttributeValue(null, "cg");
							String cb = reader.getAttributeValue(null, "cb");
							
							float mAlpha = parseFloatOr(reader.getAttributeValue(null, "al"),1.0f);
							
							boolean isSensor = false;
							boolean isInvisible = false;
							if (reader.getAttributeValue(null, "sns")!=null)
							{
								isSensor = true;
							}	
							if (reader.getAttributeValue(null, "inv")!=null)
							{
								isInvisible = true;
							}
							
							float massPercent = 1.0f;
							String massValue = reader.getAttributeValue(null, "massp");
							// A mass factor of "1" and friction values of "-1" are treated as
							// absent. The value -1.0f is the sentinel meaning no override.
							if (massValue!=null && !massValue.equals("1"))
									massPercent = Float.parseFloat(massValue);
							
							float frictionValue = -1.0f;
							String customValue = reader.getAttributeValue(null, "frcs");
							if (customValue!=null && !customValue.equals("-1"))
								frictionValue = Float.parseFloat(customValue);
										
							float frictionMulti = -1.0f;
							String multiValue = reader.getAttributeValue(null, "frcm");
							if (multiValue!=null && !multiValue.equals("-1"))
								frictionMulti = Float.parseFloat(multiValue);
							
							org.andengine.opengl.c.c.b blf = ((Adventures4x4Activity)this.activity).propsAssets.getTextureRegion(oFileName);
							 
							AnimationDefinition animation = ((Adventures4x4Activity)this.activity).propsAssets.getAnimation(oFileName);
							
							org.andengine.c.f.e gameItem = null;
							org.andengine.c.f.a_2 animatedItem=null;
							
							float rotationMirror = 0f;
							
							boolean isTouchHudMove=false;
							
							if (blf != null)
							{	
								if (labelDefinition!=null)
								{
									gameItem = new LabelTouchListener(this,oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s(), labelDefinition);
								}
								else if (isCollectable!=null && isCollectable.equals("1"))
								{
									isTouchHudMove=true;
									gameItem = new BodyRemoveTouchListener(this,oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s());
								}
								else
								{	
									isTouchHudMove=false;
									gameItem = new org.andengine.c.f.e(oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s());
								}
								
								// The default blend function is used only when the object is fully
								// opaque and its colour factors are absent or exactly "1". Any
								// other case just gets the alpha applied.
								if (mAlpha ==1.0f &&
									 ((cr == null || cr.equals("1")) && 
									  (cb == null || cb.equals("1")) && 
									  (cg == null || cg.equals("1"))))
								{
									gameItem.a(org.andengine.opengl.b.d.a());
								}
								else
								{
									gameItem.h(mAlpha);
								}
							}
							else
							{
								animatedItem = new org.andengine.c.f.a_2(oX-(animation.tiledRegion.j()/2),oY-(animation.tiledRegion.j()/2),animation.tiledRegion, this.activity.s());
								animatedItem.a(animation.frameDurations, animation.firstTile, animation.lastTile);
							}								
								
							if (isMirrored!=null && isMirrored.equals("1"))
							{
								if (gameItem != null)
								{
									gameItem.a(true);
								}

								if (animatedItem != null)
								{
									animatedItem.a(true);
								}
								// A mirrored object whose region reports h() is also turned by 180
								// degrees. That rotation later selects the mirrored-flipped
								// polygon set.
								if (blf != null && blf.h()) {
									rotationMirror = 180.0f; 
								}
							}
								
							float rotation2 = Float.parseFloat(reader.getAttributeValue(null, "r"))+rotationMirror;
							
							if (gameItem!=null)
							{
								gameItem.g(1);									
							}
							if (animatedItem != null)
							{
								animatedItem.g(1);
							}
								
								
							float texelScaleW = 1.0f;
							float texelScaleH = 1.0f;
								
							if (blf != null)
							{	
								// These factors make one unit of "w" or "h" equal 32 scene units.
								// For example, a 64-wide texture gives 0.5, and with w = 2 and s =
								// 1.5 the sprite scale becomes 0.5 * 2 * 1.5 = 1.5.
								texelScaleW = 32.0f/blf.b();
								texelScaleH = 32.0f/blf.c();
							}
							else if (animation != null)
							{	
								texelScaleW = 32.0f/animation.tiledRegion.j();
								texelScaleH = 32.0f/animation.tiledRegion.k();
							}
							
							if (gameItem!=null)
							{
								gameItem.f(texelScaleW*scaleW*objectScale,texelScaleH*scaleH*objectScale);
								gameItem.e(rotation2);
							}
							else if (animatedItem!=null)
							{
								animatedItem.f(texelScaleW*scaleW*objectScale,texelScaleH*scaleH*objectScale);
								animatedItem.e(rotation2);
							}
							
							boolean dynamicObject=false;
							if (dispType==1)
							{
								dynamicObject=true;
							}
							
							
							final Body curBody;
							// Display types 2 and 3 get no body. Type 3 is a joint between two
							// earlier objects, and type 1 makes the body dynamic. Any unknown
							// shape also leaves curBody null.
							switch(dispType)
							{
								case 2:
									curBody=null;
									break;
								case 3:
									curBody=null;
									break;
								default:
									switch(physicsShape)
									{
									case 0:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
										
										// The pole's own fixture becomes a sensor tagged "flag",
										// so it detects contact without blocking the car.
										if (isFlag!=null && isFlag.equals("1"))
										{	
											BodyData fixtureUserData7p = new BodyData(8,Integer.valueOf(8),"flag");
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(fixtureUserData7p);
											nextFixture.setSensor(true);
											fixtureUserData7p.body = curBody;
											
											// The flag sprite is sized like the pole and placed at
											// its top, rotated about the object's position by the
											// pole's angle. Half its size is then subtracted,
											// because the sprite is positioned by its top-left
											// corner.
											org.andengine.c.f.e flag = new org.andengine.c.f.e(oX, oY, ((Adventures4x4Activity)this.activity).propsAssets.getTextureRegion("flag1.png"), this.activity.s());
											flag.z();
											flag.g(zInt+1);
											flag.f(gameItem.I(), gameItem.J());
											
											
											float posX = -flag.i()/2+gameItem.i()/2;
											float posY = -gameItem.j()/2+flag.j()/2;
											
											Vector2 pos2 = new Vector2(posX+oX,posY+oY);	
											Vector2 pos3 = rotateAround(pos2,new Vector2(oX,oY),gameItem.F());
											flag.e(gameItem.F());
											pos3.x = pos3.x-(flag.g/2);
											pos3.y = pos3.y-(flag.h/2);
											flag.d(pos3.x, pos3.y);
											b(flag);	
											
											Body flagBody = org.andengine.d.a.a.d.a(physicsWorld, flag, BodyType.DynamicBody, dustFixture);
											physicsWorld.a(new org.andengine.d.a.a.b(flag, flagBody, true));
											
											// The hinge point is the top of the pole in world
											// units, i.e. the pole centre moved up by half the
											// pole height minus half the flag height. It is
											// rotated about the object origin by the same angle as
											// the sprite.
											Vector2 pos4 = new Vector2(curBody.getWorldCenter().x,curBody.getWorldCenter().y-(((gameItem.j()/2)-(flag.j()/2))/32.0f));
											Vector2 pos5 = rotateAround(pos4,new Vector2(oX/32.0f,oY/32.0f),gameItem.F());
											
											// the flag hangs on the pole through a locked revolute joint
											RevoluteJointDef jointDef3 = new RevoluteJointDef();
											jointDef3.initialize(curBody, flagBody,new Vector2(pos5.x,pos5.y));
											// Equal upper and lower limits of 0 lock the flag's
											// angle to the pole. The very small motor torque only
											// adds slight resistance.
											jointDef3.upperAngle = 0;
											jointDef3.lowerAngle = 0;
											jointDef3.enableLimit  = true;
											jointDef3.collideConnected = false;
											
											jointDef3.enableMotor  = true;
											jointDef3.maxMotorTorque = 0.0001f;
											
											fixtureUserData7p.joint = (RevoluteJoint)physicsWorld.a(jointDef3);
											
											// Showing this text depends on at least one flag
											// object being present.
											checkpointText.c(true);
										}
										else if (dynamicObject)
										{
											BodyData fixtureUserData6= new BodyData((Integer)loadedLevels.get(oFileName),oFileName);		
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(fixtureUserData6);
											
											fixtureUserData6.body = curBody;
											
											fixtureUserData6.active = !isInvisible;	
											
											fixtureUserData6.zIndex=Integer.parseInt(zIndex);
											fixtureUserData6.shapeType=physicsShape;
											
											fixtureUserData6.scale = objectScale;
											fixtureUserData6.width = scaleW;
											fixtureUserData6.height = scaleH;

											fixtureUserData6.mirrored = isMirrored!=null && isMirrored.equals("1");
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												fixtureUserData6.background=true;
											}
											
											fixtureUserData6.sprite = gameItem!=null ? gameItem : animatedItem;
												
											fixtureUserData6.fileName=oFileName;
											
											if (strength!=null)
											{	
												fixtureUserData6.strength= Float.parseFloat(strength);
											}
										}
										else
										{	
											BodyData fixtureUserData7 = new BodyData((Integer)loadedLevels.get(oFileName),""+oFileName);
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(fixtureUserData7);
											
											fixtureUserData7.body = curBody;
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												fixtureUserData7.background=true;
											}
											else
											{
												fixtureUserData7.active = !isInvisible;
											}
												
											fixtureUserData7.sprite = gameItem!=null ? gameItem : animatedItem;
											fixtureUserData7.fileName=oFileName;
											if (strength!=null)
											{	
												fixtureUserData7.strength= Float.parseFloat(strength);
											}
										}
										break;
									case 2:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
											
										// the box fixture is only a placeholder until the polygon fixtures are built
										Fixture curFixture2p = curBody.getFixtureList().get(0);
										curFixture2p.setSensor(true);
										
								
										PolygonSet pd = findPolygonSet(oFileName);
		    							PolygonPoints[] pa;
		    							// Mirrored objects use the mirrored polygon set, or the
		    							// mirrored-flipped set when the 180-degree correction was
		    							// applied.
		    							if (isMirrored!=null && isMirrored.equals("1"))
										{	
		    								if (rotationMirror!=0) {
		    			    					pa = pd.mirroredFlippedPolygons;
		    								} else {
		    			    					pa = pd.mirroredPolygons;
		    								} 
										} 
		    							else {
		    								pa = pd.polygons;
		    							}

										for (int pdi=0; pdi<pa.length; pdi++)
		    			    			{
		    			    				PolygonPoints pp = pa[pdi];
		    			    				
		    								PolygonShape polygon = new PolygonShape();													
		    								Vector2[] m_vertices = new Vector2[pp.vertices.length];
		    								int vi = 0;
		    								
		    								for (Vector2 v:pp.vertices) {
		    									// The polygon points are scaled by the same
		    									// texture-to-32 factor and object scale as the
		    									// sprite, so the fixtures match the drawn size.
		    									m_vertices[vi]=new Vector2(v.x*(texelScaleW*scaleW)*objectScale,v.y*(texelScaleW*scaleW)*objectScale);
		    									vi++;
		    								}
		    								polygon.set(m_vertices);	
		    									
		    								FixtureDef fd = new FixtureDef();
		    								fd.shape = polygon;
		    								fd.isSensor = false;
		    								fd.density = 2.0f;
		    								
		    								// Every polygon fixture gets the same collision
		    								// category and mask, and a density of 2 before any
		    								// mass factor is applied.
		    								fd.filter.categoryBits = 0x0010;
		    								fd.filter.maskBits = 0x1E3B;
		    									
		    							  	Fixture curFixture22=curBody.createFixture(fd);
			
		    							  	if (dynamicObject)
				    							{

		    							  		BodyData fixtureUserData6= new BodyData((Integer)loadedLevels.get(oFileName),oFileName);		
				    										
		    							  		curFixture22.setUserData(fixtureUserData6);
		    							  		fixtureUserData6.body = curBody;
				    										
		    							  		fixtureUserData6.active = !isInvisible;
				    										
		    							  		fixtureUserData6.zIndex=Integer.parseInt(zIndex);
		    							  		fixtureUserData6.shapeType=physicsShape;
				    										
		    							  		fixtureUserData6.scale = objectScale;
		    							  		fixtureUserData6.width = scaleW;
		    							  		fixtureUserData6.height = scaleH;
		    							  	
		    							  		fixtureUserData6.mirrored = isMirrored!=null && isMirrored.equals("1");
				    										
		    							  		if (isBackground!=null && isBackground.equals("1"))
				    									fixtureUserData6.background=true;
				    										
		    							  		fixtureUserData6.sprite = gameItem!=null ? gameItem : animatedItem;
													
		    							  		fixtureUserData6.fileName=oFileName;
				    										
		    							  		if (strength!=null)
				    									fixtureUserData6.strength= Float.parseFloat(strength);
				    							}
		    							  	else
		    							  	{	
		    							  		BodyData fixtureUserData7 = new BodyData((Integer)loadedLevels.get(oFileName),oFileName);
		    										
		    							  		curFixture22.setUserData(fixtureUserData7);
		    							  		fixtureUserData7.body = curBody;
		    							  		if (isBackground!=null && isBackground.equals("1"))
		    									{
		    										fixtureUserData7.background=true;
		    									}
		    									else
		    									{
		    										fixtureUserData7.active = !isInvisible;
		    									}
		    										
		    									fixtureUserData7.sprite = gameItem!=null ? gameItem : animatedItem;
		    										
		    									fixtureUserData7.fileName=oFileName;
		    									if (strength!=null)
		    										fixtureUserData7.strength= Float.parseFloat(strength);
		    							  	}
		    							}
		    							
		    							// Index 0 is still the placeholder box here, because the
		    							// new polygon fixtures were created after it.
		    							curBody.destroyFixture(curBody.getFixtureList().get(0));
										break;
									case 1:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.b(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.b(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
										if (dynamicObject)
										{
											BodyData fixtureUserData6= new BodyData((Integer)loadedLevels.get(oFileName),oFileName);		
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(fixtureUserData6);
											
											fixtureUserData6.body = curBody;
											
											fixtureUserData6.active = !isInvisible;	
											
											fixtureUserData6.zIndex=Integer.parseInt(zIndex);
											fixtureUserData6.shapeType=physicsShape;
											
											fixtureUserData6.scale = objectScale;
											fixtureUserData6.width = scaleW;
											fixtureUserData6.height = scaleH;

											fixtureUserData6.mirrored = isMirrored!=null && isMirrored.equals("1");
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												fixtureUserData6.background=true;
											}
											
											fixtureUserData6.sprite = gameItem!=null ? gameItem : animatedItem;
												
											fixtureUserData6.fileName=oFileName;
											
											if (strength!=null)
											{	
												fixtureUserData6.strength= Float.parseFloat(strength);
											}
										}
										else
										{	
											BodyData fixtureUserData7 = new BodyData((Integer)loadedLevels.get(oFileName),oFileName);
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(fixtureUserData7);
											
											fixtureUserData7.body = curBody;
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												fixtureUserData7.background=true;
											}
											else
											{
												fixtureUserData7.active = !isInvisible;
											}
												
											fixtureUserData7.sprite = gameItem!=null ? gameItem : animatedItem;
											fixtureUserData7.fileName=oFileName;
											if (strength!=null)
											{	
												fixtureUserData7.strength= Float.parseFloat(strength);
											}
										}
										
										break;
									default:
										curBody=null;
										break;
									}
									break;
								
							}
							
		
							// The list is grown so the index oid exists. Objects referenced before
							// they appear get blank entries, which are filled in when the object
							// itself is read. Objects without an oid all share entry 0.
							while (checkpoints.size()<oidInt+1)
							{
								checkpoints.add(new BodyUserData(this));
							}
							
							checkpoints.get(oidInt).body = curBody;
							checkpoints.get(oidInt).sprite = gameItem;
							checkpoints.get(oidInt).objectId=oidInt;
							checkpoints.get(oidInt).x = oX;
							checkpoints.get(oidInt).y = oY;
							
							if (toids!=null || soids != null)
							{
								// The linked ids fill linkedObjects in file order starting at
								// index 0. The array must be large enough for every id listed.
								String [] strFriends = toids.split(",");
								int indexNext = 0;
								for (String strFriend:strFriends)
								{
									int curFriendID = Integer.parseInt(strFriend);
									
									while (checkpoints.size()<curFriendID+1)
									{
										checkpoints.add(new BodyUserData(this));
									}
									// Links point at the entry object, not at its body. This lets
									// them refer to objects that appear later in the file.
									checkpoints.get(oidInt).linkedObjects[indexNext]=checkpoints.get(curFriendID);
									indexNext++;
								}
								if (actvids!=null)
								{	
									checkpoints.get(oidInt).hasActivateV=true;
									checkpoints.get(oidInt).activateV=Integer.parseInt(actvids);
									checkpoints.get(oidInt).activateVMode = actvm==1; 
								}

								if (actoids!=null)
								{
									checkpoints.get(oidInt).hasActivateO=true;
									checkpoints.get(oidInt).activateO=Integer.parseInt(actoids);
									checkpoints.get(oidInt).activateOMode = actom==1;
									
									checkpoints.get(oidInt).activateOTarget=null;
									if (soids!=null)
									{
										int targetID = Integer.parseInt(soids);
										
										while (checkpoints.size()<targetID+1)
										{
											checkpoints.add(new BodyUserData(this));
										}
										// The target of the "acto" action is the entry for soid,
										// created here if it does not exist yet.
										checkpoints.get(oidInt).activateOTarget=checkpoints.get(targetID);
									}
								}
								
							}
								
							if (curBody!=null)
							{
								// The body's user data is the shared entry for this oid, while
								// each fixture carries its own BodyData.
								curBody.setUserData(checkpoints.get(oidInt));	
								checkpoints.get(oidInt).activateVBodyState = abl;
								checkpoints.get(oidInt).activateOBodyState = abl2;
								if (sleeping==0)
								{
									for (Fixture curFixtureSleep:curBody.getFixtureList())	
									{
										if (curFixtureSleep.getUserData()!=null) {
											((BodyData)curFixtureSleep.getUserData()).active = false;
										}
									}
								}
								if (isSensor)
								{
									for (Fixture curFixtureSleep:curBody.getFixtureList())
									{			
										curFixtureSleep.setSensor(true);
									}
								}
								// Densities are scaled per fixture, and resetMassData makes the
								// body's mass reflect the new values.
								if (massPercent!=1.0f)
								{
									for (Fixture curFixtureMass:curBody.getFixtureList())
									{			
										curFixtureMass.setDensity(curFixtureMass.getDensity()*massPercent);
									}
									curBody.resetMassData();
								}
								// An absolute friction from "frcs" takes precedence. The "frcm"
								// multiplier is applied only when no absolute friction is given.
								if (frictionValue!=-1.0f)
								{
									for (Fixture curFixtureFriction:curBody.getFixtureList())
									{			
										curFixtureFriction.setFriction(frictionValue);
									}
									curBody.resetMassData();
								}
								else if (frictionMulti!=-1.0f)
								{
									for (Fixture curFixtureFriction:curBody.getFixtureList())
									{			
										curFixtureFriction.setFriction(curFixtureFriction.getFriction()*frictionMulti);
									}
									curBody.resetMassData();
								}
							}
							
							if (gameItem!=null)
							{	
								gameItem.z();
								gameItem.g(zInt);
							}
								
							if (animatedItem != null)
							{
								animatedItem.z();
								animatedItem.g(zInt);
							}

							
							
							String drop=reader.getAttributeValue(null, "drop");
							String destroy=reader.getAttributeValue(null, "destroy");
							
							
							if (!isInvisible)
							{
								if (gameItem!=null)
								{
									// A "relo" index attaches the sprite as a child of an earlier
									// object's sprite instead of placing it in the scene.
									if (relposindex==-1)
									{
										b(gameItem);
									}
									else
									{
										// attach to the parent object, converting position, angle and scale into its frame
										org.andengine.c.f.e par = checkpoints.get(relposindex).sprite;
										
										// The offset from the parent is rotated by the negative
										// parent angle, after converting degrees to radians, and
										// divided by the parent scale to get local coordinates.
										// The half-size terms turn centre offsets into top-left
										// positions. For example, a parent at angle 90 with scale
										// 2 maps an offset of (64, 0) to (0, -64) and then (0,
										// -32).
										float valX1 =  oX-checkpoints.get(relposindex).x;
										float valY1 =  oY-checkpoints.get(relposindex).y;
										
										float angleCheckpoint = 0-org.andengine.g.h.a.b(par.F());											
										// The child's angle and scale become relative to the
										// parent, so the combined transform reproduces the values
										// from the file.
										gameItem.e(gameItem.F()-par.F());
										
										float myX = FloatMath.cos(angleCheckpoint)*valX1 - FloatMath.sin(angleCheckpoint)*valY1 ;
										float myY = valX1*FloatMath.sin(angleCheckpoint) + valY1*FloatMath.cos(angleCheckpoint);
										
										gameItem.f(gameItem.I()/par.I(), gameItem.J()/par.J());
										gameItem.d(myX/par.I()-gameItem.g/2+par.g/2, myY/par.J()-gameItem.h/2+par.h/2);
	
										par.b(gameItem);
									}
										
									// A non-zero "brt" adds a copy of the texture as a child,
									// drawn with additive blending at that alpha.
									if (brightness!=null && !brightness.equals("0"))
									{
										org.andengine.c.f.e backGlow = new org.andengine.c.f.e(0, 0, gameItem.k() , this.activity.s());
										
										if (isMirrored!=null && isMirrored.equals("1"))
											backGlow.a(true);
										
										backGlow.h (Float.parseFloat(brightness));
										backGlow.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
										backGlow.l();
											
										gameItem.b(backGlow);
									}
									
									// A colour tint is applied when any of the three colour
									// factors is present and differs from "1".
									if ((cr!=null && !cr.equals("1"))||
										(cg!=null && !cg.equals("1"))||
										(cb!=null && !cb.equals("1")))
									{
										float cro  = Float.parseFloat(cr);
										float cgo  = Float.parseFloat(cg);
										float cbo  = Float.parseFloat(cb);

										gameItem.a(Float.parseFloat(cr),Float.parseFloat(cg),Float.parseFloat(cb));
									}
								}
									
								if (animatedItem!=null)
								{
									b(animatedItem);
								}
							}
							
							// Objects that have a sprite and are not of type 2 or 3 are bound to
							// their body, so the sprite follows the physics simulation.
							if (dispType!=2 && dispType!=3)
							{
								if (gameItem != null)
									physicsWorld.a(new org.andengine.d.a.a.b(gameItem, curBody, true));	
								else if (animatedItem != null)
									physicsWorld.a(new org.andengine.d.a.a.b(animatedItem, curBody, true));	
								
							}
							
							// an optional second layer "<name>_1.png" drawn at another z-index
							if (zIndex1!=null && Integer.parseInt(zIndex1)!=zInt) {
							
								// The second layer's texture name is the object id with its last
								// four characters, expected to be ".png", replaced by "_1.png".
								// For example, "rock.png" becomes "rock_1.png".
								org.andengine.c.f.e bwps = new org.andengine.c.f.e(gameItem.D(),gameItem.E(), ((Adventures4x4Activity)this.activity).propsAssets.getTextureRegion(oFileName.substring(0,oFileName.length()-4)+"_1.png"), this.activity.s());
								bwps.f(gameItem.I(), gameItem.J());
								
								bwps.a(isMirrored!=null && isMirrored.equals("1"));
								// The second layer follows the body for every type except 2.
								if (dispType!=2)
									physicsWorld.a(new org.andengine.d.a.a.b(bwps, curBody, true));
								bwps.g(Integer.parseInt(zIndex1));
									
								b(bwps);
							}
							
							
							BodyRemoveTouchListenerHolder brm = null;
							if (destroy!=null) 
							{
								brm = new BodyRemoveTouchListenerHolder(this,((Adventures4x4Activity)this.activity).propsAssets.getTextureRegion("object_destroy.png"),this.activity.s(),gameItem);
								// These child buttons are scaled by 1.5 divided by the object
								// scale, so they keep a constant on-screen size whatever scale the
								// parent has. Their negated rotation cancels the object's
								// rotation.
								brm.g((1.0f/objectScale)*1.5f);
								brm.d(brm.g*0.2f,gameItem.h/2-brm.h/2);
								brm.e(0-rotation2);
								
								gameItem.b(brm);
				
								brm.eh = curBody; 

								a(brm);
							}
							
							if (drop!=null) 
							{
								// The drop button receives the destroy button, which is null when
								// the object has no "destroy" attribute.
								BodyActivateTouchListenerHolder bap = new BodyActivateTouchListenerHolder(this,((Adventures4x4Activity)this.activity).propsAssets.getTextureRegion("object_drop.png"),this.activity.s(),brm);
								bap.g((1.0f/objectScale)*1.5f);
								bap.d((gameItem.g-(bap.g+bap.g*0.2f)),gameItem.h/2-bap.h/2);
								bap.e(0-rotation2);
								
								gameItem.b(bap);
				
								bap.eh = curBody; 
								
								a(bap);
							}
							
							
							// Joints read the bodies of the objects oba and obb at this point.
							// Those objects must therefore appear earlier in the file and have
							// bodies.
							if (dispType==3)
							{ 
								if (bs==0) {		// revolute joint
									RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									revoluteJointDef.initialize(checkpoints.get(obA).body, checkpoints.get(obB).body, vec);
																
									revoluteJointDef.enableMotor  = motorEnabled;
									revoluteJointDef.maxMotorTorque = motorTorque;
									// Both motor speeds are negated. The one in "bisp" goes into
									// the joint, and the one in "bsp" is stored on the entry.
									revoluteJointDef.motorSpeed = 0-motorNegSpeed; 
									
									revoluteJointDef.enableLimit  = limit;
									// The angles are converted from degrees to radians. The upper
									// limit comes from "blccw", and the lower limit is the negated
									// "blcw".
									revoluteJointDef.upperAngle = org.andengine.g.h.a.b(qA);
									revoluteJointDef.lowerAngle = org.andengine.g.h.a.b(0-qB);    
									
									revoluteJointDef.collideConnected = false;
										
									checkpoints.get(oidInt).revoluteJoint = (RevoluteJoint) physicsWorld.a(revoluteJointDef); 
									checkpoints.get(oidInt).motorSpeed = 0-motorSpeed;
								}
								else if (bs==2) 
								{
									PrismaticJointDef jd = new PrismaticJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									Vector2 vec2 = new Vector2(fixX,fixY);
									jd. initialize(checkpoints.get(obA).body, checkpoints.get(obB).body, vec2, vec);
								
									// The slide axis runs from the fixed point (b2x, b2y) toward
									// the object's position and is normalised to unit length. The
									// limits stay in the raw file values.
									jd.localAxisA.set(vec.x-vec2.x,vec.y-vec2.y);
									jd.localAxisA.nor();
								
									jd.enableMotor  = motorEnabled;
									jd.maxMotorForce = motorTorque;
									jd.motorSpeed = 0-motorNegSpeed;
									
									jd.enableLimit  = limit;
										
									jd.upperTranslation = qA;
									jd.lowerTranslation =  qB;
										
									jd.collideConnected = false;
										
									checkpoints.get(oidInt).prismaticJoint = (PrismaticJoint) physicsWorld.a(jd);	
									checkpoints.get(oidInt).motorSpeed = 0-motorSpeed;
								}
								else
								{
									WeldJointDef jd = new WeldJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									jd. initialize(checkpoints.get(obA).body, checkpoints.get(obB).body, vec);
								
									jd.collideConnected = false;
										
									checkpoints.get(oidInt).weldJoint = (WeldJoint) physicsWorld.a(jd);	
								}
							}
							
							// Labels and collectables are registered for touch. Collectables also
							// get their body stored on the sprite.
							if ((labelDefinition!=null || isTouchHudMove==true) && gameItem!=null)
							{
								a(gameItem);
							}
							else if ((labelDefinition!=null || isTouchHudMove==true) && animatedItem!=null)
							{
								a(animatedItem);
							}
							
							
							if (isTouchHudMove==true)
							{	
								if (gameItem!=null)
								{
									gameItem.eh = curBody;
								}
								else if (animatedItem!=null)
								{
									animatedItem.eh = curBody;
								}
							}
							
							if (isFlag!=null && isFlag.equals("1"))
							{
								// Each flag object adds one to both counters.
								this.bestScore++;
								this.bestScore2+=1;
							}
						}
					}
		
					// The parser advances once per loop, after the element has been handled, so
					// every event is visited exactly once.
					reader.next();
				}
				
				// close the ground with a point far to the right of the last coordinate
				int curLen = groundPolygons.get(0).vertices.length-1;
				groundPolygons.get(0).vertices[curLen]=new VertexData(groundPolygons.get(0).vertices[curLen-1].position.x + 1600.0f,groundPolygons.get(0).vertices[curLen-1].position.y,groundPolygons.get(0).baseMaterial);	
				// Dividing by 32 undoes the scaling applied to coords, so these values are back in
				// file units.
				lastDistanceX = groundPolygons.get(0).vertices[curLen-1].position.x/32.0f;
				// This is the vertical span of all terrain coords in file units. Both bounds start
				// at 0, so the span always includes y = 0. For example, coords from y -5 to 3 give
				// -160 and 96 after scaling, and (96 - -160) / 32 = 8.
				airTime = (lowestY-highestY)/32.0f;
				in.close();
			}
		}
		
		catch (IOException e)
		{
			// Read or parse errors are printed and end the load early, leaving whatever was
			// already built. Malformed numbers throw NumberFormatException, which is not caught
			// here.
			e.printStackTrace();
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
	}
}
