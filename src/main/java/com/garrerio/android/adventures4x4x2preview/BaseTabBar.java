/*
 * Builds the tab bar shared by the game's menu scenes: a row of tabs, a money label, a car icon
 * and a character icon. It also writes the profile's credits and character to the SQLite database.
 * buildTabs must run before addCredits, refreshCarIcon or setStarVisible, because those read
 * moneyLabel, carIcon and starIcon, which buildTabs creates. Each tab keeps this bar as its owner
 * and checks its inputLocked flag before it acts. Credits, character, activeVehicle, profileId and
 * the asset group all live on the Adventures4x4Activity, which this class reads and updates.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;

import java.text.NumberFormat;

import org.andengine.c.c_2;
import org.andengine.c.g.b_2;

public class BaseTabBar extends BaseGameScene {
	
	/**
	 * The three medal sprites are created hidden at one shared position inside trophyTab, and
	 * nothing in this class makes any of them visible.
	 */
	org.andengine.c.f.e goldIcon;
	org.andengine.c.f.e silverIcon;
	org.andengine.c.f.e bronzeIcon;
	public org.andengine.c.f.e trailsTab;
	org.andengine.c.f.e carIcon;
	org.andengine.c.f.e trophyIcon;
	org.andengine.c.f.e trophyTab;
	org.andengine.c.f.e characterIcon;
	/**
	 * Created hidden on the garage tab by buildTabs; setStarVisible and TrailsTab are the only
	 * callers shown that change it.
	 */
	private org.andengine.c.f.e starIcon;
	
	/**
	 * Replaced on every buildTabs call; addCredits rewrites its text and recomputes its x.
	 */
	public b_2 moneyLabel;
	
	/**
	 * Set by buildTabs from the basetab_on texture height, through a local variable of the same
	 * name.
	 */
	float tabHeight;
	/**
	 * While true, every tab ignores touch releases; the money label and the car and character
	 * icons do not check it.
	 */
	boolean inputLocked = false;
	/**
	 * Read only when buildTabs runs: true puts a QuitTab in the first slot instead of a HomeTab.
	 */
	boolean quitMode;
	
	public BaseTabBar(org.andengine.f.a.b activity, int screenWidth, int width, int height) {
		super(activity, screenWidth, width, height);		
	}
	
	/**
	 * Centres the icon on the tab by halving the difference of their g and h values, e.g. tab g
	 * 110 and icon g 40 give an offset of 35.
	 */
	private void attachIcon(org.andengine.c.f.e tab, String iconName) {
		org.andengine.c.f.e iconSprite = new org.andengine.c.f.e(0,0,((Adventures4x4Activity)activity).assetGroupMain.a(iconName), this.activity.s());
				
		tab.b(iconSprite);

		iconSprite.d(tab.g / 2 - iconSprite.g / 2, tab.h / 2 - iconSprite.h / 2);
	}
	
	/**
	 * Updates the in-memory character first, then stores it as the profile's 'character' setting
	 * and rebuilds the head icon; INSERT OR REPLACE overwrites a row that clashes with the table's
	 * unique key instead of failing.
	 */
	public final void setCharacter(int id) {
		((Adventures4x4Activity)activity).character = id; 
		
        GameDatabaseHelper gameDB = new GameDatabaseHelper(((Adventures4x4Activity)activity).getBaseContext());	  				 
		SQLiteDatabase db = gameDB.getWritableDatabase();
		db.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id, SettingLabel, SettingValue) VALUES ("+
				((Adventures4x4Activity)activity).profileId+",'character',"+id+")");
		db.close();
		
		refreshCharacterIcon();
	}
	
	/**
	 * A zero amount skips the database work but still reformats and repositions the label, so
	 * addCredits(0) acts as a plain refresh.
	 */
	public final void addCredits(int amount) {
		if (amount != 0) {
            GameDatabaseHelper gameDB = new GameDatabaseHelper(activity.getBaseContext());	  				 
            SQLiteDatabase db = gameDB.getWritableDatabase();
            
            ((Adventures4x4Activity)activity).credits = ((Adventures4x4Activity)activity).credits + amount;
            
            // Example: credits 500 and amount -200 write 300 to the Profile row.
            db.execSQL("UPDATE Profile SET credits="+((Adventures4x4Activity)activity).credits+" WHERE profile_id="+((Adventures4x4Activity)activity).profileId);

            // Gains and losses go to separate statistics, always as a positive amount: -200
            // records 200 under statistic 17.
            if (amount > 0) {
            	((Adventures4x4Activity)activity).saveStatistic(16, amount, db);
            } else {
            	((Adventures4x4Activity)activity).saveStatistic(17, 0 - amount, db);
            }

            
            db.close();
		}
		// Currency format with no fractional digits, so in a US locale 300 prints as $300.
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		nf.setMaximumFractionDigits(0);
		nf.setMaximumFractionDigits(0);
		// Built exactly like the label's first text in buildTabs, including the 20 leading spaces.
		String o = "                    "+nf.format(((Adventures4x4Activity)activity).credits);
    	moneyLabel.a(o);
    	// The x must be recomputed after every text change because it depends on the label's new
    	// i() value and on carIcon; E() carries the current y over unchanged.
    	moneyLabel.d(carIcon.D() - moneyLabel.i() - 10, moneyLabel.E());
	}
	
	/**
	 * Only usable after buildTabs has created starIcon.
	 */
	public final void setStarVisible(boolean isVisible) {
		starIcon.c(isVisible);
	}
			
	/**
	 * currentWindow 1 to 5 gives the basetab_on texture to trails, garage, shop, options or
	 * credits; any other value leaves all five off.
	 */
	public final void buildTabs(int currentWindow) {	
		// Clearing these stops the refresh calls at the end from removing icons that belong to an
		// earlier build.
		carIcon = null;
		characterIcon = null;
				
		float tabHeight = ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c();
		// Tabs step by 1.1 texture widths, so a texture width of 100 gives a step of 110.
		float tabWidth = ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").b() * 1.1f;
		
		// Every tab below uses this same y: cameraHeight minus bottomMargin minus one tab height.
		org.andengine.c.f.e tabBar = new org.andengine.c.f.e(0, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).menuTextures[0], this.activity.s());
		tabBar.b(((Adventures4x4Activity)activity).cameraWidth);
		b((c_2) tabBar);
				  
		this.tabHeight = tabHeight;

		// The first tab starts a tenth of a step in: with offset 0 and step 110 the tabs sit at x
		// 11, 121, 231 and so on.
		float tmpX = ((Adventures4x4Activity)activity).cameraOffsetX + tabWidth * 0.1f;
		
		if (!quitMode) {
			HomeTab homeTab = new HomeTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_off.png"), this.activity.s());
			b((c_2) homeTab);
			
			a((org.andengine.c.d.d) homeTab);
			attachIcon(homeTab, "basetab_home.png");
		} else {
			// Unlike HomeTab, QuitTab always uses the basetab_on texture.
			QuitTab quitTab = new QuitTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png"), this.activity.s());
			b((c_2) quitTab);
			
			a((org.andengine.c.d.d) quitTab);
			attachIcon(quitTab, "basetab_quit.png");			
		}
		tmpX = tmpX + tabWidth;
		
		trailsTab = new TrailsTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a(currentWindow == 1 ? "basetab_on.png" : "basetab_off.png"), this.activity.s());
		attachIcon(trailsTab, "basetab_trails.png");
		tmpX = tmpX + tabWidth;
		
		GarageTab garageTab = new GarageTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a(currentWindow == 2 ? "basetab_on.png" : "basetab_off.png"), this.activity.s());
		
		attachIcon(garageTab, "basetab_garage.png");
		tmpX = tmpX + tabWidth;
					
		// The star belongs to the garage tab and starts hidden until setStarVisible(true).
		starIcon = new StarSpinner(this, ((Adventures4x4Activity)activity).assetGroupMain.a("new_item_star.png"), this.activity.s());
		garageTab.b(starIcon);
		starIcon.c(false);
		
		ShopTab shopTab = new ShopTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a(currentWindow == 3 ? "basetab_on.png" : "basetab_off.png"), this.activity.s());
		attachIcon(shopTab, "basetab_shop.png");
		tmpX = tmpX + tabWidth;

		OptionsTab optionsTab = new OptionsTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a(currentWindow == 4 ? "basetab_on.png" : "basetab_off.png"), this.activity.s());
		attachIcon(optionsTab, "basetab_options.png");
		tmpX = tmpX + tabWidth;

		CreditsTab creditsTab = new CreditsTab(this, tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a(currentWindow == 5 ? "basetab_on.png" : "basetab_off.png"), this.activity.s());
		attachIcon(creditsTab, "basetab_credits.png");
		tmpX = tmpX + tabWidth;
				
		// The trophy slot comes after credits, and trophyTab copies this sprite's D() and E()
		// values as its own position.
		this.trophyIcon = new org.andengine.c.f.e(tmpX, ((Adventures4x4Activity)activity).cameraHeight - ((Adventures4x4Activity)activity).bottomMargin - tabHeight, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_trophy_off.png"), this.activity.s());

		this.trophyTab = new TrophyTab(this, this.trophyIcon.D(), this.trophyIcon.E(), ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png"), this.activity.s());
		
		// trophy medals sit at a fixed offset inside the trophy tab
		float iconX = ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").b() * 0.2125f;
		float iconY = ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() * 0.0583f;
		
		this.bronzeIcon = new org.andengine.c.f.e(iconX, iconY, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_trophy_bronze.png"), activity.s());
		this.silverIcon = new org.andengine.c.f.e(iconX, iconY, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_trophy_silver.png"), activity.s());
		this.goldIcon = new org.andengine.c.f.e(iconX, iconY, ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_trophy_gold.png"), activity.s());
		
		bronzeIcon.c(false);
		silverIcon.c(false);
		goldIcon.c(false);
		
		b((c_2) garageTab);
		b((c_2) shopTab);
		b((c_2) trailsTab);
		b((c_2) optionsTab);
		b((c_2) creditsTab);
		b((c_2) this.trophyIcon);
		b((c_2) this.trophyTab);

		this.trophyTab.b(this.bronzeIcon);
		this.trophyTab.b(this.silverIcon);
		this.trophyTab.b(this.goldIcon);

		a((org.andengine.c.d.d) garageTab);
		a((org.andengine.c.d.d) shopTab);
		a((org.andengine.c.d.d) trailsTab);
		a((org.andengine.c.d.d) optionsTab);
		a((org.andengine.c.d.d) creditsTab);
		a((org.andengine.c.d.d) this.trophyTab);
								
		// refreshCarIcon has to run before the label is built, because the label's x is computed
		// from carIcon.
		refreshCharacterIcon();
		refreshCarIcon();		
						
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		nf.setMaximumFractionDigits(0);
		nf.setMaximumFractionDigits(0);
		String o = "                    "+nf.format(((Adventures4x4Activity)activity).credits);
		moneyLabel = new MoneyLabel(this, ((Adventures4x4Activity)activity).titleFont, o, new org.andengine.c.g.c(org.andengine.g.b_2.RIGHT), this.activity.s());
		// The y is measured from the bar's middle: half a basetab_on height above height minus
		// paddingY, less half of the label's j() value.
		moneyLabel.d(carIcon.D() - moneyLabel.i() - 10, height - paddingY - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() / 2 - moneyLabel.j() / 2);
		b((c_2) moneyLabel);
	    a((org.andengine.c.d.d) moneyLabel);
	}
	
	/**
	 * Only clears the flag; the first tab keeps its type until buildTabs runs again.
	 */
	public final void resetQuitMode() {
		quitMode = false;
	}
	
	/**
	 * Removes any previous car icon from both touch areas and the scene before adding one for the
	 * current activeVehicle.
	 */
	public final void refreshCarIcon() {				
		if (carIcon != null) {
			b((org.andengine.c.d.d) carIcon);
			c(carIcon);
		}
		
		// The cindy_head width is used whatever the current character is, so the car icon's slot
		// stays the same when the head icon changes.
		float bWidth = ((Adventures4x4Activity)activity).assetGroupMain.a("cindy_head.png").b();

		// Example: width 800, paddingX 10 and head width 50 give tmpX 735, leaving room for the
		// character icon at the right.
		float tmpX = width - paddingX - bWidth * 1.1f;
		
		// activeVehicle 3 loads v_icon_3.png.
		carIcon = new CarIconButton(this, ((Adventures4x4Activity)activity).assetGroupMain.a("v_icon_"+((Adventures4x4Activity)activity).activeVehicle+".png"), activity.s());
		carIcon.d(tmpX - carIcon.g, height - paddingY - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() / 2 - carIcon.h / 2);
		b((c_2) carIcon);
		a((org.andengine.c.d.d) carIcon);
		Q();
	}
	
	public final void refreshCharacterIcon() {
		if (characterIcon != null) {
			b((org.andengine.c.d.d) characterIcon);
			c(characterIcon);
		}		
		
		// Character 1 shows cindy_head.png; every other value, including 0, shows sid_head.png.
		String name = "cindy_head.png";
		if (((Adventures4x4Activity)activity).character != 1) {
			name = "sid_head.png";
		}
		characterIcon = new CharacterIconButton(this, ((Adventures4x4Activity)activity).assetGroupMain.a(name), activity.s());
		characterIcon.d(width - paddingX - characterIcon.g - 5, height - paddingY - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() / 2 - characterIcon.h / 2);
		b((c_2) characterIcon);
		a((org.andengine.c.d.d) characterIcon);
		Q();
	}
}
