package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import java.util.ArrayList;

import org.andengine.b.a.a.a;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c
{
	private static FixtureDef boulderFixture;
	private static FixtureDef dustFixture;

	public Vehicle vehicle;
	float cameraAngle;
	float gridWidth;
	float barLength;
	public a entityLayer;
	org.andengine.c.f.e barBackground;
	RevoluteJoint chainJoint;
	Body chainBodyFirst, chainBodyLast;
	ArrayList pendingActions;
	ArrayList emitters;
	org.andengine.d.a.a.a_2 physicsWorld;
	private int mode;
	
	private org.andengine.c.f.e desertPostSprite, desertPostRearSprite, mountainPostSprite, mountainPostRearSprite, flagSpriteA, flagSpriteB, activeFlag, forestPostSprite, forestPostRearSprite, cityPostSprite, cityPostRearSprite;
	
	private void updateBarColour(org.andengine.c.f.e bar, float percent, float tint)
	{
		// The red channel stays full while green and blue take the tint.
		barBackground.a(1.0f, tint, tint);
		
		//Colour the bar by how full it is; above 80 the colour is left unchanged.
		if(percent <= 0.0f){
			bar.a(0.0f, 0.0f, 0.0f);
		}
		else if(percent <= 10.0f){
			bar.a(0.5f, 0.0f, 0.0f);
		}
		else if(percent <= 20.0f){
			bar.a(1.0f, 0.0f, 0.0f);
		}
		else if(percent <= 35.0f){
			bar.a(1.0f, 0.5f, 0.2f);
		}
		else if(percent <= 50.0f){
			bar.a(0.98f, 0.77f, 0.0f);
		}
		else if(percent <= 60.0f){
			bar.a(0.95f, 0.88f, 0.25f);
		}
		else if(percent <= 70.0f){
			bar.a(1.0f, 1.0f, 0.0f);
		}
		else if(percent <= 80.0f){
			bar.a(0.77f, 0.97f, 0.28f);
		}
	}
	
	private void parseHelpHint(XmlPullParser xpp)
	{
		String text = xpp.getAttributeValue(null, "text");
		String activate = xpp.getAttributeValue(null, "activate");
		String deactivate = xpp.getAttributeValue(null, "deactivate");
		String x = xpp.getAttributeValue(null, "x");
		String y = xpp.getAttributeValue(null, "y");
		String attWorld = xpp.getAttributeValue(null, "attworld");
		String arrX = xpp.getAttributeValue(null, "arrX");
		String arrY= xpp.getAttributeValue(null, "arrY");
		String arrR = xpp.getAttributeValue(null, "arrR");
		
		SceneObjectConfig so = new SceneObjectConfig();
		
		// These attributes are parsed without null checks, so activate, deactivate, x, y, attworld
		// and text must all be present in the hint element or parsing throws.
		so.rotation = Float.parseFloat(activate);
		so.scale = Float.parseFloat(deactivate);
		so.paddingX = Float.parseFloat(x);
		so.paddingY = Float.parseFloat(y);
		so.visible = attWorld.equals("1");
		so.text = text.replace('|','\n');
		
		// Without arrX no arrow is created; arrY is then required whenever arrX is present.
		if(arrX != null){
			so.enabled = true;
			so.width = Float.parseFloat(arrX);
			so.height = Float.parseFloat(arrY);
			
			if(arrR != null)
				so.alpha = Float.parseFloat(arrR);
			
			// World-attached hints use 32-pixel units centred on the arrow; screen hints are
			// scaled by the screen factor and offset by the scene padding.
			if(so.visible){
				so.width *= 32;
				so.width -= ( (Adventures4x4Activity)activity ).assetGroupMain.a("help_arrow.png").b()/2;
				so.height *= 32;
				so.height -= ( (Adventures4x4Activity)activity ).assetGroupMain.a("help_arrow.png").c()/2;
			}
			else{
				so.width *= (( Adventures4x4Activity )activity).scaleFactor; //Screen scaling factor.
				so.height *= (( Adventures4x4Activity )activity).scaleFactor;
				so.width += paddingX;
				so.height += paddingY;
			}
			
			so.texture = new org.andengine.c.f.e(so.width, so.height, ((Adventures4x4Activity)activity).assetGroupMain.a("help_arrow.png"), activity.s());
			so.texture.e(so.alpha);
			so.texture.c(false);
			so.texture.g(0);

			if(so.visible){
				so.texture.g(( 0.27f ) / ( ( Adventures4x4Activity )activity ).scaleFactor);
				b((org.andengine.c.c_2) so.texture);
			}
			else
				entityLayer.b((org.andengine.c.c_2) so.texture);
		}

		if( !so.visible ){
			so.paddingX *= (( Adventures4x4Activity )activity ).scaleFactor; 
			so.paddingY *= (( Adventures4x4Activity )activity ).scaleFactor; 
			so.paddingX += paddingX;
			so.paddingY += paddingY;
		}
		
		so.font = new b_2(so.paddingX, so.paddingY, ( ( Adventures4x4Activity )activity ).titleFont, so.text, new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), activity.s());

		so.font.c(false);
		so.font.g(500);
		
		if(so.visible){
			so.font.g((0.2f)/(( Adventures4x4Activity )activity ).scaleFactor);
			// In world units the text is centred on the given point by subtracting half its width
			// and height.
			so.font.d(so.paddingX * 32 - so.font.g/2, so.paddingY * 32 - so.font.h/2);	
			b((org.andengine.c.c_2) so.font);
		}
		else{
			so.font.g(0.9f);
			entityLayer.b((org.andengine.c.c_2) so.font);
		}

		emitters.add(so);
	}
	
	private void buildTrack(boolean fuelCount, int cargoID)
	{
		int index=0, index2;
	    float tMax=0.0f;
	    
		for (PolygonData pd : (ArrayList<PolygonData>) pendingActions) {
			// The first polygon is the ground.
			boolean ground = (index == 0);
			
			// The ground polygon needs two extra vertices to close it downward below the terrain,
			// hence the larger arrays.
			float[] coordinates = new float[(ground) ? pd.parts.length +2 : pd.parts.length];
			float[] coordinates2 = new float[(ground) ? pd.parts.length +2 : pd.parts.length];
			short shape = pd.parts[0].index;
			int realIndex=0;
			tMax=0.0f;
			int start=0;
			
			// Copies every vertex but the last; for flipped polygons a new terrain chain is
			// started each time the next part's index differs, so each run of equal indices
			// becomes one chain.
			for (index2 = 1; index2 < pd.parts.length; index2++) {
				
				if(pd.flipped){
					
					if(pd.parts[realIndex+1].index != shape){
						createTerrainChain(start,realIndex,pd,false,false);
						start=realIndex;
					}
					
					shape = pd.parts[realIndex+1].index;
				}
				
				coordinates[realIndex] = pd.parts[index2 - 1].position.x;
				coordinates2[realIndex] = pd.parts[index2 - 1].position.y;
			    tMax = ( coordinates2[realIndex] > tMax ) ? coordinates2[realIndex] : tMax;
			    realIndex++;
			}

			if((pd.flipped) && !ground) {
				
				if(pd.parts[0].index != shape){
					createTerrainChain(start,realIndex,pd,false,false);
					start=realIndex;
				}
				
				shape = pd.parts[0].index;
			}
			
			// The last vertex is copied after the loop; for the ground it is reused at index
			// realIndex-3 for placing the sensors, flag and posts.
			coordinates[realIndex] = pd.parts[index2 - 1].position.x;
			coordinates2[realIndex] = pd.parts[index2 - 1].position.y;
			realIndex++;
			
			//Create a terrain chain body.
			if(!ground){
				if(pd.flipped)
					createTerrainChain(start,realIndex,pd,false,true);
			}
			else{
				// The ground chain excludes the final vertex, whose successors are the two closing
				// vertices added next.
				createTerrainChain(start,realIndex-1,pd,true,false);
				
				coordinates[realIndex] = pd.parts[index2 - 1].position.x;
				// Closing vertices sit 250 units below the lowest point found (larger y), and the
				// left edge extends to x -1600, so the filled ground covers beyond the start.
				coordinates2[realIndex] = 250.0f + tMax;
				realIndex++;
				
				coordinates[realIndex] = -1600.0f;
				coordinates2[realIndex] = 250.0f + tMax;
			}
			
			if( !( ((Adventures4x4Activity) activity).disableTerrainTexture )  && !( ((Adventures4x4Activity) activity).plainTerrain ) ){
				
				final PolygonSprite polygon = new PolygonSprite(coordinates, coordinates2, 
						( (Adventures4x4Activity) activity).terrainTextures[pd.scaleY], activity.s());
				polygon.g(pd.count);
				
				// A density of exactly 1.0 means no extra value is applied; textured polygons then
				// get the default shader.
				if(pd.density != 1.0f) {
					polygon.h(pd.density);
				}
				else {
					//Set the default shader program.
					polygon.a(org.andengine.opengl.b.d.a());
				}
				
				b((org.andengine.c.c_2) polygon);
			}
			else{
			    
				final PolygonMesh polygon = new PolygonMesh(coordinates, coordinates2, activity.s());
			    polygon.g(pd.count);
			    float[] colourData = {1.0f, 1.0f, 1.0f, };
				
				// Indices outside 0 to 23 leave the colour white.
				switch(pd.scaleY){
					case 0: 	//Sand yellow.
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 1:		//Grey.
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 2: 	//Pale blue.
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 3: 	//Brown.
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 4: 	//Stone grey.
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 5:		//Near black.
						colourData[0] = 0.1f; colourData[1] = 0.1f; colourData[2] = 0.1f; 
						break;
					case 6:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 7:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 8:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 9:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 10:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 11:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 12:
						colourData[0] = 0.1f; colourData[1] = 0.1f; colourData[2] = 0.1f; 
						break;
					case 13:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 14:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 15:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 16:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 17:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 18:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 19:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 20:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 21:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 22:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 23:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
				}
				
			    polygon.a(colourData[0], colourData[1], colourData[2]);
			    
				if(pd.density != 1.0f) {
					polygon.h(pd.density);
				}
				
				b((org.andengine.c.c_2) polygon);
			}
			
			if(ground) {
			    
				//Create start trigger boundary.
				final org.andengine.c.f.e rectStart = new org.andengine.c.f.e(-576, 0 - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png").c()),
						( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png"), activity.s());
			    Body body = org.andengine.d.a.a.d.a(physicsWorld, rectStart, BodyType.StaticBody, boulderFixture);
				
				//Add main finish line.
				float offset = vehicle.lengthMetres * 2.0f * 32.0f;
				
				//Create cargo trigger boundary now if required.
				if(fuelCount){
					offset +=  128.0f;
					final org.andengine.c.f.e newRect = new org.andengine.c.f.e(coordinates[realIndex-3], 
							coordinates2[realIndex-3] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png").c()),
							 ( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png"), activity.s());
					body = org.andengine.d.a.a.d.a(physicsWorld, newRect, BodyType.StaticBody, boulderFixture);
					((Fixture) body.getFixtureList().get(0)).setUserData(new VehicleState(4, Integer.valueOf(2),"cargo_sensor"));
					((Fixture) body.getFixtureList().get(0)).setSensor(true);
				}
				
				final org.andengine.c.f.e rect = new org.andengine.c.f.e(coordinates[realIndex-3] + offset, coordinates2[realIndex-3] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png").c()),
						( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png"), activity.s());
				rect.K();
				body = org.andengine.d.a.a.d.a(physicsWorld, rect, BodyType.StaticBody, boulderFixture);  
				((Fixture) body.getFixtureList().get(0)).setUserData(new VehicleState(3, Integer.valueOf(8),"levelend_sensor"));
				((Fixture) body.getFixtureList().get(0)).setSensor(true);
				
				//Add fall boundary.
				final org.andengine.c.f.e rect2 = new org.andengine.c.f.e(480 + ( coordinates[realIndex-3] + offset ), 
																			coordinates2[realIndex-2] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png").c()),
																			( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png"), activity.s());  
			    body = org.andengine.d.a.a.d.a(physicsWorld, rect2, BodyType.StaticBody, boulderFixture);
			    
			   
				if( ( ( Adventures4x4Activity )activity ).flagStyle == 0){
					activeFlag = flagSpriteB;
				}
				else{
					activeFlag = flagSpriteA;
				}
				
				activeFlag.L();
			    
				//Scale the flag relative to a 32 pixel unit.
				activeFlag.g( 1.8f * (32.0f / activeFlag.h) );
				activeFlag.d(coordinates[realIndex-3] + offset, coordinates2[realIndex-3] - (activeFlag.j()));
				activeFlag.g(32);
				activeFlag.c(false);
				b((org.andengine.c.c_2) activeFlag);
				
				//Start of the finish tape, left of the flag.
				float tapePosX = offset + coordinates[realIndex-3] - ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() * 4.0f;
				float tapePosY = coordinates2[realIndex-3] - activeFlag.j() * 0.50f;
					
				//Hide any pre-existing sprite objects.
				forestPostRearSprite.c(false); forestPostSprite.c(false);
				cityPostSprite.c(false); cityPostRearSprite.c(false);
				desertPostSprite.c(false); desertPostRearSprite.c(false);
				mountainPostSprite.c(false); mountainPostRearSprite.c(false);
				
				//Position the rear finish post for the cargo type.
				switch(cargoID){
					case 1:
						
						final float posX4 = tapePosX - ( forestPostRearSprite.i() / 2 );
						
						forestPostRearSprite.d(
								posX4 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (forestPostRearSprite.j() * 0.76f));
						
						forestPostRearSprite.c(true); forestPostSprite.c(true);
						b((org.andengine.c.c_2)forestPostRearSprite);
						break;
					case 2:
						
						final float posX3 = tapePosX - ( desertPostRearSprite.i() / 2 );
						
						desertPostRearSprite.d(
								posX3 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (desertPostRearSprite.j() * 0.76f));
						
						desertPostSprite.c(true); desertPostRearSprite.c(true);
						b((org.andengine.c.c_2)desertPostRearSprite);
						break;
					case 3:
						
						final float posX2 = tapePosX - ( mountainPostRearSprite.i() / 2 );
						
						mountainPostRearSprite.d(
								posX2 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (mountainPostRearSprite.j() * 0.76f));
						
						mountainPostSprite.c(true); mountainPostRearSprite.c(true);
						b((org.andengine.c.c_2)mountainPostRearSprite);
						break;
					default:

						final float posX = tapePosX - ( cityPostRearSprite.i() / 2 );
						
						cityPostRearSprite.d(
								posX + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (cityPostRearSprite.j() * 0.76f));
						
						cityPostSprite.c(true);
						cityPostRearSprite.c(true);
						b((org.andengine.c.c_2)cityPostRearSprite);
						break;
				}
		
		    	//Build the finish tape as a chain of jointed segments, anchored at both ends.
				Body pBody = null, tBody = null;
			    
				for(int x=0;x<10;x++){
		    		
			    	//Create sprite.
					final org.andengine.c.f.e car = new org.andengine.c.f.e(tapePosX, tapePosY,  
							( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png"), 
							activity.s(), org.andengine.opengl.b.d.a());
			    	
					car.g(0.11f * ( 32.0f / car.h ));
				
					// The first half of the tape is drawn at a low z-order and the second half
					// high, so the tape passes behind then in front of other sprites.
					if(x<5)
						car.g(-1);
					else
						car.g(50);
			    	
			    	// Each segment advances by 80% of its scaled width, so neighbours overlap; the
			    	// front post is placed from the final tapePosX, which is why it must be
			    	// computed after this loop.
			    	tapePosX += (car.i() * 0.8f);
			    	
			    	//Create physics body.
			    	Body carBody = org.andengine.d.a.a.d.a(physicsWorld, car, BodyType.DynamicBody, boulderFixture);
			    	physicsWorld.a(new org.andengine.d.a.a.b(car, carBody, true));
			    	
			    	// The first and last segments also get a static twin body built from the same
			    	// sprite; the first twin becomes pBody so segment 0 joins it below, and the
			    	// last twin is joined to segment 9 on its right edge, pinning the tape at both
			    	// ends.
			    	if((x == 0) || (x == 9)){
			    		
			    		tBody = org.andengine.d.a.a.d.a(physicsWorld, car, BodyType.StaticBody, dustFixture);
			    		
			    		if(x != 0){
			    			RevoluteJointDef joint = new RevoluteJointDef();
			    			Vector2 vec = new Vector2(carBody.getWorldCenter().x, carBody.getWorldCenter().y);
			    			vec.x += ( (car.i() / 32.0f / 2) );
			    			// The pivot sits on the right edge pulled in by 6% of the width, in
			    			// metres at 32 pixels per metre; e.g. a 64 px segment gives half width
			    			// 1.0 m minus 0.12 m, so 0.88 m right of centre.
			    			vec.x = (float)( vec.x - car.i() * 0.06 / 32.0 );
			    			
			    			joint.initialize(carBody, tBody, vec);
							
			    			joint.maxMotorTorque = 0.1f;
			    			joint.enableMotor = false;
			    			joint.enableLimit = false;
			    			joint.motorSpeed = 0.0f;
			    			joint.collideConnected = false;
			    			
			    			physicsWorld.a(joint);
			    		}
			    		else{
			    			pBody = tBody;
			    		}
			    	}
			    	
					for(Fixture f : carBody.getFixtureList()){
						
						Filter filter = f.getFilterData();
						// Tape segments use category 0x0100 and only collide with 0x0008 and with
						// each other.
						filter.categoryBits = 0x0100;
						filter.maskBits = 0x0008;
						filter.maskBits |= 0x0100;
						f.setFilterData(filter);
					}
			    	
			    	// Every segment, including the first, is joined to pBody on its left edge;
			    	// pBody is the static anchor for segment 0 and the previous segment
			    	// afterwards, so this must run before pBody is reassigned at the end of the
			    	// loop.
			    	RevoluteJointDef joint2 = new RevoluteJointDef();
	    			Vector2 vec2 = new Vector2(carBody.getWorldCenter().x, carBody.getWorldCenter().y);
	    			vec2.x -= ( (car.i() / 32.0f / 2 ) );
	    			// Mirror of the right-edge pivot: half the width left of centre, pulled back
	    			// in by 6%, so adjacent segments overlap at the joint.
	    			vec2.x = (float)( vec2.x + car.i() * 0.06 / 32.0 );
	    			
	    			joint2.initialize(carBody, pBody, vec2);
	    			
	    			joint2.maxMotorTorque = 0.1f;
	    			joint2.enableMotor = false;
	    			joint2.enableLimit = false;
	    			joint2.motorSpeed = 0.0f;
	    			joint2.collideConnected = false;
			    	
			    	RevoluteJoint joint = (RevoluteJoint)physicsWorld.a(joint2);
			    	
			    	// Segment 5's joint and segments 1 and 8 are kept in fields for use elsewhere;
			    	// changing the segment count of 10 shifts which pieces these are.
			    	if(x == 5)
			    		chainJoint = joint;
			    	
			    	if(x == 1)
			    		chainBodyFirst = carBody;
			    	else if(x == 8)
			    		chainBodyLast = carBody;
		    	
			    	//Add sprite to the scene.
					b((org.andengine.c.c_2)car);
					
					//Set current body as previous.
					pBody = carBody;
				}
				
				//Position the front finish post at the end of the tape.
				switch(cargoID){
					case 1:

						final float posX2 = tapePosX - ( forestPostSprite.i() / 2 );
						
						forestPostSprite.d(
								posX2 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 2 ), 
								coordinates2[realIndex-3] - (forestPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)forestPostSprite);
						break;
					case 2:
						
						final float posX3 = tapePosX - ( desertPostSprite.i() / 2 );
						
						desertPostSprite.d(
								posX3 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (desertPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)desertPostSprite);
						break;
					case 3:
						
						final float posX4 = tapePosX - ( mountainPostSprite.i() / 2 );
						
						mountainPostSprite.d(
								posX4 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (mountainPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)mountainPostSprite);
						break;
					default:
						
						final float posX = tapePosX - ( cityPostSprite.i() / 2 );	
						
						cityPostSprite.d(
								posX + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (cityPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)cityPostSprite);
						break;
				}
				
			}
			
		    index++;
		}	
	}
}
