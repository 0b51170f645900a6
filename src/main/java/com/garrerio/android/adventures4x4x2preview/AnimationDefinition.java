/*
 * Holds one animation built by AnimationSheetLoader: its image region, mode, loop count, frame
 * range, and per-frame index and duration arrays. A new one has mode 0, loop count -1 and a frame
 * delay of 100.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class AnimationDefinition {
  final AnimationSheetLoader owner;

  public org.andengine.opengl.c.c.e region;

  public short mode;

  public int loopCount;

  public long frameDelay;

  public int startFrame;

  public int endFrame;

  public int[] frameIndices;

  public long[] frameDurations;

  public AnimationDefinition(AnimationSheetLoader o, org.andengine.opengl.c.c.e r)
  {
    this.owner = o;
    this.region = r;
    this.mode = 0;
    this.loopCount = -1;
    this.frameDelay = 100L;
    this.startFrame = 0;
    this.endFrame = 0;
  }
}
