/*
 * Builds the preview's title screen on top of BaseTabBar. createChildren loads a title image into
 * an atlas sized for the screen width. layoutChildren scales and centres that image and adds a
 * hint line, two character-select touch areas, optional Play Store and rating buttons, a
 * full-release button and the tab bar. When the menu is ready it also adds a trail hint, hidden
 * once a profile statistic exists. The rating and release buttons call back into openStorePage,
 * and showQuitConfirm posts the randomized quit dialog to the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.andengine.c.c_2;
import org.andengine.c.g.b_2;

public final class MainMenuScene2 extends BaseTabBar {
	/**
	 * Null unless menuReady was set when layoutChildren ran.
	 */
	org.andengine.c.f.e trailSprite;
   private org.andengine.opengl.c.a.a.a_2 atlas;
   private org.andengine.opengl.c.c.b titleTexture;
   /**
    * Null when hidePlayStore is set.
    */
   public org.andengine.c.f.e playStoreButton;
   public org.andengine.c.f.e rateButton;
   public org.andengine.c.f.e releaseButton;
   public MainMenuScene2(final org.andengine.f.a.b activity, final int screenWidth, final int width, final int height) {
      super(activity, screenWidth, width, height);
   }

   @Override
   public final void createChildren() {
      if(this.screenWidth == 1920) {
         // Atlas size follows screenWidth: 1920 gets 2048x2048, 1280 gets 2048x1024, and any other
         // width gets 1024x512.
         this.atlas = new org.andengine.opengl.c.a.a.a_2(null, 2048, 2048, org.andengine.opengl.c.f.b);
      } else if(this.screenWidth == 1280) {
         this.atlas = new org.andengine.opengl.c.a.a.a_2(null, 2048, 1024, org.andengine.opengl.c.f.b);
      } else {
         this.atlas = new org.andengine.opengl.c.a.a.a_2(null, 1024, 512, org.andengine.opengl.c.f.b);
      }

      // Points asset loading at the folder for this width, for example gfx/1280/, before the title
      // image is read from it.
      org.andengine.opengl.c.a.a.b.a("gfx/" + this.screenWidth + "/");
      this.titleTexture = org.andengine.opengl.c.a.a.b.a(this.atlas, this.activity, "title_image.jpg");
      this.activity.r().g().a(this.atlas);
      this.quitMode = true;
   }

   @Override
   public final void layoutChildren() {
      org.andengine.c.f.e titleImage = new org.andengine.c.f.e(0.0F, 0.0F, this.titleTexture, this.activity.s());
      titleImage.L();
      // Fits by width first. Example: innerWidth 800 over a 1024x512 image gives 0.78125 and a
      // height of 400. With innerHeight 480 and a tab region whose c() is 50, the visible height
      // is 430, so the scale becomes 430 / 512, about 0.84.
      float scale = (float)this.innerWidth / titleImage.g;
      float scaledHeight = titleImage.h * scale;
      float visibleHeight = (float)this.innerHeight - ((Adventures4x4Activity)this.activity).assetGroupMain.a("basetab_on.png").c();
      // Scale up to cover the area above the tab bar when the width-based scale falls short
      if(scaledHeight < visibleHeight) {
         scale = visibleHeight / titleImage.h;
      }

      titleImage.g(scale);
      // Centred horizontally on width, and vertically on the middle of the area above the tab bar,
      // offset by paddingY.
      float imageX = (float)(this.width / 2) - titleImage.i() / 2.0F;
      float top = this.paddingY;
      float halfVisible = ((float)this.innerHeight - ((Adventures4x4Activity)this.activity).assetGroupMain.a("basetab_on.png").c()) / 2.0F;
      titleImage.d(imageX, halfVisible + top - titleImage.j() / 2.0F);
      this.el = new org.andengine.c.d.a.f(titleImage);
      b_2 hintText = new b_2(0.0F, 0.0F, ((Adventures4x4Activity)this.activity).smallFont, "Please enable the screen centre fix option in Game Settings", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), this.activity.s());
      // Centred on innerWidth, with its y set to paddingY less its own h and one more unit.
      hintText.d((float)this.innerWidth / 2.0F - hintText.g / 2.0F, this.paddingY - hintText.h - 1.0F);
      this.b((c_2)hintText);
      // Both touch areas are sized as fractions of the scene. Cindy's starts at 0.18 of the width
      // with y 0, and Sid's starts at 0.37 of the width and 0.2 of the height.
      CindyButton cindyButton = new CindyButton(this, (float)this.width * 0.18F, (float)this.width * 0.18F, (float)this.height * 0.41F, this.activity.s());
      SidButton sidButton = new SidButton(this, (float)this.width * 0.37F, (float)this.height * 0.2F, (float)this.width * 0.14F, (float)this.height * 0.5F, this.activity.s());
      this.a((org.andengine.c.d.d)cindyButton);
      this.a((org.andengine.c.d.d)sidButton);
      if(!((Adventures4x4Activity)this.activity).hidePlayStore) {
         // Placed near the bottom-right. From the right edge it is inset by paddingX plus 1.5
         // times the playstore region's b(). From the bottom it is raised by paddingY, the
         // region's c() plus half its b(), and the tab region's c().
         ActivityButton storeButton = new ActivityButton(this, (float)this.width - this.paddingX - ((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").b() * 1.5F, (float)this.height - this.paddingY - (((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").c() + ((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png").b() * 0.5F) - ((Adventures4x4Activity)this.activity).assetGroupMain.a("basetab_on.png").c(), ((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png"), this.activity.s());
         this.b((c_2)storeButton);
         this.playStoreButton = storeButton;
         this.a((org.andengine.c.d.d)this.playStoreButton);
         if(((Adventures4x4Activity)this.activity).adShown) {
            ;
         }
      } else {
         this.playStoreButton = null;
      }

      boolean hideRating = ((Adventures4x4Activity)this.activity).hideRating;
      // Both buttons start 5 units inside the padding. When ratings are hidden, the release button
      // takes the rating button's place.
      float buttonY = this.paddingY + 5.0F;
      float buttonX = this.paddingX + 5.0F;
      float releaseY = buttonY;
      float releaseX = buttonX;
      if(!hideRating) {
         RateButton2 rate = new RateButton2(this, buttonX, buttonY, ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_rating.png"), this.activity.s());
         this.b((c_2)rate);
         this.rateButton = rate;
         this.a((org.andengine.c.d.d)this.rateButton);
         // Example: paddingY 10 gives buttonY 15, and a rating button with h of 64 moves the
         // release button to 15 + 96 = 111.
         releaseY = (float)((double)buttonY + (double)this.rateButton.h * 1.5D);
         float rateLabelY = this.rateButton.h;
         // The label is a child of the button, with y equal to the button's h and x centring it on
         // the button's g.
         b_2 rateLabel = new b_2(0.0F, rateLabelY, ((Adventures4x4Activity)this.activity).smallFont, "Rate 4x4\nAdventures", new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), this.activity.s());
         rateLabel.c(this.rateButton.g / 2.0F - rateLabel.g / 2.0F);
         this.rateButton.b(rateLabel);
         releaseX = buttonX;
      }

      ReleaseButton release = new ReleaseButton(this, releaseX, releaseY, ((Adventures4x4Activity)this.activity).assetGroupMain.a("4x4Icon.png"), this.activity.s());
      this.b((c_2)release);
      this.releaseButton = release;
      this.a((org.andengine.c.d.d)this.releaseButton);
      float releaseLabelY = this.releaseButton.h;
      b_2 releaseLabel = new b_2(0.0F, releaseLabelY, ((Adventures4x4Activity)this.activity).smallFont, "Get the release\nversion now", new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), this.activity.s());
      releaseLabel.c(this.releaseButton.g / 2.0F - releaseLabel.g / 2.0F);
      this.releaseButton.b(releaseLabel);
      super.buildTabs(0);
      this.trailSprite = null;
      if(((Adventures4x4Activity)this.activity).menuReady) {
         org.andengine.opengl.c.c.b trailRegion = ((Adventures4x4Activity)this.activity).assetGroupMain.a("choose_trail.png");
         // Centred horizontally on trailsTab, with y set 1.1 times the region's c() less than
         // trailsTab's E().
         this.trailSprite = new org.andengine.c.f.e(this.trailsTab.D() + this.trailsTab.g / 2.0F - trailRegion.b() / 2.0F, this.trailsTab.E() - trailRegion.c() * 1.1F, trailRegion, this.activity.s());
         this.b((c_2)this.trailSprite);
         Context baseContext = ((Adventures4x4Activity)this.activity).getBaseContext();
         // Each layout run opens a new GameDatabaseHelper and a readable database, and both the
         // cursor and the database are closed below.
         SQLiteDatabase database = (new GameDatabaseHelper(baseContext)).getReadableDatabase();
         // Matches statistic id 2 for the current profile only when its count is positive, so a
         // zero count leaves the hint visible.
         Cursor cursor = database.rawQuery("SELECT count FROM Statistics WHERE id_statistic=2 AND count>0 AND profile_id=" + ((Adventures4x4Activity)this.activity).profileId, (String[])null);
         // Hide the trail hint once the statistic has been recorded for this profile
         if(cursor.moveToFirst()) {
            this.trailSprite.c(false);
         }

         cursor.close();
         database.close();
      }

   }

   protected final void openStorePage() {
      // Opens the full game's Play Store listing with a VIEW intent, then calls markGameRated.
      // Both the rating and the release buttons therefore record a rating when tapped.
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4x2"));
      ((Adventures4x4Activity)this.activity).startActivity(intent);
      ((Adventures4x4Activity)this.activity).markGameRated();
   }

   /**
    * Posts QuitDialogRunnable to the UI thread and returns false at once, before the user answers.
    * The dialog's listeners handle the choice.
    */
   public final boolean showQuitConfirm() {
      this.activity.runOnUiThread(new QuitDialogRunnable(this));
      return false;
   }

   @Override
   public final void registerListeners() {}
}
