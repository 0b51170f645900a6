/*
 * Buffer side of MeshSprite: colour writes, texture coordinate writes and upload.
 */
package com.garrerio.android.adventures4x4x2preview;

public interface SpriteBufferUpdater extends org.andengine.opengl.d.c {
    void updateColor(MeshSprite sprite);

    void updateTextureCoords(MeshSprite sprite);

    void upload();
}
