package com.garrerio.android.adventures4x4x2preview;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

import org.andengine.c.g.b_2;

public final class LevelScene extends BaseScene implements org.andengine.c.d.c {
	public Vehicle vehicle;
	public int gameType;
	public int bonusCount;
	public int lastBonusCount;
	public boolean hasModifiers;
	ArrayList cargoList;
	public long goldTime;
	org.andengine.c.f.e hudResetButton;
	public long silverTime;
	public long bronzeTime;
	public int completionPercent;
	float cameraAngle;
	Vector2 startPosition;
	Vector2 cameraStart;
	Vector2 anchor;
	int lapCount;
	int jointCount;
	float barLength;
	ArrayList luggageItems;
	public b_2 titleText;
	public b_2 timeText;
	long elapsedSeconds2;
	public int coinCount;
	public boolean isComplete;
	boolean bronzeAwarded;
	boolean hasSilver;
	boolean goldAwarded;
	boolean hasBonus;
	boolean bonusAwarded;
	boolean bronzeBonus;
	boolean isTouching;
	boolean goldBonus;
	ArrayList pendingActions;
	float airTime;
	float fuelLevel;
	float distanceBonus;
	float healthLevel;
	int challengeLevel;
	int bonusPoints;
	private int altBonusFactor;
	private int bonusFactor;
	int challengeType;
	boolean cheatsUsed;
	int finishDelay;

	private void generateTrack()
	{
		// The track parameters are decoded from the base-36 digits of the procedural seed.
		long seedHigh = Long.parseLong(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(12, 14), 36);
		long seedLow = Long.parseLong(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(10, 12), 36);
		long seedMix = Long.parseLong(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(9, 10), 36);
		// The upper part of the mix digit picks the width generator's increment and the lower four
		// bits pick the height generator's increment. Both are at least 1, so neither generator
		// can get a zero step. For example, mix 35 gives mixHigh 2, widthIncrement 3 and
		// heightIncrement 4.
		long mixHigh = seedMix / 16L;
		long heightIncrement = 1L + (seedMix & 0xfL);
		long widthIncrement = mixHigh + 1L;
		// The seeds are crossed: widthSeed takes heightIncrement and heightSeed takes
		// widthIncrement, so changing either part of the mix digit moves both generators.
		long widthSeed = 1388L * seedHigh + heightIncrement;
		long heightSeed = 1385L * seedLow + widthIncrement;
		// A digit of 0..35 maps to a roughness of 0.5 to just under 1.0; for example, 18 gives
		// 0.75.
		float roughness = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(8, 9), 36) / 72.0F + 0.5F;
		int surfaceCode = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(7, 8), 36);
		// A base-36 digit is at most 35, so the variant is 0..4. Zero keeps the plain surface
		// type.
		int surfaceVariant = (surfaceCode & 0xf8) / 8;
		float dipFill = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(6, 7), 36);
		if(dipFill != 0.0F) {
			// Scales the digit to a fraction of 0..35/36. Zero switches the smoothing pass off.
			dipFill *= 0.027777778F;
		}
		float peakCut = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(5, 6), 36);
		if(peakCut != 0.0F) {
			peakCut *= 0.027777778F;
		}
		int shapeType = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(4, 5), 36);
		int shapePeriod = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(3, 4), 36);
		int shapeAmplitude = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(2, 3), 36);
		// A digit of 0..35 gives 50..225 generated points; for example, 10 gives 100.
		int pointCount = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(1, 2), 36) * 5 + 50;
		int challenge = Integer.parseInt(((Adventures4x4Activity)this.activity).gameState.trackManager.proceduralSeed.substring(0, 1), 36);
		// A leading 0 means a normal race. Any other digit makes a challenge whose level is that
		// digit minus one.
		if(challenge == 0) {
			this.gameType = 0;
		} else {
			challenge--;
			this.challengeLevel = challenge;
			this.gameType = 3;
		}
		int surfaceType = surfaceCode & 7;
		if(surfaceType == 7) {
			surfaceType = 3;
		}
		// Wrap the surface type into the range 0..4.
		for(; surfaceType > 4; surfaceType -= 5) {}
		this.distanceBonus = 0.0F;
		this.healthLevel = 0.0F;
		float height = 0.0F;
		PolygonData ground = new PolygonData(true);
		short baseSurface;
		switch(surfaceType) {
			case 1:
			case 4:
				baseSurface = 1;
				break;
			default:
				baseSurface = (short)surfaceType;
				break;
		}
		// The final closing vertex is built with scaleX, so it uses the plain base surface, not a
		// variant.
		ground.scaleX = baseSurface;
		short surface = (short)surfaceType;
		if(surfaceVariant != 0) {
			switch(surface) {
				case 0:
					// wrapIndex is assumed to map the variant into 1..n, so each case picks one of
					// n consecutive surface ids starting at the base shown.
					surface = (short)(wrapIndex(surfaceVariant, 3) + 20 - 1);
					break;
				case 1:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 9 - 1);
					break;
				case 2:
					surface = (short)(wrapIndex(surfaceVariant, 3) + 16 - 1);
					break;
				case 3:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 6 - 1);
					break;
				case 4:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 13 - 1);
					break;
				default:
					break;
			}
		}
		ground.scaleY = surface;
		// The ground polygon is added first, so the tail of this method and other readers can find
		// it at index 0 of pendingActions.
		this.pendingActions.add(ground);
		// Two extra slots hold the flat run-in at x -1600..0 and a closing vertex filled in after
		// the loop. Index pointCount is the last generated point.
		ground.parts = new VertexData[pointCount + 2];
		ground.parts[0] = new VertexData(-1600.0F, 0.0F, ground.scaleY);
		ground.parts[1] = new VertexData(0.0F, 0.0F, ground.scaleY);
		float x = 0.0F;
		for(int index = 2; index <= pointCount; index++) {
			switch(shapeType % 12) {
				case 0:
					// Shapes 0 and 8 use shapePeriod as a slope offset around 18, not as a period.
					height += shapePeriod - 18.0F;
					break;
				case 1:
					height = (float)(height + Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1));
					break;
				case 2:
					{
						double sin = Math.sin((float)index / (shapePeriod + 5));
						height = sin > Math.sin((index - 1.0F) / (shapePeriod + 5)) ? (float)(height + sin * (shapeAmplitude + 1))
								: (float)(height + sin * (0 - (shapeAmplitude + 1)));
						break;
					}
				case 3:
					height = (float)(height + Math.abs(Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1)) * -1.0);
					break;
				case 4:
					if(index % (shapePeriod + 1) == 0) {
						height -= (float)shapeAmplitude;
					}
					break;
				case 5:
					if(index % (shapePeriod + 1) == 0) {
						height += (float)shapeAmplitude;
					}
					break;
				case 6:
					{
						double sin = Math.sin((float)index / (shapePeriod + 5));
						height = sin < Math.sin((index - 1.0F) / (shapePeriod + 5)) ? (float)(height + sin * (shapeAmplitude + 1))
								: (float)(height + sin * (0 - (shapeAmplitude + 1)));
						break;
					}
				case 7:
					if(index % (shapePeriod + 1) == 0) {
						height += (float)shapeAmplitude;
						break;
					}
					// When shapePeriod is 0 this modulus is 0 and throws ArithmeticException,
					// unless the first test already matched. With period 0 that test, index % 1,
					// always matches, so this line is never reached; period 1 gives a divisor of
					// 1.
					if(index % ((shapePeriod + 1) / 2) == 0) {
						height -= (float)shapeAmplitude;
					}
					break;
				case 8:
					// Changes slope every five points, which makes a zigzag.
					height = index % 10 < 5 ? height + (shapePeriod - 18.0F) : height - (shapePeriod - 18.0F);
					break;
				case 9:
					height = (float)(height + Math.abs(Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1)));
					break;
				default:
					break;
			}
			// Each point advances the height generator twice: once for the noise sign and size,
			// then again for the magnitude. The second result becomes the next seed.
			long random = nextRandom(heightSeed, heightIncrement, 38393L, 52321L);
			// The low byte gives noise in -4.0..3.97.
			float noise = ((0xffL & random) - 128.0F) / 32.0F;
			heightSeed = nextRandom(random, 7L, 38393L, 52321L);
			long noiseMagnitude = 0x3ffL & heightSeed;
			// Avoids log(0). The factor (1.1 - log(m)/log(1023)) runs from 1.1 for m=1 down to 0.1
			// for m=1023, so small magnitudes give the largest bumps.
			if(noiseMagnitude == 0L) {
				noiseMagnitude = 1L;
			}
			height = (float)((1.1 - Math.log(noiseMagnitude) / Math.log(1023.0)) * roughness * noise * 32.0 + height);
			widthSeed = nextRandom(widthSeed, widthIncrement, 38183L, 45403L);
			// The step is about -0.64..0.64 and values below 0.6 are lifted by 1. Every x step is
			// then at least about 0.36*32 px, so x always increases.
			float step = ((0xffL & widthSeed) - 128.0F) / 200.0F;
			if(step < 0.6F) {
				step += 1.0F;
			}
			x += step * 32.0F;
			if(height > this.distanceBonus) {
				this.distanceBonus = height;
			}
			if(height < this.healthLevel) {
				this.healthLevel = height;
			}
			ground.parts[index] = new VertexData(x, height, ground.scaleY);
			// Raise a dip towards the higher of its neighbours.
			if(dipFill != 0.0F && index > 3 && ground.parts[index].position.y > ground.parts[index - 1].position.y && ground.parts[index - 2].position.y > ground.parts[index - 1].position.y) {
				float limit = ground.parts[index - 2].position.y;
				if(ground.parts[index].position.y > limit) {
					limit = ground.parts[index].position.y;
				}
				ground.parts[index - 1].position.y += (limit - ground.parts[index - 1].position.y) * dipFill;
			}
			// Lower a peak towards the lower of its neighbours.
			if(peakCut != 0.0F && index > 3 && ground.parts[index].position.y < ground.parts[index - 1].position.y && ground.parts[index - 2].position.y < ground.parts[index - 1].position.y) {
				float limit = ground.parts[index - 2].position.y;
				if(ground.parts[index].position.y < limit) {
					limit = ground.parts[index].position.y;
				}
				ground.parts[index - 1].position.y -= (ground.parts[index - 1].position.y - limit) * peakCut;
			}
		}
		// The extremes are worked out again because the smoothing passes have moved points after
		// they were first measured.
		this.distanceBonus = 0.0F;
		this.healthLevel = 0.0F;
		for(int index = 2; index <= pointCount; index++) {
			float pointHeight = ground.parts[index].position.y;
			if(pointHeight > this.distanceBonus) {
				this.distanceBonus = pointHeight;
			}
			if(pointHeight < this.healthLevel) {
				this.healthLevel = pointHeight;
			}
		}
		// Closes the ground with a flat 1600 px run-out at the last generated height.
		int last = ((PolygonData)this.pendingActions.get(0)).parts.length - 1;
		((PolygonData)this.pendingActions.get(0)).parts[last] = new VertexData(1600.0F + ((PolygonData)this.pendingActions.get(0)).parts[last - 1].position.x, ((PolygonData)this.pendingActions.get(0)).parts[last - 1].position.y,
				((PolygonData)this.pendingActions.get(0)).scaleX);
		// Both are in world units of 32 px: airTime is the track length and fuelLevel is the
		// height range between the lowest and highest points.
		this.airTime = ((PolygonData)this.pendingActions.get(0)).parts[last - 1].position.x / 32.0F;
		this.fuelLevel = (this.distanceBonus - this.healthLevel) / 32.0F;
	}

	private void saveTrackStats()
	{
		int count = 0;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		((Adventures4x4Activity)this.activity).addFloatStat(0, this.airTime, db);
		((Adventures4x4Activity)this.activity).addFloatStat(1, this.fuelLevel, db);
		((Adventures4x4Activity)this.activity).addIntStat(5, (int)this.elapsedSeconds2, db);
		if(((Adventures4x4Activity)this.activity).playMode == 0) {
			((Adventures4x4Activity)this.activity).addIntStat(8, (int)this.elapsedSeconds2, db);
			((Adventures4x4Activity)this.activity).addFloatStat(5, this.fuelLevel, db);
			((Adventures4x4Activity)this.activity).addFloatStat(3, this.airTime, db);
		} else {
			((Adventures4x4Activity)this.activity).addIntStat(9, (int)this.elapsedSeconds2, db);
			((Adventures4x4Activity)this.activity).addFloatStat(4, this.fuelLevel, db);
			((Adventures4x4Activity)this.activity).addFloatStat(2, this.airTime, db);
		}
		// Only game types 1 and 2 carry cargo. The count is written only when it is non-zero.
		if(this.gameType == 1 || this.gameType == 2) {
			for(VehicleState state : (ArrayList<VehicleState>)this.cargoList) {
				if(state.dead) {
					count++;
				}
			}
			if(count != 0) {
				((Adventures4x4Activity)this.activity).addIntStat(14, count, db);
				if(((Adventures4x4Activity)this.activity).playMode == 0) {
					((Adventures4x4Activity)this.activity).addIntStat(19, count, db);
				} else {
					((Adventures4x4Activity)this.activity).addIntStat(20, count, db);
				}
			}
		}
		// The database must be closed before saveStats, which may open its own connection.
		db.close();
		saveStats();
	}

	private void showStartInfo()
	{
		this.bronzeAwarded = false;
		this.hasSilver = false;
		this.goldAwarded = false;
		this.hasBonus = false;
		this.bonusAwarded = false;
		int distance = (int)this.airTime;
		int points;
		// Without modifiers, the coin reward equals the distance in whole metres.
		if(!this.hasModifiers) {
			this.bonusAwarded = true;
			points = distance;
		} else {
			points = 0;
		}
		this.bonusPoints = points;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		((Adventures4x4Activity)this.activity).gameState.wallet.addCoins(this.bonusPoints);
		((Adventures4x4Activity)this.activity).gameState.save();
		// Resets the attempt counter (key 1) for this track to 0.
		db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
				+ ((Adventures4x4Activity)this.activity).profileId + ",?,1,'0');", new Object[] { String.valueOf(this.text) });
		int usedItems = 0;
		for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
			if(item.flipped) {
				usedItems++;
			}
		}
		if(usedItems != 0) {
			((Adventures4x4Activity)this.activity).addIntStat(13, usedItems, db);
		}
		db.close();
		String labels = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
		String titleLines = new StringBuilder(String.valueOf(labels)).append("Distance\n").toString();
		String drivingTime = this.formatTime(this.elapsedSeconds2);
		String values = new StringBuilder(String.valueOf("\n")).append(drivingTime).toString();
		String valueLines = new StringBuilder(String.valueOf(values)).append("\n").toString();
		String valueText = new StringBuilder(String.valueOf(valueLines)).append(distance).append("m").toString();
		float offset = ((Adventures4x4Activity)this.activity).scaleFactor * 128.0F;
		this.titleText.a(titleLines);
		this.timeText.d(offset + (this.titleText.D() + this.titleText.g), this.titleText.E());
		this.timeText.a(valueText);
		this.timeText.c(true);
		this.coinCount = 0;
		this.hudResetButton.c(false);
		this.isComplete = false;
		this.activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ActionCallbackR(this)));
	}

	private void showResultInfo()
	{
		long bestTime = 0L;
		int storedRating = 0;
		long attempts = 0L;
		this.bronzeAwarded = false;
		this.hasSilver = false;
		this.goldAwarded = false;
		this.hasBonus = false;
		this.bonusAwarded = false;
		SQLiteDatabase readableDatabase = new GameDatabaseHelper(this.activity.getBaseContext()).getReadableDatabase();
		Cursor cursor = readableDatabase.rawQuery("SELECT Key,Value FROM TrackState WHERE id_track=? AND profile_id="
				+ ((Adventures4x4Activity)this.activity).profileId, new String[] { String.valueOf(this.text) });
		// Key 0 holds the best time, 1 the attempt count (raised by one for this run) and 2 the
		// stored rating. A track with no rows keeps a best time of 0, which means no best time
		// yet.
		if(cursor.moveToFirst()) {
			storedRating = 0;
			attempts = 0L;
			while(!cursor.isAfterLast()) {
				switch(cursor.getInt(0)) {
					case 0:
						bestTime = cursor.getLong(1);
						break;
					case 1:
						attempts = cursor.getLong(1) + 1L;
						break;
					case 2:
						storedRating = cursor.getInt(1);
						break;
					default:
						break;
				}
				cursor.moveToNext();
			}
		} else {
			bestTime = 0L;
		}
		cursor.close();
		readableDatabase.close();
		String bestTimeText = this.formatTime(bestTime);
		this.bronzeBonus = false;
		this.isTouching = false;
		this.goldBonus = false;
		int goldBlocked = 0;
		int bronzeBlocked;
		int silverBlocked;
		switch(this.gameType) {
			case 1:
			case 2:
				{
					float delivered = 0.0F;
					for(VehicleState state : (ArrayList<VehicleState>)this.cargoList) {
						if(state.dead) {
							delivered = 1.0F + delivered;
						}
					}
					// The share of cargo with dead set, as a percentage: at least 50 allows
					// bronze, 70 silver, 100 gold. An empty cargo list makes this NaN, which casts
					// to 0.
					this.completionPercent = (int)Math.abs(delivered / this.cargoList.size() * 100.0F);
					if(this.completionPercent < 100) {
						goldBlocked = 1;
					} else {
						goldBlocked = 0;
					}
					if(this.completionPercent < 70) {
						silverBlocked = 1;
					} else {
						silverBlocked = 0;
					}
					if(this.completionPercent < 50) {
						bronzeBlocked = 1;
						break;
					}
					bronzeBlocked = 0;
					break;
				}
			default:
				bronzeBlocked = 0;
				silverBlocked = 0;
				break;
		}
		// Any bonus count blocks all three medals and their points.
		if(this.bonusCount > 0) {
			this.lastBonusCount = this.bonusCount;
			goldBlocked = 1;
			silverBlocked = 1;
			bronzeBlocked = 1;
		}
		int goldPoints;
		// Medal coins are paid only for tiers above the stored rating. For example, a stored
		// rating of 2 allows only gold (150 × bonusFactor) to pay again.
		if(this.elapsedSeconds2 <= this.goldTime && storedRating < 3 && goldBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.goldBonus = true;
			goldPoints = this.bonusFactor * 150;
		} else {
			goldPoints = 0;
		}
		int silverPoints;
		if(this.elapsedSeconds2 <= this.silverTime && storedRating < 2 && silverBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.isTouching = true;
			silverPoints = this.bonusFactor * 100;
		} else {
			silverPoints = 0;
		}
		int bronzePoints;
		if(this.elapsedSeconds2 <= this.bronzeTime && storedRating <= 0 && bronzeBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.bronzeBonus = true;
			bronzePoints = this.bonusFactor * 50;
		} else {
			bronzePoints = 0;
		}
		int finishPoints;
		// The consolation finish reward is paid only when the run is within bronze time but no new
		// medal coins were earned.
		if(!this.goldBonus && !this.isTouching && !this.bronzeBonus && this.elapsedSeconds2 <= this.bronzeTime && bronzeBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			finishPoints = this.altBonusFactor * 25;
			this.bonusAwarded = true;
		} else {
			finishPoints = 0;
		}
		// These award flags ignore cheats and modifiers. They drive the rating and stats, not the
		// coins.
		if(this.elapsedSeconds2 <= this.goldTime && goldBlocked == 0) {
			this.goldAwarded = true;
		}
		if(this.elapsedSeconds2 <= this.silverTime && silverBlocked == 0) {
			this.hasSilver = true;
		}
		if(this.elapsedSeconds2 <= this.bronzeTime && bronzeBlocked == 0) {
			this.bronzeAwarded = true;
		}
		// With awards disabled, medal coins are replaced by the finish reward only.
		if(this.vehicle.disableAwards && !this.hasModifiers && !this.cheatsUsed) {
			finishPoints = this.altBonusFactor * 25;
			this.bonusAwarded = true;
			goldPoints = 0;
			silverPoints = 0;
			bronzePoints = 0;
		}
		this.bonusPoints = finishPoints + goldPoints + silverPoints + bronzePoints;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		if(this.challengeType == 0 && !this.hasModifiers && !this.vehicle.disableAwards) {
			if(this.goldAwarded) {
				((Adventures4x4Activity)this.activity).addIntStat(0, 1, db);
			} else if(this.hasSilver) {
				((Adventures4x4Activity)this.activity).addIntStat(1, 1, db);
			} else if(this.bronzeAwarded) {
				((Adventures4x4Activity)this.activity).addIntStat(2, 1, db);
			} else {
				((Adventures4x4Activity)this.activity).addIntStat(3, 1, db);
			}
		}
		((Adventures4x4Activity)this.activity).gameState.wallet.addCoins(this.bonusPoints);
		((Adventures4x4Activity)this.activity).gameState.save();
		// A stored best time of 0 means none yet, so any time replaces it.
		if(!this.hasModifiers && (bestTime == 0L || bestTime > this.elapsedSeconds2)) {
			db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
					+ ((Adventures4x4Activity)this.activity).profileId + ",?,0,?);", new Object[] { String.valueOf(this.text), String.valueOf(this.elapsedSeconds2) });
		}
		db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
				+ ((Adventures4x4Activity)this.activity).profileId + ",?,1,?);", new Object[] { String.valueOf(this.text), String.valueOf(attempts) });
		int rating = 0;
		if(this.goldAwarded) {
			rating = 3;
		} else if(this.hasSilver) {
			rating = 2;
		} else if(this.bronzeAwarded) {
			rating = 1;
		}
		// Stores the rating only when it improves.
		if(rating > storedRating && !this.hasModifiers && !this.vehicle.disableAwards) {
			db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
					+ ((Adventures4x4Activity)this.activity).profileId + ",?,2,?);", new Object[] { String.valueOf(this.text), String.valueOf(rating) });
		}
		if(!this.hasModifiers && !this.vehicle.disableAwards && !this.text.equals("procedural")) {
			((Adventures4x4Activity)this.activity).gameState.trackManager.updateTrack(this.text, false, false, false, rating);
		}
		int luggageChanged = 0;
		int usedItems = 0;
		if(this.challengeType == 0 && !((Adventures4x4Activity)this.activity).freePlay && this.bronzeAwarded && !((Adventures4x4Activity)this.activity).debugMode) {
			// Consume the luggage carried on this run.
			for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
				// The consumed flag stops an item from being charged twice if this runs again for
				// the same items.
				if(item.flipped && !item.consumed) {
					item.consumed = true;
					usedItems++;
					db.execSQL("UPDATE ProfileSettingInt SET SettingValue=SettingValue-1 WHERE profile_id="
							+ ((Adventures4x4Activity)this.activity).profileId + " AND SettingLabel=?;", new Object[] { "AccCount" + item.accessoryId });
					Cursor countCursor = db.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel=? AND profile_id="
							+ ((Adventures4x4Activity)this.activity).profileId, new String[] { "AccCount" + item.accessoryId });
					// When the count reaches 0, the matching luggage entry is removed from the
					// profile.
					int emptied = countCursor.moveToFirst() && countCursor.getInt(0) == 0 ? 1 : 0;
					countCursor.close();
					if(emptied != 0) {
						db.execSQL("DELETE FROM ProfileSettingInt WHERE SettingLabel=? AND profile_id="
								+ ((Adventures4x4Activity)this.activity).profileId, new Object[] { "luggage" + item.luggageId });
					}
					luggageChanged = 1;
				}
			}
			// Clamps any accessory count that has gone below zero back to 0.
			db.execSQL("UPDATE ProfileSettingInt SET SettingValue=0 WHERE profile_id="
					+ ((Adventures4x4Activity)this.activity).profileId + " AND SettingLabel LIKE 'AccCount%' AND SettingValue<0;");
		} else {
			for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
				if(item.flipped) {
					usedItems++;
				}
			}
		}
		if(usedItems != 0) {
			((Adventures4x4Activity)this.activity).addIntStat(13, usedItems, db);
		}
		db.close();
		// Reloads only after the database is closed, so the store reads the committed counts.
		if(luggageChanged != 0) {
			((Adventures4x4Activity)this.activity).gameState.luggageStore.reload();
		}
		String labels = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
		// The heading says "Best time" only when an earlier best exists and this run did not beat
		// it.
		String titleLines = bestTime != 0L && bestTime <= this.elapsedSeconds2 ? new StringBuilder(String.valueOf(labels)).append("Best time\n").toString()
				: new StringBuilder(String.valueOf(labels)).append("Previous best time\n").toString();
		int currentGameType = this.gameType;
		String drivingTime = this.formatTime(this.elapsedSeconds2);
		String values = new StringBuilder(String.valueOf("\n")).append(drivingTime).toString();
		String valueLines = new StringBuilder(String.valueOf(values)).append("\n").toString();
		String valueText = bestTime == 0L ? new StringBuilder(String.valueOf(valueLines)).append("--:--").toString()
				: new StringBuilder(String.valueOf(valueLines)).append(bestTimeText).toString();
		float offset = ((Adventures4x4Activity)this.activity).scaleFactor * 128.0F;
		this.titleText.a(titleLines);
		this.timeText.d(offset + (this.titleText.D() + this.titleText.g), this.titleText.E());
		this.timeText.a(valueText);
		this.timeText.c(true);
		if(((Adventures4x4Activity)this.activity).gameState.wallet != null) {
			((Adventures4x4Activity)this.activity).gameState.wallet.refreshDisplay();
		}
		this.coinCount = 0;
		this.hudResetButton.c(true);
		this.isComplete = false;
		this.activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ResultTimerCallback(this)));
	}
}
