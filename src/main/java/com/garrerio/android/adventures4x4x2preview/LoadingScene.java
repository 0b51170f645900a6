/*
 * Scene shown during startup. createChildren puts the region named by label, from gfx/, into a
 * 1024×256 atlas. layoutChildren centres that region and adds left-aligned Loading... text near
 * the bottom. registerListeners registers a handler holding LoadingSceneFadeListener, whose
 * callback calls showScene with this scene's mode.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;

public final class LoadingScene extends BaseGameScene {
    private org.andengine.opengl.c.a.a.a_2 atlas;
    private org.andengine.opengl.c.c.b loadingRegion;
    private final float fadeInDuration = 0.3f;

    LoadingScene(org.andengine.f.a.b engine, int width,
                 int height, int depth, String backgroundImage) {
        super(engine, width, height, depth, backgroundImage);
    }

    @Override
    public final void createChildren() {
        atlas = new org.andengine.opengl.c.a.a.a_2(activity.t(),
                1024, 256, org.andengine.opengl.c.f.b);

        org.andengine.opengl.c.a.a.b.a("gfx/");
        loadingRegion = org.andengine.opengl.c.a.a.b.a(atlas, activity, label);
        activity.r().g().a(atlas);
    }

    @Override
    public final void layoutChildren() {
        el = new a(1.0F, 1.0F, 1.0F, 1.0F);
        // x is width/2 minus half of loadingRegion.b(), so width 800 and b() 256 give 272; y
        // follows the same rule with height and c().
        b((c_2) new org.andengine.c.f.e(
                width / 2 - loadingRegion.b() / 2.0F,
                height / 2 - loadingRegion.c() / 2.0F,
                loadingRegion, activity.s()));

        b_2 loadingText = new b_2(paddingX, 0.0F,
                ((Adventures4x4Activity) activity).descriptionFont,
                "Loading...", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),
                activity.s());
        // y is set after construction because it needs the text's own h: with height 480, paddingY
        // 10 and h 20, y = 480 − 10 − 24 = 446.
        loadingText.d(height - paddingY - loadingText.h * 1.2f);
        b((c_2) loadingText);
    }

    @Override
    public final void registerListeners() {
        a(new org.andengine.b.b.c.b(0.3f,
                true, new LoadingSceneFadeListener(this)));
    }
}
