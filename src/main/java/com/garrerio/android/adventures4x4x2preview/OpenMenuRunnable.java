package com.garrerio.android.adventures4x4x2preview;

/**
 * Leaves the trails tab for the title screen (scene 2). It is posted to the UI thread from
 * onBackKeyPressed.
 */
final class OpenMenuRunnable implements Runnable {
	final LevelSelectScene scene;

	OpenMenuRunnable(LevelSelectScene scene) {
		this.scene = scene;
	}

	/**
	 * The activity is cast because gameManager belongs to Adventures4x4Activity; any other
	 * activity type would throw ClassCastException.
	 */
	@Override
	public final void run() {
		((Adventures4x4Activity)this.scene.activity).gameManager.showScene(2);
	}
}
