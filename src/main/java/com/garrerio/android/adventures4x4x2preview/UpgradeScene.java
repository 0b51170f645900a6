/*
 * Builds and drives a screen that shows a banner ad, links to store pages and a continue control
 * that only works after a delay. showAd(true) shows the banner on the UI thread, clears
 * fadePending and starts a timer whose FadeInCallback sets fadePending again. onContinue and
 * onBackPressed both go through finishAdTransition, which acts only while fadePending is true.
 * That method hides the banner, then either starts level or switches to scene 3, depending on
 * pendingShowAd. layoutChildren has to run before showAd or the callback, because they use
 * continueButton, continueText and adText.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.Intent;
import android.net.Uri;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.f.e;
import org.andengine.c.g.b_2;
import org.andengine.c.g.c;

public final class UpgradeScene extends BaseTabBar {
    /**** Instance variables ****/
	public b_2 continueText;
	/**
	 * Created only when the game is locked at layout time, otherwise it stays null; showAd hides
	 * it only while thanksShown is false.
	 */
	public b_2 adText;
    /**
     * May be null; showAd reads its label and bestTime to choose the delay, and finishAdTransition
     * starts it when pendingShowAd is true.
     */
    LevelData level;
    /**
     * True makes finishAdTransition start level; false switches to scene 3. It is reset in
     * createChildren and after every finished transition.
     */
    protected boolean pendingShowAd;
	/**
	 * Given only b() in layoutChildren; FadeInCallback passes it to a() when the timer fires, and
	 * finishAdTransition passes it to b() again.
	 */
	e continueButton;
	/**
	 * fadePending true means continue is ready: FadeInCallback sets it, showAd(true) clears it.
	 * thanksShown keeps the thanks text from being added by showAd once layoutChildren has added
	 * it.
	 */
	public boolean fadePending = false, thanksShown;

    public UpgradeScene(final org.andengine.f.a.b activity, final int screenWidth, final int width, final int height) {
        super(activity, screenWidth, width, height);
    }

    /**** Life cycle ****/
    @Override
    public void createChildren() {
		// Set background colour
		this.el = new a(97 / 255.0f, 170 / 255.0f, 225 / 255.0f, 255);

		// Create members
		this.thanksShown = false;
        // Both flags start false; layoutChildren sets thanksShown back to true when the game is
        // already unlocked.
        this.pendingShowAd = false;
    }
    /**
     * Builds everything in a fixed order: two top buttons, two icon buttons, the continue control,
     * the header and the placeholder. Each button except continueButton is passed to both b() and
     * a() here; continueButton gets only b(), and its a() call waits for FadeInCallback.
     */
    @Override
    public void layoutChildren() {
		{ // Play store button
			e button = new PlayStoreButton(this,
				this.paddingX, this.paddingY,
				((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png"),
				this.activity.s());
			this.b((c_2)button);
			this.a((org.andengine.c.d.d)button);

			// Draw text inside button
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				((Adventures4x4Activity)this.activity).fullGameUnlocked ? "Visit the\nPlay store" : "Upgrade to\nfull version",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			button.b(text);
			// The label x is half the region's b() minus half of text.g, e.g. b()=200 and g=120
			// give 40; y is the region's c().
			text.d((((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").b() / 2.0f) - (text.g / 2),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").c());

			// Move button so that its text starts inside the padding
			button.d(this.paddingX + 15.0f + ((text.g - ((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").b()) / 2.0f), this.paddingY + 15.0f);
		}
		{ // Rate button
			e button = new RateButton(this,
				this.paddingX, this.paddingY,
				((Adventures4x4Activity)this.activity).assetGroupMain.a("button_rating.png"),
				this.activity.s());
			this.b((c_2)button);
			this.a((org.andengine.c.d.d)button);

			// Draw text inside button
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"Rate\n4x4 Adventures",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			button.b(text);
			text.d((((Adventures4x4Activity)this.activity).assetGroupMain.a("button_rating.png").b() / 2.0f) - (text.g / 2),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("button_rating.png").c());

			// Move button so that its text ends inside the padding
			button.d((this.paddingX + this.innerWidth) - 15.0f - (text.g - ((text.g - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_rating.png").b()) / 2.0f)),
				this.paddingY + 15.0f);
		}
		{ // Original game button
			// The x is the point three quarters across the inner width (paddingX + innerWidth -
			// innerWidth/4) minus half the region's b(); the y is paddingY + innerHeight -
			// innerHeight/3.
			e button = new OriginalGameButton(this,
				this.paddingX + this.innerWidth - (this.innerWidth / 4.0f) - (((Adventures4x4Activity)this.activity).assetGroupMain.a("4x4Icon.png").b() / 2.0f),
				(this.paddingY + this.innerHeight) - (this.innerHeight / 3.0f),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("4x4Icon.png"),
				this.activity.s());
			this.b((c_2)button);
			this.a((org.andengine.c.d.d)button);

			// Draw text inside button
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"Play the original\n4x4 Adventures game",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			button.b(text);
			text.d((((Adventures4x4Activity)this.activity).assetGroupMain.a("4x4Icon.png").b() / 2.0f) - (text.g / 2),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("4x4Icon.png").c());
		}
		{ // Developer products button
			// Mirrors the original game button at a quarter of the inner width, with the same y.
			e button = new DeveloperButton(this,
				(this.paddingX + (this.innerWidth / 4.0f)) - (((Adventures4x4Activity)this.activity).assetGroupMain.a("di_icon_logo.png").b() / 2.0f),
				(this.paddingY + this.innerHeight) - (this.innerHeight / 3.0f),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("di_icon_logo.png"),
				this.activity.s());
			this.b((c_2)button);
			this.a((org.andengine.c.d.d)button);

			// Draw text inside button
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"Try other products\nfrom Example Studios",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			button.b(text);
			text.d((((Adventures4x4Activity)this.activity).assetGroupMain.a("di_icon_logo.png").b() / 2.0f) - (text.g / 2),
				((Adventures4x4Activity)this.activity).assetGroupMain.a("di_icon_logo.png").c());
		}
		{ // Create continue button
			// The x is width/2 minus half the region's b(), and the y is 0.75 of height; e.g.
			// height 480 gives y=360.
			this.continueButton = new ContinueButton(this,
				(this.width / 2) - (((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png").b() / 2.0f),
				this.height * 0.75f,
				((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png"),
				this.activity.s());
			this.b((c_2)this.continueButton);

			// Add text
			this.continueText = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"Continue",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			// The y follows the button's E() plus 1.3 times its h, so moving the button moves the
			// label with it.
			this.continueText.d((this.width / 2) - (this.continueText.g / 2), this.continueButton.E() + (this.continueButton.h * 1.3f));
			this.b((c_2)this.continueText);
		}
		{ // Add header text
			// When already unlocked, the thanks text goes in now and thanksShown is set so that
			// showAd will not add a second copy; adText stays null.
			if(((Adventures4x4Activity)this.activity).fullGameUnlocked) {
				this.thanksShown = true;
				b_2 text = new b_2(
					0, 0, ((Adventures4x4Activity)this.activity).headerFont,
					"Thanks for purchasing 4x4 Adventures.\n\n" +
					"Ads can now be disabled in the settings menu\n" +
					"under the extra game options page.",
					new c(org.andengine.g.b_2.CENTER),
					this.activity.s());
				text.d((this.width / 2) - (text.g / 2),
					(this.paddingY + 15.0f));
				this.b((c_2)text);
			} else {
				// Kept in a field so that showAd can hide it if the game is unlocked after layout.
				this.adText = new b_2(
					0, 0, ((Adventures4x4Activity)this.activity).headerFont,
					"This version of 4x4 Adventures is ad supported.\n\n" +
					"Upgrade to the full version for more levels,\n" +
					"bonus features and no ad breaks!",
					new c(org.andengine.g.b_2.CENTER),
					this.activity.s());
				this.adText.d((this.width / 2) - (this.adText.g / 2),
					(this.paddingY + 15.0f));
				this.b((c_2)this.adText);
			}
		}
		{ // Add placeholder text shown while the banner loads
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"[Waiting for advertising banner to load]",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			// Centred on the screen using the text's own g and h; this code never removes it.
			text.d((this.width / 2) - (text.g / 2),
				(this.height / 2) - (text.h / 2));
			this.b((c_2)text);
		}

		this.Q();
    }

    /**** Buttons ****/
    protected void onContinue() {
		// Shares finishAdTransition with onBackPressed, so a press does nothing until the timer
		// callback has set fadePending.
		this.finishAdTransition();
	}
    protected void openGamePage() {
		// ACTION_VIEW on a store URL; startActivity throws ActivityNotFoundException if nothing on
		// the device can handle it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4"));
		((Adventures4x4Activity)this.activity).startActivity(i);
    }
    protected void openDeveloperPage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studios"));
		((Adventures4x4Activity)this.activity).startActivity(i);
    }
    /**
     * Opens the same listing as openGamePage and then calls markGameRated, so both the rate button
     * and the store button count as rating.
     */
    protected void buyFullVersion() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4"));
		((Adventures4x4Activity)this.activity).startActivity(i);
		((Adventures4x4Activity)this.activity).markGameRated();
    }

    /**** Advertising ****/
    public boolean onBackPressed() {
		// Always returns false, whether or not the transition ran.
		this.finishAdTransition();
		return false;
	}
	/**
	 * Does nothing from showAd(true) until the timer's callback. Once ready, it hides the banner
	 * through showAd(false), starts level or posts the scene switch, and then clears
	 * pendingShowAd.
	 */
	private void finishAdTransition() {
		// Check if continue is ready
		if(this.fadePending) {
			// Remove continue button touch area
			this.b((org.andengine.c.d.d)this.continueButton);

			// Hide ad banner
			this.showAd(false);

			// Start the pending level, or switch screen
			if(this.pendingShowAd) {
				((Adventures4x4Activity)this.activity).gameManager.startLevel(this.level);
			}
			else {
				// The scene switch is posted to the UI thread, whereas startLevel above is called
				// directly.
				this.activity.runOnUiThread(new ShowInterstitialRunnable(this));
			}

			// Reset pending state
			this.pendingShowAd = false;
		}
	}
	/**
	 * First, the first time the game is found unlocked and no thanks text has been shown, the
	 * locked header is swapped for the thanks text. Then fade true shows the banner and starts a
	 * timer of secondsBetweenAd with FadeInCallback, and fade false only hides the banner. An
	 * unlocked game waits 0.01 seconds and a locked one 4 seconds.
	 */
	public void showAd(boolean fade) {
		// Check if this is first time to receive thanks page
		if(((Adventures4x4Activity)this.activity).fullGameUnlocked && !thanksShown) {
			// Set thanks page has been shown
			this.thanksShown = true;

			// Draw thanks text
			b_2 text = new b_2(
				0, 0, ((Adventures4x4Activity)this.activity).headerFont,
				"Thanks for purchasing 4x4 Adventures.\n\n" +
				"Ads can now be disabled in the settings menu\n" +
				"under the extra game options page.",
				new c(org.andengine.g.b_2.CENTER),
				this.activity.s());
			text.d((this.width / 2) - (text.g / 2),
				(this.paddingY + 15.0f));
			// The thanks text takes the same position as the locked header, at width/2 minus half
			// its g and paddingY + 15.
			this.b((c_2)text);

			// Hide previous header text
			this.adText.c(false);
		}

		// Check if we want to show game ad screen
		if(fade) {
			// Hide continue button
			this.continueButton.c(false);
			this.continueText.c(false);

			// Show ad on UI thread
			this.activity.runOnUiThread(new ShowAdRunnable(this));

			// Clear pending state until the timer fires
			this.fadePending = false;

			// Delay before the continue button returns
			float secondsBetweenAd = ((Adventures4x4Activity)this.activity).fullGameUnlocked ? 0.01f : 4.0f;

			// Training level delay depends on the level's count
			if(!((Adventures4x4Activity)this.activity).fullGameUnlocked && this.level != null && this.level.label != null && this.level.label.equals("level/1000_training")) {
				// Only for a locked game on the level labelled level/1000_training: bestTime 2, 3,
				// 4 and 5 give 0.01, 0.5, 1 and 2 seconds, and any other value, e.g. 7, gives 4.
				if(this.level.bestTime == 2) {
					secondsBetweenAd = 0.01f;
				}
				else if(this.level.bestTime == 3) {
					secondsBetweenAd = 0.5f;
				}
				else if(this.level.bestTime == 4) {
					secondsBetweenAd = 1.0f;
				}
				else if(this.level.bestTime == 5) {
					secondsBetweenAd = 2.0f;
				}
				else {
					secondsBetweenAd = 4.0f;
				}
			}

			// Set timer and callback
			this.a(new org.andengine.b.b.c.b(secondsBetweenAd, true,
				new FadeInCallback(this)));
		}
		else {
			// Hide ad on UI thread
			this.activity.runOnUiThread(new HideAdRunnable(this));
		}
	}

}
