package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Throttle knob that follows the finger along one axis, clamped between knobForwardLimit and
 * knobReverseLimit.
 */
final class DragClampListener extends org.andengine.c.f.e
{
    final LevelScene scene;

    DragClampListener(LevelScene scene, final float pX, final float pY,
    		final org.andengine.opengl.c.c.b pTextureRegion,
    		final org.andengine.opengl.d.e pVertexBufferObjectManager,
    		final org.andengine.opengl.b.g pShaderProgram) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
        this.scene = scene;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	if (!this.scene.isActionAllowed(5)) return false;
    	final int action = touchEvent.e();
    	// The knob only responds in phases 1 and 4, but the event is still consumed in other
    	// phases.
    	if (scene.phase == 1 || scene.phase == 4) switch(action) {
	    	case MotionEvent.ACTION_DOWN:
	    		// Clamp the knob to the track: below knobForwardLimit it pins to that end,
	    		// above knobReverseLimit to the other.
	    		if (touchEvent.c() < scene.knobForwardLimit) {
	    			// knobHalfHeight is subtracted so the knob centre, not its edge, sits at the
	    			// touch point.
	    			scene.throttleKnob.d(scene.knobRestX,
	    					scene.knobForwardLimit - scene.knobHalfHeight);
	    		} else if (touchEvent.c() > scene.knobReverseLimit) {
	    			scene.throttleKnob.d(scene.knobRestX,
	    					scene.knobReverseLimit - scene.knobHalfHeight);
	    		} else {
	    			scene.throttleKnob.d(
	    					scene.knobRestX,
	            			touchEvent.c() - scene.knobHalfHeight);
	    		}
	    		// The sound follows the raw touch coordinate, not the clamped knob position.
	    		scene.updateEngineSound(touchEvent.c());
	            break;
	
	    	case MotionEvent.ACTION_MOVE:
	    		// move knob
	    		if (touchEvent.c() < scene.knobForwardLimit) {
	    			scene.throttleKnob.d(scene.knobRestX,
	    					scene.knobForwardLimit - scene.knobHalfHeight);
	    		} else if (touchEvent.c() > scene.knobReverseLimit) {
	    			scene.throttleKnob.d(scene.knobRestX,
	    					scene.knobReverseLimit - scene.knobHalfHeight);
	    		} else {
	    			scene.throttleKnob.d(
	    					scene.knobRestX,
	            			touchEvent.c() - scene.knobHalfHeight);
	    		}
	            scene.updateEngineSound(touchEvent.c());
	            break;
	
	        // Releasing snaps the knob back to knobRestY and lets go of the throttle, so the engine
	        // sound drops to idle.
	        case MotionEvent.ACTION_UP:
	        	// reset knob
	            scene.throttleKnob.d(
	            		scene.knobRestX, 
	            		scene.knobRestY);
	            scene.vehicle.disableEngine();
	            scene.updateEngineSound(scene.knobRestY);
	        	break;
    	}
        
        return true;
    }
}
