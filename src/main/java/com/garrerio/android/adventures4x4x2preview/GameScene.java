package com.garrerio.android.adventures4x4x2preview;
import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import java.util.HashMap;

import org.andengine.b.a.a.a;
import org.andengine.c.g.b_2;

/**
 * HUD scene for a run; it also registers itself as its own scene touch listener near the end of
 * createScene.
 */
public final class GameScene extends BaseScene implements org.andengine.c.d.c {
	public Vector2 topLeft;
	public Vector2 bottomLeft;
	public Vector2 topRight;
	public Vector2 bottomRight;
	public Vector2 center;
	public Vector2 areaSize;
	public float scaleX;
	HashMap objectMap;
	org.andengine.c.f.e resultPlaqueBottom;
	org.andengine.c.c.b resultPlaque;
	org.andengine.c.f.e menuPlaqueLeft;
	org.andengine.c.f.e menuPlaqueRight;
	org.andengine.c.f.e menuPlaqueTop;
	org.andengine.c.f.e menuPlaqueBottom;
	org.andengine.c.c.b menuPlaque;
	org.andengine.c.f.e bronzeTrophy;
	org.andengine.c.f.e silverTrophy;
	org.andengine.c.f.e challengeTrophy;
	org.andengine.c.f.e bronzeAward;
	org.andengine.c.f.e silverAward;
	org.andengine.c.f.e goldAward;
	org.andengine.c.f.e trailRankText;
	org.andengine.c.f.e pauseContinueButton;
	org.andengine.c.f.e quitButton;
	org.andengine.c.f.e screenshotButton;
	org.andengine.c.f.e uploadButton;
	org.andengine.c.f.e restartButton;
	org.andengine.c.f.e continueButton;
	org.andengine.c.f.e speedBarKnob;
	org.andengine.c.f.e pauseButton;
	org.andengine.c.f.e speedBar;
	org.andengine.c.f.e optionsButton;
	org.andengine.c.f.e winchInButton;
	org.andengine.c.f.e winchOutButton;
	float barLength;
	public a hud;
	org.andengine.c.f.e resultPlaqueLeft;
	org.andengine.c.f.e resultPlaqueRight;
	org.andengine.c.f.e resultPlaqueTop;
	float knobMaxY;
	float knobStepScale;
	b_2 timerText;
	b_2 goldTimeText;
	b_2 silverTimeText;
	b_2 bronzeTimeText;
	org.andengine.c.f.e goldTargetIcon;
	org.andengine.c.f.e silverTargetIcon;
	org.andengine.c.f.e bronzeTargetIcon;
	b_2 checkpointText;
	org.andengine.c.f.e checkpointFlag;
	org.andengine.c.f.e winchDisconnectButton;
	org.andengine.c.f.e healthPanel;
	org.andengine.c.f.e engineHealth;
	org.andengine.c.f.e[] axleHealth;
	org.andengine.c.f.e drivetrainHealth;
	org.andengine.c.f.e winchHealth;
	org.andengine.c.f.e gearRatioButton;
	org.andengine.c.f.e gearRatioLever;
	org.andengine.c.f.e cameraButton;
	Vector2 knobPosition;
	float barTopStop;
	float barBottomStop;
	float forwardRange;
	float reverseRange;
	public b_2 upperLeftText;
	public b_2 upperRightText;
	public b_2 lowerLeftText;
	public b_2 lowerRightText;
	float knobStartY;
	float knobStartX;
	float knobHalfHeight;
	float knobMinY;
	Vector2 logoPosition;
	Vector2 logoCornerPosition;
	float winchRopeLength;
	RopeJoint winchRope;
	boolean winchAttached;
	Body[] ropeBodies;
	org.andengine.d.a.a.b[] ropeConnectors;
	float[] ropeSegmentValues;
	org.andengine.c.f.e[] ropeSegmentSprites;
	RevoluteJoint[] ropeJoints;
    private org.andengine.opengl.a.a_2 hudFont;
    private org.andengine.c.f.e hudBackdrop;
    private org.andengine.c.f.e fuelNeedle;
    private org.andengine.c.f.e hudLeftFrame;
    private org.andengine.c.f.e finishSprite0;
    private org.andengine.c.f.e finishSprite1;
    private org.andengine.c.f.e finishSprite2;
    private org.andengine.c.f.e countdownThree;
    private org.andengine.c.f.e countdownTwo;
    private org.andengine.c.f.e countdownOne;
    private org.andengine.c.f.e countdownGo;
    private org.andengine.c.f.e logoSprite;
    private org.andengine.c.f.e playstoreSprite;

	@Override
	public final void createScene()
	    {

	        // The scene root must exist before the HUD and the widgets below are attached to it.
	        this.sceneRoot = new org.andengine.c.d.a.a((byte) 0);
	        this.hud = new a();
	        // X() and Y() run on the HUD first and then on this scene; keep that order.
	        this.hud.X();
	        this.hud.Y();
	        X();
	        Y();

			// This local and the two like it further down are never read.
			final Object spriteDefault = org.andengine.c.f.e.i;
			// The side pieces start below the top strip, so their y equals the height of
			// plaque_top.png.
			final float paneTop = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region2 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_left.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager2 = this.activity.s();
			this.resultPlaqueLeft = new org.andengine.c.f.e(0.0f, paneTop, region2, vertexBufferObjectManager2);
			// The right piece is placed so its right edge meets the right edge of the top strip.
			// Example: a 400-wide top and a 40-wide right piece give x = 360.
			final float x2 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b() - ((Adventures4x4Activity)this.activity).texturePack.a("plaque_right.png").b();
			final float paneTop2 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region3 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_right.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager3 = this.activity.s();
			this.resultPlaqueRight = new org.andengine.c.f.e(x2, paneTop2, region3, vertexBufferObjectManager3);
			final org.andengine.opengl.c.c.b region4 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager4 = this.activity.s();
			this.resultPlaqueTop = new org.andengine.c.f.e(0.0f, 0.0f, region4, vertexBufferObjectManager4);
			// The bottom strip starts below the top strip plus one side piece; the side pieces
			// keep their texture height on this plaque.
			final float y5 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c() + ((Adventures4x4Activity)this.activity).texturePack.a("plaque_left.png").c();
			final org.andengine.opengl.c.c.b region5 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_bottom.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager5 = this.activity.s();
			this.resultPlaqueBottom = new org.andengine.c.f.e(0.0f, y5, region5, vertexBufferObjectManager5);

			final Object rectangleDefault = org.andengine.c.c.b.b;
			// The plaque is centred horizontally and sits 24 scaled units below the top of the
			// play area.
			final float x3 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b() / 2.0f;
			final float y6 = this.topLeft.y + ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final float widthScene = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b();
			final float n2 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c() + ((Adventures4x4Activity)this.activity).texturePack.a("plaque_left.png").c();
			// The total height is top + side + bottom, so the four border pieces exactly frame the
			// filled rectangle.
			final float n3 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_bottom.png").c() + n2;
			final org.andengine.opengl.d.e vertexBufferObjectManager6 = this.activity.s();
			this.resultPlaque = new org.andengine.c.c.b(x3, y6, widthScene, n3, vertexBufferObjectManager6);
			// The border sprites are children of the plaque and are drawn over this fill colour.
			this.resultPlaque.a(0.933333f, 0.745098f, 0.4941176f);
			this.resultPlaque.b(this.resultPlaqueLeft);
			this.resultPlaque.b(this.resultPlaqueRight);
			this.resultPlaque.b(this.resultPlaqueTop);
			this.resultPlaque.b(this.resultPlaqueBottom);
			// The plaque starts hidden; it is shown only when results are due.
			this.resultPlaque.c(false);
			this.hud.b((org.andengine.c.c_2) this.resultPlaque);

			final float y7 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region6 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_left.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager7 = this.activity.s();
			this.menuPlaqueLeft = new org.andengine.c.f.e(0.0f, y7, region6, vertexBufferObjectManager7);
			// The menu plaque side is stretched to fill the area height minus the 24-unit margin
			// above and below (48 scaled units) and both vertical paddings. Example: a 720-high
			// area, scale 1 and padding 10 give 720 - 48 - 20 = 652.
			final float h5 = this.bottomLeft.y - this.topLeft.y - ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f - this.paddingY * 2.0f;
			this.menuPlaqueLeft.i(h5);

			final float x4 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b() - ((Adventures4x4Activity)this.activity).texturePack.a("plaque_right.png").b();
			final float y8 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region7 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_right.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager8 = this.activity.s();
			this.menuPlaqueRight = new org.andengine.c.f.e(x4, y8, region7, vertexBufferObjectManager8);
			// The right side copies the left side's stretched height so both edges match.
			this.menuPlaqueRight.i(this.menuPlaqueLeft.h);

			final org.andengine.opengl.c.c.b region8 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager9 = this.activity.s();
			this.menuPlaqueTop = new org.andengine.c.f.e(0.0f, 0.0f, region8, vertexBufferObjectManager9);

			// The bottom strip is placed from the stretched side height, so it has to be set after
			// menuPlaqueLeft.i().
			final float y9 = this.menuPlaqueLeft.h + ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region9 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_bottom.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager10 = this.activity.s();
			this.menuPlaqueBottom = new org.andengine.c.f.e(0.0f, y9, region9, vertexBufferObjectManager10);

			final float x5 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b() / 2.0f;
			final float y10 = this.topLeft.y + ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final float width2 = ((Adventures4x4Activity)this.activity).texturePack.a("plaque_top.png").b();
			// Uses the sprites' current heights, so the stretched side is counted here.
			final float height2 = this.menuPlaqueTop.h + this.menuPlaqueLeft.h + this.menuPlaqueBottom.h;
			final org.andengine.opengl.d.e vertexBufferObjectManager11 = this.activity.s();
			this.menuPlaque = new org.andengine.c.c.b(x5, y10, width2, height2, vertexBufferObjectManager11);
			this.menuPlaque.a(0.933333f, 0.745098f, 0.4941176f);
			this.menuPlaque.b(this.menuPlaqueLeft);
			this.menuPlaque.b(this.menuPlaqueRight);
			this.menuPlaque.b(this.menuPlaqueTop);
			this.menuPlaque.b(this.menuPlaqueBottom);
			this.menuPlaque.c(false);
			this.hud.b((org.andengine.c.c_2) this.menuPlaque);

			// Quit and options share one spot at center.x minus two button widths; upload and
			// screenshot share center.x minus three widths. Only one of each pair is expected to
			// be visible at a time.
			final float x6 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_quit.png").b() * 2.0f;
			final float y11 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_quit.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region10 = ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_quit.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager12 = this.activity.s();
			this.quitButton = new QuitButton(this, x6, y11, region10, vertexBufferObjectManager12);
			this.hud.b((org.andengine.c.c_2) this.quitButton);

			final float x7 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_options.png").b() * 2.0f;
			final float y12 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_options.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region11 = ((Adventures4x4Activity)this.activity).texturePack.a("button_options.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager13 = this.activity.s();

			this.optionsButton = new OptionsButton(this, x7, y12, region11, vertexBufferObjectManager13);
			this.hud.b((org.andengine.c.c_2) this.optionsButton);

			final float x8 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_upload.png").b() * 3.0f;
			final float y13 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_upload.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region12 = ((Adventures4x4Activity)this.activity).texturePack.a("button_upload.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager14 = this.activity.s();

			this.uploadButton = new UploadButton(this, x8, y13, region12, vertexBufferObjectManager14);
			this.hud.b((org.andengine.c.c_2) this.uploadButton);

			final float x9 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_screenshot.png").b() * 3.0f;
			final float y14 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_screenshot.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region13 = ((Adventures4x4Activity)this.activity).texturePack.a("button_screenshot.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager15 = this.activity.s();

			this.screenshotButton = new ScreenshotButton(this, x9, y14, region13, vertexBufferObjectManager15);
			this.hud.b((org.andengine.c.c_2) this.screenshotButton);

			// Restart is centred horizontally.
			final float x10 = this.center.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_restart.png").b() / 2.0f;
			final float y15 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_restart.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region14 = ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_restart.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager16 = this.activity.s();

			this.restartButton = new RestartButton(this, x10, y15, region14, vertexBufferObjectManager16);
			this.hud.b((org.andengine.c.c_2) this.restartButton);

			// Continue sits at the plaque's lower right, 16 scaled units in from the right piece,
			// using the quit button's width. It reads the plaque position, so the plaque must
			// already be built.
			final float x11 = this.resultPlaque.D() + this.resultPlaqueRight.D() - this.quitButton.g - ((Adventures4x4Activity)this.activity).scaleFactor * 16.0f;
			final float y16 = this.resultPlaque.E() + this.resultPlaque.h - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_continue.png").c();
			final org.andengine.opengl.c.c.b region15 = ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_continue.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager17 = this.activity.s();

			this.continueButton = new ContinueButton(this, x11, y16, region15, vertexBufferObjectManager17);
			this.hud.b((org.andengine.c.c_2) this.continueButton);

			// This second continue control sits one button width to the right of the centre.
			final float x12 = this.center.x + ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_continue.png").b();
			final float y17 = this.center.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_continue.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region16 = ((Adventures4x4Activity)this.activity).texturePack.a("button_pause_continue.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager18 = this.activity.s();

			this.pauseContinueButton = new PauseContinueButton(this, x12, y17, region16, vertexBufferObjectManager18);
			this.hud.b((org.andengine.c.c_2) this.pauseContinueButton);

			// Start countdown: 3, 2, 1, go
			final org.andengine.opengl.c.c.b region17 = ((Adventures4x4Activity)this.activity).texturePack.a("startcount_3.png");
			final org.andengine.opengl.d.e vbo = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram = org.andengine.opengl.b.d.a();
			this.countdownThree = new org.andengine.c.f.e(0.0f, 0.0f, region17, vbo, shaderProgram);
			final org.andengine.opengl.c.c.b region18 = ((Adventures4x4Activity)this.activity).texturePack.a("startcount_2.png");
			final org.andengine.opengl.d.e vbo2 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram2 = org.andengine.opengl.b.d.a();
			this.countdownTwo = new org.andengine.c.f.e(0.0f, 0.0f, region18, vbo2, shaderProgram2);
			final org.andengine.opengl.c.c.b region19 = ((Adventures4x4Activity)this.activity).texturePack.a("startcount_1.png");
			final org.andengine.opengl.d.e vbo3 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram3 = org.andengine.opengl.b.d.a();
			this.countdownOne = new org.andengine.c.f.e(0.0f, 0.0f, region19, vbo3, shaderProgram3);
			final org.andengine.opengl.c.c.b region20 = ((Adventures4x4Activity)this.activity).texturePack.a("startcount_go.png");
			final org.andengine.opengl.d.e vbo4 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram4 = org.andengine.opengl.b.d.a();
			this.countdownGo = new org.andengine.c.f.e(0.0f, 0.0f, region20, vbo4, shaderProgram4);
			// g(-1) is applied to every countdown frame before positioning, the same way logo and
			// playstore get g(200).
			this.countdownThree.g(-1);
			this.countdownTwo.g(-1);
			this.countdownOne.g(-1);
			this.countdownGo.g(-1);
			// Each frame is centred horizontally and centred on one third of the height.
			// this.width and this.height may be ints, so /2 and /3 can truncate before the float
			// subtraction.
			this.countdownThree.d(this.width / 2 - this.countdownThree.g / 2.0f, this.height / 3 - this.countdownThree.h / 2.0f);
			this.countdownTwo.d(this.width / 2 - this.countdownTwo.g / 2.0f, this.height / 3 - this.countdownTwo.h / 2.0f);
			this.countdownOne.d(this.width / 2 - this.countdownOne.g / 2.0f, this.height / 3 - this.countdownOne.h / 2.0f);
			this.countdownGo.d(this.width / 2 - this.countdownGo.g / 2.0f, this.height / 3 - this.countdownGo.h / 2.0f);
			// All countdown frames start hidden and are attached in 3, 2, 1, go order.
			this.countdownThree.c(false);
			this.countdownTwo.c(false);
			this.countdownOne.c(false);
			this.countdownGo.c(false);
			this.hud.b((org.andengine.c.c_2) this.countdownThree);
			this.hud.b((org.andengine.c.c_2) this.countdownTwo);
			this.hud.b((org.andengine.c.c_2) this.countdownOne);
			this.hud.b((org.andengine.c.c_2) this.countdownGo);

			// These sprites are attached here but not created in this method; they must be
			// non-null by this point.
			this.hud.b((org.andengine.c.c_2) this.hudBackdrop);
			this.hud.b((org.andengine.c.c_2) this.fuelNeedle);
			this.hud.b((org.andengine.c.c_2) this.hudLeftFrame);
			this.hud.b((org.andengine.c.c_2) this.finishSprite0);
			this.hud.b((org.andengine.c.c_2) this.finishSprite1);
			this.hud.b((org.andengine.c.c_2) this.finishSprite2);
            final float width3 = ((Adventures4x4Activity)this.activity).texturePack.a("bronze_award.png").b();
            final float height3 = ((Adventures4x4Activity)this.activity).texturePack.a("bronze_award.png").c();
			final float width4 = ((Adventures4x4Activity)this.activity).texturePack.a("challenge_trophy.png").b();
			final float height4 = ((Adventures4x4Activity)this.activity).texturePack.a("challenge_trophy.png").c();
			// The trail rank text goes 1.5 restart-button widths to the left of the right plaque
			// piece's x, and 24 scaled units above the bottom strip. Both are plaque-local
			// coordinates because the sprites become children of resultPlaque.
			final float x13 = this.resultPlaqueRight.D() - this.restartButton.g * 1.5f - ((Adventures4x4Activity)this.activity).texturePack.a("trailrank_text.png").b();
			final float y18 = this.resultPlaqueBottom.E() - ((Adventures4x4Activity)this.activity).texturePack.a("trailrank_text.png").c() - ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final org.andengine.opengl.c.c.b region21 = ((Adventures4x4Activity)this.activity).texturePack.a("trailrank_text.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager19 = this.activity.s();
			this.trailRankText = new org.andengine.c.f.e(x13, y18, region21, vertexBufferObjectManager19);
			// The award is centred over the rank text, with the rank text's height left between
			// them.
			final float x14 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width3 / 2.0f;
			final float y19 = this.trailRankText.E() - height3 - this.trailRankText.h;
			final org.andengine.opengl.c.c.b region22 = ((Adventures4x4Activity)this.activity).texturePack.a("bronze_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager20 = this.activity.s();
			this.bronzeAward = new org.andengine.c.f.e(x14, y19, region22, vertexBufferObjectManager20);
			final float x15 = this.bronzeAward.D();
			final float y20 = this.bronzeAward.E();
			final org.andengine.opengl.c.c.b region23 = ((Adventures4x4Activity)this.activity).texturePack.a("silver_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager21 = this.activity.s();
			// Silver and gold awards share the bronze spot, so they overlap on the plaque.
			this.silverAward = new org.andengine.c.f.e(x15, y20, region23, vertexBufferObjectManager21);
			final float x16 = this.bronzeAward.D();
			final float y21 = this.bronzeAward.E();
			final org.andengine.opengl.c.c.b region24 = ((Adventures4x4Activity)this.activity).texturePack.a("gold_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager22 = this.activity.s();
			this.goldAward = new org.andengine.c.f.e(x16, y21, region24, vertexBufferObjectManager22);
			// All trophies use challenge_trophy.png's size for centring and share one spot. The
			// trophy bottom lies one rank-text height below the rank text's top.
			final float x17 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y22 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region25 = ((Adventures4x4Activity)this.activity).texturePack.a("bronze_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager23 = this.activity.s();
			this.bronzeTrophy = new org.andengine.c.f.e(x17, y22, region25, vertexBufferObjectManager23);
			final float x18 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y23 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region26 = ((Adventures4x4Activity)this.activity).texturePack.a("silver_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager24 = this.activity.s();
			this.silverTrophy = new org.andengine.c.f.e(x18, y23, region26, vertexBufferObjectManager24);
			final float x19 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y24 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region27 = ((Adventures4x4Activity)this.activity).texturePack.a("challenge_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager25 = this.activity.s();
			this.challengeTrophy = new org.andengine.c.f.e(x19, y24, region27, vertexBufferObjectManager25);
			this.resultPlaque.b(this.bronzeAward);
			this.resultPlaque.b(this.silverAward);
			this.resultPlaque.b(this.goldAward);
			this.resultPlaque.b(this.trailRankText);
			this.resultPlaque.b(this.bronzeTrophy);
			this.resultPlaque.b(this.silverTrophy);
			this.resultPlaque.b(this.challengeTrophy);
			final org.andengine.opengl.c.c.b region28 = ((Adventures4x4Activity)this.activity).texturePack.a("logo.png");
			final org.andengine.opengl.d.e vbo5 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram5 = org.andengine.opengl.b.d.a();
			this.logoSprite = new org.andengine.c.f.e(0.0f, 0.0f, region28, vbo5, shaderProgram5);
			final org.andengine.opengl.c.c.b region29 = ((Adventures4x4Activity)this.activity).texturePack.a("playstore.png");
			final org.andengine.opengl.d.e vbo6 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram6 = org.andengine.opengl.b.d.a();
			this.playstoreSprite = new org.andengine.c.f.e(0.0f, 0.0f, region29, vbo6, shaderProgram6);
			// The logo's plaque spot is 10% of its width in from the plaque's left edge, centred
			// vertically. The corner spot keeps the same margin from the padding.
			final float x20 = this.resultPlaque.D() + this.logoSprite.g * 0.1f;
			final float y25 = this.resultPlaque.E() + this.resultPlaque.h / 2.0f - this.logoSprite.h / 2.0f;
			this.logoPosition = new Vector2(x20, y25);
			this.logoCornerPosition = new Vector2(this.paddingX + this.logoSprite.g * 0.1f, this.paddingY + this.logoSprite.g * 0.1f);
			this.logoSprite.d(this.logoPosition.x, this.logoPosition.y);
			// Playstore is inset from the bottom-right corner by padding plus a fraction of its
			// own width.
			this.playstoreSprite.d(this.width - this.paddingX - this.playstoreSprite.g * 1.2f, this.height - this.paddingY - this.playstoreSprite.h - this.playstoreSprite.g * 0.2f);
			this.hud.b((org.andengine.c.c_2) this.logoSprite);
			this.hud.b((org.andengine.c.c_2) this.playstoreSprite);
			this.logoSprite.g(200);
			this.playstoreSprite.g(200);
			this.logoSprite.c(false);
			this.playstoreSprite.c(false);
			// The camera button sits 1.3 speed-bar widths from the left so it clears the bar.
			final float x21 = 1.3f * ((Adventures4x4Activity)this.activity).texturePack.a("speed_bar.png").b();
			final float y26 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_camera.png").c() - ((Adventures4x4Activity)this.activity).texturePack.a("button_camera.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region30 = ((Adventures4x4Activity)this.activity).texturePack.a("button_camera.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager26 = this.activity.s();
			this.cameraButton = new CameraButton(this, x21, y26, region30, vertexBufferObjectManager26);
			this.hud.b((org.andengine.c.c_2) this.cameraButton);
			final float x22 = this.bottomRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_gearratio.png").b() * 1.1f;
			final float y27 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).texturePack.a("button_gearratio.png").c() - ((Adventures4x4Activity)this.activity).texturePack.a("button_gearratio.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region31 = ((Adventures4x4Activity)this.activity).texturePack.a("button_gearratio.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager27 = this.activity.s();
			this.gearRatioButton = new GearRatioButton(this, x22, y27, region31, vertexBufferObjectManager27);
			this.hud.b((org.andengine.c.c_2) this.gearRatioButton);
			// The lever's offsets are fractions of the button size because the lever is a child of
			// the button.
			final float x23 = 0.109f * this.gearRatioButton.g;
			final float y28 = 0.2f * this.gearRatioButton.h;
			final org.andengine.opengl.c.c.b region32 = ((Adventures4x4Activity)this.activity).texturePack.a("gearratio_lever.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager28 = this.activity.s();

			this.gearRatioLever = new GearRatioLever(this, x23, y28, region32, vertexBufferObjectManager28);
			this.gearRatioButton.b(this.gearRatioLever);
			// The health panel sits left of the gear ratio button, with 10% of each width kept as
			// a gap.
			final float x24 = this.bottomRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("health_underlay.png").b() * 1.1f - ((Adventures4x4Activity)this.activity).texturePack.a("button_gearratio.png").b() * 1.1f;
			final float y29 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).texturePack.a("health_underlay.png").c() - ((Adventures4x4Activity)this.activity).texturePack.a("health_underlay.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region33 = ((Adventures4x4Activity)this.activity).texturePack.a("health_underlay.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager29 = this.activity.s();
			this.healthPanel = new HealthPanel(this, x24, y29, region33, vertexBufferObjectManager29);
			this.hud.b((org.andengine.c.c_2) this.healthPanel);
			final org.andengine.opengl.c.c.b region34 = ((Adventures4x4Activity)this.activity).texturePack.a("health_drivetrain.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager30 = this.activity.s();
			this.drivetrainHealth = new org.andengine.c.f.e(0.0f, 0.0f, region34, vertexBufferObjectManager30);
			final org.andengine.opengl.c.c.b region35 = ((Adventures4x4Activity)this.activity).texturePack.a("health_engine.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager31 = this.activity.s();
			this.engineHealth = new org.andengine.c.f.e(0.0f, 0.0f, region35, vertexBufferObjectManager31);
			final org.andengine.opengl.c.c.b region36 = ((Adventures4x4Activity)this.activity).texturePack.a("health_winch.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager32 = this.activity.s();
			this.winchHealth = new org.andengine.c.f.e(0.0f, 0.0f, region36, vertexBufferObjectManager32);
			// There is one axle icon per axle, with the count taken from the activity. All of them
			// start at x = 0 and the same y.
			this.axleHealth = new org.andengine.c.f.e[Adventures4x4Activity.axleCount];
			for (int i = 0; i < Adventures4x4Activity.axleCount; ++i) {
				this.axleHealth[i] = new org.andengine.c.f.e(0.0f, 0.05607f * this.healthPanel.h, ((Adventures4x4Activity)this.activity).texturePack.a("health_axle.png"), this.activity.s());
				this.healthPanel.b(this.axleHealth[i]);
			}
			// Icon positions are fractions of the panel size so they follow the panel's texture
			// size.
			this.engineHealth.d(this.healthPanel.g * 0.7316f, this.healthPanel.h * 0.2336f);
			this.drivetrainHealth.d(this.healthPanel.g * 0.1687f, this.healthPanel.h * 0.4019f);
			this.winchHealth.d(this.healthPanel.g * 0.9437f, this.healthPanel.h * 0.4486f);
			this.healthPanel.b(this.drivetrainHealth);
			this.healthPanel.b(this.engineHealth);
			this.healthPanel.b(this.winchHealth);
			// The pause, winch disconnect, winch out and winch in buttons stack down from the top
			// right in steps of one button width (0.2, 1.2, 2.2, 3.2).
			final float x25 = this.topRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_pause.png").b() * 1.2f;
			final float y30 = this.topRight.y + ((Adventures4x4Activity)this.activity).texturePack.a("button_pause.png").b() * 0.2f;
			final org.andengine.opengl.c.c.b region37 = ((Adventures4x4Activity)this.activity).texturePack.a("button_pause.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager33 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram7 = org.andengine.opengl.b.d.a();
			this.pauseButton = new PauseButton(this, x25, y30, region37, vertexBufferObjectManager33, shaderProgram7);
			// The winch starts with no rope; the buttons are attached while detached.
			this.winchRope = null;
			this.winchRopeLength = 0.0f;
			this.winchAttached = false;
			final float x26 = this.topRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_disconnect.png").b() * 1.2f;
			final float y31 = this.topRight.y + ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_disconnect.png").b() * 1.2f;
			final org.andengine.opengl.c.c.b region38 = ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_disconnect.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager34 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram8 = org.andengine.opengl.b.d.a();
			this.winchDisconnectButton = new WinchDisconnectButton(this, x26, y31, region38, vertexBufferObjectManager34, shaderProgram8);
			this.hud.b((org.andengine.c.c_2) this.winchDisconnectButton);
			final float x27 = this.topRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_out.png").b() * 1.2f;
			final float y32 = this.topRight.y + ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_out.png").b() * 2.2f;
			final org.andengine.opengl.c.c.b region39 = ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_out.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager35 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram9 = org.andengine.opengl.b.d.a();
			this.winchOutButton = new WinchOutButton(this, x27, y32, region39, vertexBufferObjectManager35, shaderProgram9);
			this.hud.b((org.andengine.c.c_2) this.winchOutButton);
			final float x28 = this.topRight.x - ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_in.png").b() * 1.2f;
			final float y33 = this.topRight.y + ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_in.png").b() * 3.2f;
			final org.andengine.opengl.c.c.b region40 = ((Adventures4x4Activity)this.activity).texturePack.a("button_winch_in.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager36 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram10 = org.andengine.opengl.b.d.a();
			this.winchInButton = new WinchInButton(this, x28, y33, region40, vertexBufferObjectManager36, shaderProgram10);
			this.hud.b((org.andengine.c.c_2) this.winchInButton);
			// All rope arrays have 31 slots and are indexed in parallel.
			this.ropeBodies = new Body[31];
			this.ropeJoints = new RevoluteJoint[31];
			this.ropeSegmentSprites = new org.andengine.c.f.e[31];
			this.ropeConnectors = new org.andengine.d.a.a.b[31];
			this.ropeSegmentValues = new float[31];
			// The speed bar hugs the left edge unless side margins are enabled. It starts 2 units
			// above the area top.
			final float x29 = (((Adventures4x4Activity)this.activity).useSideMargin ? this.paddingX : 0.0f);
			final float y34 = this.topLeft.y - 2.0f;
			final org.andengine.opengl.c.c.b region41 = ((Adventures4x4Activity)this.activity).texturePack.a("speed_bar.png");
			final org.andengine.opengl.d.e vbo7 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram11 = org.andengine.opengl.b.d.a();
			this.speedBar = new SpeedBar(this, x29, y34, region41, vbo7, shaderProgram11);
			this.speedBar.L();
			// The bar is stretched vertically so it spans the area height. Subtracting 2 from the
			// bar height pairs with the 2-unit offset above.
			this.speedBar.f(1.0f, this.areaSize.y / (this.speedBar.h - 2.0f));
			(this.knobPosition = new Vector2()).x = this.speedBar.g - ((Adventures4x4Activity)this.activity).texturePack.a("speed_bar_knob.png").b() * 0.85f;
			// The knob's rest y is at 74.58% of the bar's scaled height, centred on the knob drawn
			// at 85%.
			this.knobPosition.y = this.speedBar.E() + 0.7458f * this.speedBar.j() - ((Adventures4x4Activity)this.activity).texturePack.a("speed_bar_knob.png").c() * 0.85f / 2.0f;
			final float x30 = this.knobPosition.x;
			final float y35 = this.knobPosition.y;
			final org.andengine.opengl.c.c.b region42 = ((Adventures4x4Activity)this.activity).texturePack.a("speed_bar_knob.png");
			final org.andengine.opengl.d.e vbo8 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram12 = org.andengine.opengl.b.d.a();
			this.speedBarKnob = new org.andengine.c.f.e(x30, y35, region42, vbo8, shaderProgram12);
			this.knobStartY = this.speedBarKnob.E();
			this.knobStartX = this.speedBarKnob.D();
			// The knob's half height uses its 0.85 drawn size, not its texture size.
			this.knobHalfHeight = this.speedBarKnob.h * 0.85f / 2.0f;
			this.knobStepScale = 10.0f / this.areaSize.y;
			this.knobMinY = this.knobStartY;
			// Between knobMinY and knobMaxY the knob lies in a dead zone one knob-height tall.
			this.knobMaxY = this.knobStartY + this.knobHalfHeight * 2.0f;
			this.barTopStop = this.speedBar.E() + this.speedBar.j() * 0.0642f;
			this.barBottomStop = this.speedBar.E() + this.speedBar.j() * 0.938f;
			// Moving up from knobMinY to barTopStop gives a negative range and moving down to
			// barBottomStop a positive one; both are per unit of travel. For example, 100 units up
			// gives -7.111702 / -100 = 0.0711 per unit.
			this.forwardRange = -7.111702f / (this.barTopStop - this.knobMinY);
			this.reverseRange = 2.8f / (this.barBottomStop - this.knobMaxY);
			this.hud.b((org.andengine.c.c_2) this.speedBar);
			this.hud.b((org.andengine.c.c_2) this.speedBarKnob);
			this.hud.b((org.andengine.c.c_2) this.pauseButton);
			// This scene receives its own touch events, which drive the knob and buttons.
			this.sceneTouchListener = this;
			// The 512x512 font atlas is sized by the screen scale; b() must run before any text
			// uses it.
			this.hudFont = org.andengine.opengl.a.b.a(this.activity.u(), this.activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, 0), ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f);
			this.hudFont.b();
			final Object textDefault = b_2.b;
			final float x31 = this.speedBarKnob.D() + this.speedBarKnob.g * 2.0f;
			final float y36 = this.paddingY + ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f;
			final org.andengine.opengl.a.a_2 hudFont = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment2 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content2 = new org.andengine.c.g.c(horizontalAlignment2);
			final org.andengine.opengl.d.e vertexBufferObjectManager37 = this.activity.s();
			(this.timerText = new b_2(x31, y36, hudFont, "-:0123456789 ", content2, vertexBufferObjectManager37)).a("--:--");
			this.hud.b((org.andengine.c.c_2) this.timerText);
			final float y37 = 1.3f * this.timerText.h;
			final org.andengine.opengl.a.a_2 hudFont2 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment3 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content3 = new org.andengine.c.g.c(horizontalAlignment3);
			final org.andengine.opengl.d.e vertexBufferObjectManager38 = this.activity.s();
			(this.goldTimeText = new b_2(0.0f, y37, hudFont2, "-:0123456789 ", content3, vertexBufferObjectManager38)).a("--:--");
			// Target times are children of the timer text, so their offsets are relative to it.
			this.timerText.b(this.goldTimeText);
			final float x32 = this.goldTimeText.D();
			final float y38 = this.goldTimeText.E();
			final org.andengine.opengl.a.a_2 hudFont3 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment4 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content4 = new org.andengine.c.g.c(horizontalAlignment4);
			final org.andengine.opengl.d.e vertexBufferObjectManager39 = this.activity.s();
			(this.silverTimeText = new b_2(x32, y38, hudFont3, "-:0123456789 ", content4, vertexBufferObjectManager39)).a("--:--");
			this.timerText.b(this.silverTimeText);
			final float x33 = this.goldTimeText.D();
			final float y39 = this.goldTimeText.E();
			final org.andengine.opengl.a.a_2 hudFont4 = this.hudFont;
			final org.andengine.g.b_2 style5 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content5 = new org.andengine.c.g.c(style5);
			final org.andengine.opengl.d.e vertexBufferObjectManager40 = this.activity.s();
			(this.bronzeTimeText = new b_2(x33, y39, hudFont4, "-:0123456789 ", content5, vertexBufferObjectManager40)).a("--:--");
			this.timerText.b(this.bronzeTimeText);
			final float width5 = ((Adventures4x4Activity)this.activity).texturePack.a("targettime_gold.png").b();
			final org.andengine.opengl.c.c.b region43 = ((Adventures4x4Activity)this.activity).texturePack.a("targettime_gold.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager41 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram13 = org.andengine.opengl.b.d.a();
			// The icons sit 1.5 icon widths to the left of their text, in the text's own
			// coordinates.
			this.goldTargetIcon = new org.andengine.c.f.e(0.0f - 1.5f * width5, 0.0f, region43, vertexBufferObjectManager41, shaderProgram13);
			final float goldIconX = this.goldTargetIcon.D();
			final org.andengine.opengl.c.c.b region44 = ((Adventures4x4Activity)this.activity).texturePack.a("targettime_silver.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager42 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram14 = org.andengine.opengl.b.d.a();
			this.silverTargetIcon = new org.andengine.c.f.e(goldIconX, 0.0f, region44, vertexBufferObjectManager42, shaderProgram14);
			final float goldIconX2 = this.goldTargetIcon.D();
			final org.andengine.opengl.c.c.b region45 = ((Adventures4x4Activity)this.activity).texturePack.a("targettime_bronze.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager43 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram15 = org.andengine.opengl.b.d.a();
			this.bronzeTargetIcon = new org.andengine.c.f.e(goldIconX2, 0.0f, region45, vertexBufferObjectManager43, shaderProgram15);
			this.goldTimeText.b(this.goldTargetIcon);
			this.silverTimeText.b(this.silverTargetIcon);
			this.bronzeTimeText.b(this.bronzeTargetIcon);
			final float y40 = 2.6f * this.timerText.h;
			final org.andengine.opengl.a.a_2 hudFont5 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment5 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content6 = new org.andengine.c.g.c(horizontalAlignment5);
			final org.andengine.opengl.d.e vertexBufferObjectManager44 = this.activity.s();
			(this.checkpointText = new b_2(0.0f, y40, hudFont5, "-:0123456789 ", content6, vertexBufferObjectManager44)).a("   ");
			this.timerText.b(this.checkpointText);
			final org.andengine.opengl.c.c.b region46 = ((Adventures4x4Activity)this.activity).texturePack.a("checkpoint_flag.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager45 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram16 = org.andengine.opengl.b.d.a();
			this.checkpointFlag = new org.andengine.c.f.e(0.0f - 1.5f * width5, 0.0f, region46, vertexBufferObjectManager45, shaderProgram16);
			this.checkpointText.b(this.checkpointFlag);
			this.checkpointText.c(false);
			// The placeholder text sizes the glyph buffers of the plaque texts
			final float x34 = this.hudBackdrop.g;
			final float h6 = this.resultPlaqueTop.h;
			final org.andengine.opengl.a.a_2 hudFont6 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment6 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content7 = new org.andengine.c.g.c(horizontalAlignment6);
			final org.andengine.opengl.d.e vertexBufferObjectManager46 = this.activity.s();
			// A longer string would need its buffer reserved here; four newlines allow five lines.
			this.upperLeftText = new b_2(x34, h6, hudFont6, "\n\n\n\n                                                                                                                                                                                                        ", content7, vertexBufferObjectManager46);
			this.resultPlaque.b(this.upperLeftText);
			final float x35 = this.resultPlaque.g / 2.0f;
			final float y41 = this.upperLeftText.E();
			final org.andengine.opengl.a.a_2 hudFont7 = this.hudFont;
			// This is the only right-aligned plaque text.
			final org.andengine.g.b_2 horizontalAlignment7 = org.andengine.g.b_2.RIGHT;
			final org.andengine.c.g.c content8 = new org.andengine.c.g.c(horizontalAlignment7);
			final org.andengine.opengl.d.e vertexBufferObjectManager47 = this.activity.s();
			this.upperRightText = new b_2(x35, y41, hudFont7, "\n\n\n\n                                                                                                                                                                                                        ", content8, vertexBufferObjectManager47);
			this.resultPlaque.b(this.upperRightText);
			final float x36 = this.hudBackdrop.g;
			// The lower block sits one upper-block height below the plaque's top-left offset.
			final float h7 = this.upperLeftText.h;
			final org.andengine.opengl.a.a_2 hudFont8 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment8 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content9 = new org.andengine.c.g.c(horizontalAlignment8);
			final org.andengine.opengl.d.e vertexBufferObjectManager48 = this.activity.s();
			this.lowerLeftText = new b_2(x36, h7, hudFont8, "\n\n\n\n                                                                                                                                                                                                        ", content9, vertexBufferObjectManager48);
			this.resultPlaque.b(this.lowerLeftText);
			final float x37 = this.resultPlaque.g / 2.0f;
			final float y42 = this.lowerLeftText.E();
			final org.andengine.opengl.a.a_2 hudFont9 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment9 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content10 = new org.andengine.c.g.c(horizontalAlignment9);
			final org.andengine.opengl.d.e vertexBufferObjectManager49 = this.activity.s();
			this.lowerRightText = new b_2(x37, y42, hudFont9, "\n\n\n\n                                                                                                                                                                                                        ", content10, vertexBufferObjectManager49);
			this.resultPlaque.b(this.lowerRightText);
			// Finishes setting up the HUD after every child is attached.
			this.hud.Q();
		}

}
