package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c
{
	public vehicle_class      vehicle_1;
	HashMap thing;
	int               stripHeight;
	int               stripWidth;
	float                     turboPower;
	float                     immunityTime;
	Vector2                   anchorPoint;
	VehicleState              contactData;
	float                     hitFraction;
	org.andengine.c.c.a_2                                    aimIndicator;
	org.andengine.c.c.a_2                                    anchorIndicator;
	float                     reelRate;
	RopeJoint                 ropeJoint;
	boolean                   isRopeAttached;
	Body[]                  bodyArray;
	org.andengine.d.a.a.b[]                objectArray;
	org.andengine.c.f.e[]                           linkSprites;

	org.andengine.d.a.a.a_2 physicsWorld;
	boolean                   cheatsUsed;
	RayCastCallback            rayCastCallback = new ClosestRayCallback(this);

	/**
	 * Stops reeling, removes the rope links and joint, and, when resetWinch is set, shows the
	 * winch again and runs the detach handling.
	 */
	public final void detachRope(boolean resetWinch)
	{
		this.reelRate = 0.0F;
		if(this.isRopeAttached)
		{
			// The rope is made of 31 link bodies, each with its sprite.
			for(int i = 0; i < 31; i++)
			{
				this.physicsWorld.b(this.objectArray[i]);
				this.physicsWorld.a(this.bodyArray[i]);
				this.linkSprites[i].c(false);
			}
			this.isRopeAttached = false;
		}
		// The joint is removed independently of the links, so this also runs when no links were
		// created.
		if(null != ropeJoint)
		{
			this.physicsWorld.a(this.ropeJoint);
			this.ropeJoint = null;
			if(resetWinch)
			{
				this.vehicle_1.setWinchVisible(true);
			}
		}
		if(resetWinch)
		{
			this.onRopeDetached();
		}
	}

	public final boolean OnTouchRope(float touchX, float touchY)
	{
		if(false == isStateActive(9))
		{
			return(false);
		}
		// Aiming is only shown while no rope is attached.
		if(null == ropeJoint)
		{
			if(null == anchorIndicator)
			{
				return(true);
			}
			this.vehicle_1.setWinchVisible(false);
			Vector2 ropeOrigin = this.getRopeOrigin();
			// Touch coordinates are in pixels; dividing by 32 converts them to physics units, e.g.
			// a touch at 320 becomes 10.0.
			Vector2 touchPoint = new Vector2((touchX / 32.0F), (touchY / 32.0F));
			this.anchorPoint = new Vector2();
			// hitFraction starts one unit beyond the anchor-to-touch distance so any value the
			// callback reports can be told apart from "no hit".
			float initialFraction = this.hitFraction = this.getAnchorPosition().dst(touchPoint) + 1.0F;
			this.physicsWorld.a(this.rayCastCallback, this.getAnchorPosition(), touchPoint);
			// Only accept the anchor when the ray callback lowered hitFraction from its start
			// value (so something was hit) and the result lies between 0.3 and 9.0.
			if(this.isAnchorValid() && (this.hitFraction != initialFraction) && !(this.hitFraction > 9.0F) && !(this.hitFraction < 0.3F))
			{
				this.anchorIndicator.a(this.anchorPoint.x * 32.0F, this.anchorPoint.y * 32.0F, touchX, touchY);
				this.aimIndicator.a(ropeOrigin.x, ropeOrigin.y, this.anchorPoint.x * 32.0F, this.anchorPoint.y * 32.0F);
				this.aimIndicator.c(true);
			}
			else
			{
				this.anchorIndicator.a(ropeOrigin.x, ropeOrigin.y, touchX, touchY);
				this.aimIndicator.c(false);
			}
			// anchorPoint and contactData are only used for this one ray cast and are cleared so a
			// later touch starts fresh.
			this.anchorPoint = null;
			this.contactData = null;
		}
		return(true);
	}

	public final PolygonSet loadPropShapes(String propFileName)
	{
		// Shapes are cached per prop file name so each XML file is parsed at most once.
		PolygonSet localPolygonSet = (PolygonSet)this.thing.get(propFileName);
		if(localPolygonSet == null)
		{
			localPolygonSet = new PolygonSet();
			// The file is first scanned to size the three shape arrays, one slot per polygon.
			int localPolygonCount = countPolygonsIn("gfx/game/props/" + propFileName + ".xml");
			localPolygonSet.bodyShapes = new PolygonPoints[localPolygonCount];
			localPolygonSet.hitShapes = new PolygonPoints[localPolygonCount];
			localPolygonSet.sensorShapes = new PolygonPoints[localPolygonCount];
			android.content.res.AssetManager localAssets = this.activity.getAssets();
			try
			{
				java.io.InputStream localInputStream = localAssets.open("gfx/game/props/" + propFileName + ".xml");
				org.xmlpull.v1.XmlPullParser localXmlPullParser = org.xmlpull.v1.XmlPullParserFactory.newInstance().newPullParser();
				localXmlPullParser.setInput(localInputStream, "UTF-8");
				if(null != localXmlPullParser)
				{
					int i = 0;
					int j = 0;
					while(localXmlPullParser.getEventType() != 1)
					{
						int k = localXmlPullParser.getEventType();
						if(k == 2)
						{
							String str = localXmlPullParser.getName();
							if(str.equals("polygon"))
							{
								// A new polygon tag closes the previous one, so its hit and sensor
								// shapes are derived now, before j moves on.
								if(j != 0)
								{
									linkVertices(localPolygonSet.bodyShapes[(j - 1)].points, localPolygonSet.hitShapes[(j - 1)].points);
									mirrorVertices(localPolygonSet.hitShapes[(j - 1)].points, localPolygonSet.sensorShapes[(j - 1)].points);
								}
								localPolygonSet.bodyShapes[j] = new PolygonPoints();
								localPolygonSet.bodyShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								localPolygonSet.hitShapes[j] = new PolygonPoints();
								localPolygonSet.hitShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								localPolygonSet.sensorShapes[j] = new PolygonPoints();
								localPolygonSet.sensorShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								j++;
								// Vertex index restarts for each polygon; vertex tags fill the
								// most recent body shape.
								i = 0;
							}
							if(str.equals("vertex"))
							{
								Vector2[] polygonVertices = localPolygonSet.bodyShapes[(j - 1)].points;
								// Prop coordinates are pixels scaled to physics units; with
								// low-res scenery they are further scaled by 0.41667, e.g. x=96
								// gives 3.0 or about 1.25.
								float f1 = Float.parseFloat(localXmlPullParser.getAttributeValue(null, "x")) / 32.0F * (((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667F : 1.0F);
								float f2 = Float.parseFloat(localXmlPullParser.getAttributeValue(null, "y")) / 32.0F * (((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667F : 1.0F);
								polygonVertices[i] = new Vector2(f1, f2);
								i++;
							}
						}
						localXmlPullParser.next();
					}
					// The last polygon has no following polygon tag to close it, so its hit and
					// sensor shapes are derived here.
					if(j != 0)
					{
						linkVertices(localPolygonSet.bodyShapes[(j - 1)].points, localPolygonSet.hitShapes[(j - 1)].points);
						Vector2[] polygonVertices = localPolygonSet.hitShapes[(j - 1)].points;
						PolygonPoints[] sensorPolygons = localPolygonSet.sensorShapes;
						j--;
						mirrorVertices(polygonVertices, sensorPolygons[j].points);
					}
				}
			}
			catch(java.io.IOException localIOException)
			{
				localIOException.printStackTrace();
			}
			catch(XmlPullParserException localXmlPullParserException)
			{
				localXmlPullParserException.printStackTrace();
			}
			// The set is cached even when reading failed, so a broken prop file is only tried once
			// per scene.
			this.thing.put(propFileName, localPolygonSet);
		}
		return(localPolygonSet);
	}
}
