/*
 * Runnable, posted by the main menu's settings entry, that builds and shows a dialog of
 * performance checkboxes on the UI thread. Each box starts from the matching flag on the activity
 * and gets its own listener class. Every listener receives this object so it can reach scene and,
 * through it, the activity. The low-res and HD boxes are created together so that each listener
 * holds the other box. A vertical root holds a scrolling option list above a horizontal row with
 * the Close button.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class PerformanceSettingsDialog implements Runnable {	
	final MainMenuScene scene;
	
	PerformanceSettingsDialog(MainMenuScene menuScene) {
	    this.scene = menuScene;
	}
	
	@Override
	public final void run() {
		final Dialog d = new Dialog(scene.activity);
		d.setTitle("System Performance Settings");
		LinearLayout ll = new LinearLayout(scene.activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(scene.activity);
		// sv is added before dl, so the Close row sits below the scrolling list.
		ll.addView(sv);
		LinearLayout dl = new LinearLayout(scene.activity);
		dl.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(dl);
		LinearLayout ll2 = new LinearLayout(scene.activity);
		ll2.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single direct child, so every option goes into ll2 rather than into
		// sv.
		sv.addView(ll2);		
		CheckBox cb = new CheckBox(scene.activity);
		cb.setText("Disable in-game background");
		cb.setChecked(((Adventures4x4Activity) scene.activity).hideBackgrounds);
		cb.setOnClickListener(new HideBackgroundsListener(this, cb));
		ll2.addView(cb);
		// cb is reused for each new box. Each listener gets its own box reference at construction,
		// so reassigning cb leaves earlier listeners unaffected.
		cb = new CheckBox(scene.activity);
		cb.setText("Simple terrain texturing");
		cb.setChecked(((Adventures4x4Activity) scene.activity).disableTerrainTexture);
		cb.setOnClickListener(new DisableTerrainTextureListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Simple physics");
		cb.setChecked(((Adventures4x4Activity) scene.activity).simplePhysics);
		cb.setOnClickListener(new SimplePhysicsListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Screen centering fix (requires restart)");
		cb.setChecked(((Adventures4x4Activity) scene.activity).screenOffsetSet);
		cb.setOnClickListener(new ScreenOffsetListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Throttle level position fix (requires restart)");
		cb.setChecked(((Adventures4x4Activity) scene.activity).throttlePosFix);
		cb.setOnClickListener(new ThrottlePosFixListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Preload graphics (requires restart)");
		cb.setChecked(((Adventures4x4Activity) scene.activity).preloadGraphics);
		cb.setOnClickListener(new DisablePreloadGraphicsListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Low memory mode (requires restart)");
		cb.setChecked(((Adventures4x4Activity) scene.activity).lowMemoryMode);
		cb.setOnClickListener(new LowMemoryModeListener(this, cb));
		ll2.addView(cb);
		cb = new CheckBox(scene.activity);
		cb.setText("Disable background scenery (requires restart)");
		cb.setChecked(((Adventures4x4Activity) scene.activity).disableBackgrounds);
		cb.setOnClickListener(new DisableBackgroundsListener(this, cb));
		ll2.addView(cb);
		// Both boxes exist before either listener is built, because each listener needs the other
		// box as its partner.
		CheckBox lowResCb = new CheckBox(scene.activity);
		CheckBox hdCb = new CheckBox(scene.activity);
		lowResCb.setText("Use low-res scenery (requires restart)");
		lowResCb.setChecked(((Adventures4x4Activity) scene.activity).lowResScenery);
		lowResCb.setOnClickListener(new ForceLowResSceneryListener(this, lowResCb, hdCb));
		ll2.addView(lowResCb);
		hdCb.setText("Force HD mode (requires restart)");
		hdCb.setChecked(((Adventures4x4Activity) scene.activity).hdMode);
		hdCb.setOnClickListener(new HdModeListener(this, hdCb, lowResCb));
		ll2.addView(hdCb);			
		// System Info stays inside the scrolling list, while Close is in the fixed row below it.
		Button b = new Button(scene.activity);
		b.setOnClickListener(new SystemInfoListener(this));
		b.setText("System Info");
		ll2.addView(b);	
		b = new Button(scene.activity);
		// The dialog itself goes to OptionsDismissListener so the Close button can act on it.
		b.setOnClickListener(new OptionsDismissListener(this, d));
		b.setText("Close");
		dl.addView(b);
		ll2.setVerticalScrollBarEnabled(true);
		// Tell the dialog to use the dialogLayout
		d.setContentView(ll);
		// Runs inside run, which MainMenuScene posts with runOnUiThread.
		d.show();
	}
}
