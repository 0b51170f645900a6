/*
 * Runnable that gives every fixture of one body the same solid collision filter, then makes the
 * body dynamic.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;

import com.badlogic.gdx.utils.Array;

final class BodyResetFilterTask implements Runnable {
    final LevelScene scene;
    private final Body body;

    BodyResetFilterTask(LevelScene scene, final Body copy) {
        this.scene = scene;
        this.body = copy;
    }

    @Override
    public final void run() {
        final Array<Fixture> fixtures = body.getFixtureList();
        for (final Fixture fixt : fixtures) {
        	final Filter repelFilter = fixt.getFilterData();
	        repelFilter.categoryBits = 0x100;
	    	// 0x100 | 0x008 is 0x108. Under Box2D filtering, the fixture now meets only fixtures
	    	// whose category shares a bit with 0x108 and whose mask includes 0x100.
	    	repelFilter.maskBits = 0x100 | 0x008;
	    	fixt.setFilterData(repelFilter);
        	fixt.setSensor(false);
        }
        body.setType(BodyType.DynamicBody);
        body.setActive(false);
        body.setActive(true);
    }
}
