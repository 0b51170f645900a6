/*
 * Record of the vehicle setup and time limit for one trail challenge: chosen ids for the vehicle,
 * tyres, kits, brakes and winch, tow gear flags, luggage, and boolean flag arrays for engines,
 * axles, drive trains and strengths.
 */
package com.garrerio.android.adventures4x4x2preview;

final class TrailInfo
{
	final LevelSelectScene context;
	
	int timeLimit;
	int vehicleId;
	int tyreSizeId;
	int wheelType;
	int tractionKitId;
	int pendingIndex;
	int lugKitId;
	int liftKitId;
	int springKitId;
	
	int shockOption;
	
	boolean[] engines;
	boolean[] axles;
	boolean[] driveTrains;
	boolean[] strengths;
	
	int weightKitId;
	boolean towHook;
	boolean towBall;
	boolean towRope;

	int luggage;
	
	int brakeKit;
	int winchKitId;
	
	
	TrailInfo(LevelSelectScene menu)
	{
		this.context = menu;
		this.timeLimit = 10;
		this.vehicleId = 0;
		this.tyreSizeId = 0;
		this.wheelType = 0;
		// The index fields that start at -1 mean "none chosen yet"; liftKitId and springKitId
		// instead start at 0.
		this.tractionKitId = -1;
		this.pendingIndex = -1;
		this.lugKitId = -1;
		this.liftKitId = 0;
		this.springKitId = 0;
		this.shockOption = 5;
		// These array lengths fix how many engine, axle, drive train and strength options can be
		// flagged: 8, 4, 9 and 5, with every entry starting false.
		this.engines = new boolean[8];
		this.axles = new boolean[4];
		this.driveTrains = new boolean[9];
		this.strengths = new boolean[5];
		this.weightKitId = -1;
		this.towBall = false;
		this.towRope = false;

		this.luggage = 0;

		this.brakeKit = -1;
		this.winchKitId = -1;
	}
}
