package com.garrerio.android.adventures4x4x2preview;
import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import java.text.NumberFormat;
import java.util.Random;

import org.andengine.c.g.b_2;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
	public Vehicle vehicle;
	public int phase;
	public int gameType;

	/**
	 * Number of checkpoints missed
	 */
	public int bonusCount;
	org.andengine.c.f.e bronzeTrophy;
	org.andengine.c.f.e fuelSprite;
	org.andengine.c.f.e challengeTrophy;
	org.andengine.c.f.e bronzeAward;
	org.andengine.c.f.e arrowSprite;
	org.andengine.c.f.e boostSprite;
	public int completionPercent;

	float barLength;

	float goalX;
	float goalY;
	boolean crashed;
	boolean finished;
	b_2 timerText;
	org.andengine.b.b.c.b clock;
	long elapsedTime;
	public b_2 titleText;
	public b_2 timeText;
	public b_2 resultText;
	public b_2 damageText;

	boolean isLoaded;
	float knobMinX;
	long elapsedSeconds2;

	public int coinCount;
	public boolean isComplete;
	boolean bronzeAwarded;
	boolean hasSilver;
	boolean goldAwarded;
	boolean bonusAwarded;
	boolean bronzeBonus;
	boolean isTouching;
	boolean goldBonus;
	boolean isMusicPlaying;
	float distanceBonus;
	boolean failedByTime;
	boolean failedByRetries;
	boolean allCargoRequired;
	int bonusPoints;
	float cameraLean;
	private org.andengine.a.c.a_2 endgameFailSound;
	private org.andengine.a.c.a_2 endgameCompleteSound;
	private org.andengine.a.c.a_2 endgameSuccessSound;
	int checkpointRow;
	private org.andengine.a.c.a_2 chachingSound;
	private org.andengine.a.c.a_2 airhornSound;
	private org.andengine.a.c.a_2 checkpointSound;
	org.andengine.a.c.a_2[][] checkpointSprites;
	private org.andengine.c.f.e hudBackdrop;
	private org.andengine.c.f.e fuelNeedle;
	private org.andengine.c.f.e hudLeftFrame;
	private org.andengine.c.f.e altFinishSprite0;
	private org.andengine.c.f.e altFinishSprite1;
	private org.andengine.c.f.e altFinishSprite2;
	private int altBonusFactor;
	private int bonusFactor;
	Random random;
	int challengeType;
	boolean alternateView;
	boolean cheatsUsed;

	/**
	 * Shows one line of the trophy challenge result per call and schedules
	 * the next call until the totals line has been shown.
	 */
	public final void showTrophyResult() {
		// When isLoaded is set, the current call stops the sequence and schedules nothing further.
		if (isLoaded)
			return;
		// Default pause before the next line. A challenge success waits 2.0 s, and the last line
		// of a first run waits 3.0 s.
		float waitTime = 1.5f;
		switch (coinCount) {
		case 0:
			if (isMusicPlaying) {
				resultText.a("Trophy challenge completed");
				damageText.a("");
				switch (challengeType) {
				case 1:
					bronzeTrophy.c(true);
					break;
				case 2:
					fuelSprite.c(true);
					break;
				case 3:
					challengeTrophy.c(true);
					break;
				}
				if (!isComplete)
					endgameSuccessSound.e();
				waitTime = 2.0f;
			} else {
				if (failedByTime)
					resultText.a("Trophy challenge failed - out of time");
				else if (failedByRetries)
					resultText.a("Trophy challenge failed - missed a checkpoint");
				else if (allCargoRequired)
					resultText.a("Trophy challenge failed - all cargo required");
				else
					resultText.a("Trophy challenge failed");
				damageText.a("");
				if (!isComplete)
					endgameFailSound.e();
			}
			// The end-of-run HUD swap happens only on the first pass. The frame shown depends on
			// the outcome and on whether driverIndex is 0.
			if (!isComplete) {
				fuelNeedle.c(false);
				altFinishSprite1.c(false);
				if (isMusicPlaying) {
					if (((Adventures4x4Activity) activity).driverIndex == 0)
						hudLeftFrame.c(true);
					else
						altFinishSprite2.c(true);
				} else {
					if (((Adventures4x4Activity) activity).driverIndex == 0)
						hudBackdrop.c(true);
					else
						altFinishSprite0.c(true);
				}
			}
			break;

		case 1:
			if (!isComplete && (bonusPoints != 0))
				chachingSound.e();
			resultText.a("Total winnings");
			// The total is shown in the device locale's currency with no fraction digits.
			NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
			currencyInstance.setMaximumFractionDigits(0);
			currencyInstance.setMaximumFractionDigits(0);
			String s1 = currencyInstance.format(bonusPoints);
			damageText.a(s1);
			break;

		default:
			break;
		}

		// Two calls run the sequence: call 0 shows the outcome and call 1 shows the total. After
		// call 1 the counter wraps back to 0 and isComplete is set, so a later replay shows the
		// lines again without sounds or sprite changes.
		coinCount++;
		if (coinCount > 1) {
			if (!isComplete)
				waitTime = 3.0f;
			coinCount = 0;
			isComplete = true;
		}
		activity.r().a(
				new org.andengine.b.b.c.b(waitTime, false,
						new ActionCallbackQAlt(this)));
	}

	/**
	 * Shows one line of the trail result (cargo, missed checkpoints, medals,
	 * bonus, total) per call and schedules the next call until the totals
	 * line has been shown.
	 */
	public final void showMedalResult() {
		if (isLoaded)
			return;
		float waitTime = 1.5f;
		// Steps 0 to 6 run in order, one per call: cargo, missed checkpoints, bronze, silver,
		// gold, bonus, total. A step with nothing to show waits only 0.1 s, so it is skipped
		// almost at once.
		switch (coinCount) {
		case 0:
			switch (gameType) {
			case 1:
			case 2:
				// Delivery bands: under 50% gives no medal, 50 to 69% caps at bronze, 70 to 99%
				// caps at silver, and 100% is full delivery.
				if (completionPercent < 50) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent)
							.append("% - no medal").toString());
				} else if (completionPercent < 70) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent).append("% - limit ")
							.append("bronze medal").toString());
				} else if (completionPercent < 100) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent).append("% - limit ")
							.append("silver medal").toString());
				} else {
					resultText.a("Delivered 100% cargo");
				}
				damageText.a("");
				break;
			default:
				waitTime = 0.1f;
				break;
			}
			break;

		case 1:
			if (bonusCount > 0) {
				if (bonusCount == 1) {
					resultText.a("One checkpoint missed, trail failed");
				} else {
					resultText.a((new StringBuilder())
							.append(bonusCount)
							.append(" checkpoints missed, trail failed")
							.toString());
				}
				damageText.a("");
			} else
				waitTime = 0.1f;
			break;

		case 2:
			if (bronzeAwarded) {
				// Bronze is shown only when it earned a bonus or silver was not reached. Otherwise
				// the sequence goes straight on to silver.
				if (bronzeBonus || !hasSilver) {
					if (!vehicle.isBonusVehicle)
						resultText.a("Bronze medal awarded");
					else
						resultText.a("Bronze time achieved");
					// Each medal's bonus is bonusFactor times 50, 100 or 150. For example,
					// bonusFactor 2 gives +$100 for bronze, +$200 for silver and +$300 for gold.
					if (bronzeBonus)
						damageText
								.a((new StringBuilder())
										.append("+ $")
										.append(bonusFactor * 50).toString());
					else
						damageText.a("");
					if (!isComplete)
						bronzeAward.c(true);
					if (!hasSilver && !isComplete)
						endgameCompleteSound.e();
				} else {
					waitTime = 0.1f;
				}
			} else {
				// With no bronze, step 3 is skipped. The increment below moves the counter to 5,
				// so the silver and gold steps are never shown.
				coinCount = 4;
				if (!isComplete) {
					// A "procedural" trail counts as completed even without a medal. Every other
					// trail plays the fail sound and shows the fail frame.
					if (!text.equals("procedural")) {
						endgameFailSound.e();
						fuelNeedle.c(false);
						altFinishSprite1.c(false);
						if (((Adventures4x4Activity) activity).driverIndex == 0)
							hudBackdrop.c(true);
						else
							altFinishSprite0.c(true);
					} else {
						endgameCompleteSound.e();
					}
				}
				waitTime = 0.1f;
			}
			break;

		case 3:
			if (hasSilver) {
				if (isTouching || !goldAwarded) {
					if (!vehicle.isBonusVehicle)
						resultText.a("Silver medal awarded");
					else
						resultText.a("Silver time achieved");
					if (isTouching)
						damageText
								.a((new StringBuilder())
										.append("+ $")
										.append(bonusFactor * 100).toString());
					else
						damageText.a("");
					if (!isComplete) {
						bronzeAward.c(false);
						arrowSprite.c(true);
					}
					if (!goldAwarded && !isComplete)
						endgameCompleteSound.e();
				} else {
					waitTime = 0.1f;
				}
			} else {
				// With no silver, gold is skipped as well; the counter goes on to the bonus step
				// 5.
				coinCount = 4;
				waitTime = 0.1f;
			}					
			break;

		case 4:
			if (goldAwarded) {
				if (!vehicle.isBonusVehicle)
					resultText.a("Gold medal awarded");
				else
					resultText.a("Gold time achieved");
				if (goldBonus)
					damageText.a((new StringBuilder()).append("+ $")
							.append(bonusFactor * 150).toString());
				else
					damageText.a("");
				if (!isComplete) {
					bronzeAward.c(false);
					arrowSprite.c(false);
					boostSprite.c(true);
				}
				if (!isComplete) {
					endgameSuccessSound.e();
					fuelNeedle.c(false);
					altFinishSprite1.c(false);
					if (((Adventures4x4Activity) activity).driverIndex == 0)
						hudLeftFrame.c(true);
					else
						altFinishSprite2.c(true);
				}
				waitTime = 2.0f;
			} else {
				waitTime = 0.1f;
			}
			break;

		case 5:
			if (bonusAwarded) {
				if (text.equals("procedural")) {
					resultText.a("Distance bonus");
					damageText.a((new StringBuilder("+ $")).append(
							(int) distanceBonus).toString());
				} else {
					if (vehicle.isBonusVehicle)
						resultText.a("Bonus vehicle used");
					else
						resultText.a("Duplicate medal bonus");
					// A non-procedural bonus pays altBonusFactor times 25. For example, 3 gives
					// +$75.
					damageText.a("+ $" + altBonusFactor * 25);
				}
			} else
				waitTime = 0.1f;
			break;

		case 6:
			if (!isComplete && (bonusPoints != 0))
				chachingSound.e();
			resultText.a("Total winnings");
			NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
			currencyInstance.setMaximumFractionDigits(0);
			currencyInstance.setMaximumFractionDigits(0);
			String s1 = currencyInstance.format(bonusPoints);
			damageText.a(s1);
			break;
		}
		coinCount++;
		// After the totals step the counter wraps to 0 and isComplete is set. Later passes replay
		// the text only.
		if (coinCount > 6) {
			if (!isComplete)
				waitTime = 3.0f;
			coinCount = 0;
			isComplete = true;
		}
		activity.r().a(
				new org.andengine.b.b.c.b(waitTime, false,
						new ActionCallbackRAltB(this)));
	}

	public final void startTrailLogUpdate() {
		vehicle.stop();
		updateEngineSound(knobMinX);
		titleText.a("\nUpdating trail log...");
		titleText.c(true);
		timeText.c(false);
		resultText.a("");
		resultText.c(true);
		damageText.a("");
		damageText.c(true);
		if (((Adventures4x4Activity) activity).driverIndex == 0)
			fuelNeedle.c(true);
		else
			altFinishSprite1.c(true);
		// Phase 5 must be set before applyStateVisibility so that the trail-log HUD is the one
		// made visible. The result sequence then starts after 1.5 s.
		phase = 5;
		applyStateVisibility();
		activity.r().a(new org.andengine.b.b.c.b(1.5f, false, new ActionCallbackP(this)));
	}

	public final void finishTrail() {
		// Elapsed whole seconds since elapsedTime. The division truncates, so 2999 ms gives 2.
		elapsedSeconds2 = (System.currentTimeMillis() - elapsedTime) / 1000L;
		// The running clock is unregistered first so that the timer does not tick after the
		// finish.
		activity.r().b(clock);
		timerText.c(false);
		if (challengeType != 0)
			updateCountdown();
		else
			updateElapsedTime();
		// isLoaded is cleared so that the result sequences are allowed to run.
		isLoaded = false;
		bronzeAward.c(false);
		arrowSprite.c(false);
		boostSprite.c(false);
		bronzeTrophy.c(false);
		fuelSprite.c(false);
		challengeTrophy.c(false);
		phase = 4;
		applyStateVisibility();
		activity.a(new ImpulseRunnable(this));
		activity.r().a(new org.andengine.b.b.c.b(0.75f, false, new ActionCallbackS(this)));
		airhornSound.e();
	}

	public final boolean onBackKeyPressed() {
		activity.a(new DeferredStateRunnable(this));
		return false;
	}

	/**
	 * Handles the two run-out conditions once each, unless the activity's
	 * setting suppresses them.
	 */
	protected final void checkTimeouts() {
		// Each branch fires at most once, because its flag stays set afterwards. The branches are
		// skipped entirely while the world's unlimited option is on.
		if (goalY <= 0.0F && !finished
				&& !((Adventures4x4Activity) activity).game.world.options.unlimited) {
			finished = true;
			checkpointSound.e();
			// The engine is cut only when cameraLean is non-zero.
			if (cameraLean != 0.0F)
				vehicle.cutEngine();
		}
		if (goalX <= 0.0F && !crashed
				&& !((Adventures4x4Activity) activity).game.world.options.unlimited) {
			crashed = true;
			// The sound is chosen by checkpointRow and by the vehicle's variant. Both must be
			// valid indices into checkpointSprites.
			checkpointSprites[checkpointRow][vehicle.variant].f();
			checkpointSound.e();
			if (cameraLean != 0.0F)
				vehicle.cutEngine();
		}
	}

	/**
	 * Anchor offset of the vehicle rotated by the body angle, in world
	 * coordinates.
	 */
	final Vector2 getAnchorPosition() {
		// The local anchor is measured from the vehicle's centre. anchorOffset is scaled and then
		// divided by 32 to convert it to world units.
		float f = (0.0F - (vehicle.width / 2F))
				+ ((vehicle.anchorOffset.x * vehicle.scale) / 32F);
		float f1 = (0.0F - (vehicle.height / 2F))
				+ ((vehicle.anchorOffset.y * vehicle.scale) / 32F);
		float angle = vehicle.body.getAngle();
		// This is a standard 2D rotation of (f, f1) by the body angle: x' = f·cos − f1·sin, y' =
		// f·sin + f1·cos.
		float f2 = (FloatMath.cos(angle) * f)
				- (FloatMath.sin(angle) * f1);
		float f3 = f1 * FloatMath.cos(angle);
		float f4 = (f * FloatMath.sin(angle)) + f3;
		return new Vector2(vehicle.body.getPosition().x + f2,
				f4 + vehicle.body.getPosition().y);
	}

}
