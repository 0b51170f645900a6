/*
 * Runs the garage screen, where the player pages through vehicles to reveal, buy, pick or sell
 * them, and buys and toggles upgrade options for each vehicle across nine categories.
 * layoutChildren builds every sprite and the per-vehicle slot graph once. reloadVehicleData then
 * rebuilds ownership and option state from the SQLite tables VehicleOwnership, VehicleSetting,
 * ProfileSettingInt and TrackState for the current profile. Taps arrive through onOptionTapped and
 * onVehicleAction, which either act at once or store a pendingAction and open the trade dialog;
 * confirmPendingAction carries that action out and hideDialog drops it. currentVehicle and
 * currentCategory decide what showCategory draws, and each slot state is both an option status and
 * the column of the menu sprite drawn for its row.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;
import org.andengine.c.g.c;

/**
 * Slot state codes used throughout: 0 cannot be fitted to this vehicle, 1 owned but not selected,
 * 2 selected, 3 locked until the previous option is bought, 4 on sale, and 5 draws no menu sprite
 * and ignores taps. Codes 0 to 4 double as the column index into optionMenuItems, so changing the
 * meaning of a code also changes which sprite a row shows.
 */
public final class VehicleUpgradeScene extends BaseTabBar
{
	/**
	 * Tab headings indexed by the SETTING_* constants below. layoutChildren builds one heading
	 * label per entry, in this order, into tabLabels, and showCategory switches them by the same
	 * index, so reordering this array also reorders the categories.
	 */
	static final String categoryNames[] = {
	    "Tyre Types",
	    "Tyre Sizes",
	    "Lift Kits",
	    "Suspension Kits",
	    "Engine Upgrades",
	    "Axle / Winch Upgrades",
	    "Drive Train Upgrades",
	    "Strength Upgrades",
	    "Accessories",
	    };
	
	/**
	 * Titles for the purchase dialog, read by onOptionTapped with the same [category][option]
	 * index as optionNames. Rows are shorter than ten where a category has fewer options, so any
	 * index used here must also have a row label.
	 */
	static final String defaultOptionNames[][] = {
        { "Road tyre", "Rock tyre", "Mud tyre", "Snow tyre", "Traction upgrade level 1", "Traction upgrade level 2", "Ultra-traction upgrade", "Custom tread - Moderate", "Custom tread - Aggressive", "Custom tread - Extreme" },
        { "24\" tyre", "28\" tyre", "30\" tyre", "32\" tyre", "35\" tyre", "38\" tyre", "41\" tyre", "45\" tyre", "48\" tyre", "66\" tyre" },
        { "No lift kit", "2\" lift", "3\" lift", "4\" lift", "6\" lift", "8\" lift", "12\" lift", "16\" lift", "20\" lift", "24\" lift" },
        { "Factory fitted springs", "Basic spring kit", "Enthusiast spring kit", "Pro spring kit", "Extreme travel spring kit", "Factory fitted shocks", "Comfy rider shock kit", "Trail softener shock kit", "Rock master shock kit", "Mountain crawler shock kit" },
        { "High volume air filter", "High quality spark plugs", "Clean power battery", "Performance chip module", "Supercharger", "Cold air intake", "Carburetor upgrade", "Performance Exhaust" },
        { "High tensile axle upgrade", "Titanium axle upgrade", "Electric winch", "PTO winch" },
        { "Transfer case gear upgrade", "Diff gear upgrade", "Drive shaft upgrade", "Carbon ceramic brake upgrade", "Competition brake upgrade", "Performance throttle body", "Competition clutch kit", "Multi-geared reverse", "Mountain climber gears" },
        { "Transfer case guard", "Diff guards", "Drive shaft guards", "Skid plates", "Engine shock mounts" },
        { "Tow hook", "Tow ball", "Tow rope", "Luggage carrier slot 1", "Luggage carrier slot 2", "Luggage carrier slot 3", "Weight balance kit 1", "Weight balance kit 2" },	    
	};
	/**
	 * Row labels for the option list. layoutChildren creates one label per name and leaves
	 * optionLabels null past the end of a shorter row (the engine row has 8 names and the
	 * axle/winch row has 4). Those null entries make showCategory and onOptionTapped skip the row.
	 */
	static final String optionNames[][] = {
        { "Road tyre", "Rock tyre", "Mud tyre", "Snow tyre", "Traction upgrade level 1", "Traction upgrade level 2", "Ultra-traction upgrade", "Custom tread - Moderate", "Custom tread - Aggressive", "Custom tread - Extreme" },
        { "24\" tyre", "28\" tyre", "30\" tyre", "32\" tyre", "35\" tyre", "38\" tyre", "41\" tyre", "45\" tyre", "48\" tyre", "66\" tyre" },
        { "No lift kit", "2\" lift", "3\" lift", "4\" lift", "6\" lift", "8\" lift", "12\" lift", "16\" lift", "20\" lift", "24\" lift" },
        { "Factory fitted springs", "Basic spring kit", "Enthusiast spring kit", "Pro spring kit", "Extreme travel spring kit", "Factory fitted shocks", "Comfy rider shock kit", "Trail softener shock kit", "Rock master shock kit", "Mountain crawler shock kit" },
        { "High volume air filter", "High quality spark plugs", "Clean power battery", "Performance chip module", "Supercharger", "Cold air intake", "Carburetor upgrade", "Performance Exhaust" },
        { "High tensile axle upgrade", "Titanium axle upgrade", "Electric winch", "PTO winch" },
        { "Transfer case gear upgrade", "Diff gear upgrade", "Drive shaft upgrade", "Carbon ceramic brake upgrade", "Competition brake upgrade", "Performance throttle body", "Competition clutch kit", "Multi-geared reverse", "Mountain climber gears" },
        { "Transfer case guard", "Diff guards", "Drive shaft guards", "Skid plates", "Engine shock mounts" },
        { "Tow hook", "Tow ball", "Tow rope", "Luggage carrier slot 1", "Luggage carrier slot 2", "Luggage carrier slot 3", "Weight balance kit 1", "Weight balance kit 2" },	    
	};
	
	/**
	 * Tyre diameters, in the same order as the tyre size options. tyreSizeIndex uses the same
	 * boundaries for the reverse mapping, so any change here must also change that method.
	 */
	static final float tyreSizes[] = {24, 28, 30, 32, 35, 38, 41, 45, 48, 66};
	/**
	 * Lift heights in the same order as the lift kit options, so index 0 is the no-lift option.
	 */
	static final float liftHeights[] = {0, 2, 3, 4, 6, 8, 12, 16, 20, 24};
	
	/**
	 * Body text of the purchase dialog, indexed like optionNames. Line breaks are written in by
	 * hand with \n. onOptionTapped appends the price question after this text.
	 */
	static final String optionDescriptions[][] = {
        { "Road", 
          "Rock tyres give better traction\non rocky trails.",
          "Mud tyres give better traction\nin muddy trails.",
          "Snow tyres give better traction\non ice and snow covered trails.",
	      "With the use of special tyre rubber\ncompounds, this upgrade will reduce\nwheelspin so you can spend less time drifting\nand more time driving",
	      "Add even more grip to your tyres\nwith this extra sticky rubber.  Take these\nout to the steep slopes and\nenjoy going further in your\noffroad adventures.",
	      "This top secret rubber mix will take\nyou anywhere you need to go.  You're\ngoing to need some serious engine\npower to drive these wheels, because they\nwon't let go of the trail easily.",
	      "These hand cut tyres help to grab onto steep\nterrain that seems impossible to climb.\n\nCombined with a high powered engine\nthese tyres will make even the\nmost fearsome mountain seem tame.",
	      "The more aggressive and deeper cuts in\nthese tyres treads will grab onto even\nmore severe slopes.  Make sure you\ndon't take hot beverages out with these\nbecause the ride is going to get rough!",
	      "The CLAWS! Custom treads don't get any\nmore insane that these puppies.  Ever thought\nabout taking up rock climbing?  Now you\ncan take your car with you."	    
        },
        { 
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
            "Increase the size of your tyres to overcome\ntaller obstacles.",
        },
        {
            "No lift kit",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.", 
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
            "Increase ride height of vehicle above\nthe axles providing more clearance\nfor better negotiation of uneven ground.",
        },
        {
            "Upgrade springs to give your vehicle better control\nthrough the off-road bumps and dips by absorbing\nthe impact of lumpy trails.\n\nSprings also add bounce to your ride which can\naid in getting through a variety of obstacles.",
            "Upgrade springs to give your vehicle better control\nthrough the off-road bumps and dips by absorbing\nthe impact of lumpy trails.\n\nSprings also add bounce to your ride which can\naid in getting through a variety of obstacles.",
            "Upgrade springs to give your vehicle better control\nthrough the off-road bumps and dips by absorbing\nthe impact of lumpy trails.\n\nSprings also add bounce to your ride which can\naid in getting through a variety of obstacles.",
            "Upgrade springs to give your vehicle better control\nthrough the off-road bumps and dips by absorbing\nthe impact of lumpy trails.\n\nSprings also add bounce to your ride which can\naid in getting through a variety of obstacles.",
            "Upgrade springs to give your vehicle better control\nthrough the off-road bumps and dips by absorbing\nthe impact of lumpy trails.\n\nSprings also add bounce to your ride which can\naid in getting through a variety of obstacles.",
            "Upgrade shock absorbers to adjust the amount of bounce\nthat can be produced by the springs.  Different\ncombiniations of shocks and springs will\nchange the driving characteristics of your 4x4.\nTry to find the best combination for each trail.",
            "Upgrade shock absorbers to adjust the amount of bounce\nthat can be produced by the springs.  Different\ncombiniations of shocks and springs will\nchange the driving characteristics of your 4x4.\nTry to find the best combination for each trail.",
            "Upgrade shock absorbers to adjust the amount of bounce\nthat can be produced by the springs.  Different\ncombiniations of shocks and springs will\nchange the driving characteristics of your 4x4.\nTry to find the best combination for each trail.",
            "Upgrade shock absorbers to adjust the amount of bounce\nthat can be produced by the springs.  Different\ncombiniations of shocks and springs will\nchange the driving characteristics of your 4x4.\nTry to find the best combination for each trail.",
            "Upgrade shock absorbers to adjust the amount of bounce\nthat can be produced by the springs.  Different\ncombiniations of shocks and springs will\nchange the driving characteristics of your 4x4.\nTry to find the best combination for each trail.",
        },
        {
            "Increases amount of air available to engine giving more power\n\nPower +2%",
            "Ignites the fuel with more consistency giving more power\n\nPower +5%",
            "Ensure your battery charge is consistent\n\nPower +2%",
            "Ensure the timing of engine components is in perfect harmony\n\nPower +10%",
            "Forced air induction gives much greater explosive engine power\n\nPower +15%",
            "Reduce the intake air temperature providing more volume\nfor the engine to consume\n\nPower +10%",
            "Tunes the air-fuel mixing to provide more power\n\nPower +15%",
            "Reduces the resistance of exhaust gas discharge increasing power\n\nPower +5%",
        },
        {
            "Increase the durability of your axles so they\ncan take more of a beating from the trail\nwithout breaking.", 
            "Highest grade metals provide the ultimate in\naxle strength.  Couple these with\nguards for 100% breakage protection.",
            "Add an electic winch to get up hills that\n are too steep or slippery for your\nvehicle to climb.",
            "Upgrade to a power take off winch for\nfaster, higher performance winching.",
        },
        {
            "Stronger gearing allows more power to be applied\nto the wheels.", 
            "Stronger gearing allows more power to be applied\nto the wheels.", 
            "Stronger shafts allows more power to be applied\nto the wheels.", 
            "Upgrade to these high perfomance brake discs to\nget quicker braking response time and better\nholding power on steep terrain.", 
            "These competition class brakes will stop your\noffroad rig on a dime.  Be careful using them\nat speed while going downhill - they don't work\nwhen your 4x4 tips over!", 
            "Decrease the time it takes between pressing\nthe accelerator to when your vehicle gets\nthe gas to power the wheels.", 
            "Increase the responsiveness of your 4x4 with\nthis high quality clutch kit.  Couple with\na high performance throttle body for the\nultimate in take off response time.", 
            "Remove and rebuild the reversing gear set in\nyour vehicle to increase the speed that you\ncan drive backwards.", 
            "Increase the power of your vehicle with thisreduced ratio gear set.  This upgrade comesat the expense of lower top speed by convertingengine power into torque instead of speed.", 
        },
        {
            "Save your running gear from damage when\nhitting the undercarriage on rocks.", 
            "Reduce chance of diff and axle damage.", 
            "Prevent damage to drive shafts from hard\nknocks with the environment.", 
            "Provides added protection to the front\nend of your vehicle, increasing the\nvehicle durability in the face of\nconstant offroad abuse.", 
            "Reduce engine damage caused by the constant and\nunaviodable impact with the offroad trails\nand everything scattered in your path.", 
        },
        {
            "Add this removable tow hook to your off roader to\ncompete in towing challenges.", 
            "Add this removable tow ball to your off roader to\ncompete in trailer challenges.", 
            "Add a tow rope to your on-board luggage to\nbe able to compete in towing challenges.", 
            "Add a luggage carrier compartment to your vehicle\nto take useful accessories out on the trail.", 
            "Increase the luggage carrying capacity of\nyour vehicle to take more parts with you\nout onto the trail.", 
            "Increase the luggage carrying capacity of\nyour vehicle to take more parts with you\nout onto the trail.", 
            "Lower the centre of gravity of your 4x4 with this\nkit to improve traction on steep terrain and to\nreduce the chance of rollovers on extreme trails.", 
            "Lower the centre of gravity even further to get the\nbest mountain climbing potential from your offroader.", 
        },
	};
	
	/**
	 * Price of each option in credits, indexed [category][option]. onOptionTapped compares it with
	 * the activity's credits, confirmPendingAction deducts it, and showBuyBackDialog adds it back
	 * for each owned option. The defaults that every vehicle gets free (tyre type 0, lift kit 0,
	 * suspension options 0 and 5) are priced 0, so they add nothing to a buy-back.
	 */
	static final int optionPrices[][] = {
        { 0, 350, 350, 350, 400, 500, 1500, 500, 750, 1000, 0 },
        { 100, 100, 175, 200, 225, 250, 300, 350, 400, 450, 600 },
        { 0, 250, 255, 265, 280, 300, 325, 350, 400, 500, 650 },
        { 0, 150, 160, 180, 200, 0, 260, 290, 340, 400, 600 },
        { 50, 65, 80, 90, 110, 130, 150, 185, 200, 220, 250 },
        { 450, 600, 800, 1500, 0, 0, 0, 0, 0, 0, 0 },
        { 300, 450, 600, 350, 800, 300, 750, 850, 1000, 0, 0 },
        { 450, 450, 450, 600, 900, 0, 0, 0, 0, 0, 0 },
        { 150, 300, 50, 200, 300, 1200, 500, 1000, 0, 0, 0 },
	};
	
	/**
	 * Vehicle price indexed by vehicle id. ACTION_BUY deducts it and ACTION_BUY_BACK refunds it in
	 * full. Vehicle 0 costs 0, so its buy-back pays only for upgrades.
	 */
	static final int vehiclePrices[] = {
	    0, 1500, 1500, 3000, 3000,
	    1000, 5000, 5000, 10000, 10000,
	    5000, 7500, 5000, 5000, 2000,
	    15000
	};
	
	/**
	 * Category heading labels in categoryNames order. The list is raw, so each use casts the entry
	 * back to b_2.
	 */
	public ArrayList tabLabels;
	
    /**
     * Five buttons share one position: inUseButton, useButton, buyButton, revealButton and
     * padlockButton. selectVehicle passes false to all five and then true to exactly one, chosen
     * from the viewed vehicle's flags.
     */
    public org.andengine.c.f.e inUseButton; 
    
    public org.andengine.c.f.e useButton;
    public org.andengine.c.f.e buyButton;
    public org.andengine.c.f.e revealButton;
    public org.andengine.c.f.e padlockButton;
    /**
     * Given true by selectVehicle only when the viewed vehicle is the active one or is owned. It
     * is built as a ConfirmButton.
     */
    public org.andengine.c.f.e sellButton;
    /**
     * Attached to inUseButton, offset up and left by 20% of the warning texture's size.
     */
    public org.andengine.c.f.e warningIcon;
    /**
     * Number of asset files matching vehicle_N.xml, set by countVehicleFiles. switchVehicle wraps
     * at this count rather than at maxVehicles.
     */
    public int vehicleCount;
    
    /**
     * Index into the SETTING_* constants of the category being shown.
     */
    public int currentCategory;
    /**
     * Vehicle being viewed in the garage. It can differ from activeVehicle, which is the vehicle
     * saved as active_vehicle in ProfileSettingInt.
     */
    public int currentVehicle;
    public int activeVehicle;
    private org.andengine.opengl.a.a_2 titleFont;
    private org.andengine.opengl.a.a_2 messageFont;
    /**
     * Confirmation plaque shared by option purchases, vehicle purchases and buy-backs. Its title
     * and message are rebuilt every time it opens, and tick and cross are attached to the scene
     * beside it.
     */
    org.andengine.c.c.b tradeDialog;
    org.andengine.c.f.e plaqueLeft;
    org.andengine.c.f.e plaqueRight;
    org.andengine.c.f.e plaqueTop;
    org.andengine.c.f.e plaqueBottom;
    org.andengine.c.f.e tickButton;
    org.andengine.c.f.e crossButton;
    /**
     * Rebuilt each time a dialog opens, after the previous objects are passed to c. Both are null
     * until the first dialog opens, which is why the openers check for null first.
     */
    b_2 titleText;
    b_2 messageText;
    org.andengine.c.c.b tradePanel;
    org.andengine.c.a_2 optionsLayer;
    org.andengine.c.a_2 accessDeniedLayer;
    /**
     * Only meaningful while pendingAction is ACTION_OPTION. pendingOption holds the real option
     * index, already shifted by oversizeSteps for tyre sizes.
     */
    int pendingCategory;
    int pendingOption;
    /**
     * Holds one of the ACTION_* codes. Any value other than ACTION_NONE makes onOptionTapped and
     * onVehicleAction ignore taps until the dialog is confirmed or cancelled.
     */
    int pendingAction;
    /**
     * Line drawn under the category heading. Its j() value is the base for the top offset of the
     * option rows, the row rectangles and the menu sprites, so those three stay aligned.
     */
    org.andengine.c.c.a_2 optionListDivider;
	private org.andengine.a.c.a_2 useSound;
	private org.andengine.a.c.a_2 tadaSound;
	private org.andengine.a.c.a_2 cashSound;
	/**
	 * Computed from nextArrow once the buttons are placed.
	 */
	float nextButtonBottom;
	/**
	 * One pair per category: the tab_image_Ni.png sprite for the selected tab and an
	 * IndexSelectSprite for the other tabs. showCategory keeps the two sprites of each pair in
	 * opposite states.
	 */
	org.andengine.c.f.e[] tabOnSprites;
	org.andengine.c.f.e[] tabOffSprites;
	/**
	 * Row labels indexed [category][option]. An entry is null where optionNames has no name.
	 */
	public b_2[][] optionLabels;
	/**
	 * Sprites indexed [display row][state]. The five columns are unavailable, selectable,
	 * selected, locked and price tag, which match slot states 0 to 4.
	 */
	public org.andengine.c.f.e[][] optionMenuItems;
	/**
	 * Option state for every vehicle, indexed [vehicle][category][option] and sized maxVehicles by
	 * 9 by 10. Every index exists even where a category has fewer names, so loops may run to 10
	 * without null checks on slots.
	 */
	UpgradeOption[][][] upgradeSlots;
    /**
     * One VehicleView per vehicle index. Each is built with its own index in layoutChildren.
     */
    VehicleView[] vehicles;
    private b_2 vehicleLabel;
    b_2 lockedLabel;
    b_2 newVehicleLabel;
    b_2 revealLabel; 
    /**
     * Cleared at the end of layoutChildren.
     */
    boolean inputLocked;
    /**
     * Set while the trade dialog is open, so the back key closes the dialog instead of the garage.
     */
    boolean tradePending;
    /**
     * Set by showBuyBackDialog and read back by confirmPendingAction. A value of 0 turns the
     * confirm into a plain close.
     */
    int buyBackValue;
    
    /**
     * Only forwards its arguments to BaseTabBar. The scene's content is built by createChildren
     * and layoutChildren.
     */
    public VehicleUpgradeScene(org.andengine.f.a.b activity, int screenWidth, int width, int height)
    {
        super(activity, screenWidth, width, height);
    }

    /**
     * Loads the three sound effects from assets. An IllegalStateException or IOException is
     * printed, and any loads left in the try block are skipped, so those fields stay null.
     */
    @Override
    public final void createChildren()
    {
        el = new a(0.29f, 0.65f, 0.14f, 1);
        try {
            useSound = org.andengine.a.c.b.a(activity.r().i(), activity, "audio/use_car.ogg");
            tadaSound = org.andengine.a.c.b.a(activity.r().i(), activity, "audio/tada.mp3");
            cashSound = org.andengine.a.c.b.a(activity.r().i(), activity, "audio/chaching.ogg");
            
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }    
    }
    
	public static final int SETTING_TYRE_TYPES = 0;
	public static final int SETTING_TYRE_SIZE = 1;
	public static final int SETTING_LIFT_KIT = 2;
	public static final int SETTING_SUSPENSION = 3;
	public static final int SETTING_ENGINE = 4;
	public static final int SETTING_AXLES_WINCH = 5;
	public static final int SETTING_DRIVE_TRAIN = 6;
	public static final int SETTING_STRENGTH = 7;
	public static final int SETTING_ACCESSORIES = 8;

	// Transaction waiting for confirmation in the trade dialog
	private static final int ACTION_NONE = 0;
	private static final int ACTION_OPTION = 1;
	private static final int ACTION_BUY = 2;
	private static final int ACTION_BUY_BACK = 3;
    
    /**
     * Builds the whole garage in one pass: backdrop, bordered panel, fonts, the slot graph for
     * every vehicle, tabs, option rows, menu sprites, vehicle buttons, alert labels and the trade
     * dialog. The only stored state read here is active_vehicle. Ownership and option states are
     * filled in afterwards by reloadVehicleData, which expects the arrays created here.
     */
    @Override
    public final void layoutChildren()
    {
        // These are reset before the query. If the profile has no active_vehicle row, both stay 0.
        pendingAction = ACTION_NONE;
        activeVehicle = 0;
        currentVehicle = 0;
        
        Context ctx = activity.getBaseContext();
        // Read-only handle. The profile id is concatenated into the SQL text.
        SQLiteDatabase db = new GameDatabaseHelper(ctx).getReadableDatabase();
        Cursor cursor = db.rawQuery( "SELECT SettingValue" +
                " FROM ProfileSettingInt" +
                " WHERE SettingLabel='active_vehicle' AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        
        // Only the first row is used. currentVehicle starts on the active vehicle so the garage
        // opens on it.
        if( cursor.moveToFirst() ) {
            activeVehicle = cursor.getInt(0);
            currentVehicle = cursor.getInt(0);
        }
        cursor.close();
        db.close();

        // The backdrop is skipped when either lowMemoryMode or disableBackgrounds is set on the
        // activity.
        if (!((Adventures4x4Activity)activity).lowMemoryMode && !((Adventures4x4Activity)activity).disableBackgrounds) {
            org.andengine.c.f.e backdrop = new org.andengine.c.f.e(
            		(((Adventures4x4Activity)activity).cameraWidth / 2), 
                    ((Adventures4x4Activity)activity).cameraHeight-((Adventures4x4Activity)activity).bottomMargin - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() - ((Adventures4x4Activity)activity).cameraHeight,
                    ((Adventures4x4Activity)activity).assetGroupMain.a("car_background.png"), activity.s());
            backdrop.b(((Adventures4x4Activity)activity).cameraWidth / 2 - ((Adventures4x4Activity)activity).cameraOffsetX);
            backdrop.i(((Adventures4x4Activity)activity).cameraHeight);
            b((c_2) backdrop);
        }
        
        org.andengine.c.f.e bg = new org.andengine.c.f.e(
        		0, 
                0,
                ((Adventures4x4Activity)activity).menuTextures[1], activity.s());
        bg.b(((Adventures4x4Activity)activity).cameraWidth / 2);
        bg.i(((Adventures4x4Activity)activity).cameraHeight);
        b((c_2) bg);
                
        // borderSize is read from the top-left corner texture. inset adds 8 scaled units to it, so
        // the edge art drawn outside the panel stays inside the padding.
        float borderSize = ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_tl.png").b();
        float inset = ((Adventures4x4Activity)activity).scaleFactor * 8.0f + borderSize;
        Vector2 topLeft = new Vector2(paddingX + inset, paddingY + inset);
        // The panel spans from paddingX + inset to half the width minus inset, and from paddingY +
        // inset down to inset above the tab bar.
        Vector2 topRight = new Vector2(width / 2 - inset, paddingY + inset);
        Vector2 bottomLeft = new Vector2(paddingX + inset, paddingY + inset);
        Vector2 bottomRight = new Vector2(width / 2 - inset, height - paddingY - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() - inset);
        // Size comes from the corner differences. For example, a width of 1280 with paddingX 40
        // and inset 24 gives 640 - 24 - 64 = 552.
        tradePanel = new org.andengine.c.c.b(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y, activity.s());
        tradePanel.a(0.050980393f, 0.21176471f, 0.078431375f);
        
        // Two layers inside the panel: optionsLayer for tabs, headings and option rows, and
        // accessDeniedLayer for the notice.
        optionsLayer = new org.andengine.c.a_2();
        accessDeniedLayer = new org.andengine.c.a_2();
        tradePanel.b(optionsLayer);
        tradePanel.b(accessDeniedLayer);
        // accessDeniedLayer holds the access-denied text and starts hidden. optionsLayer holds the
        // normal option list.
        accessDeniedLayer.c(false);
        b((c_2) tradePanel);
        
        // The panel size is reused to place the border art. Corners sit borderSize outside each
        // edge, and the four strips are stretched along the full edge between them.
        float panelWidth = bottomRight.x - topLeft.x;
        float panelHeight = bottomRight.y - topLeft.y;
        
        org.andengine.c.f.e topLeftSprite = new org.andengine.c.f.e(0 - borderSize, 0 - borderSize, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_tl.png"), activity.s());
        org.andengine.c.f.e topRightSprite = new org.andengine.c.f.e(panelWidth, 0 - borderSize, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_tr.png"), activity.s());
        org.andengine.c.f.e bottomLeftSprite = new org.andengine.c.f.e(0 - borderSize, panelHeight, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_bl.png"), activity.s());
        org.andengine.c.f.e bottomRightSprite = new org.andengine.c.f.e(panelWidth, panelHeight, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_br.png"), activity.s());
        org.andengine.c.f.e topSprite = new org.andengine.c.f.e(0, 0 - borderSize, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_t.png"), activity.s());
        topSprite.b(bottomRight.x - topLeft.x);
        org.andengine.c.f.e bottomSprite = new org.andengine.c.f.e(0, panelHeight, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_b.png"), activity.s());
        bottomSprite.b(bottomRight.x - topLeft.x);
        org.andengine.c.f.e leftSprite = new org.andengine.c.f.e(0 - borderSize, 0, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_l.png"), activity.s());
        leftSprite.i(bottomRight.y - topLeft.y);
        org.andengine.c.f.e rightSprite = new org.andengine.c.f.e(tradePanel.b(), 0, ((Adventures4x4Activity)activity).assetGroupOpt.a("cscreen_r.png"), activity.s());
        rightSprite.i(bottomRight.y - topLeft.y);
        
        tradePanel.b(topLeftSprite);
        tradePanel.b(topRightSprite);
        tradePanel.b(bottomLeftSprite);
        tradePanel.b(bottomRightSprite);
        tradePanel.b(topSprite);
        tradePanel.b(bottomSprite);
        tradePanel.b(leftSprite);
        tradePanel.b(rightSprite);
        
        // Two font textures of 512 by 512, sized at 52 scaled units: bold for dialog titles and
        // normal for dialog messages.
        titleFont = org.andengine.opengl.a.b.a(activity.u(), activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), ((Adventures4x4Activity) this.activity).scaleFactor * 52);
        titleFont.b();
        messageFont = org.andengine.opengl.a.b.a(activity.u(), activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), ((Adventures4x4Activity) this.activity).scaleFactor * 52);
        messageFont.b();
        // selectVehicle later replaces this text with vehicle#N for the viewed vehicle. The label
        // is anchored against the right and bottom border strips.
        vehicleLabel = new b_2(0, 0, ((Adventures4x4Activity)activity).computerFont, "  vehicle#1  ", new c(org.andengine.g.b_2.RIGHT), activity.s());
        tradePanel.b(vehicleLabel);
        vehicleLabel.g(0.6f);
        vehicleLabel.d(rightSprite.D() - vehicleLabel.i(), bottomSprite.E() - vehicleLabel.j());
        
        // Each vehicle gets its own 9 by 10 grid of slots, so a purchase on one vehicle never
        // changes another vehicle's slots.
        upgradeSlots = new UpgradeOption[Adventures4x4Activity.maxVehicles][9][10];
                
        for (int vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            for (int category=0;category<9;category++) {
                for (int option=0;option<10;option++) {
                    upgradeSlots[vehicle][category][option] = new UpgradeOption(this, category, option);
                    // A null exclusiveOptions means the slot has no exclusive group, and
                    // onOptionTapped then skips its deselect step. The wiring loop below sets it
                    // for the slots that need one.
                    upgradeSlots[vehicle][category][option].exclusiveOptions = null;
                    
                    // Prices use the device locale's currency with no decimals, for example 350
                    // shows as $350 in a US locale. Each slot owns its own price label inside
                    // optionsLayer.
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    formatter.setMaximumFractionDigits (0);
                    formatter.setMaximumFractionDigits (0);
                    String formatted = formatter.format(optionPrices[category][option]);
                    upgradeSlots[vehicle][category][option].priceLabel = new b_2(0, 0, ((Adventures4x4Activity)activity).computerFont, formatted, new c(org.andengine.g.b_2.LEFT), activity.s());
                    upgradeSlots[vehicle][category][option].priceLabel.g(1);
                    upgradeSlots[vehicle][category][option].priceLabel.c(false);
                    optionsLayer.b(upgradeSlots[vehicle][category][option].priceLabel);
                }
            }
        }
        
        // Wire up upgrade chains and mutually exclusive option groups
        for (int vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            for (int category=0;category<9;category++) {
                for (int option=0;option<10;option++) {
                    // Flags set per slot. unlocksNext puts option + 1 on sale once this one is
                    // owned. toggleable lets a tap on the selected item deselect it.
                    // exclusiveOptions lists the slots deselected when this one is selected.
                    // alwaysAvailable lets ensureDefaultUnlocks offer the slot. No slot at option
                    // 9 gets unlocksNext, so option + 1 never leaves the 10-slot row.
                    switch (category) {
                    case SETTING_TYRE_TYPES:
                        switch (option) {
                        // Base tyre types 0 to 3 exclude each other and are not toggleable, so
                        // tapping the selected one keeps it selected.
                        case 0:
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][1]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][2]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][3]);
                            break;
                        case 1:
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][0]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][2]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][3]);
                            break;
                        case 2:
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][0]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][1]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][3]);
                            break;
                        case 3:
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][0]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][1]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][2]);
                            break;
                        // Traction upgrades 4, 5 and 6 form one exclusive, toggleable group.
                        // Buying 4 offers 5, and buying 5 offers 6.
                        case 4:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][5]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][6]);
                            break;
                        case 5:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][4]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][6]);
                            break;
                        case 6:
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][4]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][5]);
                            break;
                        // Custom treads 7, 8 and 9 repeat that pattern as a second group. Neither
                        // group lists the other, so a traction upgrade and a tread can be selected
                        // together.
                        case 7:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][8]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][9]);
                            break;
                        case 8:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][7]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][9]);
                            break;
                        case 9:
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][7]);
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][8]);
                            break;
                        }
                        break;
                    case SETTING_TYRE_SIZE:
                        // Every tyre size excludes all the others, and sizes 0 to 8 each offer the
                        // next one, so larger sizes are bought one step at a time. Sizes are not
                        // made toggleable, so one stays selected.
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        case 9:
                            break;
                        }
                        upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                        for (int z=0;z<10;z++) {
                            if (z != option && upgradeSlots[vehicle][category][z] != null) upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][z]);
                        }
                        break;
                    case SETTING_LIFT_KIT:
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        case 9:
                            break;
                        }
                        // Lift kits follow the same rules as tyre sizes: one exclusive group,
                        // stepped one kit at a time.
                        upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                        for (int z=0;z<10;z++) {
                            if (z != option && upgradeSlots[vehicle][category][z] != null) upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][z]);
                        }
                        break;        
                                
                    case SETTING_SUSPENSION:
                        // Options 4 (last spring) and 9 (last shock) do not unlock the next slot.
                        // Without that, buying the last spring kit would put the first shock slot
                        // on sale.
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        default:
                            break;
                        }
                        
                        // Springs (0-4) and shocks (5-9) form separate groups
                        if (option >= 0 && option <= 4) {
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            for (int z=0;z<5;z++) {
                                if (z != option && upgradeSlots[vehicle][category][z] != null) upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][z]);
                            }
                        }
                        else {
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            for (int z=5;z<10;z++) {
                                if (z != option && upgradeSlots[vehicle][category][z] != null) upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][z]);
                            }
                        }
                        break;   
                        
                    case SETTING_ENGINE:
                        // Engine options 0 to 7 are independent toggles, chained so each offers
                        // the next. Options 8 and 9 reach default and continue, so they skip the
                        // toggleable line below.
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        case 7:
                            break;
                        default:
                            continue;
                        }
                        upgradeSlots[vehicle][category][option].toggleable = true;
                        break;    
                        
                    case SETTING_AXLES_WINCH:
                        // Options 0 and 1 are toggles, and 0 offers 1. The winches 2 and 3 exclude
                        // each other and 2 offers 3. Both winch cases set toggleable themselves
                        // and use continue, so they skip the line after the switch.
                        switch (option) {
                        case 0:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        case 1:
                            break;
                        case 2:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][3]);
                            continue;
                        case 3:
                            upgradeSlots[vehicle][category][option].unlocksNext = false;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][2]);
                            continue;
                        default:
                            continue;
                        }
                        upgradeSlots[vehicle][category][option].toggleable = true;
                        break;
                        
                    case SETTING_DRIVE_TRAIN:
                        // All nine drive train options are toggleable. 0 offers 1, 1 offers 2, and
                        // the brake pair 3 and 4 exclude each other, with 3 offering 4.
                        switch (option) {
                        case 0:
                        case 1:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            break;
                        case 2:
                        case 7:
                        case 8:
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            break;
                        case 3:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][4]);
                            break;
                        case 4:
                            upgradeSlots[vehicle][category][option].unlocksNext = false;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][3]);
                            break;
                        case 5:
                        case 6:
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            break;
                        }
                        break;
                        
                    case SETTING_STRENGTH:
                        // Strength options are separate toggles with no chain. alwaysAvailable
                        // lets ensureDefaultUnlocks put each one on sale unless it is owned,
                        // hidden or incompatible.
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            upgradeSlots[vehicle][category][option].unlocksNext = false;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].alwaysAvailable = true;
                            break;
                        }
                        break;
                        
                    case SETTING_ACCESSORIES:
                        // Options 0 to 2 are not toggleable, so once bought they stay selected. 3
                        // offers 4 and 4 offers 5. Weight balance kits 6 and 7 exclude each other,
                        // with 6 offering 7. Option 5 keeps whatever the UpgradeOption constructor
                        // set.
                        switch (option) {
                        case 0:
                        case 1:
                        case 2:
                            upgradeSlots[vehicle][category][option].toggleable = false;
                            break;
                        case 3:
                        case 4:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            break;
                        case 6:
                            upgradeSlots[vehicle][category][option].unlocksNext = true;
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][7]);
                            break;
                        case 7:
                            upgradeSlots[vehicle][category][option].toggleable = true;
                            upgradeSlots[vehicle][category][option].exclusiveOptions = new ArrayList<UpgradeOption>();
                            upgradeSlots[vehicle][category][option].exclusiveOptions.add(upgradeSlots[vehicle][category][6]);
                            break;
                        }
                        break;
                    }
                }
            }
        }
        
        b_2 accessDenied = new b_2(0, 0, ((Adventures4x4Activity)activity).computerFont, 
                    "ACCESS DENIED\n" + 
                    "-------------\n\n" +
                    "You must be in posession\n" +
                    "of vehicles to purchase\n" +
                    "upgrades and modifications.\n\n" +
                    "Please return here once you\n" +
                    "have discovered and purchased\n" +
                    "this vehicle.", new c(org.andengine.g.b_2.CENTER), activity.s());
        accessDeniedLayer.b(accessDenied);
        // The text is centred in the panel.
        accessDenied.d(tradePanel.b() / 2 - accessDenied.b() / 2, tradePanel.h() / 2 - accessDenied.h() / 2);
        // Category 0 is the one whose tab, heading and rows are left visible by the loops below.
        currentCategory = 0;
        
        // Tabs sit side by side, each starting where the previous tab_image_Ni.png sprite ends.
        // Only the off variants are IndexSelectSprite instances carrying their category index, and
        // only they are passed to a(...).
        float xOffset = 0;
        tabOnSprites = new org.andengine.c.f.e[9];
        tabOffSprites = new org.andengine.c.f.e[9];
        for (int i=0;i<9;i++) {
            tabOnSprites[i] = new org.andengine.c.f.e(xOffset, 0, ((Adventures4x4Activity)activity).assetGroupMain.a("tab_image_" + i + "i.png"), activity.s());
            if (i != 0) tabOnSprites[i].c(false);
            tabOffSprites[i] = new IndexSelectSprite(this, xOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("tab_image_" + i + ".png"), activity.s(), i);
            if (i == 0) tabOffSprites[i].c(false);
            
            xOffset += tabOnSprites[i].b();
            
            optionsLayer.b(tabOnSprites[i]);
            optionsLayer.b(tabOffSprites[i]);
            a((org.andengine.c.d.d) tabOffSprites[i]);
        }
        
        // Each heading sits 40 scaled units below the tab row and is centred on the panel width.
        // firstPass makes only the first heading start visible.
        tabLabels = new ArrayList();
        boolean firstPass = true; 
        for (String name : categoryNames) {
             tabLabels.add(new b_2(0, ((Adventures4x4Activity)activity).assetGroupMain.a("tab_image_0.png").c() + 40 * ((Adventures4x4Activity) this.activity).scaleFactor, ((Adventures4x4Activity)activity).computerFont, name, new c(org.andengine.g.b_2.LEFT), activity.s()));
             ((b_2) tabLabels.get(tabLabels.size() - 1)).g(1.5f);
             ((b_2) tabLabels.get(tabLabels.size() - 1)).c(firstPass);
             optionsLayer.b((c_2) tabLabels.get(tabLabels.size() - 1));
             ((b_2) tabLabels.get(tabLabels.size() - 1)).c(tradePanel.b() / 2 - ((b_2) tabLabels.get(tabLabels.size() - 1)).b() / 2);
             firstPass = false;
        }
        
        org.andengine.c.c.a_2 highlight = new org.andengine.c.c.a_2(
                ((Adventures4x4Activity)activity).assetGroupMain.a("tab_image_0.png").c()
                + 20 * ((Adventures4x4Activity) this.activity).scaleFactor
                , tradePanel.b(), ((Adventures4x4Activity)activity).assetGroupMain.a("tab_image_0.png").c() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor, activity.s());
        highlight.a(0.5686275f, 0.7529412f, 0.5686275f);

        optionsLayer.b(highlight);
        
        // Placed 20 scaled units below the last heading. All headings share the same y, so the
        // last one stands for all of them.
        optionListDivider = new org.andengine.c.c.a_2(((b_2) tabLabels.get(tabLabels.size() -1)).E() + ((b_2) tabLabels.get(tabLabels.size() -1)).h() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor, tradePanel.b(), ((b_2) tabLabels.get(tabLabels.size() -1)).E() + ((b_2) tabLabels.get(tabLabels.size() -1)).h() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor, activity.s());
        optionListDivider.a(0.5686275f, 0.7529412f, 0.5686275f);
        optionsLayer.b(optionListDivider);
        
        // Rows start 20 scaled units below the divider and step by 1.5 label heights. Only
        // category 0's rows start visible, to match the first tab.
        optionLabels = new b_2[9][10];
                
        int category = 0;
        for (String[] categories : optionNames) {
            float offset = optionListDivider.j() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor;
            int option = 0;
            for (String item : categories) {
                // A null name still advances option, so label indices always equal option indices.
                if (item != null) {
                optionLabels[category][option] = new b_2(0, offset, ((Adventures4x4Activity)activity).computerFont, item, new c(org.andengine.g.b_2.LEFT), activity.s());
                optionsLayer.b(optionLabels[category][option]);
                if (category != 0) optionLabels[category][option].c(false);
                offset += optionLabels[category][option].h() * 1.5f;
                }
                option++;
            
            }
            category++;
        }
        
        // Ten SelectRectangle objects, one per display row, shared by every category and carrying
        // the row index. Each is 1.5 label heights tall and shifted up by half the extra space.
        // For example, a 20 unit label gives lineSpace 10, so each rectangle is 30 tall and starts
        // 5 above its row.
        float lineOffset  = optionListDivider.j() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor;
        for (int line=0;line<10;line++) {
            float lineSpace = optionLabels[0][0].h() * 1.5f - optionLabels[0][0].h();
            a((org.andengine.c.d.d) new SelectRectangle(this, tradePanel.D(), tradePanel.E() + lineOffset - lineSpace / 2, tradePanel.b(), optionLabels[0][0].h() + lineSpace, activity.s(), line));
            lineOffset += optionLabels[0][0].h() * 1.5f;
        }
        
        float itemOffset = optionListDivider.j() + 20 * ((Adventures4x4Activity) this.activity).scaleFactor;
        // Five sprites per row, right-aligned at 95% of the panel width. Only the unavailable
        // column starts visible, until showCategory picks a column by slot state.
        optionMenuItems = new org.andengine.c.f.e[10][5];
        float menuPos = tradePanel.b() * 0.95f;
        for (int item=0;item<10;item++) {
            optionMenuItems[item][0] = new org.andengine.c.f.e(menuPos - ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_unavailable.png").b(), itemOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_unavailable.png"), activity.s());
            optionMenuItems[item][1] = new org.andengine.c.f.e(menuPos - ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_selectable.png").b(), itemOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_selectable.png"), activity.s());
            optionMenuItems[item][2] = new org.andengine.c.f.e(menuPos - ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_selected.png").b(), itemOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_selected.png"), activity.s());
            optionMenuItems[item][3] = new org.andengine.c.f.e(menuPos - ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_locked.png").b(), itemOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_locked.png"), activity.s());
            optionMenuItems[item][4] = new org.andengine.c.f.e(menuPos - ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_price_tag.png").b(), itemOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("menu_item_price_tag.png"), activity.s());
            
            for (int i=0;i<5;i++) { 
                optionsLayer.b(optionMenuItems[item][i]);
                optionMenuItems[item][i].c(false);
            }
            optionMenuItems[item][0].c(true);
            
            // Each price label for this row, for every vehicle and category, is centred on the
            // row's price tag sprite, so its position never needs updating later.
            for (int vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
                for (int labelCategory=0;labelCategory<9;labelCategory++) {
                    upgradeSlots[vehicle][labelCategory][item].priceLabel.d(optionMenuItems[item][4].D() + optionMenuItems[item][4].b() / 2 - upgradeSlots[vehicle][labelCategory][item].priceLabel.b() / 2, optionMenuItems[item][4].E() + optionMenuItems[item][4].h() / 2 - upgradeSlots[vehicle][labelCategory][item].priceLabel.h() / 2);
                }
            }
            
            itemOffset += optionLabels[0][0].h() * 1.5f;
        }
        
        // Vehicle buttons are placed 20 scaled units plus the arrow texture's c() value above the
        // tab bar.
        float buttonOffset = height - paddingY - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c() - 20 * ((Adventures4x4Activity) this.activity).scaleFactor - 
                ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_left.png").c();
                
        // The vehicle buttons are centred on a point a quarter of innerWidth to the right of the screen
        // centre.
        float centrePoint = width / 2 + innerWidth / 4.0f;
        // Horizontal offsets are multiples of the left-arrow texture's b() value, measured from
        // the shared button spot, which is centrePoint minus half the reveal texture's b(). The
        // previous arrow sits 1.2 to the left. The next arrow sits 0.2 past the spot's right side,
        // and sellButton sits 1.4 past it.
        PreviousArrowSprite previousArrow = new PreviousArrowSprite(this, (centrePoint 
                - ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_reveal.png").b() / 2 
                - ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_left.png").b() * 1.2f), buttonOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_left.png"), activity.s());
        b((c_2) previousArrow);
        a((org.andengine.c.d.d) previousArrow);
        org.andengine.c.f.e nextArrow = new NextArrowSprite(this, (centrePoint 
                + ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_reveal.png").b() / 2
                + ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_left.png").b() * 0.2f), buttonOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_right.png"), activity.s());
        b((c_2) nextArrow);
        a((org.andengine.c.d.d) nextArrow);
        sellButton = new ConfirmButton(this, (centrePoint 
                + ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_reveal.png").b() / 2 
                + ((Adventures4x4Activity)activity).assetGroupMain.a("next_vehicle_left.png").b() * 1.4f), buttonOffset, ((Adventures4x4Activity)activity).assetGroupMain.a("sell_vehicle.png"), activity.s());
        b((c_2) sellButton);
        a((org.andengine.c.d.d) sellButton);
        Vector2 buttonPos = new Vector2(centrePoint 
                - ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_reveal.png").b() / 2, buttonOffset);
        // inUseButton is built from the StartButton class. The other four buttons at this spot are
        // plain sprites, and only inUseButton is passed to a(...) below.
        inUseButton = new StartButton(this, buttonPos.x, buttonPos.y, ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_inuse.png"), activity.s());
        warningIcon = new org.andengine.c.f.e(0 - ((Adventures4x4Activity)activity).assetGroupMain.a("warning.png").b() * 0.2f,
                0 - ((Adventures4x4Activity)activity).assetGroupMain.a("warning.png").c() * 0.2f,                
                ((Adventures4x4Activity)activity).assetGroupMain.a("warning.png"), activity.s());
        inUseButton.b(warningIcon);
        warningIcon.c(false);
        revealButton = new org.andengine.c.f.e(buttonPos.x, buttonPos.y, ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_reveal.png"), activity.s());
        useButton = new org.andengine.c.f.e(buttonPos.x, buttonPos.y, ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_use.png"), activity.s());
        buyButton = new org.andengine.c.f.e(buttonPos.x, buttonPos.y, ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_option_buy.png"), activity.s());
        padlockButton = new org.andengine.c.f.e(buttonPos.x, buttonPos.y, ((Adventures4x4Activity)activity).assetGroupMain.a("vehicle_padlock.png"), activity.s());
        revealButton.c(false);
        useButton.c(false);
        buyButton.c(false);
        padlockButton.c(false);
        
        b((c_2) inUseButton);
        b((c_2) useButton);
        b((c_2) revealButton);
        b((c_2) buyButton);
        b((c_2) padlockButton);
       
        a((org.andengine.c.d.d) inUseButton);
        
        // One VehicleView per vehicle slot, built with its index, whether or not that vehicle has
        // an asset file.
        vehicles = new VehicleView[Adventures4x4Activity.maxVehicles];
        for (int vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            vehicles[vehicle] = new VehicleView(this, vehicle);
        }
        
        // lockedLabel and newVehicleLabel share one y and are centred three quarters of the way
        // across innerWidth. revealLabel sits lower, at 128 scaled units, and is centred using its
        // i() value.
        float alertOffset = paddingY + 24 * ((Adventures4x4Activity) this.activity).scaleFactor;
        lockedLabel = new b_2(0, alertOffset, ((Adventures4x4Activity)activity).smallFont, "Vehicle Locked", new c(org.andengine.g.b_2.LEFT), activity.s());
        lockedLabel.c(paddingX + innerWidth * 0.75f - lockedLabel.b() / 2);
        b((c_2) lockedLabel);
        lockedLabel.c(false);
        
        alertOffset = paddingY + 24 * ((Adventures4x4Activity) this.activity).scaleFactor;
        newVehicleLabel = new b_2(0, alertOffset, ((Adventures4x4Activity)activity).smallFont, "New Vehicle Available", new c(org.andengine.g.b_2.LEFT), activity.s());
        newVehicleLabel.c(paddingX + innerWidth * 0.75f - newVehicleLabel.b() / 2);
        b((c_2) newVehicleLabel);
        newVehicleLabel.c(false);
        
        alertOffset = paddingY + 128 * ((Adventures4x4Activity) this.activity).scaleFactor;
        revealLabel = new b_2(0, alertOffset, ((Adventures4x4Activity)activity).smallFont, 
                "The conditions required to unlock\n" +
                "this vehicle have been met and it\n" +
                "is now available to use.\n\n" +
                "Press the reveal button below to\n" +
                "claim your well earned prize.", new c(org.andengine.g.b_2.CENTER), activity.s());        
        revealLabel.L();
        revealLabel.g(0.5f);
        revealLabel.c(paddingX + innerWidth * 0.75f - revealLabel.i() / 2);
        b((c_2) revealLabel);
        revealLabel.c(false);
                
        nextButtonBottom = nextArrow.E() - nextArrow.h() / 2;
        
        // vehicleCount must be set before switchVehicle is used, because switchVehicle wraps at
        // it.
        countVehicleFiles();
        
        // Letterbox offsets come from the engine's AspectRatioResolutionPolicy. They bound the top
        // and bottom positions used to size the plaque.
        float offsetY = ((AspectRatioResolutionPolicy)activity.r().d().a()).getOffsetY();
        float offsetX = ((AspectRatioResolutionPolicy)activity.r().d().a()).offsetX;
        Vector2 screenCentre = new Vector2(width / 2, height / 2);
        Vector2 topPosition = new Vector2(offsetX, offsetY);
        Vector2 bottomPosition = new Vector2(offsetX, height - offsetY);

        // Create dialog
        plaqueLeft = new org.andengine.c.f.e(0, ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").c(), ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_left.png"), activity.s());
        // The side strips fill the screen height between the letterbox offsets, less a 48 unit
        // margin and twice paddingY.
        plaqueLeft.i(bottomPosition.y - topPosition.y - 48 * ((Adventures4x4Activity) this.activity).scaleFactor - paddingY * 2.0f);        
        plaqueRight = new org.andengine.c.f.e(((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").b() - ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_right.png").b(), ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").c(), ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_right.png"), activity.s());
        plaqueRight.i(plaqueLeft.h());        
        plaqueTop = new org.andengine.c.f.e(0, 0, ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png"), activity.s());        
        // plaqueBottom is placed directly under the left strip, so the three pieces stack to
        // totalPlaqueHeight.
        plaqueBottom = new org.andengine.c.f.e(0, plaqueLeft.h() + ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").c(), ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_bottom.png"), activity.s());
        
        float totalPlaqueHeight = plaqueTop.h() + plaqueLeft.h() + plaqueBottom.h();
        // The dialog is built from BlockerRectangle at the plaque's width and total height, and
        // starts with c(false).
        tradeDialog = new BlockerRectangle(this, 
                screenCentre.x - ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").b() / 2, 
                topPosition.y + 12 * ((Adventures4x4Activity) this.activity).scaleFactor - ((Adventures4x4Activity)activity).assetGroupMain.a("basetab_on.png").c(), 
                ((Adventures4x4Activity)activity).assetGroupMain.a("plaque_top.png").b(), 
                totalPlaqueHeight, 
                activity.s());
        tradeDialog.a(0.933333f, 0.745098f, 0.4941176f);
        tradeDialog.b(plaqueLeft);
        tradeDialog.b(plaqueRight);
        tradeDialog.b(plaqueTop);
        tradeDialog.b(plaqueBottom);
        tradeDialog.c(false);
        b((c_2) tradeDialog);
        tradeDialog.g(1500);
        
        // tick is an OptionsButton and cross is a GarageTouchSprite. Both are placed only after
        // the dialog has its final position.
        tickButton = new OptionsButton(this, ((Adventures4x4Activity)activity).assetGroupMain.a("tick.png"), activity.s());
        crossButton = new GarageTouchSprite(this, ((Adventures4x4Activity)activity).assetGroupMain.a("cross.png"), activity.s());

        // Centres the dialog in the inner area. tick goes two of its widths in from the right edge
        // and cross one tick width in from the left, both 1.5 heights above the bottom.
        tradeDialog.d(width / 2 + paddingX - tradeDialog.b() / 2, innerHeight / 2.0f + paddingY - tradeDialog.h() / 2);
        tickButton.d(tradeDialog.D() + tradeDialog.b() - tickButton.b() * 2, tradeDialog.E() + tradeDialog.h() - tickButton.h() * 1.5f);
        crossButton.d(tradeDialog.D() + tickButton.b(), tradeDialog.E() + tradeDialog.h() - crossButton.h() * 1.5f);
        
        super.resetQuitMode();        
        
        inputLocked = false;
        // Keep this call after super.resetQuitMode(), as in the original sequence.
        super.buildTabs(2);
        Q();
    }
    
    /**
     * Public entry point for choosing a category. When the same category is chosen again, the old
     * category is not reset first.
     */
    public final void selectCategory(int pCategory)
    {
        
        showCategory(pCategory, false);
    }
    
    /**
     * Shows pCategory for currentVehicle. When the category changes, or force is set, the old
     * category's tab pair, heading, row labels and price labels are reset first. The new
     * category's tab, heading and rows are then set. Each row shows the optionMenuItems column
     * equal to its slot state, and state 4 also shows that slot's price label.
     */
    private void showCategory(int pCategory, boolean force) {
        if (force || pCategory != currentCategory) {
            tabOnSprites[currentCategory].c(false);
            tabOffSprites[currentCategory].c(true);
            ((b_2) tabLabels.get(currentCategory)).c(false);
            for (int i=0;i<10;i++) {
                if (optionLabels[currentCategory][i] != null) {
                    optionLabels[currentCategory][i].c(false);
                }
                
                // Only currentVehicle's price labels are reset here. selectVehicle resets the
                // outgoing vehicle's labels itself before changing currentVehicle.
                upgradeSlots[this.currentVehicle][this.currentCategory][i].priceLabel.c(false);                
            }
        }
    
        currentCategory = pCategory;
        
        tabOnSprites[currentCategory].c(true);
        tabOffSprites[currentCategory].c(false);
        ((b_2) tabLabels.get(currentCategory)).c(true);
        
        int min;
        int max;
        // Row r is cleared at iteration r and, for tyre sizes, filled at iteration r + min, which
        // is never earlier. Shifting rows up therefore never wipes a sprite that was just set, and
        // rows from max - min onward stay cleared.
        for (int z=0;z<10;z++) {
            // Tyre sizes show only this vehicle's range, from oversizeSteps up to usableLevels
            // entries, packed into rows 0 and up. For example, stock index 3 with a count of 4
            // shows options 3..6 in rows 0..3.
            if (currentCategory == 1) {
                min = vehicles[this.currentVehicle].oversizeSteps;
                max = min + vehicles[this.currentVehicle].usableLevels;
            }
            else {
                min = 0;
                max = 10;
            }
            
            // Hide all menu items during update
            for (int i=0;i<5;i++) optionMenuItems[z][i].c(false);
            
            // Update menu item display
            if (optionLabels[currentCategory][z] != null) {
                 // The label follows the slot's hidden flag even outside the tyre size range. Only
                 // the menu sprite and the price label depend on min and max.
                 optionLabels[currentCategory][z].c(!upgradeSlots[currentVehicle][currentCategory][z].hidden);
                 if (z >= min && z < max) {
                     if (upgradeSlots[currentVehicle][currentCategory][z].state != 5) {
                         optionMenuItems[z-min][upgradeSlots[currentVehicle][currentCategory][z].state].c(true);
                     }
                     if (upgradeSlots[currentVehicle][currentCategory][z].state == 4) {
                         upgradeSlots[currentVehicle][currentCategory][z].priceLabel.c(true);
                     }
                } 
            }
        }
        
    }
    
    /**
     * Counts asset files under vehicle whose names match vehicle_\d*.xml, such as vehicle_3.xml.
     * Sorting does not change the count. If listing fails, the error is printed and vehicleCount
     * stays 0.
     */
    private void countVehicleFiles() {
        AssetManager assetManager = activity.getAssets();
        
        vehicleCount = 0;
        String files[];
        try {
            files = assetManager.list("vehicle");
            Arrays.sort(files);
            for (String file : files) {
                if (file.matches("vehicle_\\d*.xml")) vehicleCount++;
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Rebuilds all vehicle and option state from the database. It resets the flags, rebuilds each
     * vehicle's baseline, reads ownership, overlays saved settings, fills missing defaults,
     * reselects the active vehicle, applies stock tyre sizes, runs the unlock rules and redraws.
     * Each step relies on the one before it, so the order matters.
     */
    public final void reloadVehicleData() {
        int vehicle;
        
        vehicles[0].unload();
        
        // All ownership flags start false. Only rows in VehicleOwnership turn them back on.
        for (vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            vehicles[vehicle].owned = false;
            vehicles[vehicle].revealed = false;
            vehicles[vehicle].unlocked = false;
        }
        
        // Writes the default rows and sets every slot to its locked baseline before the saved
        // settings are laid over it.
        for (vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            initVehicleSettings(vehicle);
        }
        
        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery( "SELECT id_vehicle,Owned,Unlocked,Revealed" +
                " FROM VehicleOwnership" +
                " WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        
        boolean newvehicle = false; 
        if (cursor.moveToFirst()) {
            while ( cursor.isAfterLast() == false ) {
                int i_vehicle = cursor.getInt(0);
                // Rows with an out-of-range id_vehicle are skipped.
                if (i_vehicle >= 0 && i_vehicle < Adventures4x4Activity.maxVehicles) { // Check vehicle limit
                    vehicles[i_vehicle].owned = (cursor.getInt(1) == 1);
                    vehicles[i_vehicle].unlocked = (cursor.getInt(2) == 1);
                    vehicles[i_vehicle].revealed = cursor.getInt(3) == 1;
                    
                    // A vehicle that is unlocked but neither owned nor revealed turns on the new
                    // item star.
                    if (vehicles[i_vehicle].unlocked && !vehicles[i_vehicle].owned && !vehicles[i_vehicle].revealed) newvehicle = true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        
        ((Adventures4x4Activity)activity).gameManager.setNewItemStarVisible(newvehicle);
        
        // Vehicle 0 is always owned, unlocked and revealed, whatever the table holds.
        vehicles[0].owned = true;
        vehicles[0].unlocked = true;
        vehicles[0].revealed = true;
        // Passing -1 loads every vehicle's VehicleSetting rows in one query.
        loadVehicleSettings(-1);
        
        for (vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            // Runs after loading, so only groups with no saved selection receive the default.
            ensureDefaultUnlocks(vehicle);
        }
        
        vehicles[currentVehicle].unload();
        
        cursor = db.rawQuery( "SELECT SettingValue" +
                " FROM ProfileSettingInt" +
                " WHERE SettingLabel='active_vehicle' AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        
        // A missing or out-of-range value falls back to 0. For example, a stored 20 with 16
        // vehicle slots selects vehicle 0.
        if( cursor.moveToFirst() ) {
            activeVehicle = cursor.getInt(0);
            if( activeVehicle <0 || activeVehicle >= Adventures4x4Activity.maxVehicles) activeVehicle = 0;
        }
        else activeVehicle = 0;
        selectVehicle(activeVehicle);
        cursor.close();

        // Stock tyre sizes are applied after the settings are loaded, so the stock size is owned
        // even if no row saved it.
        for (vehicle=0;vehicle<Adventures4x4Activity.maxVehicles;vehicle++) {
            applyTyreSize(vehicle);
        }
        // Runs after the ownership flags are loaded, because it skips vehicles already unlocked.
        checkUnlocks();
        
        db.close();
        
        refreshCategory();
    }

    /**
     * Marks vehicle i_vehicle unlocked in the database and in memory, once. A second call finds
     * Unlocked=1 and does nothing. It uses the caller's open database and leaves it open.
     */
    private void unlockVehicle(SQLiteDatabase db, int i_vehicle) {
        // Makes sure a row exists, so the UPDATE below has something to change.
        db.execSQL("INSERT OR IGNORE INTO VehicleOwnership (profile_id,id_vehicle) VALUES (" 
                + ((Adventures4x4Activity)activity).profileId + ","
                + i_vehicle + ");");
        Cursor cursor = db.rawQuery( "SELECT 1" +
                " FROM VehicleOwnership" +
                " WHERE Unlocked=1 AND id_vehicle=" + i_vehicle + " AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        boolean newunlock = !cursor.moveToFirst();
    
        cursor.close();
        if (newunlock) {
            ((Adventures4x4Activity)activity).gameManager.setNewItemStarVisible(true);
            vehicles[i_vehicle].unlocked = true;
            db.execSQL("UPDATE VehicleOwnership SET Unlocked=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                    " AND id_vehicle=" + i_vehicle + ";");
            // The toast is posted to the UI thread.
            activity.runOnUiThread(new NewVehicleToast(this));
        }
    }
    
    /**
     * Applies the unlock rule of every vehicle not yet unlocked, each by counting the profile's
     * TrackState or VehicleOwnership rows. unlockVehicle is called when a threshold is met.
     * Vehicle 0 has no rule, and ids above 15 match no case.
     */
    public final void checkUnlocks() {
        int totalTraining;
        
        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        // Count of training-track rows with Key=2. It gates vehicles 3 and 4, so their narrower
        // queries only run once 18 such rows exist.
        Cursor cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1000_training%' AND Key=2 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        if (cursor.moveToFirst()) totalTraining = cursor.getInt(0);
        else totalTraining = 0;
        cursor.close();
        
        for (int vehicle=0; vehicle<Adventures4x4Activity.maxVehicles; vehicle++) {
            if (!vehicles[vehicle].unlocked) {
                switch (vehicle) {
                // Needs at least six of the same training rows counted in totalTraining.
                case 1:
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1000_training%' AND Key=2 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 6) unlockVehicle(db, vehicle);
                    }
                    cursor.close();
                    break;
                    
                // Needs a Key=2 row with Value above 2 for the training_e.xml track.
                case 2:
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1000_training/training_e.xml' AND Key=2 AND Value>2 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) > 0) unlockVehicle(db, vehicle);
                    }
                    cursor.close();
                    break;
                    
                // Needs 18 training rows with Value above 1. Vehicle 4 below asks for Value above
                // 2 instead.
                case 3:
                    if (totalTraining >= 18) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1000_training/training%' AND Key=2 AND Value>1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 18) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                    
                case 4:
                    if (totalTraining >= 18) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE id_track LIKE 'level/1000_training/training%' AND Key=2 AND Value>2 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 18) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                    
                // Vehicle 5 needs 24 Key=3 rows and vehicle 6 needs 30 Key=4 rows. Vehicle 7 needs
                // both 40 Key=3 and 30 Key=4 rows.
                case 5:
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=3 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 24) unlockVehicle(db, vehicle);
                    }
                    cursor.close();
                    break;
                    
                case 6:
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=4 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 30) unlockVehicle(db, vehicle);
                    }
                    cursor.close();
                    break;
                
                case 7:
                    boolean check1 = false;
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=3 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 40) check1 = true;
                    }
                    cursor.close();
                    if (check1) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=4 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 30) 
                              unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                    
                // Needs 30 Key=2 rows with Value above 2, and then 10 Key=5 rows.
                case 8:
                    boolean check2 = false;
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=2 AND Value>2 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 30) check2 = true;
                    }
                    cursor.close();
                    if (check2) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM TrackState WHERE Key=5 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 10) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                    
                case 9:
                    // Needs all of vehicles 0..8 owned. Vehicles 10..15 follow the same rule with
                    // their own index, and only when fullGameUnlocked is set.
                    cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<9 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) >= 9) unlockVehicle(db, vehicle);
                    }
                    cursor.close();
                    break;
                    
                case 10:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<10 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 10) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                case 11:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<11 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 11) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                case 12:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<12 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 12) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                case 13:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<13 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 13) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                case 14:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<14 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 14) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                case 15:
                    if (((Adventures4x4Activity)activity).fullGameUnlocked) {
                        cursor = db.rawQuery( "SELECT COUNT(1) FROM VehicleOwnership WHERE id_vehicle<15 AND Owned=1 AND profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) >= 15) unlockVehicle(db, vehicle);
                        }
                        cursor.close();
                    }
                    break;
                
                }
                
            }
        }
        // Closes the handle that every unlockVehicle call above wrote through.
        db.close();
    }
    
    /**
     * Overlays saved VehicleSetting rows on the baseline states that initVehicleSettings produced.
     * i_vehicle limits the load to one vehicle, and -1 loads them all. The selected lift kit and
     * tyre size rows are also passed to the vehicle views.
     */
    private void loadVehicleSettings(int i_vehicle) {
        int vehicle;
        int category;
        int option;
        
        Context ctx = activity.getBaseContext();
        SQLiteDatabase db = new GameDatabaseHelper(ctx).getReadableDatabase();
        
        String sql_id_vehicle;
                
        // -1 drops the vehicle filter. For example, 3 gives WHERE id_vehicle=3 AND profile_id=...
        if (i_vehicle == -1) sql_id_vehicle = "";
        else sql_id_vehicle = "id_vehicle=" + i_vehicle + " AND ";
        Cursor cursor = db.rawQuery( "SELECT id_vehicle, SettingCategory, SettingOption, Owned, Available, Selected" +
                " FROM VehicleSetting" +
                " WHERE " +sql_id_vehicle + "profile_id=" + ((Adventures4x4Activity)activity).profileId, null);
        
        if( cursor.moveToFirst() ) {
            while (!cursor.isAfterLast()) {
                vehicle = cursor.getInt(0);
                category = cursor.getInt(1);
                option = cursor.getInt(2);
                if (vehicle >= 0 && vehicle < Adventures4x4Activity.maxVehicles && category >= 0 && category < 9 && option >= 0 && option < 10) {
                    // Selected implies owned, so a row with Selected=1 and Owned=0 still counts as
                    // owned.
                    upgradeSlots[vehicle][category][option].owned = cursor.getInt(3) == 1 || cursor.getInt(5) == 1;
                    upgradeSlots[vehicle][category][option].available = cursor.getInt(4) == 1;
                    upgradeSlots[vehicle][category][option].selected = cursor.getInt(5) == 1;
                    // State precedence is selected (2), then owned (1), then available (4). A row
                    // with none of these keeps its baseline state, such as 3 or 0.
                    if (upgradeSlots[vehicle][category][option].selected) upgradeSlots[vehicle][category][option].state = 2;
                    else if (upgradeSlots[vehicle][category][option].owned) upgradeSlots[vehicle][category][option].state = 1;
                    else if (upgradeSlots[vehicle][category][option].available) upgradeSlots[vehicle][category][option].state = 4;
                    // An owned option that unlocks the next one puts it on sale unless that slot
                    // is incompatible (0). A locked next slot (3) becomes 4, while one already
                    // owned or selected keeps its state.
                    if (upgradeSlots[vehicle][category][option].owned && 
                            upgradeSlots[vehicle][category][option].unlocksNext && 
                            upgradeSlots[vehicle][category][option + 1].state != 0) { 
                        upgradeSlots[vehicle][category][option + 1].available = true;
                        if (upgradeSlots[vehicle][category][option + 1].state == 0 || upgradeSlots[vehicle][category][option + 1].state == 3) upgradeSlots[vehicle][category][option + 1].state = 4;
                    }                            
                }
                // The selected lift kit and tyre size are passed to the vehicle view with false.
                // onOptionTapped makes the same calls with true.
                if (cursor.getInt(1) == SETTING_LIFT_KIT && cursor.getInt(5) == 1) vehicles[cursor.getInt(0)].setLiftKit(cursor.getInt(2), false);
                if (cursor.getInt(1) == SETTING_TYRE_SIZE && cursor.getInt(5) == 1) vehicles[cursor.getInt(0)].setTyreSize(cursor.getInt(2), false);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
    }
    
    /**
     * Maps a diameter to the first tyre size option at or above it. For example, 33 gives 4 (35"),
     * 24 or less gives 0, and anything over 48 gives 9.
     */
    static int tyreSizeIndex(float size)
    {
        if (size <= 24) return 0;
        if (size <= 28) return 1;
        if (size <= 30) return 2;
        if (size <= 32) return 3;
        if (size <= 35) return 4;
        if (size <= 38) return 5;
        if (size <= 41) return 6;
        if (size <= 45) return 7;
        if (size <= 48) return 8;
        return 9;
    }
    
    /**
     * Grants the vehicle its stock tyre size from its VehicleView tyreSize. That option becomes
     * owned and available, a locked one becomes owned (1), and the next size goes on sale. For a
     * 31" stock tyre, option 3 (32") is owned and option 4 (35") is offered.
     */
    private void applyTyreSize(int vehicle) {
        int option = tyreSizeIndex(vehicles[vehicle].tyreSize);
        upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].owned = true;
        upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].available = true;
        if (upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].state == 3) upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].state = 1;            
        // Option 9 has no next size.
        if (option + 1 < 10) {
            upgradeSlots[vehicle][SETTING_TYRE_SIZE][option + 1].available = true;
            if (upgradeSlots[vehicle][SETTING_TYRE_SIZE][option + 1].state == 3) upgradeSlots[vehicle][SETTING_TYRE_SIZE][option + 1].state = 4;
        }
    }

    // Make sure each exclusive group has a selected default
    private void ensureDefaultUnlocks(int vehicle) {
        // Lift kits form one group over options 0 to 9. Springs 0 to 4 and shocks 5 to 9 are
        // checked separately, matching the exclusive groups built in layoutChildren. A group with
        // no selection falls back to option 0, or option 5 for shocks.
        boolean found = false;
        for (int option=0;option<10;option++) {
            if (upgradeSlots[vehicle][SETTING_LIFT_KIT][option].selected) found = true;
        }
        if (!found) {
            upgradeSlots[vehicle][SETTING_LIFT_KIT][0].owned = true;
            upgradeSlots[vehicle][SETTING_LIFT_KIT][0].available = true;
            upgradeSlots[vehicle][SETTING_LIFT_KIT][0].selected = true;
            upgradeSlots[vehicle][SETTING_LIFT_KIT][0].state = 2;
        }
        
        found = false;
        for (int option=0;option<=4;option++) {
            if (upgradeSlots[vehicle][SETTING_SUSPENSION][option].selected) found = true;
        }
        if (!found) {
            upgradeSlots[vehicle][SETTING_SUSPENSION][0].owned = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][0].available = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][0].selected = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][0].state = 2;
        }
        
        found = false;
        for (int option=5;option<=9;option++) {
            if (upgradeSlots[vehicle][SETTING_SUSPENSION][option].selected) found = true;
        }
        if (!found) {
            upgradeSlots[vehicle][SETTING_SUSPENSION][5].owned = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][5].available = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][5].selected = true;
            upgradeSlots[vehicle][SETTING_SUSPENSION][5].state = 2;
        }
        
        // Only base tyre types 0 to 3 must have a selection. The traction and tread groups may
        // stay empty.
        found = false;
        for (int option=0;option<=3;option++) {
            if (upgradeSlots[vehicle][SETTING_TYRE_TYPES][option].selected) found = true;
        }
        if (!found) {
            upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].owned = true;
            upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].available = true;
            upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].selected = true;
            upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].state = 2;
        }
        
        found = false;
        for (int option=0;option<10;option++) {
            if (upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].selected) found = true;
        }
        // Tyre size falls back to the vehicle's stock size through tyreSizeIndex rather than to
        // option 0.
        if (!found) {
            int option = tyreSizeIndex(vehicles[vehicle].tyreSize);
            upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].owned = true;
            upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].available = true;
            upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].selected = true;
            upgradeSlots[vehicle][SETTING_TYRE_SIZE][option].state = 2;
        }
        
        // Puts every alwaysAvailable slot on sale unless it is already owned, hidden or
        // incompatible.
        for (int category=0;category<9;category++) {
            for (int option=0;option<10;option++) {
                if (upgradeSlots[vehicle][category][option].alwaysAvailable
                        && !upgradeSlots[vehicle][category][option].owned
                        && !upgradeSlots[vehicle][category][option].hidden
                        && upgradeSlots[vehicle][category][option].state != 0) {
                    upgradeSlots[vehicle][category][option].state = 4;
                    upgradeSlots[vehicle][category][option].available = true;
                }
            }
        }
    }
    
    /**
     * Saves vehicle as the profile's active_vehicle with INSERT OR REPLACE, copies it to the
     * activity, and refreshes the car icon here and in the main scene.
     */
    private void setActiveVehicle(int vehicle) {
        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES " +
                "(" + ((Adventures4x4Activity)activity).profileId + ",'active_vehicle',"+vehicle+");");
        db.close();
        activeVehicle = vehicle;
        ((Adventures4x4Activity)activity).activeVehicle = activeVehicle;
        refreshCarIcon();
        ((Adventures4x4Activity)activity).gameManager.mainScene.refreshCarIcon();
    }
    
    /**
     * Makes vehicle the viewed one. It unloads the old view, refreshes the new one, picks the
     * single button to show, decides whether selling is allowed, and redraws the category.
     */
    private void selectVehicle(int vehicle) {
        boolean sellable = true;
        // Labels are 1-based, so vehicle 0 shows vehicle#1.
        vehicleLabel.a("vehicle#" + (vehicle + 1) + "  ");
        vehicles[currentVehicle].unload();
        // The old vehicle's price labels are reset before currentVehicle changes, because
        // showCategory only resets the new vehicle's labels.
        for (int i=0;i<10;i++) upgradeSlots[currentVehicle][currentCategory][i].priceLabel.c(false);
        currentVehicle = vehicle;

        vehicles[currentVehicle].refresh();

        inUseButton.c(false);
        useButton.c(false);
        buyButton.c(false);
        revealButton.c(false);
        padlockButton.c(false);

        // Checks run in order: active, then owned, then revealed, then unlocked, then locked. The
        // active vehicle shows the in-use button even though it is also owned.
        if (currentVehicle == activeVehicle) {
            inUseButton.c(true);
        }
        else if (vehicles[currentVehicle].owned) {
            useButton.c(true);
        }
        else if (vehicles[currentVehicle].revealed) {
            buyButton.c(true);
            sellable = false;
        }
        else if (vehicles[currentVehicle].unlocked) {
            revealButton.c(true);
            sellable = false;
        }
        else {
            padlockButton.c(true);
            sellable = false;
        }
        // Only the active vehicle or an owned one can be sold.
        sellButton.c(sellable);
        
        refreshCategory();
    }
    
    /**
     * Tears down the trade dialog like hideDialog, but leaves pendingAction unchanged.
     * confirmPendingAction resets it in each of its cases.
     */
    private void clearTradeDialog() {
        b((org.andengine.c.d.d) tickButton);        
        b((org.andengine.c.d.d) crossButton);
        b((org.andengine.c.d.d) tradeDialog);
        tradePending = false;
        tradeDialog.c(false);
        c(titleText);
        c(messageText);
        c(tickButton);
        c(crossButton);
    }
    
    /**
     * i_option is a display row. For tyre sizes it is moved by oversizeSteps to get the real
     * option, and taps past the vehicle's size range are ignored.
     */
    final void onOptionTapped(int i_option)
    {
        // Holds the tapped slot's exclusive group, used for the deselect step further down.
        ArrayList<UpgradeOption> exclusiveGroup;
        
        // Taps are refused on vehicles the player does not own, and while a dialog action is
        // pending.
        boolean tapAccepted = true;
        if (!vehicles[currentVehicle].owned) tapAccepted = false;
        if (pendingAction != ACTION_NONE) tapAccepted = false;
        
        if (tapAccepted) {
            if (currentCategory == 1) {
                i_option += vehicles[currentVehicle].oversizeSteps;
                // Example: with oversizeSteps 2 and usableLevels 4, row 1 becomes option 3, and
                // row 4 becomes option 6, which reaches 2 + 4 and is dropped.
                if (i_option >= vehicles[currentVehicle].oversizeSteps + vehicles[currentVehicle].usableLevels) tapAccepted = false;
            }
            
            // Rows with no label, such as engine rows 8 and 9, do nothing.
            if (tapAccepted && optionLabels[currentCategory][i_option] != null) {
                // State 0 shows the incompatible toast and state 3 the previous-item toast.
                // Neither changes any state.
                if (upgradeSlots[currentVehicle][currentCategory][i_option].state == 0) {
                    activity.runOnUiThread(new ItemIncompatibleToast(this));                    
                }
                else if (upgradeSlots[currentVehicle][currentCategory][i_option].state == 3) {
                    activity.runOnUiThread(new PreviousItemRequiredToast(this)); 
                }
                else if (upgradeSlots[currentVehicle][currentCategory][i_option].state == 4) {
                    // Only the price is checked here. Credits are taken in confirmPendingAction
                    // after the player confirms.
                    if (optionPrices[currentCategory][i_option] > ((Adventures4x4Activity)activity).credits) {
                        activity.runOnUiThread(new InsufficientMoneyToast(this));                    
                    }
                    else {
                        // The dialog stays open, and other taps stay blocked, until
                        // confirmPendingAction or hideDialog runs.
                        pendingAction = ACTION_OPTION;
                        pendingCategory = currentCategory;
                        pendingOption = i_option;
                        
                        if (titleText != null) c(titleText);
                        if (messageText != null) c(messageText);
                                
                        titleText = new b_2(0, 0, titleFont, 
                             defaultOptionNames[currentCategory][i_option],
                             new c(org.andengine.g.b_2.CENTER), activity.s());
                        
                        // For a rock tyre in a US locale, the message is the description followed
                        // by three line breaks and "Purchase this item for $350?".
                        String msg = optionDescriptions[currentCategory][i_option];
                        msg += "\n\n\nPurchase this item for ";
                        
                        NumberFormat formatter = NumberFormat.getCurrencyInstance();
                        formatter.setMaximumFractionDigits (0);
                        formatter.setMaximumFractionDigits (0);
                        String formatted = formatter.format(optionPrices[currentCategory][i_option]);
                        msg += formatted;
                        
                        msg += "?";
                
                        messageText = new b_2(0, 0, messageFont, 
                                msg, new c(org.andengine.g.b_2.CENTER), activity.s());
                        
                        // The title sits one title height below the dialog's top. The message is
                        // centred vertically. Both are centred horizontally using the g and h
                        // fields.
                        titleText.d(tradeDialog.D() + tradeDialog.g / 2 - titleText.g / 2, tradeDialog.E() + titleText.h);
                        messageText.d(tradeDialog.D() + tradeDialog.g / 2 - messageText.g / 2, tradeDialog.E() + tradeDialog.h / 2 - messageText.h / 2);
                        
                        tradeDialog.c(true);
                        
                        b((c_2) titleText);
                        b((c_2) messageText);
                        b((c_2) tickButton);        
                        b((c_2) crossButton);
                        
                        a((org.andengine.c.d.d) tickButton);
                        a((org.andengine.c.d.d) crossButton);
                        a((org.andengine.c.d.d) tradeDialog);
                        // Tells handleBackKey that a dialog is open.
                        tradePending = true;
                    }
                    
                }
                else if (upgradeSlots[currentVehicle][currentCategory][i_option].state != 5) {
                    // Only states 1 and 2 reach this branch. A selected toggleable option is
                    // deselected. Anything else is selected, so tapping a selected non-toggleable
                    // option, such as a tyre size, keeps it selected.
                    SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
                    if (upgradeSlots[currentVehicle][currentCategory][i_option].toggleable && upgradeSlots[currentVehicle][currentCategory][i_option].state == 2) {
                        upgradeSlots[currentVehicle][currentCategory][i_option].state = 1;
                        upgradeSlots[currentVehicle][currentCategory][i_option].selected = false;
                        db.execSQL("UPDATE VehicleSetting SET Selected=0 WHERE profile_id=" 
                                + ((Adventures4x4Activity)activity).profileId + " AND id_vehicle="
                                + currentVehicle + " AND SettingCategory="
                                + currentCategory + " AND SettingOption=" + i_option);
                    }
                    else {
                        upgradeSlots[currentVehicle][currentCategory][i_option].state = 2;
                        upgradeSlots[currentVehicle][currentCategory][i_option].selected = true;
                        // INSERT OR IGNORE comes first so the UPDATE finds a row, even for
                        // defaults that were never saved.
                        db.execSQL("INSERT OR IGNORE INTO VehicleSetting " +
                                "(profile_id,id_vehicle,SettingCategory,SettingOption) VALUES (" +
                                ((Adventures4x4Activity)activity).profileId + "," + 
                                currentVehicle + "," + 
                                currentCategory + "," + 
                                i_option + ")");
                        db.execSQL("UPDATE VehicleSetting SET Selected=1 WHERE profile_id=" 
                                + ((Adventures4x4Activity)activity).profileId + " AND id_vehicle="
                                + currentVehicle + " AND SettingCategory="
                                + currentCategory + " AND SettingOption=" + i_option);
                    }
                    // Deselect the options that exclude this one
                    if (upgradeSlots[currentVehicle][currentCategory][i_option].exclusiveOptions != null) {
                        // Runs after both select and deselect. Deselecting a toggle finds no
                        // selected partner, because members of a group are never selected
                        // together.
                        exclusiveGroup = upgradeSlots[currentVehicle][currentCategory][i_option].exclusiveOptions;
                        String optionArray = "";
                        String separator = "";
                        // Only members that are owned, not hidden and selected are changed. Their
                        // slot numbers are joined with commas, for example 1,3, into one UPDATE
                        // ... IN.
                        for (UpgradeOption groupOption : exclusiveGroup) {
                            if (!groupOption.hidden && groupOption.owned && groupOption.state == 2) {
                                groupOption.state = 1;
                                groupOption.selected = false;
                                optionArray += separator;
                                optionArray += groupOption.slot;
                                separator = ",";
                            }
                        }
                        db.execSQL("UPDATE VehicleSetting SET Selected=0 WHERE profile_id="
                                + ((Adventures4x4Activity)activity).profileId + " AND id_vehicle="
                                + currentVehicle + " AND SettingCategory="
                                + currentCategory + " AND SettingOption IN ("
                                + optionArray + " );");
                    }
                    
                    db.close();
                    // Tyre types refresh the vehicle view only for base types 0 to 3. Size and
                    // lift changes go to the vehicle view with true.
                    switch (currentCategory) {
                    case SETTING_TYRE_TYPES:
                        if (i_option <= 3) vehicles[currentVehicle].refresh();                               
                        break;
                    case SETTING_TYRE_SIZE:
                        vehicles[currentVehicle].setTyreSize(i_option, true);
                        break;
                    case SETTING_LIFT_KIT:
                        vehicles[currentVehicle].setLiftKit(i_option, true);
                        break;
                    }
                    refreshCategory();
                }
            }
        }
    }

    /**
     * Resets one vehicle's slots to the starting shop and makes sure its default rows exist in
     * VehicleSetting. The defaults are tyre type 0, lift kit 0 and suspension options 0 and 5,
     * marked Owned and Available. The vehicle-specific exclusions come last, so they override the
     * states set before them.
     */
    private void initVehicleSettings(int vehicle) {
        int category;
        int option;
        
        // Reset every option to locked
        for (category=0;category<9;category++) {                            
            for (option=0;option<10;option++) {
                // Every slot becomes locked (3), not hidden, not owned, not selected and not
                // available.
                upgradeSlots[vehicle][category][option].state = 3;
                upgradeSlots[vehicle][category][option].hidden = false;                                
                upgradeSlots[vehicle][category][option].owned = false;
                upgradeSlots[vehicle][category][option].selected = false;
                upgradeSlots[vehicle][category][option].available = false;
            }
        }

        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        
        // Add default settings
        db.execSQL("INSERT OR IGNORE INTO VehicleSetting (profile_id, id_vehicle, SettingCategory, SettingOption) " +
                "VALUES(" + ((Adventures4x4Activity)activity).profileId + "," + vehicle + "," + SETTING_TYRE_TYPES + ",0);");
        // Each default gets INSERT OR IGNORE followed by an UPDATE, so an existing row keeps its
        // Selected value while Owned and Available are forced to 1.
        db.execSQL("UPDATE VehicleSetting SET Owned=1,Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                " AND id_vehicle=" + vehicle + " AND SettingCategory=" + SETTING_TYRE_TYPES + " AND SettingOption=0");
        db.execSQL("INSERT OR IGNORE INTO VehicleSetting (profile_id, id_vehicle, SettingCategory, SettingOption) " +
                "VALUES(" + ((Adventures4x4Activity)activity).profileId + "," + vehicle + "," + SETTING_LIFT_KIT + ",0);");
        db.execSQL("UPDATE VehicleSetting SET Owned=1,Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                " AND id_vehicle=" + vehicle + " AND SettingCategory=" + SETTING_LIFT_KIT + " AND SettingOption=0");
        db.execSQL("INSERT OR IGNORE INTO VehicleSetting (profile_id, id_vehicle, SettingCategory, SettingOption) " +
                "VALUES(" + ((Adventures4x4Activity)activity).profileId + "," + vehicle + "," + SETTING_SUSPENSION + ",0);");
        db.execSQL("UPDATE VehicleSetting SET Owned=1,Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                " AND id_vehicle=" + vehicle + " AND SettingCategory=" + SETTING_SUSPENSION + " AND SettingOption=0");
        db.execSQL("INSERT OR IGNORE INTO VehicleSetting (profile_id, id_vehicle, SettingCategory, SettingOption) " +
                "VALUES(" + ((Adventures4x4Activity)activity).profileId + "," + vehicle + "," + SETTING_SUSPENSION + ",5);");
        db.execSQL("UPDATE VehicleSetting SET Owned=1,Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                " AND id_vehicle=" + vehicle + " AND SettingCategory=" + SETTING_SUSPENSION + " AND SettingOption=5");
        db.close();
        
        // Memory mirrors the default rows as owned but not selected. ensureDefaultUnlocks, or a
        // saved Selected row, selects them afterwards.
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].owned = true;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].available = true;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][0].state = 1;
        // The starting shop: the other base tyre types, the first slot of each chained group, and
        // several standalone options go on sale (4). Everything else stays locked until its
        // predecessor is bought.
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][1].state = 4;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][2].state = 4;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][3].state = 4;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][4].state = 4;
        upgradeSlots[vehicle][SETTING_TYRE_TYPES][7].state = 4;
        
        upgradeSlots[vehicle][SETTING_LIFT_KIT][0].owned = true;
        upgradeSlots[vehicle][SETTING_LIFT_KIT][0].available = true;
        upgradeSlots[vehicle][SETTING_LIFT_KIT][0].state = 1;
        upgradeSlots[vehicle][SETTING_LIFT_KIT][1].state = 4;

        upgradeSlots[vehicle][SETTING_SUSPENSION][0].owned = true;
        upgradeSlots[vehicle][SETTING_SUSPENSION][0].available = true;
        upgradeSlots[vehicle][SETTING_SUSPENSION][0].state = 1;
        upgradeSlots[vehicle][SETTING_SUSPENSION][1].state = 4;
        
        upgradeSlots[vehicle][SETTING_SUSPENSION][5].owned = true;
        upgradeSlots[vehicle][SETTING_SUSPENSION][5].available = true;
        upgradeSlots[vehicle][SETTING_SUSPENSION][5].state = 1;
        upgradeSlots[vehicle][SETTING_SUSPENSION][5].state = 4;
                                
        upgradeSlots[vehicle][SETTING_ENGINE][0].state = 4;
        
        upgradeSlots[vehicle][SETTING_AXLES_WINCH][0].state = 4;
        upgradeSlots[vehicle][SETTING_AXLES_WINCH][2].state = 4;
        
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][0].state = 4;
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][3].state = 4;
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][5].state = 4;
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][6].state = 4;
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][7].state = 4;
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][8].state = 4;
        
        upgradeSlots[vehicle][SETTING_STRENGTH][0].state = 4;
        
        upgradeSlots[vehicle][SETTING_ACCESSORIES][0].state = 4;
        upgradeSlots[vehicle][SETTING_ACCESSORIES][1].state = 4;
        upgradeSlots[vehicle][SETTING_ACCESSORIES][2].state = 4;
        upgradeSlots[vehicle][SETTING_ACCESSORIES][3].state = 4;
        upgradeSlots[vehicle][SETTING_ACCESSORIES][6].state = 4;
        
        upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][8].state = 4;
        
        // Options that vehicles 14 and 15 can't have
        if (vehicle == 14 || vehicle == 15) {
            upgradeSlots[vehicle][SETTING_DRIVE_TRAIN][8].state = 0;
            upgradeSlots[vehicle][SETTING_AXLES_WINCH][3].state = 0;
            if (vehicle == 14) upgradeSlots[vehicle][SETTING_AXLES_WINCH][2].state = 0;
        }
        
        // Options that the first vehicle can't have
        if (vehicle == 0) {
            upgradeSlots[0][SETTING_TYRE_TYPES][7].state = 0;
            upgradeSlots[0][SETTING_TYRE_TYPES][8].state = 0;
            upgradeSlots[0][SETTING_TYRE_TYPES][9].state = 0;
            upgradeSlots[0][SETTING_TYRE_TYPES][6].state = 0;
            
            upgradeSlots[0][SETTING_ACCESSORIES][4].state = 0;
            upgradeSlots[0][SETTING_ACCESSORIES][5].state = 0;
            upgradeSlots[0][SETTING_ACCESSORIES][2].state = 0;
            upgradeSlots[0][SETTING_ACCESSORIES][0].state = 0;
            upgradeSlots[0][SETTING_ACCESSORIES][6].state = 0;
            upgradeSlots[0][SETTING_ACCESSORIES][7].state = 0;
              
            upgradeSlots[0][SETTING_ENGINE][3].state = 0;
            upgradeSlots[0][SETTING_ENGINE][4].state = 0;
            upgradeSlots[0][SETTING_ENGINE][5].state = 0;
            upgradeSlots[0][SETTING_ENGINE][6].state = 0;
            upgradeSlots[0][SETTING_ENGINE][7].state = 0;

            upgradeSlots[0][SETTING_AXLES_WINCH][2].state = 0;
            upgradeSlots[0][SETTING_AXLES_WINCH][3].state = 0;

            upgradeSlots[0][SETTING_DRIVE_TRAIN][3].state = 0;
            upgradeSlots[0][SETTING_DRIVE_TRAIN][4].state = 0;
            upgradeSlots[0][SETTING_DRIVE_TRAIN][8].state = 0;

            upgradeSlots[0][SETTING_SUSPENSION][2].state = 0;
            upgradeSlots[0][SETTING_SUSPENSION][3].state = 0;
            upgradeSlots[0][SETTING_SUSPENSION][4].state = 0;
            upgradeSlots[0][SETTING_SUSPENSION][7].state = 0;
            upgradeSlots[0][SETTING_SUSPENSION][8].state = 0;
            upgradeSlots[0][SETTING_SUSPENSION][9].state = 0;
        }        
    }
    
    /**
     * Handles the shared vehicle button for the viewed vehicle, choosing by its flags. The active
     * vehicle gives a notice, an unlocked but unrevealed one is revealed, a revealed but unowned
     * one opens the buy dialog, and an owned one becomes active. Locked vehicles, and taps during
     * a pending action, do nothing.
     */
    public final void onVehicleAction() {
        if (vehicles[currentVehicle].unlocked && pendingAction == ACTION_NONE) {
            if (currentVehicle == activeVehicle) {
                // trophyMode 0 shows a toast. Any other value posts TrophyModeWarningDialog
                // instead.
                if (((Adventures4x4Activity)activity).trophyMode == 0) activity.runOnUiThread(new AlreadyDrivingToast(this));
                else activity.runOnUiThread(new TrophyModeWarningDialog(this));
            }
            else if (vehicles[currentVehicle].unlocked && !vehicles[currentVehicle].revealed) {
                ((Adventures4x4Activity)activity).gameManager.setNewItemStarVisible(false);
                tadaSound.e();
                activity.runOnUiThread(new VehicleAvailableToast(this));
                vehicles[currentVehicle].revealed = true;

                SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();          
                // The row is created if missing, then Revealed and Unlocked are set on it.
                db.execSQL("INSERT OR IGNORE INTO VehicleOwnership (profile_id, id_vehicle) VALUES ("
                        + ((Adventures4x4Activity)activity).profileId + "," + currentVehicle + ");");
                db.execSQL("UPDATE VehicleOwnership SET Revealed=1,Unlocked=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                        " AND id_vehicle=" + currentVehicle + ";");
                
                db.close();
                // switchVehicle(0) reselects the same vehicle, so the reveal button gives way to
                // the buy button.
                switchVehicle(0);
            }
            else if (vehicles[currentVehicle].revealed && !vehicles[currentVehicle].owned) {              
                // Only the price is checked before the dialog opens. Credits are deducted in
                // confirmPendingAction.
                if (vehiclePrices[currentVehicle] > ((Adventures4x4Activity)activity).credits) {
                    activity.runOnUiThread(new InsufficientFundsToast(this));
                }
                else {
                    pendingAction = ACTION_BUY;
                    
                    if (titleText != null) c(titleText);
                    if (messageText != null) c(messageText);
                            
                    titleText = new b_2(0, 0, titleFont, "Vehicle Sale", new c(org.andengine.g.b_2.CENTER), activity.s());
                    
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    formatter.setMaximumFractionDigits (0);
                    formatter.setMaximumFractionDigits (0);
                    String formatted = formatter.format(vehiclePrices[currentVehicle]);
                    // For example, a vehicle priced 3000 shows "Purchase this vehicle for $3,000?"
                    // in a US locale.
                    String msg = "\n\n\nPurchase this vehicle for ";
                    msg += formatted;
                    
                    msg += "?";
            
                    messageText = new b_2(0, 0, messageFont, 
                            msg, new c(org.andengine.g.b_2.CENTER), activity.s());
                    
                    titleText.d(tradeDialog.D() + tradeDialog.g / 2 - titleText.g / 2, tradeDialog.E() + titleText.h);
                    messageText.d(tradeDialog.D() + tradeDialog.g / 2 - messageText.g / 2, tradeDialog.E() + tradeDialog.h / 2 - messageText.h / 2);
                    
                    tradeDialog.c(true);
                    
                    b((c_2) titleText);
                    b((c_2) messageText);
                    b((c_2) tickButton);        
                    b((c_2) crossButton);
                    
                    a((org.andengine.c.d.d) tickButton);
                    a((org.andengine.c.d.d) crossButton);
                    a((org.andengine.c.d.d) tradeDialog);
                    tradePending = true;
                }
            }
            else if (vehicles[currentVehicle].owned) {
                activity.runOnUiThread(new VehicleChangedToastRunnable(this));
                useSound.e();
                // The vehicle is made active first, so the reselect by switchVehicle(0) shows the
                // in-use button.
                setActiveVehicle(currentVehicle);
                switchVehicle(0);
                ((Adventures4x4Activity)activity).gameManager.mainScene.refreshCarIcon();
            }
        }
    }

    /**
     * Moves by i_direction and wraps one step past either end at vehicleCount. From 0 with -1 it
     * goes to vehicleCount - 1, for example 15 when there are 16 files. A direction of 0 reselects
     * the current vehicle, which callers use to refresh the buttons.
     */
    protected final void switchVehicle(int i_direction) {
        int newvehicle;
        
        newvehicle = currentVehicle + i_direction;
        if (newvehicle == -1) newvehicle = vehicleCount-1;
        else if (newvehicle == vehicleCount) newvehicle = 0;
        selectVehicle(newvehicle);
    }
    
    /**
     * Opens the buy-back dialog for the viewed vehicle and sets buyBackValue to the price of every
     * owned option, except the tyre size at oversizeSteps, plus the vehicle price. For example,
     * vehicle 3 with rock tyres (350) and a 2" lift (250), whose only owned tyre size is the one
     * at oversizeSteps, is offered 350 + 250 + 3000 = 3600.
     */
    public final void showBuyBackDialog() {             
        
        pendingAction = ACTION_BUY_BACK;
        
        if (titleText != null) c(titleText);
        if (messageText != null) c(messageText);
                
        titleText = new b_2(0, 0, titleFont, "Vehicle Buy Back", new c(org.andengine.g.b_2.CENTER), activity.s());
        
        String msg; 
        buyBackValue = 0;
        for (int category=0; category<9; category++) {
            for (int option=0; option<10; option++) {
                if (upgradeSlots[currentVehicle][category][option].owned) {
                    // The tyre size at oversizeSteps is not counted. The buy-back in
                    // confirmPendingAction sets that size back as selected.
                    if (category != 1 || option != vehicles[currentVehicle].oversizeSteps) {
                        buyBackValue += optionPrices[category][option];
                    }
                }
            }
        }

        if (currentVehicle == 0) msg = "\n" +
                "We don't trade in old 2WD vehicles,\n" +
                "but I guess we can do you a deal on\n" +
                "the accessories you've purchased.\n\n" +
                "\n" +
                "We can offer you "; 
        else msg = "We can offer you ";


        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        formatter.setMaximumFractionDigits (0);
        formatter.setMaximumFractionDigits (0);
        // The vehicle price is added after the upgrade sum. Vehicle 0's price is 0.
        buyBackValue += vehiclePrices[currentVehicle];
        String formatted = formatter.format(buyBackValue);
        msg += formatted;
        
        if (currentVehicle == 0) msg += " to buy them back";
        else msg += "\nto buy back this vehicle";

        // A zero total replaces the whole message, and confirming then only closes the dialog.
        if (buyBackValue == 0) msg = 
                "We don't trade in old 2WD vehicles without any\n" +
                "upgrades, but please come back and see us if\n" +
                "you ever have something worth trading in.";
        
        messageText = new b_2(0, 0, messageFont, 
                msg, new c(org.andengine.g.b_2.CENTER), activity.s());
        
        titleText.d(tradeDialog.D() + tradeDialog.g / 2 - titleText.g / 2, tradeDialog.E() + titleText.h);
        messageText.d(tradeDialog.D() + tradeDialog.g / 2 - messageText.g / 2, tradeDialog.E() + tradeDialog.h / 2 - messageText.h / 2);
        
        tradeDialog.c(true);
        
        b((c_2) titleText);
        b((c_2) messageText);
        b((c_2) tickButton);        
        b((c_2) crossButton);
        
        a((org.andengine.c.d.d) tickButton);
        a((org.andengine.c.d.d) crossButton);
        a((org.andengine.c.d.d) tradeDialog);
        tradePending = true;
    }

    /**
     * Redraws the current category with force set, so state changes show even though the category
     * did not change.
     */
    private void refreshCategory() {
        showCategory(currentCategory, true);
    }

    /**
     * Carries out the action stored in pendingAction and always leaves it at ACTION_NONE. Each
     * case closes the dialog, moves credits, updates memory and the database, and then refreshes
     * the vehicle, icons and credit labels.
     */
    public final void confirmPendingAction() {
        int offset;
        
        SQLiteDatabase db;
        
        switch (pendingAction) {
        case ACTION_OPTION:
            db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();  
            
            cashSound.e();
            activity.runOnUiThread(new TransactionCompleteToast(this));                    
            
            // The purchase is marked owned first, so the unlock check and the later re-tap see it.
            upgradeSlots[currentVehicle][pendingCategory][pendingOption].owned = true;
            
            // Offers the next option as loadVehicleSettings does, but also skips a hidden next
            // slot, always sets it to 4, and saves Available=1 for it.
            if (upgradeSlots[currentVehicle][pendingCategory][pendingOption].unlocksNext && 
                    !upgradeSlots[currentVehicle][pendingCategory][pendingOption + 1].hidden && 
                    upgradeSlots[currentVehicle][pendingCategory][pendingOption + 1].state != 0) { 
                upgradeSlots[currentVehicle][pendingCategory][pendingOption + 1].available = true;
                upgradeSlots[currentVehicle][pendingCategory][pendingOption + 1].state = 4;
                db.execSQL("INSERT OR IGNORE INTO VehicleSetting " +
                        "(profile_id,id_vehicle,SettingCategory,SettingOption) VALUES (" +
                        ((Adventures4x4Activity)activity).profileId + "," + 
                        currentVehicle + "," + 
                        pendingCategory + "," + 
                        (pendingOption + 1) + ")");
                db.execSQL("UPDATE VehicleSetting SET Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                        " AND id_vehicle=" + currentVehicle + " AND SettingCategory=" + pendingCategory +
                        " AND SettingOption=" + (pendingOption + 1));
            }                            

            db.execSQL("INSERT OR IGNORE INTO VehicleSetting " +
                    "(profile_id,id_vehicle,SettingCategory,SettingOption) VALUES (" +
                    ((Adventures4x4Activity)activity).profileId + "," + 
                    currentVehicle + "," + 
                    pendingCategory + "," + 
                    pendingOption + ")");
            db.execSQL("UPDATE VehicleSetting SET Owned=1,Available=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                    " AND id_vehicle=" + currentVehicle + " AND SettingCategory=" + pendingCategory +
                    " AND SettingOption=" + pendingOption);

            // Toggleable purchases are left owned (1). Other purchases are selected (2) at once,
            // both in memory and in the table.
            upgradeSlots[currentVehicle][pendingCategory][pendingOption].state = 1;
            if (!upgradeSlots[currentVehicle][pendingCategory][pendingOption].toggleable) {
                upgradeSlots[currentVehicle][pendingCategory][pendingOption].state = 2;
                db.execSQL("UPDATE VehicleSetting SET Selected=1 WHERE profile_id=" + ((Adventures4x4Activity)activity).profileId + 
                        " AND id_vehicle=" + currentVehicle + " AND SettingCategory=" + pendingCategory +
                        " AND SettingOption=" + pendingOption);
            }
            clearTradeDialog();
            // The price is passed as a negative amount.
            addCredits(0 - optionPrices[pendingCategory][pendingOption]);
            db.close();
            // pendingAction must be ACTION_NONE before onOptionTapped runs, because it ignores
            // taps while an action is pending. That tap finds the slot in state 1 or 2 and selects
            // it, deselecting its exclusive group, so a purchase always ends selected.
            pendingAction = ACTION_NONE;
            // For example, with oversizeSteps 3, a purchased size 5 is tapped as row 2.
            offset = 0;
            if (pendingCategory == 1) offset += vehicles[currentVehicle].oversizeSteps;
            // The tyre size offset is removed because onOptionTapped adds oversizeSteps back in.
            onOptionTapped(pendingOption - offset);
            if (pendingCategory == 1) vehicles[currentVehicle].refresh();
            ((Adventures4x4Activity)activity).gameManager.mainScene.refreshCarIcon();
            showCategory(currentCategory, true);
            ((Adventures4x4Activity)activity).gameManager.refreshCreditLabels();            
            break;
        case ACTION_BUY:
            cashSound.e();
            activity.runOnUiThread(new TransactionToastRunnable(this));
            clearTradeDialog();                    
            addCredits(0 - vehiclePrices[currentVehicle]);
            pendingAction = ACTION_NONE;
            db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
            
            // INSERT OR REPLACE writes the full row, so the vehicle ends owned, unlocked and
            // revealed whether or not a row existed.
            db.execSQL("INSERT OR REPLACE INTO VehicleOwnership " +
                    "(profile_id, id_vehicle, Owned, Unlocked, Revealed) VALUES("
                    + ((Adventures4x4Activity)activity).profileId + "," + currentVehicle + ",1,1,1);");
            db.close();
            vehicles[currentVehicle].owned = true;
            vehicles[currentVehicle].unlocked = true;
            vehicles[currentVehicle].revealed = true;
            switchVehicle(0);
            ((Adventures4x4Activity)activity).gameManager.refreshCreditLabels();
            // Ownership counts feed the rules for vehicles 9 and up, so a purchase can unlock the
            // next vehicle straight away.
            checkUnlocks();
            break;    
        case ACTION_BUY_BACK:
            clearTradeDialog();
            // A zero offer only clears the pending action.
            if (buyBackValue == 0) {
                pendingAction = ACTION_NONE;
            }
            else {
                db = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();  
                // Vehicle 0 keeps its ownership, and only its upgrades are sold.
                if (currentVehicle != 0) db.execSQL("UPDATE VehicleOwnership SET Owned=0 WHERE id_vehicle=" + currentVehicle + " AND profile_id=" + ((Adventures4x4Activity)activity).profileId + ";");              
                // All saved options are deleted, and the slots are rebuilt from the baseline and
                // default rows. The defaults are then reselected by hand, because init and load
                // mark them owned but not selected.
                db.execSQL("DELETE FROM VehicleSetting WHERE id_vehicle=" + currentVehicle + " AND profile_id=" + ((Adventures4x4Activity)activity).profileId + ";");
                db.close();
                initVehicleSettings(currentVehicle);
                ensureDefaultUnlocks(currentVehicle);
                loadVehicleSettings(currentVehicle);
                applyTyreSize(currentVehicle);
                
                int i_vehicle = currentVehicle;
                upgradeSlots[i_vehicle][SETTING_TYRE_TYPES][0].selected = true;
                upgradeSlots[i_vehicle][SETTING_LIFT_KIT][0].selected = true;
                upgradeSlots[i_vehicle][SETTING_SUSPENSION][0].selected = true;
                upgradeSlots[i_vehicle][SETTING_SUSPENSION][5].selected = true;
                upgradeSlots[i_vehicle][SETTING_TYRE_TYPES][0].state = 2;
                upgradeSlots[i_vehicle][SETTING_LIFT_KIT][0].state = 2;
                upgradeSlots[i_vehicle][SETTING_SUSPENSION][0].state = 2;
                upgradeSlots[i_vehicle][SETTING_SUSPENSION][5].state = 2;
                // The stock tyre size at oversizeSteps becomes the selected size again, matching
                // the slot left out of buyBackValue.
                upgradeSlots[i_vehicle][SETTING_TYRE_SIZE][vehicles[currentVehicle].oversizeSteps].state = 2;                
                vehicles[currentVehicle].setLiftKit(0, false);
                vehicles[currentVehicle].setTyreSize(vehicles[currentVehicle].oversizeSteps, false);
                // The sale adds buyBackValue to the player's credits.
                addCredits(buyBackValue);
                cashSound.e();
                
                if (currentVehicle != 0) vehicles[currentVehicle].owned = false;
                pendingAction = ACTION_NONE;
                // Selling the active vehicle makes vehicle 0 active.
                if (currentVehicle == activeVehicle) setActiveVehicle(0);
                // selectVehicle and then switchVehicle(0) both land on the same vehicle,
                // refreshing its buttons and category.
                selectVehicle(currentVehicle);
                switchVehicle(0);
                ((Adventures4x4Activity)activity).gameManager.refreshCreditLabels();
            }
            break;
        }
    }    
    
    /**
     * Cancels the pending action: closes the trade dialog and sets pendingAction back to
     * ACTION_NONE, so nothing is charged or saved.
     */
    protected final void hideDialog() {        
        b((org.andengine.c.d.d) tickButton);        
        b((org.andengine.c.d.d) crossButton);
        
        tradeDialog.c(false);
        
        b((org.andengine.c.d.d) tradeDialog);
        
        tradePending = false;
        
        c(titleText);
        c(messageText);
        c(tickButton);
        c(crossButton);
        
        pendingAction = ACTION_NONE;
    }    
    
	/**
	 * Posts a GarageRefreshRunnable through activity.a while a trade dialog is open, and an
	 * OpenPanelRunnable otherwise. It always returns false.
	 */
	public final boolean handleBackKey() {
		if (tradePending) activity.a(new GarageRefreshRunnable(this));
		else activity.a(new OpenPanelRunnable(this));
		
		return false;
	}
}
