/*
 * Runs a credits screen on top of BaseTabBar. showCredits loads a sheet, stacks a list of entries
 * from a third of the way down, and loads numbered concept images until one is missing.
 * registerUpdateHandler passes CreditsTimerCallback into a handler, and that callback calls
 * updateScroll. updateScroll wraps each entry from the top to the bottom of the stack and moves
 * the rising concepts; when one concept leaves, it hands off to the next idle one. The lists are
 * created by showCredits, so it must run before any updateScroll call. onBackKeyPressed posts
 * SceneSwitchRunnable to the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;

public final class CreditsScene extends BaseTabBar {
	/**
	 * Entries in display order. Only showCredits assigns this list, so it is null before that
	 * call.
	 */
	ArrayList credits;
	/**
	 * FloatingConcept holders, in the order of their concept-N.png index.
	 */
	ArrayList concepts;
	public boolean creditsShown = false;
	
	private org.andengine.b.b.c.b updateHandler;

	/**
	 * Running total left after layout: height/3 plus the h of every entry. For example, height 480
	 * and three entries of h 50 give 160 + 150 = 310.
	 */
	private float creditsHeight;
	
	private Random random = new Random();
	
	/**
	 * Flipped by each placeFloatingConcept call, so placements alternate between the left and
	 * right thirds.
	 */
	boolean toggleSide;
	
	/**
	 * Index of the concept launched most recently. After setup it is still 0 although concepts 0
	 * to 3 are rising, so the first search starts at 1 and skips past the rising ones.
	 */
	private int lastConcept = 0;
	
	public CreditsScene(org.andengine.f.a.b activity, int screenWidth, int width, int height) {
		super(activity, screenWidth, width, height);
	}

	/**
	 * Picks the x offset from 0 up to one third of the inner width minus the sprite width. Every
	 * other call moves it into the right third, e.g. innerWidth 900 and sprite 100 give
	 * paddingX+[0,200) on the left and paddingX+[600,800) on the right.
	 */
	private void placeFloatingConcept(FloatingConcept concept){
		// If i() is larger than innerWidth/3, the factor is negative and the offset falls to the
		// left of paddingX.
		float ranX = random.nextFloat()*(innerWidth/3f-concept.sprite.i());
		if (toggleSide){
			ranX += innerWidth/1.5f;
		}
		float placeX = paddingX+ranX;
		
		toggleSide = !toggleSide;
		
		concept.sprite.c(placeX);
		// The value passed is one unit past innerHeight+paddingY.
		concept.sprite.d(innerHeight+paddingY+1f);
		
		// Rotation is uniform in [-15, 15): a draw in [0,1) times 30, minus 15. For example, a
		// draw of 0.5 gives 0.
		float rotation = random.nextFloat()*30f;
		
		rotation -= 15;
		
		concept.sprite.e(rotation);
		
		// Each placement draws a new speed in [0.6, 2.0), which replaces the one set in the
		// FloatingConcept constructor.
		concept.velocity.y = randomSpeed();
	}
	
	@Override
	public final void createChildren() {
		// The values 0.98, 0.84, 0.47 and 255 are passed as given. layoutChildren replaces el when
		// it builds a picture.
		this.el = new a(0.98F, 0.84F, 0.47F, 255.0F);
	}
	
	@Override
	public final void layoutChildren() {
		// The background picture is only built outside low-memory mode and while backgrounds are
		// enabled. Otherwise the flat colour stays.
		if ((!((Adventures4x4Activity)this.activity).lowMemoryMode) && (!((Adventures4x4Activity)this.activity).disableBackgrounds)) {
			// A draw in [0,1) times 2, truncated, gives 0 or 1, so the asset is desert0.png or
			// desert1.png.
			int backNum = (int)(Math.random()*2);
			String b = "desert"+backNum;
			b += ".png";

			org.andengine.c.f.e backgroundSprite = new org.andengine.c.f.e(0.0F, paddingY, ((Adventures4x4Activity)this.activity).parallaxAssets.a(b), this.activity.s());
			float baseY = this.innerHeight-((Adventures4x4Activity)this.activity).assetGroupMain.a("basetab_on.png").c();
			backgroundSprite.L();
			// The factor is (baseY+1) divided by the sprite's h. For example, baseY 399 and h 200
			// give 2.
			backgroundSprite.g((baseY+1)/backgroundSprite.h);
			// diffW is how far i() exceeds innerWidth. repX shifts left by a random fraction of
			// it; for example, diffW 300 and a draw of 0.5 give paddingX-150.
			float diffW = backgroundSprite.i()-this.innerWidth;
			float repX = paddingX-diffW*(float)Math.random();
			backgroundSprite.c(repX);

			this.el = new org.andengine.c.d.a.f(backgroundSprite);
		}

		// buildTabs(5) runs whether or not a picture was built.
		buildTabs(5);
		Q();
	}

	/**
	 * Posts SceneSwitchRunnable to the Android UI thread, which then calls
	 * gameManager.showScene(2). This method returns false at once, without waiting for the switch.
	 */
	public final boolean onBackKeyPressed() {
		this.activity.runOnUiThread(new SceneSwitchRunnable(this));
		return false;
	}
	
	public final void showCredits(){
		creditsShown = true;
		((Adventures4x4Activity)this.activity).propsAssets.loadSpriteSheet((Adventures4x4Activity)this.activity, "gfx/game/credits/credits");
		// A new list on each call, so calling again replaces the entries held in this field.
		credits = new ArrayList();
		CreditsEntry e;
		
		e = new CreditsEntry(this,new org.andengine.c.f.e(0.0F,0.0F,((Adventures4x4Activity)this.activity).propsAssets.a("4x4logo.png"),this.activity.s()));
		credits.add(e);
		
		// Empty headerFont strings like this one sit between groups and still add their h to the
		// stack.
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Published By", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new org.andengine.c.f.e(0.0F,0.0F,((Adventures4x4Activity)this.activity).propsAssets.a("di_full_logo.png"),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"(c) 2013, All Rights Reserved", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).smallFont,"http://www.studio.example", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Concept, Design and Coding", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Sam Carter", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Character Art", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Mia Tanner", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).smallFont,"http://www.characterart.example", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Interactive Object Art", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Leo Marsh", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).smallFont,"http://www.objectart.example", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Scenery Prop Art", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Ned Porter", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).smallFont,"http://www.behance.net/propart", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).smallFont,"propart@mail.example", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Vehicle Art", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Mia Tanner / Owen Hale", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Background Scenery", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Owen Hale", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Menu Art", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Leo Marsh / Sam Carter", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).computerFont,"Music", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Ray Dalton", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new org.andengine.c.f.e(0.0F,0.0F,((Adventures4x4Activity)this.activity).propsAssets.a("ae_logo.png"),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Built With Andengine", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		
		e = new CreditsEntry(this,new org.andengine.c.f.e(0.0F,0.0F,((Adventures4x4Activity)this.activity).propsAssets.a("box2d_icon.png"),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"Physics Powered By Box2D", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);


		e = new CreditsEntry(this,new org.andengine.c.f.e(0.0F,0.0F,((Adventures4x4Activity)this.activity).propsAssets.a("blenderlogo.png"),this.activity.s()));
		credits.add(e);
		e = new CreditsEntry(this,new b_2(0.0F,0.0F,((Adventures4x4Activity)this.activity).headerFont,"3D Art Modelled With Blender", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.activity.s()));
		credits.add(e);

		// Layout starts at a third of the height; for example, height 480 gives 160. Each entry's
		// y is the running total, and its h is added after it, so each entry starts where the one
		// above ends.
		float startPos = this.height / 3;
		for(int i = 0; i < credits.size(); i++){
			CreditsEntry next = (CreditsEntry)credits.get(i);
			// Only kind 1 entries receive scaleFactor through g. Both kinds then receive g(-1).
			if (next.kind==1){
				((org.andengine.c.e.c)next.entity).g(((Adventures4x4Activity)this.activity).scaleFactor);
			}
			((org.andengine.c.e.c)next.entity).g(-1);
			// x is width/2 minus half the entry's g field. For example, width 800 and g 300 give
			// 250.
			next.x = this.width/2-((org.andengine.c.e.c)next.entity).g/2.0F;
			((org.andengine.c.e.c)next.entity).c(next.x);
			next.y = startPos;
			((org.andengine.c.e.c)next.entity).d(next.y);

			float curSize = ((org.andengine.c.e.c)next.entity).h;
			startPos += curSize;
			
			b((c_2)(org.andengine.c.e.c)next.entity);
		}
		creditsHeight = startPos;		
		
		concepts = new ArrayList();
		// Tries concept-0.png, concept-1.png and so on, and stops at the first index whose lookup
		// returns null. Any numbers after a gap are never reached.
		boolean fileExists = true;
		int index = 0;
		while (fileExists){
			org.andengine.c.f.e concept = null;
			org.andengine.opengl.c.c.b texture = ((Adventures4x4Activity)this.activity).propsAssets.a("concept-"+index+".png");
			if (texture != null){
				concept = new org.andengine.c.f.e(0.0F,0.0F,texture, this.activity.s());
				concept.g(-5);
			}
			if (concept == null){
				fileExists = false;
			} else {
				// Each concept found gets a holder that starts with rising false and its own
				// random speed.
				FloatingConcept holder = new FloatingConcept(this,concept);
				concepts.add(holder);
				
				concept.L();
				concept.g(((Adventures4x4Activity)this.activity).scaleFactor);
				
				// Every concept is first given minus twice i() and minus j(). Only the first four
				// are placed again below.
				concept.d(0-(concept.i()*2),0-concept.j());
				
				// Concepts 0 to 3 start rising at once, with a value drawn in [0, height).
				// Concepts 0 and 1 then get innerHeight/2 added; for example, height 480,
				// innerHeight 400 and a draw of 0.25 give 120, then 320.
				if (index<4){
					holder.rising=true;
					placeFloatingConcept(holder);
					concept.d(this.height*random.nextFloat());
					if (index<2){
						concept.d(concept.E()+this.innerHeight/2.0F);
					}
				}
				
				b((c_2)concept);
				
				index++;
			}
			
		}
		
		Q();
	}

	/**
	 * Uniform in [0.6, 2.0): a draw in [0,1) times 1.4, plus 0.6. For example, 0.5 gives 1.3.
	 */
	public final float randomSpeed(){
		return (random.nextFloat()*1.4f)+0.6f;
	}

	public final void registerUpdateHandler() {
		// The handler is built with 0.05, true and CreditsTimerCallback. It is stored so that
		// unregisterUpdateHandler passes the same object to r().b.
		updateHandler = new org.andengine.b.b.c.b(0.05F, true, new CreditsTimerCallback(this));
		this.activity.r().a(updateHandler);
	}
	
	/**
	 * Called on each timer tick: scrolls the credits up one unit and moves each rising concept by
	 * its own speed.
	 */
	protected final void updateScroll(){
		// Reads credits and concepts, so showCredits must run before registerUpdateHandler.
		for(int i = 0; i < credits.size(); i++){
			CreditsEntry next = (CreditsEntry)credits.get(i);
			float currentPos = ((org.andengine.c.e.c)next.entity).E()-1.0f;
			// once an entry has scrolled past the top, move it back below the last one
			if(currentPos<0-((org.andengine.c.e.c)next.entity).h){
				// Adds creditsHeight to wrap the entry. For example, h 40, creditsHeight 1200 and
				// a position of -41 give 1159.
				currentPos = creditsHeight+currentPos;
			}
			((org.andengine.c.e.c)next.entity).d(currentPos);
		}
		
		for(int i = 0; i < concepts.size(); i++){
			FloatingConcept next = (FloatingConcept)concepts.get(i);
			if (next.rising){
				// Each rising concept moves by its own velocity.y on every call, so faster ones
				// reach the threshold sooner.
				next.sprite.d(next.sprite.E()-next.velocity.y);
				// The threshold is paddingY minus 1.15 times j(). For example, paddingY 0 and j
				// 200 give -230.
				if (next.sprite.E()<paddingY-next.sprite.j()-(next.sprite.j()*0.15)){
					// hand over to the next concept that is not rising yet, stopping once the search is back at the last one picked
					boolean found = false;
					// Searches forward from the last concept launched, wrapping to 0 at the end of
					// the list. If every other concept is already rising, the search comes back
					// to lastConcept and nothing new is launched.
					int nextIndex = lastConcept+1;
					while (!found){
						if (nextIndex==lastConcept){
							break;
						} else {
							// Wrapping is checked before the rising test, so index concepts.size()
							// is never read. With one concept, the search goes from 1 to 0, which
							// equals lastConcept, and stops.
							if (nextIndex==concepts.size()){
								nextIndex=0;
							} else {
								if (((FloatingConcept)concepts.get(nextIndex)).rising){
									nextIndex++;
								} else {
									((FloatingConcept)concepts.get(nextIndex)).rising=true;
									placeFloatingConcept(((FloatingConcept)concepts.get(nextIndex)));
									((FloatingConcept)concepts.get(nextIndex)).sprite.c(true);
									found = true;
									lastConcept = nextIndex;
									break;
								}
							}
						}
					}
					
					// Cleared only after the search, so the concept that left is still rising
					// during the search and cannot pick itself.
					next.rising = false;
					next.sprite.c(false);
				}
				
			}
		}
		
	}

	/**
	 * Passes the stored handler. If registerUpdateHandler was never called, the value passed is
	 * null.
	 */
	public final void unregisterUpdateHandler() {
		this.activity.r().b(updateHandler);
	}

}
