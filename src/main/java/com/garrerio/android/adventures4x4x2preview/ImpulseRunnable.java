/*
 * When run, passes finishTapeJoint to physicsWorld.a. It then kicks both ends of the finish tape
 * with random impulses at their world centres, waking the bodies.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ImpulseRunnable implements Runnable {
    final LevelScene game;

    ImpulseRunnable(LevelScene game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.physicsWorld.a(this.game.finishTapeJoint);
        // First end: x impulse in [0, 20), y in [-2, 2). The last end gets x in (-20, 0], so the
        // two ends are pushed in opposite horizontal directions.
        this.game.finishTapeFirst.applyLinearImpulse(this.game.random.nextFloat() * 20f, this
                .game.random.nextFloat() * 4f - 2f, this.game.finishTapeFirst.getWorldCenter().x, this.game.finishTapeFirst
                .getWorldCenter().y, true);
        this.game.finishTapeLast.applyLinearImpulse(this.game.random.nextFloat() * -20f, this
                .game.random.nextFloat() * 4f - 2f, this.game.finishTapeLast.getWorldCenter().x, this.game.finishTapeLast
                .getWorldCenter().y, true);
    }
}
