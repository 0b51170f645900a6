/*
 * Runs the game's Android activity: it picks a render resolution and a memory mode from the
 * display width and rows in the System table, then loads fonts, sprite sheets and terrain textures
 * for that choice. It also builds the screen from a render view and two ad views, and hands back
 * presses to whichever scene is current. Settings flow from SQLite rows into public fields that
 * the scenes read. b() must run before a(org.andengine.f.b), because that method reads the
 * screenWidth, cameraWidth, scaleFactor, lowMemoryMode and lowResScenery values b() sets. While
 * the full game is locked, b() also sets up in-app billing through IabHelper, and onDestroy
 * unbinds it again.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.List;

import org.andengine.g.e.a;

import com.garrerio.android.adventures4x4x2preview.billing.IabHelper;
import com.garrerio.android.adventures4x4x2preview.billing.IabResult;
import com.garrerio.android.adventures4x4x2preview.billing.IabServiceConnection;
import com.garrerio.android.adventures4x4x2preview.billing.MenuListener;
import com.garrerio.android.adventures4x4x2preview.billing.PurchaseListener;
import com.garrerio.android.adventures4x4x2preview.billing.QueryInventoryListener;
import com.garrerio.android.adventures4x4x2preview.billing.QueryInventoryRunnable;

public class Adventures4x4Activity extends org.andengine.f.a.b {

	public static int	maxVehicles	= 16;
	public static int	axleCount	= 4;
	public static int	tyreTypeCount	= 4;

	/**
	 * Camera size in pixels. b() keeps the 800x500 defaults for displays 854 pixels wide or
	 * narrower, and forces them in low memory mode.
	 */
	public int			cameraX		= 0;
	public int			cameraWidth	= 800;
	public int			cameraHeight = 500;

	public int			displayWidth = 0;
	public int			displayHeight = 0;
	
	/**
	 * Width tier, one of 800, 1280 or 1920. It also names the asset folder (1280 gives gfx/1280/)
	 * and picks texture sizes in a(org.andengine.f.b). It can differ from the real display width
	 * held in displayWidth.
	 */
	public int			screenWidth = 800;

	public org.andengine.opengl.a.g	computerFont;
	public org.andengine.opengl.a.a_2	smallFont;
	public org.andengine.opengl.a.a_2	largeFont;

	/**
	 * Flags that the scenes read. a(org.andengine.f.b) and loadProfileSettings fill several of
	 * them from stored rows; when a row is missing, each of those methods leaves the default it
	 * picks.
	 */
	public boolean menuMusicOn;
	public boolean sfxOn;
	public boolean musicPaused;
	public boolean hideBackgrounds;
	public boolean borderlessTerrain;
	public boolean disableTerrainTexture;
	public boolean simplePhysics;
	public boolean throttlePosFix;
	public boolean screenOffsetSet;
	public boolean preloadGraphics;
	public boolean lowResScenery;
	public boolean lowResProps;
	public boolean showCameraButton;
	public boolean offsetAccessory;
	public boolean hidePlayStore;
	public boolean hideRating;
	public boolean adShown;
	// Run options the level scene reads, off unless set. attemptLimit is the newest trail version
	// that this game reads (a trail without a version attribute is version 0).
	public boolean heavyMass;
	public boolean lightMass;
	public boolean lowGravity;
	public boolean customRules;
	public boolean fullTrackView;
	public boolean unlimited;
	public boolean wheelsUnbreakable;
	public boolean hudDisabled;
	public int attemptLimit;
	public boolean starPending;
	protected boolean fullGameUnlocked;
	protected boolean perfMonitor;
	
	protected boolean renderReady;
	
	boolean providerChecked;
	boolean gameRated;
	
	public boolean zeroPriceAccessories;
	/**
	 * Holds one entry for each of the rows memCheck0 to memCheck2. An entry is true only when its
	 * row holds the value 1; loadMemChecks fills the array.
	 */
	boolean[]	memChecks;
	
	private org.andengine.b.a.b camera;
	
	private boolean slipperySidInstalled;
	private boolean slipperySidChecked;
	
	/**
	 * Caches a positive answer from isGlMode. Once true it is not queried again until b() clears
	 * it.
	 */
	private boolean glModeCached;
	
	/**
	 * Set by loadMemChecks. It is true while its queries run and is cleared after all three
	 * finish, so it stays true only if one of them throws.
	 */
	boolean	memChecksFailed;
	/**
	 * Comes from the LowMemoryMode row in b(). When true, b() forces the 800x500 tier, and
	 * a(org.andengine.f.b) skips the optional asset sets and the terrain textures.
	 */
	boolean lowMemoryMode;	
	boolean lowMemoryFlag;
	
	/**
	 * In b(), hdMode comes from the HDMode row and turns lowResScenery off unless low memory mode
	 * overrides both. hdModeLocked is only set, in a(org.andengine.f.b), when that row is 1.
	 */
	boolean hdMode;
	boolean hdModeLocked;
	
	/**
	 * b() sets disableBackgrounds in low memory mode, and the DisableBackgrounds row can set it
	 * too. backgroundsOff follows that row alone.
	 */
	boolean	disableBackgrounds;
	boolean	backgroundsOff;
	
	// swaps the two characters of each adjacent pair
	private static String swapCharPairs(final String str) {
		// Walks the input two characters at a time and appends each pair reversed, so "abcd"
		// becomes "badc". The input length must be even: with an odd length the last charAt(i + 1)
		// reads past the end and throws.
		String result = "";
		for (int i = 0; i < str.length(); i += 2) {
			result += str.charAt(i + 1);
			result += str.charAt(i);			
		}
		return result;
	}
	
	final int modeZero = 0;
	final int modeOne = 1;
	final int modeTwo = 2;
	final int modeThree = 3;
	
	final String quotedTwo = "\"2\"";
	final String quotedThree = "\"3\"";
	final String quotedFour = "\"4\"";
	
	/**
	 * Starts an asynchronous inventory query on a new thread, using the billing helper's own async
	 * bookkeeping. It refuses to start while another operation is marked in progress, and records
	 * this one by name before the thread starts. Any exception is swallowed, including the busy
	 * case, the not-set-up case and a null iabHelper, so the call then does nothing.
	 */
	static void refreshInventory(Adventures4x4Activity activity) {
		try {
			IabHelper helper = activity.iabHelper;
			QueryInventoryListener listener = activity.queryInventoryListener;
			// The Handler binds to the calling thread's Looper and is handed to the worker. On a
			// thread with no Looper this constructor throws, and the catch below swallows that.
			Handler handler = new Handler();
			helper.checkSetupDone("queryInventory");
			if (helper.asyncInProgress) {
				throw new IllegalStateException("Can't start async operation (refresh inventory) because another async operation("
						+ helper.asyncOperation + ") is in progress.");
			}
			// Both fields are set before the thread starts, so a second call made in the meantime
			// sees asyncInProgress and is refused.
			helper.asyncOperation = "refresh inventory";
			helper.asyncInProgress = true;
			helper.logDebug("Starting async operation: " + "refresh inventory");
			new Thread(new QueryInventoryRunnable(helper, handler, listener)).start();
		} catch (Exception e) {
			// ignore
		}
	}
	
	/**
	 * Reads the System rows memCheck0 to memCheck2 through a database it opens and closes itself.
	 * memChecks[i] becomes true only when that row exists with value 1; a missing row or any other
	 * value gives false.
	 */
	private void loadMemChecks() {
		int c = 0;
		SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
		memChecksFailed = true;
		memChecks = new boolean[3];
		for (int i=0; i<3; i++) {				
			Cursor c1 = mydb.rawQuery("SELECT value FROM System WHERE key='memCheck"+i+"' AND value='1'", null);			
			if (!c1.moveToFirst()) {
				memChecks[i] = false;													
				c++;
			} else {
				memChecks[i] = true;
				c++;
			}
			c1.close();								
		}									
		mydb.close();
		if (c==3) memChecksFailed = false;
	}
	
	/**
	 * Scans installed packages only on the first call. If the exact package name matches, it opens
	 * a client to that package's content provider and queries the resource URI for the _id column,
	 * ignoring every failure. The result is the providerChecked flag, which the first call sets to
	 * true before scanning, so every call returns true.
	 */
	private boolean checkProviderInstalled() {
		
		if (!providerChecked) {
			providerChecked = true;
			boolean installed = false;		
			PackageManager manager = this.getPackageManager();
			List<ApplicationInfo> packages = manager.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {			
				if (packageInfo.packageName.equals("com.garrerio.android.adventures4x4")) {
					installed = true;
					break;
				}
			}
			
			if (installed) {				
				//test detailed provider				
				ContentProviderClient client = this.getContentResolver().acquireContentProviderClient("com.garrerio.provider.adventures4x4provider");
				
				String[] s1 = {"_id"};
				Uri resourceUri = Uri.parse("content://com.garrerio.provider.adventures4x4provider/resource");
				// acquireContentProviderClient returns null when no provider answers to that
				// authority. The resulting NullPointerException, like any other failure except
				// RemoteException, lands in the generic catch.
				try {
					Cursor cursor = client.query(resourceUri, s1, null, null, null);
					cursor.moveToFirst();
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Exception e2) {
					// ignore
				}		
				providerChecked = true;
			}						
		}
		return providerChecked;
	}
	
	public int activeVehicle;
	public int character;
	public int trophyMode;
	// Trails tab state: the folder to reopen (-1 the top strip), whether the last level started by
	// auto play, and whether the "slide for more" hint still waits for the first folder tap.
	public int selectedFolderIndex = -1;
	public boolean autoPlay;
	public boolean slideHintPending = true;
	
	
	/**
	 * Reloads the active profile's vehicle, credits, trophy mode, character and three on/off
	 * options from ProfileSettingInt and Profile, filtered on profileId. profileId must therefore
	 * be set first; a(org.andengine.f.b) does that before calling here. Each value is reset before
	 * its query, so a missing row gives 0, or false for the options.
	 */
	public final void loadProfileSettings() {
		SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
		activeVehicle = 0;											
		character = 0;			
		Cursor cursor = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='active_vehicle' AND profile_id=" + profileId, null);

		if (cursor.moveToFirst()) {
			activeVehicle = cursor.getInt(0);
		}
		cursor.close();
		credits = 0;
		cursor = mydb.rawQuery("SELECT credits FROM Profile WHERE profile_id=" + profileId, null);
		if (cursor.moveToFirst()) {
			credits = cursor.getLong(0);
		}
		cursor.close();
		trophyMode = 0;
		cursor = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='TrophyChallengeMode' AND profile_id=" + profileId, null);
		if (cursor.moveToFirst()) {
			trophyMode = cursor.getInt(0);
			// Out-of-range stored modes fall back to 0 (5 and -1 both become 0), so trophyMode
			// always stays within 0..3.
			if (trophyMode > 3 || trophyMode < 0) trophyMode = 0;
		}
		
		cursor.close();
		cursor = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='character' AND profile_id=" + profileId, null);

		if (cursor.moveToFirst()) {
			character = cursor.getInt(0);
		}												
		cursor.close();
		
		// The setting label is assembled from string fragments. A stored value of exactly 1 turns
		// the option on; any other value, or no row, turns it off. The two queries below follow
		// the same rule.
		Cursor cursor2 = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel = '" + "ze" + "ro" + "pr" + "ic" + "eac" + "c" + "'" + " AND " + "pro" + "fil" + "e" + "_" + "i" + "d="+profileId, null);
		if (cursor2.moveToFirst() && cursor2.getInt(0)==1) {
			zeroPriceAccessories = true;
		} else {
			zeroPriceAccessories = false;
		}
		cursor2.close();			
		
		cursor2 = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel = '" + "s" + "h" + "ow" + "ca" + "mera" + "bu" + "tton" + "'" + " AND " + "pro" + "fil" + "e" + "_" + "i" + "d="+profileId, null);
		if (cursor2.moveToFirst() && cursor2.getInt(0) == 1) {
			showCameraButton = true;
		} else showCameraButton = false;
		cursor2.close();
		
		cursor2 = mydb.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel = '" + "off" + "se" + "t" + "ac" + "c" + "ess" + "or" + "y" + "'" + " AND " + "pro" + "fil" + "e" + "_" + "i" + "d="+profileId, null);
		if (cursor2.moveToFirst() && cursor2.getInt(0) == 1) {
			offsetAccessory = true;
		} else offsetAccessory = false;
		cursor2.close();

		mydb.close();

	}

	/**
	 * Adds amount to this profile's running float total for statisticId in a single statement. The
	 * coalesce subquery yields the stored count plus amount, or amount alone when no row exists,
	 * and INSERT OR REPLACE stores that. For example, a stored 2.5 plus 1.5 writes 4.0, and a
	 * first save of 1.5 writes 1.5. A zero amount issues no SQL. The caller owns mydb and must
	 * keep it open and writable.
	 */
	public final void saveFloatStatistic(int statisticId, float amount, SQLiteDatabase mydb)
	{
		if (amount != 0.0F) {
			mydb.execSQL("INSERT OR REPLACE into StatisticsFloat (profile_id,id_statistic,count) VALUES (" + profileId + "," + statisticId + ", (SELECT coalesce( (SELECT COUNT+" + amount + " FROM StatisticsFloat WHERE profile_id=" + profileId + " AND id_statistic=" + statisticId + " )," + amount + " ) ));");
		}
	}

	/**
	 * Integer twin of saveFloatStatistic, working on the Statistics table. A stored 7 with amount
	 * 3 writes 10, and no row with amount 3 writes 3. A negative amount such as -2 is inlined as
	 * COUNT+-2 and subtracts.
	 */
	public final void saveStatistic(int statisticId, int amount, SQLiteDatabase mydb)
	{
		if (amount != 0) {
			mydb.execSQL("INSERT OR REPLACE into Statistics (profile_id,id_statistic,count) VALUES (" + profileId + "," + statisticId + ", (SELECT coalesce( (SELECT COUNT+" + amount + " FROM Statistics WHERE profile_id=" + profileId + " AND id_statistic=" + statisticId + " )," + amount + " ) ));");
		}
	}

	/**
	 * Active profile index, read from the ActiveProfile row. onCreateDialog uses it to index
	 * arrays of eight elements, so it must lie in 0..7 when that dialog is built.
	 */
	public int profileId;
	public long credits;

	public int surfaceOrientation;

	/**
	 * Loads everything the scenes need before the engine callback is invoked. That covers the
	 * System option rows, the profile settings, six fonts sized by scaleFactor, the looping title
	 * music and the SceneManager. It also loads sprite sheets chosen by width tier and memory
	 * mode, the menu textures and, outside low memory mode, 24 terrain textures. It relies on the
	 * tier, scaleFactor and memory flags already set by b().
	 */
	@Override
	public final void a(org.andengine.f.b onCreateResourcesCallback)
	{

		// profileId falls back to 0 when no ActiveProfile row exists.
		profileId = 0;		
		SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
			
		Cursor cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'ActiveProfile'", null);			
		if (cursor.moveToFirst()) {
			profileId = cursor.getInt(0);														
		}
		cursor.close();
		// MenuMusic and SFX default to on, so only a stored 0 turns them off. The flags that
		// follow default to off and need a stored 1.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'MenuMusic'", null);
		if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
			menuMusicOn = false;
		} else {
			menuMusicOn = true;
		}
		cursor.close();
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'SFX'", null);
		if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
			sfxOn = false;
		} else {
			sfxOn = true;
		}
		cursor.close();

		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'HideBackgrounds'", null);
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			hideBackgrounds = true;
		} else {
			hideBackgrounds = false;
		}
		cursor.close();

		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'BorderlessTerrain'", null);
		
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			borderlessTerrain = true;
		} else {
			borderlessTerrain = false;
		}
		cursor.close();

		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'DisableTerrainTexture'", null);
		
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			disableTerrainTexture = true;
		} else {
			disableTerrainTexture = false;
		}
		cursor.close();

		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'SimplePhysics'", null);
		
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			simplePhysics = true;
		} else {
			simplePhysics = false;
		}
		cursor.close();

		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'ThrottlePosFix'", null);			
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			throttlePosFix = true;
		} else {
			throttlePosFix = false;
		}
		cursor.close();
		
		// Any row whose key starts with ScreenOffset sets this flag, whatever its value. f() reads
		// the actual X and Y values.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key LIKE 'ScreenOffset%'", null);			
		if (cursor.moveToFirst()) {
			screenOffsetSet = true;
		} else {
			screenOffsetSet = false;
		}
		cursor.close();
		

		// This row is inverted: a stored 1 disables preloading, and no row means props are
		// preloaded.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'DisablePreloadGraphics'", null);
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			preloadGraphics = false;
		} else {
			preloadGraphics = true;
		}
		cursor.close();

		// ForceLowResScenery can only switch low-res scenery and props on. Without the row,
		// lowResScenery keeps the value b() chose.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'ForceLowResScenery'", null);
		
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {				
			lowResScenery = true;
			lowResProps = true;
		}
		
		// A stored 1 sets hdMode and hdModeLocked here but does not touch lowResScenery, which b()
		// has already decided.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'HDMode'", null);			
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {				
			hdMode = true;
			hdModeLocked = true;
			
		}
		
		// disableBackgrounds is only raised here, never cleared, so the low memory choice made in
		// b() survives a missing row.
		cursor = mydb.rawQuery("SELECT value FROM System WHERE System.key = 'DisableBackgrounds'", null);
		if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
			disableBackgrounds = true;
			backgroundsOff = true;
		} else {
			backgroundsOff = false;
		}
		cursor.close();
			
		mydb.close();
		
		// Must follow the ActiveProfile read above, because every profile query filters on
		// profileId.
		loadProfileSettings();
						
		surfaceOrientation = -1;

		int textureSize = 512;

		int headerTextureSize = 512;

		int smallFontTextureHeight;
		int smallFontTextureWidth;

		// The 800 tier uses 256-pixel font atlases and a 128x128 small-font atlas; the larger
		// tiers use 512 and 256.
		if (screenWidth == 800) {
			textureSize = 256;
			headerTextureSize = 256;
			smallFontTextureHeight = 128;
			smallFontTextureWidth = 128;
		} else {
			smallFontTextureHeight = 256;
			smallFontTextureWidth = 256;
		}

		
		// Font sizes scale from a 1920-wide design. At the 1280 tier scaleFactor is about 0.667,
		// so this header size is about 26.7 and the title size below about 40. Each font is
		// followed by a call to its b().
		headerFont = org.andengine.opengl.a.b.a(u(), t(), textureSize, headerTextureSize, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40 * scaleFactor);					
		headerFont.b();
		
		final org.andengine.opengl.c.a.a.a_2 titleFontAtlas = new org.andengine.opengl.c.a.a.a_2(t(), textureSize, headerTextureSize, org.andengine.opengl.c.f.f);

		org.andengine.opengl.a.b.a("font/");

		AssetManager assets = this.getAssets();
		org.andengine.opengl.a.c fontManager = u();

		titleFont = org.andengine.opengl.a.b.a(fontManager, titleFontAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60 * scaleFactor);
		titleFont.b();
		
		final org.andengine.opengl.c.a.a.a_2 descriptionFontAtlas = new org.andengine.opengl.c.a.a.a_2(t(), textureSize, headerTextureSize, org.andengine.opengl.c.f.f);
		
		descriptionFont = org.andengine.opengl.a.b.a(fontManager, descriptionFontAtlas, assets, "description.ttf", 70f * scaleFactor, Color.WHITE, Color.BLACK); 
		
		descriptionFont.b();

		smallFont = org.andengine.opengl.a.b.a(u(), t(), smallFontTextureWidth, smallFontTextureHeight, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24 * scaleFactor);
		smallFont.b();

		// These two engine colours, given as RGB fractions from 0 to 1, are passed after f() as
		// the two colour arguments of the computer font. They sit in the same positions where the
		// description font takes white and black.
		a lightColor = new a(0.568627451f, 0.752941176f, 0.568627451f);
		a darkColor = new a(0.301960784f, 0.498039216f, 0.321568627f);
		
		org.andengine.opengl.c.a.a.a_2 computerFontAtlas = new org.andengine.opengl.c.a.a.a_2(t(), 512, 512, org.andengine.opengl.c.f.f);
		
		computerFont = org.andengine.opengl.a.b.a(fontManager, computerFontAtlas, assets, "computer.ttf", 40 * scaleFactor, lightColor.f(), darkColor.f()); 
					
		computerFont.b();
		
		largeFont = org.andengine.opengl.a.b.a(u(), t(), textureSize, headerTextureSize, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60 * scaleFactor, a.E);
		largeFont.b();
		
		// The player is created and stopped at once, which leaves it in the stopped state.
		// onResume therefore calls prepare() before start(), as MediaPlayer requires after stop().
		final MediaPlayer m = MediaPlayer.create(getApplicationContext(), R.raw.title_music);
		titleMusic = m;
		m.setLooping(true);		
		m.stop();

		// gameManager must exist before a(org.andengine.f.c) shows its scene 0. Until it exists,
		// onBackPressed finishes the activity on any back press.
		gameManager = new SceneManager(this, screenWidth, cameraWidth, cameraHeight);
								
		assetGroupMain = new AnimationSheetLoader(screenWidth + "");
		// Numbered asset sets load in sequence until loadAssets returns false. If assets_0 and
		// assets_1 load and assets_2 does not, count ends at 2, and a gap in the numbering stops
		// the loop at that gap.
		int count = 0;
		while (true) {
			if (assetGroupMain.loadAssets(this, "assets_"+count)) {
				count++;
			} else break;
		}		
		
		// The optional assets_opt_ sets are skipped in low memory mode, but the na_assets_ sheets
		// below load in every mode.
		if (!lowMemoryMode) {
			count = 0;
			while (true) {
				if (assetGroupMain.loadAssets(this, "assets_opt_"+count)) {
					count++;
				} else break;
			}
		}
		assetGroupOpt = new AnimationSheetLoader(screenWidth + "");
		count = 0;
		while (true) {
			if (!assetGroupOpt.loadSpriteSheet(this, "gfx/" + assetGroupOpt.folder + "/" + "na_assets_"+count)) {
				break;
			}
			count++;
		}	

		// Props load here only when preloading is on; otherwise loadPropsAssets can be called
		// later, and its propsLoaded guard prevents a second load. Vehicle sheets go into the same
		// propsAssets loader, so it must be created before loadVehicleAssets.
		propsLoaded = false;
		vehicleAssetsLoaded = false;
		propsAssets = new AnimationSheetLoader();
		if (preloadGraphics) {
			loadPropsAssets();		
		}
		loadVehicleAssets();

		// Parallax sheets load unless low memory mode is on with disableBackgrounds off. When they
		// are skipped, parallaxAssets stays null.
		if (!lowMemoryMode || disableBackgrounds) {
			
			parallaxAssets = new AnimationSheetLoader();
			parallaxAssets.loadSpriteSheet(this, "gfx/game/background/parallax");
			parallaxAssets.loadSpriteSheet(this, "gfx/game/background/parallax2");
		}

		final String assetName = this.screenWidth + "";
		
		org.andengine.opengl.c.a.a.b.a("gfx/" + assetName + "/");
		
		// Slot 0 gets the baseplate texture, passed cameraWidth. Slot 1 gets the stripe
		// background, passed half of cameraWidth and then cameraHeight. Each atlas gets f() after
		// its region is added.
		menuTextures = new org.andengine.opengl.c.c.b[2];
		
		int textureSize2 = 64;
		int textureSize3 = 128;
		
		// The 800 tier shrinks the baseplate atlas to 32x64.
		if (screenWidth == 800) {
			textureSize2 = 32;
			textureSize3 = 64;
		}
		
		org.andengine.opengl.c.a.a.a_2 baseplateAtlas = new org.andengine.opengl.c.a.a.a_2(t(), textureSize2, textureSize3, org.andengine.opengl.c.f.c);
			
		menuTextures[0] = org.andengine.opengl.c.a.a.b.a(baseplateAtlas, this, "menu_baseplate.png");
		menuTextures[0].a(cameraWidth);
		
		baseplateAtlas.f();
		
		final org.andengine.opengl.c.a.a.a_2 stripeAtlas = new org.andengine.opengl.c.a.a.a_2(t(), 256, 128, org.andengine.opengl.c.f.c);
		
		menuTextures[1] = org.andengine.opengl.c.a.a.b.a(stripeAtlas, this, "menu_stripe_bkg.png");
		menuTextures[1].a(cameraWidth/2);
		menuTextures[1].b(cameraHeight);
		
		stripeAtlas.f();
		
		// In low-memory mode, terrainTextures stays null, so code reading it has to handle
		// that case.
		if (!lowMemoryMode) {				
			
			// Slots 0 to 5 hold the base surfaces and slots 6 to 23 their variants. In low-res
			// scenery mode each variant slot points at its base slot's texture, so several slots
			// share one object: mud for 6 to 8, rock for 9 to 11, cave wall for 12, concrete for
			// 13 to 15, ice for 16 to 19 and sandstone for 20 to 23.
			terrainTextures = new org.andengine.opengl.c.c.b[24];

			int res = 256;
			org.andengine.opengl.c.a.a.b.a("gfx/game/props/");				
			
			// The loop must run in ascending order, because variant slots copy base entries 0 to
			// 5, which only earlier iterations fill.
			for (int i=0; i<24; i++) {					
				// In low-res mode slots 7 and up get a null atlas, since they reuse a base
				// texture, and the null check before f() skips them.
				org.andengine.opengl.c.a.a.a_2 terrainAtlas = null; 
				// in low-res mode only the base textures are loaded, variants reuse them
				if (!lowResScenery || i <= 6) {
					terrainAtlas = new org.andengine.opengl.c.a.a.a_2(t(), res, res, org.andengine.opengl.c.f.c);	
				}
				
				switch (i) {
				case 0:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "sandstone.png");
					break;				
				case 1:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "rock.png");
					break;				
				case 2:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "ice.png");
					break;				
				case 3:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "mud.png");
					break;
				case 4:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "concrete.png");
					break;
				case 5:
					terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "cavewall.png");
					break;		
				case 6:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "mud1.png");
					} else terrainTextures[i] = terrainTextures[3];
					break;
				case 7:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "mud2.png");
					} else terrainTextures[i] = terrainTextures[3];				
					break;		
				case 8:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "mud3.png");
					} else terrainTextures[i] = terrainTextures[3];				
					break;
				case 9:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "rock1.png");
					} else terrainTextures[i] = terrainTextures[1];				
					break;		
				case 10:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "rock2.png");
					} else terrainTextures[i] = terrainTextures[1];				
					break;		
				case 11:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "rock3.png");
					} else terrainTextures[i] = terrainTextures[1];				
					break;		
				case 12:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "cavewall1.png");
					} else terrainTextures[i] = terrainTextures[5];				
					break;		
				case 13:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "concrete1.png");
					} else terrainTextures[i] = terrainTextures[4];				
					break;		
				case 14:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "concrete2.png");
					} else terrainTextures[i] = terrainTextures[4];				
					break;		
				case 15:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "concrete3.png");
					} else terrainTextures[i] = terrainTextures[4];				
					break;		
				case 16:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "ice1.png");
					} else terrainTextures[i] = terrainTextures[2];				
					break;		
				case 17:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "ice2.png");
					} else terrainTextures[i] = terrainTextures[2];				
					break;		
				case 18:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "ice3.png");
					} else terrainTextures[i] = terrainTextures[2];				
					break;		
				case 19:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "ice4.png");
					} else terrainTextures[i] = terrainTextures[2];				
					break;		
				case 20:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "sandstone1.png");
					} else terrainTextures[i] = terrainTextures[0];				
					break;		
				case 21:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "sandstone3.png");
					} else terrainTextures[i] = terrainTextures[0];				
					break;		
				case 22:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "sandstone2.png");
					} else terrainTextures[i] = terrainTextures[0];				
					break;		
				case 23:
					if (!lowResScenery) {
						terrainTextures[i] = org.andengine.opengl.c.a.a.b.a(terrainAtlas, this, "sandstone4.png");
					} else terrainTextures[i] = terrainTextures[0];				
					break;						
				}
				
				
				if (terrainAtlas != null) terrainAtlas.f();
			}

		}					

		// The engine callback is invoked last, after every asset above has loaded.
		onCreateResourcesCallback.a();
	
	}

	/**
	 * Copies the X and Y offsets of the resolution policy into cameraOffsetX and bottomMargin,
	 * then shows scene 0 and hands the SceneManager's current scene to the callback. The cast
	 * requires the object at r().d().d to be an AspectRatioResolutionPolicy, the type b() passes
	 * in its engine options.
	 */
	@Override
	public final void a(org.andengine.f.c onCreateSceneCallback)
	{
		
		cameraOffsetX = ((AspectRatioResolutionPolicy)r().d().d).offsetX;
		bottomMargin = ((AspectRatioResolutionPolicy)r().d().d).offsetY;
		
		gameManager.showScene(0);
		onCreateSceneCallback.a(gameManager.currentScene);
		
	}

	/**
	 * There is nothing to populate, so the callback is answered at once.
	 */
	@Override
	public final void a(org.andengine.f.d pOnPopulateSceneCallback)
	{
		pOnPopulateSceneCallback.a();
	}

	public float cameraOffsetX;
	public float bottomMargin;
	
	/**
	 * Set in b() as cameraWidth / 1920: 1.0 at the 1920 tier, about 0.667 at 1280 and about 0.417
	 * at 800.
	 */
	public float scaleFactor;

	/**
	 * True when the TestStartupCrash row was already 1 as b() started (see b()).
	 */
	boolean testStartupCrash;
	

	/**
	 * Guards for loadPropsAssets and loadVehicleAssets, so each sheet set loads at most once until
	 * a(org.andengine.f.b) resets them.
	 */
	public boolean propsLoaded;

	
	public boolean vehicleAssetsLoaded;

	
	AdView adViewBottom;
	AdView adViewTop;
	
	IabHelper	iabHelper;
	
	/**
	 * Picks the render tier and engine options before any resources load. A display 1920 or more
	 * wide gives 1920x1200, one wider than 854 gives 1280x800, and any other keeps the 800x500
	 * defaults with low-res scenery. Stored rows can then enable HD scenery or low memory mode,
	 * and low memory mode resets the tier to 800x500. It also resets per-run flags, reads the
	 * unlock row, runs the provider and memory checks, and starts billing setup while the game is
	 * locked.
	 */
	@Override
	public final org.andengine.b.c.b b() {				
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		disableBackgrounds = false;
		hdMode = false;
		lowResScenery = false;
		
		// For example, a display 1080 pixels wide takes the middle branch and renders at 1280x800,
		// while one 854 wide keeps 800x500.
		if (dm.widthPixels >= 1920) {
			screenWidth = 1920;
			cameraWidth = 1920;
			cameraHeight = 1200;
		} else if (dm.widthPixels > 854) {
			screenWidth = 1280;
			cameraWidth = 1280;
			cameraHeight = 800;		
		} else {
			lowResScenery = true;
			hdMode = false;
		}
		
		SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
		Cursor c1 = mydb.rawQuery("SELECT value FROM System WHERE key='HDMode' AND value='1';", null);
		if (c1.moveToFirst()) {				
			hdMode = true;
		}
		c1.close();
		mydb.close();
		
		// HD only lifts low-res scenery and does not change the tier. An 800-wide device with
		// HDMode keeps 800x500 but loads full scenery, unless low memory mode or
		// ForceLowResScenery applies.
		if (hdMode) lowResScenery = false;
		
		mydb = new GameDatabaseHelper(getBaseContext()).getWritableDatabase();
		testStartupCrash = false;
		// TestStartupCrash acts as a startup marker. If it is already 1, LowMemoryMode is stored
		// as 1 before it is read below, so this same run starts in low memory mode. The marker
		// itself is then written as 1 on every call.
		c1 = mydb.rawQuery("SELECT value FROM System WHERE key='TestStartupCrash' AND value='1';", null);
		if (c1.moveToFirst()) {
			testStartupCrash = true;
			mydb.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('LowMemoryMode','1');");
		}
		c1.close();
		
		mydb.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('TestStartupCrash','1');");
		
		c1 = mydb.rawQuery("SELECT value FROM System WHERE key='LowMemoryMode' AND value='1';", null);
		if (c1.moveToFirst()) {
			lowMemoryMode = true;
			lowMemoryFlag = true;
		} else {
			lowMemoryMode = false;
			lowMemoryFlag = false;
		}
		c1.close();
		mydb.close();
		

		if (lowMemoryMode) {
			//in low memory mode we disable HD and use 800x500			
			lowResScenery = true;			
			hdMode = false;			
			
			disableBackgrounds = true;
			screenWidth = 800;
			cameraWidth = 800;
			cameraHeight = 500;		
			
		} 
		
		// The camera is created only after the tier is final, since both its size and scaleFactor
		// come from cameraWidth and cameraHeight.
		camera = new FollowCamera(cameraWidth, cameraHeight);			
		scaleFactor = cameraWidth / 1920.0f;
		
		final AspectRatioResolutionPolicy resolutionPolicy = new AspectRatioResolutionPolicy(cameraWidth, cameraHeight);
		final org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(org.andengine.b.c.e.LANDSCAPE_FIXED, resolutionPolicy, this.camera);
		engineOptions.f.a = true;
		
		engineOptions.g.a.a = true;
		
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		
		// Clearing providerChecked, gameRated, glModeCached and the package flags empties their
		// caches, so the next checks query again.
		titleMusic = null;
		musicPaused = false;
		hideBackgrounds = false;
		borderlessTerrain = false;
		disableTerrainTexture = false;
		simplePhysics = false;
		renderReady = false;
		slipperySidInstalled = false;
		slipperySidChecked = false;
		providerChecked = false;
		gameRated = false;
		glModeCached = false;
		
		zeroPriceAccessories = false;				
		
		
		// The unlock row uses a System key assembled from string fragments, the same key
		// showFullGameUnlocked writes. Only a stored 1 unlocks the game.
		if (!fullGameUnlocked) {
			mydb = new GameDatabaseHelper(this).getReadableDatabase();
			// full game unlock flag
			Cursor unlockCursor = mydb.rawQuery("SELECT Value FROM System WHERE " + "key" + "='" + "sh" + "ut" + "d" + "ow" + "ns" + "ta" + "te" + "' AND Value='" + "1" + "'", null);
			
			if (unlockCursor.moveToFirst()) {
				fullGameUnlocked = true;
			}
			unlockCursor.close();
			mydb.close();
		}
					
		fullGameUnlocked = fullGameUnlocked;
		
		// Must run after providerChecked is cleared above, so the package scan happens again.
		checkProviderInstalled();
		loadMemChecks();
		
		mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
		
		// The performance monitor needs both the perfmon row and an unlocked game.
		Cursor perfCursor = mydb.rawQuery("SELECT value FROM System WHERE key='perfmon' AND value='1';", null);
		boolean perfMonitorOn = perfCursor.moveToFirst() && fullGameUnlocked;
		
		perfCursor.close();
		mydb.close();
		perfMonitor = perfMonitorOn;
		
		// Billing is set up only while the game is locked. Otherwise iabHelper stays null and
		// startBackgroundTask does nothing.
		iabHelper = null;
		if (!fullGameUnlocked) {
			// The key text is built from literal pieces, some passed through swapCharPairs. The
			// bytes that org.andengine.g.c.a.a returns become, through new String, the key given
			// to IabHelper.
			byte[] keyBytes = org.andengine.g.c.a.a((swapCharPairs("UTJlkQqlUQC52ZxtGaptzR3lEMBJUUGVUQPF0QRFEONFUSCl2QLd0QRFURoF0TCRUS3RVO3QkWBJkWWhzbDhlZGJ2S1JUZDdUSzU"))+"M2pDYTlJc3ZnQnREVmpESFZMRXhrUm5TU3ZhRzBsOERER3NycnlVTDdrRkR1Si9BdEk4ZHlpMTVzeXZ3bFg0M0lZRDFoSDVLRm9U"+
					(swapCharPairs("VbQZFOrk3M0NmcZVVM2plQMVlcrFmSyFkeENVWaJzMThEZVtlSHZFa6lFVHh2cFZzMSZXNXV1S3Nnd3Z2TJJGT3tjQIhzVHZHRnd"))+
					"dHdaUmt6OXhiY3dNQXl1UDFKbEd4c29BYkFFSnFRTnhKRmpXNmdmbzUxR1RrditJd3cwVUFCM2kzNzVCTTNvSkNLRmhUdzZuTzJOdWVIaWJvZkYwMzZiTXE1MDZTVGtXN2hIMEptS1RWMHVqV0FuWW"
									+(swapCharPairs("2oXOHVHdGlmeKR0QltkWGN2Mmh2dGhVUip3blB2SHxkUElTZyM"))+"VTEvYkNDSlpBYXdJREFRQUI=");
			String pkey = new String(keyBytes);
			try {
				this.iabHelper = new IabHelper(this, pkey);
				IabHelper helper = this.iabHelper;
				MenuListener setupListener = new ActivityMenuItemListener(this);
				// Mirrors the helper's own setup guard: a second setup on the same helper throws,
				// and the catch below drops the helper.
				if (helper.setupDone) {
					throw new IllegalStateException("IAB helper is already set up.");
				}
				helper.logDebug("Starting in-app billing setup.");
				helper.serviceConnection = new IabServiceConnection(helper, setupListener);
				Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				serviceIntent.setPackage("com.android.vending");
				// The service is bound only if some service answers the billing intent restricted
				// to the named package; flag 1 is Context.BIND_AUTO_CREATE. Otherwise the listener
				// gets result code 3 at once, with no binding made.
				if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
					helper.context.bindService(serviceIntent, helper.serviceConnection, 1);
				} else {
					setupListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
				}
				
			} catch (Exception e) {
				// Any failure during setup leaves iabHelper null, which startBackgroundTask and
				// onDestroy check for.
				iabHelper = null;
			}
		}				
		
		sceneReady = true;
		menuReady = true;
		
		return engineOptions;		
		
	}
	
	
	/**
	 * Runs StartupTask, with no arguments, only for a locked game that has a billing helper.
	 */
	final void startBackgroundTask() {
		if (!fullGameUnlocked && iabHelper != null) {
			StartupTask startupTask = new StartupTask(this);
			startupTask.execute(new String[0]);
		}	
	}

	
	public boolean renderSurfaceAvailable;
	
	
	/**
	 * Loads prop, animation and puppet sheets into propsAssets once. In low-res or low memory mode
	 * only the _800 props and animation sets load; otherwise it loads both full prop sheets, the
	 * puppet sheet and the full animations. propsAssets must already exist, which
	 * a(org.andengine.f.b) ensures.
	 */
	public final void loadPropsAssets() {
		if (!propsLoaded) {  
			if (lowResScenery || lowMemoryMode) {
				propsAssets.loadSpriteSheet(this, "gfx/game/props/props_800");
				propsAssets.loadAnimations(this, "gfx/game/anim_800");
			} else {
				propsAssets.loadSpriteSheet(this, "gfx/game/props/props");
				propsAssets.loadSpriteSheet(this, "gfx/game/props/props2");
				propsAssets.loadSpriteSheet(this, "gfx/game/puppet/puppet");
				propsAssets.loadAnimations(this, "gfx/game/anim");
			}
			
			propsLoaded = true;
			
		}
	}

	/**
	 * Adds the vehicle sheet to the same propsAssets loader, choosing the _800 variant in low-res
	 * or low memory mode. vehicleAssetsLoaded prevents a second load.
	 */
	public final void loadVehicleAssets() {
		if (!vehicleAssetsLoaded) {        	
        	
			if (lowResScenery || lowMemoryMode) {
				propsAssets.loadSpriteSheet(this, "gfx/game/vehicles/vmap_0_800");
			} else {
				propsAssets.loadSpriteSheet(this, "gfx/game/vehicles/vmap_0");
			}
				
        	vehicleAssetsLoaded = true;
		}
	}

	
	public boolean sceneReady;
	public boolean menuReady;

	/**
	 * Builds the content view: a FrameLayout holding the render view, a bottom ad view and a
	 * centred top ad view that starts invisible. Each ad sends its request at once. The render
	 * view gets screen offsets from the ScreenOffsetX and ScreenOffsetY rows, which default to 0.
	 */
	@Override
	protected final void f() {
	    
		FrameLayout l = new FrameLayout(this);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		adViewTop = new AdView(this);
        adViewTop.setAdUnitId("YOUR_AD_UNIT_ID");
        adViewTop.setAdSize(AdSize.f);
        adViewTop.refreshDrawableState();
        adViewTop.setVisibility(View.INVISIBLE);
        
        FrameLayout.LayoutParams adLayoutTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
    			Gravity.CENTER);
        
    	AdRequest adRequest = new AdRequest.Builder().build();
		
		adViewTop.loadAd(adRequest);
        
        adViewBottom = new AdView(this);
        adViewBottom.setAdUnitId("YOUR_AD_UNIT_ID");
        adViewBottom.setAdSize(AdSize.a);
        adViewBottom.refreshDrawableState();
        adViewBottom.setVisibility(View.VISIBLE);
        
    	FrameLayout.LayoutParams adLayoutBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
    			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    	
    	
    	AdRequest adRequest2 = new AdRequest.Builder().build();
    	
    	adViewBottom.loadAd(adRequest2);
		
		aB = new org.andengine.opengl.e.i(this);
		
		// The offsets stay 0 when no rows exist, or when any database error occurs, since the
		// catch below ignores it.
		int screenOffsetX = 0;
		int screenOffsetY = 0;
		
		try {
		SQLiteDatabase mydb = new GameDatabaseHelper(this).getReadableDatabase();
		if (mydb!=null)  {
			Cursor cursor = mydb.rawQuery("SELECT key,value FROM System WHERE key LIKE 'ScreenOffset%'", null);
			
			if (cursor.moveToFirst()) {
								
				// Each row is matched by exact key, so other keys that merely share the
				// ScreenOffset prefix are ignored.
				while (!cursor.isAfterLast()) {
					if (cursor.getString(0).equals("ScreenOffsetX")) {
						screenOffsetX = cursor.getInt(1);
					} else if (cursor.getString(0).equals("ScreenOffsetY")) {
						screenOffsetY = cursor.getInt(1);
					}
					cursor.moveToNext();
				}
				
			}
			cursor.close();
			mydb.close();
		}
		} catch (Exception excp) {
								//ignore errors
		}
		
		aB.a(aA, this, screenOffsetX, screenOffsetY);
		
		// Before KitKat (API 19) the render view fills its parent; from KitKat on it takes its
		// layout params from w(). It is centred in both cases.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			
			FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			flp2.gravity = Gravity.CENTER;
	        
	        l.addView(aB, flp2);
	        
	        
	    } else {

	        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(org.andengine.f.a.b.w());
	                
	        flp2.gravity = Gravity.CENTER;
	        
	        l.addView(aB, flp2);
	    
	    }
		
		// In a FrameLayout later children draw above earlier ones, so both ads sit over the render
		// view, with the top ad added last.
		l.addView(adViewBottom, adLayoutBottom);
		
		l.addView(adViewTop, adLayoutTop);

		this.setContentView(l, flp);

	}

	/**
	 * Does nothing when the game is already unlocked. Otherwise it sets the flag and stores the
	 * unlock row that b() reads. It then updates the main scene's release button if there is one,
	 * grants 2000 credits, reloads the scenes and shows a thank-you dialog. gameManager and its
	 * mainScene and garageScene must exist, since they are dereferenced without checks.
	 */
	public final void showFullGameUnlocked() {
		if (!fullGameUnlocked) {
			fullGameUnlocked = true;
			SQLiteDatabase mydb = new GameDatabaseHelper(this).getWritableDatabase();

			// The key is built from the same fragments b() uses to read it, so the two must change
			// together.
			mydb.execSQL("INSERT OR REPLACE INTO System (" + "ke" + "y" + ",value) VALUES ('" + "sh" + "ut" + "d" + "ow" + "ns" + "ta" + "te" + "','"+"1"+"');");
			mydb.close();		
			
			if (gameManager.mainScene.releaseButton != null) {
				
				gameManager.mainScene.releaseButton.c(false);
			}
			
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			alertDialog.setTitle("Full Game Unlocked");
			alertDialog.setMessage("Thank you for buying 4x4 Adventures.  You now have access to a wide range of extra fun levels and features.  Be sure to check out the game options for new things to do, and check out the track editor where you can build your own trails.\n\nNote: Some game feature require a restart before they will become accessible.  Please exit the game and start it again to complete the unlock process.\n\n(p.s. enjoy the extra 2000 we just slipped into your wallet)");
			// The 2000 credits match the amount promised in the message above.
			gameManager.garageScene.addCredits(2000);
			gameManager.reloadScenes();
			alertDialog.setButton("Return to the Fun", new ActivityCancelListener(this));
			alertDialog.show();			
		}
	}
	
	/**
	 * Posts PreviewInfoRunnable to the UI thread, so this may be called from any thread.
	 */
	public final void showRatingPrompt() {
		runOnUiThread(new PreviewInfoRunnable(this));
	}
	
	/**
	 * Writes the GameRated row but leaves the gameRated field alone. The next isGameRated call
	 * finds the row and caches true.
	 */
	public final void markGameRated() {
		SQLiteDatabase mydb = new GameDatabaseHelper(this).getWritableDatabase();
		mydb.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('GameRated','1')");
		mydb.close();		
	}
	
	/**
	 * Caches only a positive answer. Once the GameRated row is found, later calls skip the
	 * database; a false result is queried again on every call.
	 */
	public final boolean isGameRated() {
		if (!gameRated) {
			SQLiteDatabase mydb = new GameDatabaseHelper(this).getReadableDatabase();
			Cursor c = mydb.rawQuery("SELECT Value FROM System WHERE Key='GameRated' AND Value='1'", null);
			if (c.moveToFirst()) {
				gameRated = true;
			}
			c.close();
			mydb.close();
		}
		return gameRated;
	}
	
	/**
	 * Uses the same one-way cache as isGameRated, this time for the glmode row.
	 */
	public final boolean isGlMode() {
		if (!glModeCached) {
			SQLiteDatabase mydb = new GameDatabaseHelper(this).getReadableDatabase();
			Cursor c = mydb.rawQuery("SELECT Value FROM System WHERE Key='glmode' AND Value='1'", null);
			if (c.moveToFirst()) {
				glModeCached = true;
			}
			c.close();
			mydb.close();
		}
		return glModeCached;
	}
	
	/**
	 * Scans installed packages once and caches the result. A match on either of two exact package
	 * names sets slipperySidInstalled, and later calls return the cached value until b() clears
	 * slipperySidChecked.
	 */
	final boolean isSlipperySidInstalled() {
		if (!slipperySidChecked) {
			slipperySidChecked = true;			
			boolean installed = false;	
			PackageManager manager = this.getPackageManager();
			List<ApplicationInfo> packages = manager.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo.packageName.equals("com.garrerio.android.slipperysiddemo") || packageInfo.packageName.equals("com.garrerio.android.slipperysid")) {
					installed = true;
					break;
				}							
			}
			
			if (installed) {
				slipperySidInstalled = true;
			}			
		}
		return slipperySidInstalled;
	}
	
	/**
	 * Returns the stored downloadURI with its trailing slashes trimmed and exactly one added back,
	 * so "files//" becomes "files/". An empty or all-slash value posts InvalidUriToast2, and a
	 * missing row posts DownloadUriToast, both to the UI thread. In those two cases it returns
	 * null, so callers must handle null.
	 */
	final String getDownloadUri() {

		
		SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
		String contentUri = null;
			
		Cursor cursor = mydb.rawQuery("SELECT value FROM System WHERE key='downloadURI';", null);
		if (cursor.moveToFirst()) {
			String s = cursor.getString(0);
			
			while (s.endsWith("/")) {
				s = s.substring(0, s.length()-1);
			}
			if (s.equals("")) {
				runOnUiThread(new InvalidUriToast2(this));
			} else {
				contentUri = s + "/";
			}
		} else {
			runOnUiThread(new DownloadUriToast(this));
		}
		
		cursor.close();
			
		mydb.close();
		
		return contentUri;
		
	}
	
	/**
	 * Passes the back key to whichever listed scene is current and finishes the activity only when
	 * that handler returns true. With no SceneManager, no current scene or an unlisted scene, it
	 * finishes straight away. On the main scene showQuitConfirm decides, and for the shop the
	 * return value of refresh() decides.
	 */
	@Override
	public void onBackPressed() {
		boolean exit = true;
		if (gameManager != null) {
			if (gameManager.currentScene != null) {
				if (gameManager.challengeScene == gameManager.currentScene) {
					exit = gameManager.challengeScene.onBackKeyPressed();
					
				} else if (gameManager.garageScene == gameManager.currentScene) {
					exit = gameManager.garageScene.handleBackKey();
				} else if (gameManager.optionsScene == gameManager.currentScene) {
					exit = gameManager.optionsScene.onBackPressed();
					
				} else if (gameManager.levelSelectScene == gameManager.currentScene) {
					exit = gameManager.levelSelectScene.onBackKeyPressed();
				} else if (gameManager.mainScene == gameManager.currentScene) {
					exit = gameManager.mainScene.showQuitConfirm();
				} else if (gameManager.creditsScene == gameManager.currentScene) {
					exit = gameManager.creditsScene.onBackKeyPressed();
				} else if (gameManager.upgradeScene == gameManager.currentScene) {
					exit = gameManager.upgradeScene.onBackPressed();
				} else if (gameManager.shopScene == gameManager.currentScene) {
					exit = gameManager.shopScene.refresh();
				}
			}
		}
		
		if (exit) {
			finish();
		}
	}

	
	/**
	 * Built with this activity when the instance is constructed. refreshInventory passes
	 * queryInventoryListener to the inventory thread.
	 */
	QueryInventoryListener queryInventoryListener = new ActivityLicenseListener(this);
	
	PurchaseListener	purchaseListener		= new ActivityHolder(this);
	
	/**
	 * Builds the profile dialog for id 0; any other id returns a bare Dialog with no content. The
	 * dialog has eight name fields and eight use buttons indexed by profile_id. One nameChanged
	 * array is shared by the text watchers, the use buttons and the close button, so an edit a
	 * watcher records is visible to the listeners that save names.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		
        Dialog profileDialog = new Dialog(this);
        
        switch (id) {
        case 0:
        
         profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         
         profileDialog.setContentView(R.layout.profiledialog);
         
         profileDialog.setCancelable(true);
         
         Button useButtons[] = {(Button) profileDialog.findViewById(R.id.buttonUse1), 
        							(Button) profileDialog.findViewById(R.id.buttonUse2), 
        							(Button) profileDialog.findViewById(R.id.buttonUse3), 
        							(Button) profileDialog.findViewById(R.id.buttonUse4), 
        							(Button) profileDialog.findViewById(R.id.buttonUse5), 
        							(Button) profileDialog.findViewById(R.id.buttonUse6), 
        							(Button) profileDialog.findViewById(R.id.buttonUse7), 
        							(Button) profileDialog.findViewById(R.id.buttonUse8) };
         
         	
         EditText editFields[] = {
         						(EditText) profileDialog.findViewById(R.id.editName1),
         						(EditText) profileDialog.findViewById(R.id.editName2),
         						(EditText) profileDialog.findViewById(R.id.editName3),
         						(EditText) profileDialog.findViewById(R.id.editName4),
         						(EditText) profileDialog.findViewById(R.id.editName5),
         						(EditText) profileDialog.findViewById(R.id.editName6),
         						(EditText) profileDialog.findViewById(R.id.editName7),
         						(EditText) profileDialog.findViewById(R.id.editName8)         						
         };
         boolean[] nameChanged = new boolean[8];
         

         SQLiteDatabase mydb = new GameDatabaseHelper(getBaseContext()).getReadableDatabase();
         Cursor c_profile = mydb.rawQuery("SELECT profile_id, player_name FROM Profile ORDER BY profile_id",null);
         if (c_profile.moveToFirst()) {
        	 while (c_profile.isAfterLast() == false) {
	        	 		
	        	 // Only profile ids 0 to 7 fill a field, with names trimmed. A blank or
	        	 // whitespace-only name leaves the field as the layout defined it.
	        	 if (c_profile.getInt(0) >= 0 && c_profile.getInt(0) < 8) {
	        		 if (!c_profile.getString(1).trim().equals("")) {
	        			 editFields[c_profile.getInt(0)].setText(c_profile.getString(1).trim());
	        		 }
	        	 }
	
	        	 c_profile.moveToNext();
	         }
         }
         c_profile.close();
         mydb.close();
                  
         
         		//disable use profile button for currently used profile
        	 	useButtons[profileId].setVisibility(View.INVISIBLE);
        	 	
        	 	//highlight the profile name
        	 	editFields[profileId].getBackground().setColorFilter(Color.parseColor("#f7fb8e"), PorterDuff.Mode.MULTIPLY);
         
        	 	// profileId must lie in 0..7 for the two statements above, which hide that
        	 	// profile's use button and tint its name field. Each slot then gets listeners
        	 	// bound to its own index i.
        	 	for (int i=0; i<8; i++) {
	        	 	useButtons[i].setOnClickListener(new ProfileSaveClickListener(this, nameChanged, editFields, i));
	        	 
	        	 	editFields[i].addTextChangedListener(new ProfileNameWatcher(this, nameChanged, i));
        	 	}
        	 	
         
         Button closeButton = (Button) profileDialog.findViewById(R.id.profileDialogCloseButton);
         
         
         closeButton.setOnClickListener(new ProfileNameSaveListener(this, nameChanged, editFields));
         break;
         
        }
         return profileDialog;
	}
	

	public SceneManager gameManager;
	public AnimationSheetLoader assetGroupMain;
	public AnimationSheetLoader assetGroupOpt;
	public AnimationSheetLoader propsAssets;
	public AnimationSheetLoader parallaxAssets;
	/**
	 * In low-res mode several slots share one texture object.
	 */
	org.andengine.opengl.c.c.b[] terrainTextures;
	org.andengine.opengl.c.c.b[] menuTextures;
	public org.andengine.opengl.a.g titleFont;
	public org.andengine.opengl.a.a_2 headerFont;
	public org.andengine.opengl.a.g descriptionFont;
	
	public MediaPlayer	titleMusic;
	
	/**
	 * Disposes the billing helper inline. It clears setupDone; when a service connection exists,
	 * it unbinds it if a context is present and drops the connection, service and purchase
	 * listener references. iabHelper is then nulled in every case.
	 */
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		if (this.iabHelper != null) {
			IabHelper helper = this.iabHelper;
			helper.logDebug("Disposing.");
			helper.setupDone = false;
			if (helper.serviceConnection != null) {
				helper.logDebug("Unbinding from service.");
				if (helper.context != null) {
					helper.context.unbindService(helper.serviceConnection);
				}
				helper.serviceConnection = null;
				helper.service = null;
				helper.purchaseListener = null;
			}
		}
		iabHelper = null;
		
	}

	
	/**
	 * Stops the title music only if it is playing. The player is left stopped, so onResume must
	 * prepare it again.
	 */
	@Override
	public void onPause() {
		if (titleMusic !=null) {
			if (titleMusic.isPlaying()) {
				titleMusic.stop();
			}
		}
		
		super.onPause();
	}

	/**
	 * Restarts the title music when menu music is on and not paused. prepare() comes first because
	 * the player is in the stopped state after a(org.andengine.f.b) or onPause. A failing prepare
	 * or an illegal state is printed and ignored, and super.onResume() runs in every case.
	 */
	@Override
	public void onResume() {
		
		try {
			if (titleMusic != null && menuMusicOn && !musicPaused) {
				titleMusic.prepare();
				titleMusic.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onResume();
		
	}

	
}
