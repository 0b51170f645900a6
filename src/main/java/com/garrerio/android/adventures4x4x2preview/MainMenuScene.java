/*
 * Main menu scene in which nine labelled bubbles orbit a central web-site bubble on an elliptical
 * path, and tapping a bubble runs the action chosen by its index in onMenuItemSelected.
 * layoutChildren picks the background, places the bubbles and stores the orbit geometry in fields
 * that rotateBubbles reads on every timer tick. registerUpdateHandler starts that timer and
 * unregisterUpdateHandler stops it, so layoutChildren must run before the timer is registered.
 * Menu actions toggle audio and persist the choice to the System table, post dialog Runnables to
 * the UI thread, start view intents or load the current profile's statistics.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;

public final class MainMenuScene extends BaseTabBar {
	/**
	 * Orbit centre, set in layoutChildren: half the scene width, and half of the height that
	 * remains after subtracting the height of basetab_on.png.
	 */
	Vector2 center;
	/**
	 * Filled by addBubble at the menu index it is given, which runs from 0 to 9, so there are ten
	 * slots. rotateBubbles reads slot i+1 when it places bubbles[i].
	 */
	private float [] halfWidths;

	/**
	 * Degrees between neighbouring ring bubbles; 40 degrees times 9 bubbles covers the whole 360.
	 */
	private float angleStep;

	/**
	 * Angle of bubbles[0] in degrees. It starts at 30 and drops by spinSpeed on each rotateBubbles
	 * call. It is never wrapped, because sin and cos accept any angle.
	 */
	private float currentAngle;
	/**
	 * The x and y radii are separate, each a third of the available width or height, so the path
	 * is an ellipse rather than a circle.
	 */
	private Vector2 orbitRadius;
	/**
	 * Subtracted once per rotateBubbles call, so 12 calls turn the ring by 1 degree.
	 */
	private float spinSpeed;

	/**
	 * The nine ring labels in ring order. The centre web-site label is not kept here and so does
	 * not rotate.
	 */
	b_2 [] bubbles;
	/**
	 * Kept so that unregisterUpdateHandler removes the same object that registerUpdateHandler
	 * registered.
	 */
	private org.andengine.b.b.c.b updateTimer;

	/**
	 * Overlays that addBubble attaches to the bubbles for menu indices 1 and 2. onMenuItemSelected
	 * passes each one the negation of its sound flag.
	 */
	public org.andengine.c.f.e musicDisableIcon, sfxDisableIcon;
	public MainMenuScene(final org.andengine.f.a.b activity, final int width, final int height,
			final int paddingVertical) {
		super(activity, width, height, paddingVertical);
	}

	// formats a duration given in seconds
	static String formatTime(long seconds) {
		if (seconds < 60)
			return seconds + " seconds";
		if (seconds < 3600)
			return (seconds / 60) + " minutes, " + (seconds % 60) + " seconds";
		// Example: 3725 gives 3725/3600 = 1 and 125/60 = 2 with 5 left over, so the result is "1
		// hours, 2 minutes, 5 seconds". Plurals are not adjusted and zero parts are still printed.
		return (seconds / 3600) + " hours, " + (seconds % 3600 / 60) + " minutes, " + (seconds % 60) + " seconds";
	}

	// formats a distance given in metres
	static String formatDistance(float distance) {
		// Example: 2500.7 gives km 2 and m 500, because the int casts truncate, so the result is
		// "2km, 500m". 3000 gives just "3km", and anything under 1000 prints metres only.
		int km = (int) (distance / 1000.0f);
		int m = (int) (distance % 1000.0f);
		if (km > 0) {
			if (m == 0)
				return km + "km";
			return km + "km, " + m + "m";
		}
		return m + "m";
	}
	
	/**
	 * Builds a text label at (x, y) with a BubbleSprite child carrying index i, hands both to this
	 * scene and returns the label. i is the value onMenuItemSelected receives, not the slot in
	 * bubbles.
	 */
	private b_2 addBubble(float x, float y, int i, String texture, String text) {
		// The texture region's b and c values give the sprite offsets computed below.
		Vector2 bubbleTextureSize =  new Vector2(((Adventures4x4Activity) activity).assetGroupMain.a(texture).b(),
				((Adventures4x4Activity) activity).assetGroupMain.a(texture).c());

		b_2 t = new b_2(x, y,
				((Adventures4x4Activity) activity).headerFont, text, new org.andengine.c.g.c(
						org.andengine.g.b_2.CENTER),
				activity.s());
						
		halfWidths[i] = t.g/2.0f; // cache half width for positioning
		t.c(t.D()-t.g/2.0f);
		
		// The sprite's x is half the label's g minus half the texture's x size, and its y is -1.1
		// times the texture's y size relative to the label.
		org.andengine.c.f.e b = new BubbleSprite(this, t.g/2.0f - bubbleTextureSize.x/2.0f, 0.0f-bubbleTextureSize.y*1.1f,
				((Adventures4x4Activity) activity).assetGroupMain.a(texture),
				activity.s(), i);			

		t.b(b);
		b((c_2) t);
		a((org.andengine.c.d.d) b);
		// build disabled sign overlay
		
		if (i == 1) { // music notes index = 1
			musicDisableIcon = new org.andengine.c.f.e(0.0f, 0.0f,
					((Adventures4x4Activity) activity).assetGroupMain.a("disable_option.png"),
					activity.s());
			b.b(musicDisableIcon);
			// When music is already on at build time, the overlay gets c(false), the same value
			// onMenuItemSelected passes after toggling music on.
			if (((Adventures4x4Activity) activity).menuMusicOn)
				musicDisableIcon.c(false);
		}
		
		if (i == 2) { // sfx index = 2
			sfxDisableIcon = new org.andengine.c.f.e(0.0f, 0.0f,
					((Adventures4x4Activity) activity).assetGroupMain.a("disable_option.png"),
					activity.s());
			b.b(sfxDisableIcon);
			if (((Adventures4x4Activity) activity).sfxOn)
				sfxDisableIcon.c(false);
		}
		
		return t;
	}
	
	// When gameplay stats are selected from menu
	private void loadStatistics() {
		// 21 counter ids and 6 float ids are supported; rows with ids outside these ranges are
		// skipped by the checks below.
		long [] statisticsCounters = new long [21]; // statistic counters
		float [] statisticsTimes = new float [6]; // statistic totals
		
		for (int i = 0; i < 21; i++) {
			statisticsCounters[i] = 0;
		}
		for (int i = 0; i < 6; i++) {
			statisticsTimes[i] = 0.0f;
		}
		
		GameDatabaseHelper helper = new GameDatabaseHelper(activity.getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		// Only rows for the active profile are read, and any id with no row keeps its zero.
		Cursor stats = db.rawQuery("SELECT id_statistic,count FROM Statistics" + " WHERE profile_id=" + ((Adventures4x4Activity) activity).profileId, null);
		if (stats.moveToFirst()) {
			do {
				// The range check keeps a bad id from throwing ArrayIndexOutOfBoundsException. If
				// an id appears twice, the later row's value wins.
				if ((stats.getInt(0) >= 0) && (stats.getInt(0) < 21))
					statisticsCounters[stats.getInt(0)] = stats.getInt(1);
			} while (stats.moveToNext());
		}
		stats.close();				
		
		stats = db.rawQuery("SELECT id_statistic,count FROM StatisticsFloat" + " WHERE profile_id=" + ((Adventures4x4Activity) activity).profileId, null);

		if (stats.moveToFirst()) {
			do {
				if ((stats.getInt(0) >= 0) && (stats.getInt(0) < 6))
					statisticsTimes[stats.getInt(0)] = stats.getFloat(1);
			} while (stats.moveToNext());
		}
		stats.close();
		
		db.close();
		// The filled arrays go to GameplayStatsTask on the UI thread; the database is already
		// closed by the time it runs.
		activity.runOnUiThread(new GameplayStatsTask(this, statisticsTimes, statisticsCounters));
	}

	@Override
	public final void createChildren() {
		this.el = new a(0.56f, 0.56f, 0.56f, 255);
		// add rotating background
		menuBackground = new MenuBackground(this);
	}

	public	MenuBackground menuBackground;

	@Override
	public final void layoutChildren() {
		// The mountain scenery is loaded only when memory and settings allow it; otherwise the
		// grey background set in createChildren() remains.
		if (((Adventures4x4Activity) activity).lowMemoryMode == false
				&& ((Adventures4x4Activity) activity).disableBackgrounds == false) {
			// add some back grounds
			org.andengine.c.f.e ww = null;
			String mountainFile;
			// draw a random mountain scene
			int mnt = (int) (Math.random() * 2.0);
			if (mnt == 0) {
				mountainFile = new StringBuilder("mountain").append("0.png")
						.toString();
			} else {
				mountainFile = new StringBuilder("mountain").append("1.png")
						.toString();
			}
			ww = new org.andengine.c.f.e(0, paddingY,
					((Adventures4x4Activity) activity).parallaxAssets.a(mountainFile),
					activity.s());
			float space = (this.innerHeight - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c());
			ww.L();
			ww.g((space + 1) / ww.h);
			// overlap is ww.i() minus innerWidth. x becomes paddingX minus a random fraction of
			// it, so an overlap of 200 puts x anywhere between paddingX - 200 and paddingX.
			float overlap = (ww.i() - (this.innerWidth));
			ww.c(paddingX - overlap * (float) Math.random());
			this.el = new org.andengine.c.d.a.f(ww);
		}
		
		center = new Vector2(this.width / 2,
				(this.height - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c()) / 2.0f);

		// halfWidths needs ten slots while bubbles has nine, because addBubble also writes index 0
		// for the centre label.
		bubbles = new b_2[9];
		halfWidths = new float[10];
						
		// web site bubble sits in the centre
		addBubble(center.x, center.y, 0,
				"web_bubble.png", "4x4 Adventures\nWeb Site");
		
		angleStep = 40.0f;
		currentAngle = 30.0f; // if change angle then update here
		spinSpeed = 0.083333336f; // degrees per timer tick
	
		Vector2 offset = new Vector2();
		float theta = currentAngle;
		orbitRadius = new Vector2((this.innerWidth) / 3.0f, (this.innerHeight - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c()) / 3.0f);
		
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;

		
		// build buttons
		bubbles[0] = addBubble(center.x + offset.x,
				center.y + offset.y, 9, "change_player.png", "Change\nPlayer");
		// theta runs 30, 70, 110 and on up to 350 degrees, one ring bubble per step. The menu
		// index argument (9, 6, 7, ...) sets the tap action independently of the ring slot.
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[1] = addBubble(center.x + offset.x,
				center.y + offset.y, 6, "forum_bubble.png", "4x4 Adventures\nForums");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[2] = addBubble(center.x + offset.x,
				center.y + offset.y, 7, "fb_bubble.png", "Visit Studio\non facebook");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[3] = addBubble(center.x + offset.x,
				center.y + offset.y, 8, "twitter_bubble.png", "Follow Studio\non Twitter");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[4] = addBubble(center.x + offset.x,
				center.y + offset.y, 5, "gift_bubble.png", "Bonus Features");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[5] = addBubble(center.x + offset.x,
				center.y + offset.y, 3, "stats_bubble.png", "Play Stats");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[6] = addBubble(center.x + offset.x,
				center.y + offset.y, 4, "scales_bubble.png", "Game Settings");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[7] = addBubble(center.x + offset.x,
				center.y + offset.y, 1, "notes.png", "Toggle Music");
		theta += angleStep;
		offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
		offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
		bubbles[8] = addBubble(center.x + offset.x,
				center.y + offset.y, 2, "sfx_bubble.png", "Toggle SFX");
		theta += angleStep;
		
		// Runs one rotation step now so the labels get the same half-width-adjusted placement the
		// timer uses before any tick. This already moves currentAngle to 30 - spinSpeed.
		rotateBubbles();
		
		super.buildTabs(4);
		Q();
	}

	/**
	 * position is the index stored in the tapped BubbleSprite, from 0 to 9; any other value
	 * reaches default and does nothing. Dialogs are not shown directly but posted with
	 * runOnUiThread.
	 */
	public final void onMenuItemSelected(int position) {
		Intent intent;
		SQLiteDatabase db;
		
		switch (position) {
		case 0: // web site
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.studio.example"));
			((Adventures4x4Activity) activity).startActivity(intent);
			break;
		case 1: // toggle music
			((Adventures4x4Activity) activity).menuMusicOn = !((Adventures4x4Activity) activity).menuMusicOn;
			musicDisableIcon.c(!((Adventures4x4Activity) activity).menuMusicOn);
			
			// Turning music on calls prepare and then start. An exception from either is only
			// printed, and the flag and stored value stay on.
			if (((Adventures4x4Activity) activity).menuMusicOn == false) {
				((Adventures4x4Activity) activity).titleMusic.stop();
			} else {
				try {
					((Adventures4x4Activity) activity).titleMusic.prepare();
					((Adventures4x4Activity) activity).titleMusic.start();
				} catch (IllegalStateException e2) {
					e2.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
			GameDatabaseHelper helper = new GameDatabaseHelper(activity.getBaseContext());
			db = helper.getWritableDatabase();
			// INSERT OR IGNORE creates the row only when it is missing, and UPDATE then sets it.
			// The key therefore ends up holding 1 or 0 whether or not it existed before.
			if (((Adventures4x4Activity) activity).menuMusicOn == true) {
				db.execSQL("INSERT OR IGNORE INTO System (key,value) VALUES ('MenuMusic','1');");
				db.execSQL("UPDATE OR REPLACE System SET value='1' WHERE key='MenuMusic';");
			} else {
				db.execSQL("INSERT OR IGNORE INTO System (key,value) VALUES ('MenuMusic','0');");
				db.execSQL("UPDATE OR REPLACE System SET value='0' WHERE key='MenuMusic';");
			}
			db.close();
			break;
		case 2: // toggle sfx
			((Adventures4x4Activity) activity).sfxOn = !((Adventures4x4Activity) activity).sfxOn;
			sfxDisableIcon.c(!((Adventures4x4Activity) activity).sfxOn);
			
			helper = new GameDatabaseHelper(activity.getBaseContext());
			db = helper.getWritableDatabase();
			// Uses the same insert-then-update pair as MenuMusic, storing SFX as 1 or 0.
			if (((Adventures4x4Activity) activity).sfxOn == true) {
				db.execSQL("INSERT OR IGNORE INTO System (key,value) VALUES ('SFX','1');");
				db.execSQL("UPDATE OR REPLACE System SET value='1' WHERE key='SFX';");
			} else {
				db.execSQL("INSERT OR IGNORE INTO System (key,value) VALUES ('SFX','0');");
				db.execSQL("UPDATE OR REPLACE System SET value='0' WHERE key='SFX';");
			}
			db.close();
			break;
		case 3: // statistics
			// The statistics queries run on the calling thread; only their display is posted to
			// the UI thread.
			loadStatistics();
			break;
		case 4: // game settings
			// System Dialog - performance enhancing options
			activity.runOnUiThread(new PerformanceSettingsDialog(this));
			break;
		case 5: // show game features dialog
			activity.runOnUiThread(new FeatureInfoTask(this));
			break;
		case 6: // Forums
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.studio.example"));
			((Adventures4x4Activity) activity).startActivity(intent);
			break;
		case 7: // facebook
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Studio/100000000000000"));
			((Adventures4x4Activity) activity).startActivity(intent);
			break;
		case 8: // twitter
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/ExampleStudio"));
			((Adventures4x4Activity) activity).startActivity(intent);
			break;
		case 9: // change player
			// showDialog(0) asks the activity for its dialog with id 0.
			activity.runOnUiThread(new ShowDialogTask(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moves currentAngle back by spinSpeed and places bubble i at angleStep*i degrees past it on
	 * the ellipse, with halfWidths[i+1] subtracted from x. Example: an angle of 30 and orbitRadius
	 * (300, 100) give an offset of (150, 86.6). It needs center, orbitRadius and bubbles from
	 * layoutChildren.
	 */
	public final void rotateBubbles() {
		currentAngle -= spinSpeed;
		Vector2 offset = new Vector2();
		float theta = currentAngle;
		for (int i = 0; i < 9; i++) {
			offset.x = (float) Math.sin((float) Math.toRadians(theta)) * orbitRadius.x;
			offset.y = (float) Math.cos((float) Math.toRadians(theta)) * orbitRadius.y;
			theta += angleStep;
			bubbles[i].d(center.x + offset.x - halfWidths[i+1], center.y + offset.y);
		}	
	}
	
	/**
	 * Each call builds a new repeating handler (0.1, true) around a BubbleRotationHandler and
	 * keeps it in updateTimer for unregisterUpdateHandler.
	 */
	public final void registerUpdateHandler() {
		activity.r().a(
				updateTimer = new org.andengine.b.b.c.b(0.1f, true,
						new BubbleRotationHandler(this)));		
	}

	/**
	 * Removes whichever handler registerUpdateHandler stored last, so it must follow a register
	 * call.
	 */
	public final void unregisterUpdateHandler() {
		activity.r().b(updateTimer);		
	}
	
	/**
	 * Shows an alert listing display, canvas, margin, memory and setting values. The larger
	 * display side is always printed first, so a 720 by 1280 reading shows 1280 x 720.
	 */
	protected final void showSystemInfo() {
		  ActivityManager actManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		  ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		  actManager.getMemoryInfo(memInfo);

		  AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		  AlertDialog alertDialog = builder.create();
		  alertDialog.setTitle("System Information");
		  int w, h;
		  if (((Adventures4x4Activity) activity).displayWidth < ((Adventures4x4Activity) activity).displayHeight) {
			  w = ((Adventures4x4Activity) activity).displayHeight;
			  h = ((Adventures4x4Activity) activity).displayWidth;
		  }
		  else {
			  w = ((Adventures4x4Activity) activity).displayWidth;
			  h = ((Adventures4x4Activity) activity).displayHeight;
		  }
		  alertDialog.setMessage("Display resolution: " + w + " x " + h
				  + "\nVirtual canvas size: " + ((Adventures4x4Activity) activity).cameraWidth + " x " + ((Adventures4x4Activity) activity).cameraHeight
				  + "\nMargins: " + ((Adventures4x4Activity) activity).cameraOffsetX + "h / " + ((Adventures4x4Activity) activity).bottomMargin + "v"
				  + "\nGraphics base scale: " + ((Adventures4x4Activity) activity).screenWidth
				  + "\nAvailable memory: " + memInfo.availMem
				  + "\nHeap size: " + Runtime.getRuntime().totalMemory()
				  + "\nHeap size limit: " + Runtime.getRuntime().maxMemory()
				  + "\nDisplay centre patch: " + (((Adventures4x4Activity) activity).screenOffsetSet ? "on" : "off")
				  + "\nBackground scenery: " + (((Adventures4x4Activity) activity).disableBackgrounds ? "disabled" : "loaded")
				  + "\nLow resolution mode: " + (((Adventures4x4Activity) activity).lowResScenery ? "on" : "off")
				  + "\nLow memory mode: " + (((Adventures4x4Activity) activity).lowMemoryMode ? "on" : "off"));
		  alertDialog.setButton("Close", new MenuCancelListener(this));
		  alertDialog.show();
	}
	
	/**
	 * Posts MenuOpenTask to the UI thread and returns false.
	 */
	public final boolean onBackPressed() {
		activity.runOnUiThread(new MenuOpenTask(this));
		return false;
	}
}
