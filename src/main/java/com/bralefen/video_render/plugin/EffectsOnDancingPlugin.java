/*
 * Switches a live camera feed between a plain full-frame render and one of three kinds of effect
 * render on a shared GL renderer: time-driven shader filters, a two-image blend, and a face mask
 * with a video overlay. A template's effect.cfg is loaded into an action manager. Its callbacks
 * name an effect to open, or move and scale the plain render, and the per-frame draw hook advances
 * the manager and the shader clock. Every open first calls closeEffects, and a failed effect open
 * falls back to the plain render. Public entry points act only on the renderer's work thread;
 * elsewhere they do nothing or return -1 or null, and init must precede openEffect while release
 * undoes init.
 */
package com.bralefen.video_render.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.welsatix.effect.MTActionManager;
import com.welsatix.effect.MTActionTargetListener;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.BitmapBaseSurface;
import com.bribenor.BlendBaseRender;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.FaceUMaskBaseSurface;
import com.bralefen.video_render.MediaPlayerInterface;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;
import com.bribenor.ToffeeFilterBaseRender;
import com.bribenor.Video2BaseSurface;
import com.utils.base.BaseTouch2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EffectsOnDancingPlugin {
    /**
     * Held weakly so the plugin does not keep the renderer alive; every entry point re-reads it
     * and stops when it is gone or when the caller is not on its work thread.
     */
    private final WeakReference<BaseGLRenderer> mRenderer;
    /**
     * Fixed at construction; the draw hook reports this value and drops requests to change it.
     */
    private final int mFrameRate;

    /**
     * Null until init succeeds and again after release, so init also treats these two references
     * as its already-initialized flag.
     */
    private WeakReference<SourceBaseSurface> mSource;
    private WeakReference<BaseSurface> mTarget;

    /**
     * Supplies face data to the neon mask; it is read only when the action manager asks for that
     * effect.
     */
    private WeakReference<FaceUBaseSurface.FaceUBaseSurfaceListener> mFaceListener;

    /**
     * The two bitmap layers of the sunset effect, blended with the camera by mSunsetRender;
     * closeSunsetLight releases all three together.
     */
    private BitmapBaseSurface mSunsetSursetSurface;
    private BitmapBaseSurface mSunsetShadowSurface;
    private BlendBaseRender mSunsetRender;

    /**
     * Neon effect parts: a face mask surface, a video surface driven by its own player, and the
     * render that composes them with the camera. closeNeonLight releases whichever of them are
     * set.
     */
    private FaceUMaskBaseSurface mNeonMaskSurface;
    private Video2BaseSurface mNeonVideoSurface;
    private MediaPlayerInterface mNeonPlayerInterface;
    private BaseRender mNeonRender;

    /**
     * Active shader filter render; the draw hook feeds it the seconds elapsed since
     * mToffeeStartTime.
     */
    private BaseRender mToffeeRender;
    /**
     * Filter definitions registered by init and looked up by name in openToffeeFilter, where the
     * first entry with a matching name wins; release clears the list.
     */
    private final ArrayList<ToffeeFilterBaseRender.ToffeeFilterInfo> mToffeeFilterArray = new ArrayList<>();
    private long mToffeeStartTime;

    /**
     * Built from the template's effect.cfg by openEffect and updated once per frame by the draw
     * hook, which is where it calls back through mActionListener.
     */
    private MTActionManager mActionManager;
    /**
     * Folder holding the current template's assets; set only after effect.cfg loads, and used to
     * build the sunset and neon asset paths.
     */
    private String mTemplatePath;

    /**
     * When true, the sunset, shadow and neon assets are loaded from the name with "_landscape"
     * appended before the extension.
     */
    private boolean mLandscape;

    /**
     * Plain full-frame copy of the camera; it is the only render that the anchor and scale
     * callbacks move.
     */
    private SquareTexturesBaseRender mNormalRender;


    /**
     * Turns raw touch events into down, move and up calls on mTouchCallback, using the surface
     * size, viewport and view layout passed in by the setters at the end of the class.
     */
    private final BaseTouch2 mTouch = new BaseTouch2();

    /**
     * Registered with the renderer by init and removed by release, so it runs once per drawn frame
     * only between those two calls.
     */
    private final BaseGLRenderer.RunOnDraw mRunOnDraw = new BaseGLRenderer.RunOnDraw() {

        // Requests are dropped, so frameRate keeps returning the value fixed at construction.
        @Override
        public void setFrameRate(int frameRate) {

        }

        @Override
        public int frameRate() {
            return mFrameRate;
        }

        // Advancing the action manager first lets it open an effect or move the plain render
        // before the filter clock is set for the same frame.
        @Override
        public void runOnDraw() {

            if(mActionManager != null) {
                mActionManager.update();
            }

            // Elapsed time is sent as float seconds: 2500 ms after openToffeeFilter gives 2.5.
            if(mToffeeRender != null && mToffeeRender instanceof ToffeeFilterBaseRender) {
                ((ToffeeFilterBaseRender)mToffeeRender).setCurrentTime((System.currentTimeMillis() - mToffeeStartTime)/1000.0f);
            }
        }
    };

    /**
     * Receives the action manager's callbacks. Effect names are mapped to an open method, and
     * anchor and scale changes go to the plain render; anchor and audio-pulse requests are
     * answered with null and 0.
     */
    private final MTActionTargetListener mActionListener = new MTActionTargetListener() {
        @Override
        public PointF onRequireAnchor(String s) {
            return null;
        }

        // Returns 0 when the named effect, or the plain-render fallback, was set up, and -1
        // otherwise. Names outside the switch leave ret at -1 and so also end in the plain render.
        @Override
        public int onNotifyEffect(String s) {
            int ret = -1;
            // The four filter names must match entries registered in init, otherwise
            // openToffeeFilter finds no filter and returns -1.
            switch (s) {
                case "快运镜":
                case "灵魂摆动":
                case "终极变色":
                case "燥起来":
                    ret = openToffeeFilter(s);
                    break;
                case "日落灯":
                    // The sunset and neon effects read their assets from the template folder
                    // recorded by openEffect.
                    ret = openSunsetLight(mTemplatePath);
                    break;
                case "跳舞光线":
                    // If the weakly held listener has been collected, get() yields null and
                    // openNeonLight returns -1.
                    ret = openNeonLight(mTemplatePath, mFaceListener.get());
                    break;
            }

            // fall back to the plain render when the effect could not be opened
            if(ret < 0) {
                ret = createNormalRender();
            }

            return ret;
        }

        @Override
        public double onRequireAudioPulse(String s) {
            return 0;
        }

        // The anchor arrives as fractions of the target size; see setCameraMovmentAnchor. The
        // answer is always 0.
        @Override
        public int onNotifyAnchor(PointF anchorPoint) {

            setCameraMovmentAnchor(anchorPoint.x, anchorPoint.y);

            return 0;
        }

        // The double is narrowed to float and applied to both target dimensions, e.g. 1.2 on a
        // 720x1280 target sizes the plain render to 864x1536.
        @Override
        public int onNotifyScale(double scale) {

            setCameraMovmentScale((float)scale);

            return 0;
        }
    };

    /**
     * Only a weak reference to the renderer is kept; nothing is created on the renderer until
     * init.
     */
    public EffectsOnDancingPlugin(BaseGLRenderer renderer, int frameRate) {
        mRenderer = new WeakReference<>(renderer);
        // The requested rate goes through BaseGLRenderer.getFrameRate, and its result is what the
        // draw hook reports.
        mFrameRate = BaseGLRenderer.getFrameRate(frameRate);
    }

    /**
     * Releases the render paths this plugin may hold, effects first and then the plain render. The
     * three effect closers do their work only on the renderer's work thread.
     */
    private void closeEffects() {

        closeToffeeFilter();
        closeSunsetLight();
        closeNeonLight();

        if(mNormalRender != null) {
            mNormalRender.release();

            mNormalRender = null;
        }
    }

    /**
     * Each part is checked, released and nulled on its own, so this also cleans up a partly built
     * effect after a failed step in openNeonLight.
     */
    private void closeNeonLight() {

        BaseGLRenderer renderer = mRenderer.get();
        if(renderer != null && renderer.getWorkThread() == Thread.currentThread()) {
            if (mNeonRender != null) {

                mNeonRender.release();
                mNeonRender = null;
            }

            if(mNeonVideoSurface != null) {
                // Surfaces go back through the renderer, while renders and the player are released
                // directly.
                renderer.releaseBaseSurface(mNeonVideoSurface);
                mNeonVideoSurface = null;
            }

            if(mNeonPlayerInterface != null) {
                mNeonPlayerInterface.release();
                mNeonPlayerInterface = null;
            }

            if(mNeonMaskSurface != null) {
                renderer.releaseBaseSurface(mNeonMaskSurface);
                mNeonMaskSurface = null;
            }
        }
    }

    /**
     * Like closeNeonLight, this handles any subset of the three sunset parts being set, which
     * openSunsetLight relies on when a later step fails.
     */
    private void closeSunsetLight() {

        BaseGLRenderer renderer = mRenderer.get();
        if(renderer != null && renderer.getWorkThread() == Thread.currentThread()) {
            if (mSunsetRender != null) {

                mSunsetRender.release();
                mSunsetRender = null;
            }

            if(mSunsetShadowSurface != null) {
                renderer.releaseBaseSurface(mSunsetShadowSurface);
                mSunsetShadowSurface = null;
            }

            if(mSunsetSursetSurface != null) {
                renderer.releaseBaseSurface(mSunsetSursetSurface);
                mSunsetSursetSurface = null;
            }
        }
    }

    /**
     * Only the render is released; the filter list and the start time stay for the next open.
     */
    private void closeToffeeFilter() {

        BaseGLRenderer renderer = mRenderer.get();

        if(renderer != null && renderer.getWorkThread() == Thread.currentThread()) {
            if (mToffeeRender != null) {

                mToffeeRender.release();
                mToffeeRender = null;
            }
        }
    }

    /**
     * Builds the plain render that copies the camera source to the target. If the renderer, source
     * or target is missing it returns -1 and leaves existing renders alone; otherwise it tears
     * every render down first, so a failed add leaves nothing active.
     */
    private int createNormalRender() {

        BaseGLRenderer renderer = mRenderer.get();

        // mSource and mTarget are null before init and after release.
        if(renderer == null || mSource == null || mTarget == null) {
            return -1;
        }

        SourceBaseSurface source = mSource.get();
        BaseSurface target = mTarget.get();

        if(source == null || target == null) {
            return -1;
        }

        closeEffects();

        // The anonymous subclass keeps the viewport equal to the source size when the source is
        // resized, e.g. a source changing to 1280x720 gives a viewport of 0, 0, 1280, 720.
        mNormalRender = (SquareTexturesBaseRender)renderer.addBaseRender(source,
                new SquareTexturesBaseRender() {
                    @Override
                    public void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
                        super.sourceSurfaceSizeChanged(surface);

                        setViewport(DisplayMode.FULL, 0, 0, surface.getSurfaceWidth(), surface.getSurfaceHeight());
                    }
                },
                target,
                false
        );

        if(mNormalRender == null) {
            return -1;
        }

        // The resize hook covers later size changes; this sets the viewport for the size the
        // source has now.
        mNormalRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, source.getSurfaceWidth(), source.getSurfaceHeight());

        return 0;
    }

    /**
     * Builds the neon effect from the template folder: a face mask from "headmask", a video from
     * "NeonLamp.mp4" or its landscape variant, and one render fed by mask, video and camera in
     * that order. Any failed step closes what was built and returns -1.
     */
    private int openNeonLight(String tempate, FaceUBaseSurface.FaceUBaseSurfaceListener listener) {
        if(tempate == null || tempate.equals("") || listener == null) {
            return -1;
        }

        BaseGLRenderer renderer = mRenderer.get();
        // Surfaces and renders are created below, so this runs only on the renderer's work thread.
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return -1;
        }

        if(mSource == null || mTarget == null) {
            return -1;
        }

        SourceBaseSurface source = mSource.get();
        BaseSurface target = mTarget.get();

        if(source == null || target == null) {
            return -1;
        }

        // The current render is torn down before building, so if a later step fails,
        // onNotifyEffect's fallback rebuilds the plain render.
        closeEffects();


        mNeonMaskSurface = new FaceUMaskBaseSurface();
        // The mask is sized to the camera source, e.g. a 720x1280 source gives a 720x1280 mask.
        if(mNeonMaskSurface.init(tempate + "/" + "headmask", listener, source.getSurfaceWidth(), source.getSurfaceHeight()) < 0) {
            closeNeonLight();
            return  -1;
        }

        // For template "/t" in landscape this gives "/t/NeonLamp_landscape", and ".mp4" is
        // appended below.
        String videoPath = tempate + "/" + "NeonLamp";
        if(mLandscape) {
            videoPath += "_landscape";
        }
        // The player is created before the surface that uses it, so closeNeonLight releases it
        // even when initWithUrl fails.
        mNeonPlayerInterface = new MediaPlayerInterface();
        mNeonVideoSurface = new Video2BaseSurface();
        if(mNeonVideoSurface.initWithUrl(videoPath + ".mp4", 0, mNeonPlayerInterface, null, null) < 0) {
            closeNeonLight();
            return -1;
        }

        // The source order here is mask, video, then camera.
        mNeonRender = renderer.addBaseRender(new SourceBaseSurface[]{mNeonMaskSurface, mNeonVideoSurface, source}, null, target, false);

        if(mNeonRender == null) {
            closeNeonLight();
            return -1;
        }

        return 0;
    }

    /**
     * Builds the sunset effect: two PNG layers, "sunset" and "shadow" from the template folder,
     * blended over the camera by a BlendBaseRender that touch input steers. Each failed step
     * closes what was built and returns -1.
     */
    private int openSunsetLight(String tempate) {

        if(tempate == null || tempate.equals("")) {
            return -1;
        }

        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return -1;
        }

        if(mSource == null || mTarget == null) {
            return -1;
        }

        SourceBaseSurface source = mSource.get();
        BaseSurface target = mTarget.get();

        if(source == null || target == null) {
            return -1;
        }

        closeEffects();

        String sunsetPath = tempate + "/" + "sunset";
        String shadowPath = tempate + "/" + "shadow";

        if(mLandscape) {
            sunsetPath += "_landscape";
            shadowPath += "_landscape";
        }

        mSunsetSursetSurface = new BitmapBaseSurface();
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded; the
        // result goes straight to init, whose return value decides success.
        Bitmap sunsetBitmap = BitmapFactory.decodeFile(sunsetPath + ".png");
        if (mSunsetSursetSurface.init(sunsetBitmap, true) < 0) {
            closeSunsetLight();

            return -1;
        }

        mSunsetShadowSurface = new BitmapBaseSurface();
        Bitmap shadowBitmap = BitmapFactory.decodeFile(shadowPath + ".png");
        if (mSunsetShadowSurface.init(shadowBitmap, true) < 0) {
            closeSunsetLight();

            return -1;
        }


        // The camera is listed first, so the resize hook below finds it at index 0 of
        // mSourceBaseSurfaces.
        mSunsetRender = (BlendBaseRender)renderer.addBaseRender(new SourceBaseSurface[]{source, mSunsetSursetSurface, mSunsetShadowSurface},
                new BlendBaseRender(9) {
                    @Override
                    public void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
                        super.sourceSurfaceSizeChanged(surface);

                        // only the camera source drives the viewport
                        if(surface == mSourceBaseSurfaces[0]) {
                            // Resizes of the two bitmap layers leave the viewport as it is.
                            setViewport(DisplayMode.FULL, 0, 0, surface.getSurfaceWidth(), surface.getSurfaceHeight());
                        }
                    }
                },
                target,
                false
        );

        if(mSunsetRender == null) {
            closeSunsetLight();

            return -1;
        }

        // Sets the viewport for the camera's current size; the hook handles later changes.
        mSunsetRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, source.getSurfaceWidth(), source.getSurfaceHeight());

        return 0;
    }

    /**
     * Looks the name up in mToffeeFilterArray, builds a full-frame ToffeeFilterBaseRender for the
     * first match, and restarts the effect clock. Returns -1 for an empty name, a missing renderer
     * or surface, or a name with no registered filter.
     */
    private int openToffeeFilter(String toffeeFileter) {

        if(toffeeFileter == null || toffeeFileter.equals("")) {
            return -1;
        }

        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return -1;
        }

        if(mSource == null || mTarget == null) {
            return -1;
        }

        SourceBaseSurface source = mSource.get();
        BaseSurface target = mTarget.get();

        if(source == null || target == null) {
            return -1;
        }

        closeEffects();

        // closeEffects has nulled mToffeeRender, so after the loop it is non-null only if a match
        // was found and the renderer added it.
        for (ToffeeFilterBaseRender.ToffeeFilterInfo info : mToffeeFilterArray) {
            if(info.mName.equals(toffeeFileter)) {
                mToffeeRender = renderer.addBaseRender(source,
                        new ToffeeFilterBaseRender(info) {
                            @Override
                            public void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
                                super.sourceSurfaceSizeChanged(surface);

                                setViewport(DisplayMode.FULL, 0, 0, surface.getSurfaceWidth(), surface.getSurfaceHeight());
                            }
                        },
                        target,
                        false);
                break;
            }
        }

        if(mToffeeRender == null) {
            closeToffeeFilter();
            return -1;
        }

        // Set only on success, so each open starts the shader animation from time zero.
        mToffeeStartTime = System.currentTimeMillis();

        mToffeeRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, source.getSurfaceWidth(), source.getSurfaceHeight());

        return 0;
    }

    /**
     * x and y are fractions of the target size: 0.25, 0.5 on 720x1280 gives (180, 640), truncated
     * toward zero. This is ignored unless the normal render is the active one, and when mTarget is
     * not set.
     */
    private void setCameraMovmentAnchor(float x, float y) {
        BaseSurface surface = mTarget != null ? mTarget.get() : null;
        if(mNormalRender != null && surface != null) {
            mNormalRender.setAnchorOnTarget((int)(surface.getSurfaceWidth() * x), (int)(surface.getSurfaceHeight() * y));
        }
    }

    /**
     * Scales the plain render in both axes by the same fraction of the target, so it keeps the
     * target's aspect: 0.5 on 720x1280 gives 360x640. Nothing happens while an effect is open,
     * since closeEffects nulls mNormalRender.
     */
    private void setCameraMovmentScale(float scale) {
        BaseSurface surface = mTarget != null ? mTarget.get() : null;
        if(mNormalRender != null && surface != null) {
            mNormalRender.setSizeOnTarget((int)(surface.getSurfaceWidth() * scale), (int)(surface.getSurfaceHeight() * scale));
        }
    }

    /**
     * Finishes and drops the action manager, then closes every render; after this the draw hook
     * has no manager to update.
     */
    private void unloadTemplate() {
        if(mActionManager != null) {
            mActionManager.done();

            mActionManager = null;
        }

        closeEffects();
    }

    /**
     * Returns the blend render while the sunset effect is open, and null otherwise or when called
     * off the work thread.
     */
    public BlendBaseRender getSunsetRender() {
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return null;
        }

        return mSunsetRender;
    }

    /**
     * Binds the plugin to its camera source, output target and face listener, builds the plain
     * render, registers the named shader filters, then hooks into per-frame drawing and touch.
     * Returns -1 off the work thread or if the plain render cannot be built, 1 if already
     * initialized, and 0 on success.
     */
    public int init(SourceBaseSurface source, BaseSurface target, FaceUBaseSurface.FaceUBaseSurfaceListener listener, boolean isLandscape) {
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return  -1;
        }

        // already initialized
        if(mSource != null || mTarget != null) {
            return 1;
        }

        // Held weakly: if the caller drops a surface, later opens find null and return -1.
        mSource = new WeakReference<SourceBaseSurface>(source);
        mTarget = new WeakReference<BaseSurface>(target);
        mFaceListener = new WeakReference<FaceUBaseSurface.FaceUBaseSurfaceListener>(listener);
        mLandscape = isLandscape;

        if(createNormalRender() < 0) {
            // release clears mSource and mTarget, so init can be tried again.
            release();

            return  -1;
        }

        // Each filter is added to mToffeeFilterArray by name with vertex and fragment shader
        // source, and all share the same pass-through vertex shader. This one blurs every pixel
        // toward the center with 21 samples weighted by p - p², where blur strength swings from 0
        // up to 0.6 and back with sin(2t), then overlays a vertical three-color gradient. Because
        // Linear_ease gets a change of 0, the center stays at (0.5, 0.5).
        ToffeeFilterHelper.addFilterInfo("空间隧道",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "const float STRENGTH = 0.6;\n" +
                        "const float PI = 3.141592653589793;\n" +
                        "float Linear_ease(in float begin, in float change, in float duration, in float time) {\n" +
                        "    return change * time / duration + begin;\n" +
                        "}\n" +
                        "float Exponential_easeInOut(in float begin, in float change, in float duration, in float time) {\n" +
                        "    if (time == 0.0)\n" +
                        "        return begin;\n" +
                        "    else if (time == duration)\n" +
                        "        return begin + change;\n" +
                        "    time = time / (duration / 2.0);\n" +
                        "    if (time < 1.0)\n" +
                        "        return change / 2.0 * pow(2.0, 10.0 * (time - 1.0)) + begin;\n" +
                        "    return change / 2.0 * (-pow(2.0, -10.0 * (time - 1.0)) + 2.0) + begin;\n" +
                        "}\n" +
                        "float Sinusoidal_easeInOut(in float begin, in float change, in float duration, in float time) {\n" +
                        "    return -change / 2.0 * (cos(PI * time / duration) - 1.0) + begin;\n" +
                        "}\n" +
                        "float random(in vec3 scale, in float seed) {\n" +
                        "     return fract(sin(iGlobalTime) * 43758.5453);\n" +
                        "}\n" +
                        "vec3 crossFade(in vec2 uv) {\n" +
                        "    return texture2D(inputImageTexture, uv).rgb;\n" +
                        "}\n" +
                        "vec4 getMask(vec2 uv) {\n" +
                        "    vec4 color3 = vec4(1., 1., 1., 1.);\n" +
                        "    vec4 color2 = vec4(.64, .9, 1., 1.);\n" +
                        "    vec4 color1 = vec4(.76, .58, 1., 1.);\n" +
                        "    vec4 retColor;\n" +
                        "    if(uv.y<.5){\n" +
                        "        retColor =  mix(color1, color2, uv.y * 2.);\n" +
                        "    } else {\n" +
                        "        retColor =  mix(color2, color3, (uv.y - .5)*2.);\n" +
                        "    }\n" +
                        "    return retColor;\n" +
                        "}\n" +
                        "float psAdd(float a, float b) {\n" +
                        "    if(a<=.5){\n" +
                        "        return a * b * 2.;\n" +
                        "    } else {\n" +
                        "        return 1. - 2. *(1. -a)*(1.-b);\n" +
                        "    }\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    vec2 texCoord = textureCoordinate;\n" +
                        "    float progress = sin(iGlobalTime * 2.) * 0.5 + 0.5;\n" +
                        "    // Linear interpolate center across center half of the image\n" +
                        "    vec2 center = vec2(Linear_ease(0.5, 0.0, 1.0, progress),0.5);\n" +
                        "    // Mirrored sinusoidal loop. 0->strength then strength->0\n" +
                        "    float strength = Sinusoidal_easeInOut(0.0, STRENGTH, 0.5, progress);\n" +
                        "    vec3 color = vec3(0.0);\n" +
                        "    float total = 0.0;\n" +
                        "    vec2 toCenter = center - texCoord;\n" +
                        "    // randomize the lookup values to hide the fixed number of samples\n" +
                        "    float offset = random(vec3(12.9898, 78.233, 151.7182), 0.0)*0.5;\n" +
                        "    for (float t = 0.0; t <= 20.0; t++) {\n" +
                        "        float percent = (t + offset) / 20.0;\n" +
                        "        float weight = 1.0 * (percent - percent * percent);\n" +
                        "        color += crossFade(texCoord + toCenter * percent * strength) * weight;\n" +
                        "        total += weight;\n" +
                        "    }\n" +
                        "    vec4 oriColor = vec4(color / total, 1.);\n" +
                        "    vec4 maskColor = getMask(texCoord);\n" +
                        "    float ratio = strength * .75;\n" +
                        "    vec4 colorRet = vec4(psAdd(oriColor.r, maskColor.r),\n" +
                        "                         psAdd(oriColor.g, maskColor.g),\n" +
                        "                         psAdd(oriColor.b, maskColor.b),\n" +
                        "                         1.);\n" +
                        "    gl_FragColor = mix(oriColor, colorRet, ratio);\n" +
                        "}",
                mToffeeFilterArray);

        // Mixes the main input with a second texture, inputImageTexture2, at 75% toward the
        // second; no time input is used.
        ToffeeFilterHelper.addFilterInfo("凌波微步",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision mediump float; //指定默认精度\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate),\n" +
                        "                       texture2D(inputImageTexture2, textureCoordinate), 0.75);\n" +
                        "}",
                mToffeeFilterArray);

        // In each 1/1.5 s cycle f ramps from 0 to 0.5 in the first half and is 0 in the second.
        // The frame is 80% original and 20% a copy zoomed by scale 1 - 0.8f, so at t = 0.2, f =
        // 0.3 and the copy uses scale 0.76.
        ToffeeFilterHelper.addFilterInfo("灵魂摆动",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "vec2 scaleuv(vec2 uv, float s){\n" +
                        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float f = fract(iGlobalTime * 1.5);\n" +
                        "    f = f * step(f, 0.5);\n" +
                        "    float scale = 1.0 - 0.8 * f;\n" +
                        "    vec4 color1 = texture2D(inputImageTexture, uv);\n" +
                        "    vec4 color2 = texture2D(inputImageTexture, scaleuv(uv, scale));\n" +
                        "    gl_FragColor = color1 * 0.8  + color2 * 0.2;\n" +
                        "}",
                mToffeeFilterArray);

        // time = 40t, and every 2π of it, about 0.157 s, the beat index steps through the ten
        // beats weights, which scale a cosine pulse. The pulse mixes in a screen blend of a hue,
        // chosen from seven steps, that fades to black toward higher y.
        ToffeeFilterHelper.addFilterInfo("燥起来",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision mediump float; //指定默认精度\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "float psAdd(float a, float b) {\n" +
                        "    if(a<=.5){\n" +
                        "        return a * b * 2.;\n" +
                        "    } else {\n" +
                        "        return 1. - 2. *(1. -a)*(1.-b);\n" +
                        "    }\n" +
                        "}\n" +
                        "vec3 hsb2rgb( in vec3 c ) {\n" +
                        "    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0), 6.0)-3.0)-1.0, 0.0, 1.0 );\n" +
                        "    rgb = rgb*rgb*(3.0-2.0*rgb);\n" +
                        "    return c.z * mix(vec3(1.0), rgb, c.y);\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    float time = iGlobalTime * 40.;\n" +
                        "    //float beats[10] = float[10](1., 0., 1., 0., .5, .5, .5, 0., 1., 1.);\n" +
                        "    float beats[10];\n" +
                        "    beats[0] = 1.;\n" +
                        "    beats[1] = 0.;\n" +
                        "    beats[2] = 1.;\n" +
                        "    beats[3] = 0.;\n" +
                        "    beats[4] = .5;\n" +
                        "    beats[5] = .5;\n" +
                        "    beats[6] = .5;\n" +
                        "    beats[7] = 0.;\n" +
                        "    beats[8] = 1.;\n" +
                        "    beats[9] = 1.;\n" +
                        "    float progress =( cos(time + 3.14159) / 2. + .5 ) * beats[int(floor(mod(time /2./ 3.14159, 10.)))];\n" +
                        "    float timesPi = time / 2. / 3.14159 + .5;\n" +
                        "    float colorIndex = floor(mod(timesPi, 7.)) / 6.;\n" +
                        "    vec4 colorOri = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    vec3 color = hsb2rgb(vec3(colorIndex,1.0,1.0));\n" +
                        "    vec4 colorAdd = vec4(mix(color, vec3(0.,0.,0.), textureCoordinate.y), 1.);\n" +
                        "    vec4 white = vec4(1.);\n" +
                        "    vec4 colorRet = white - (white - colorOri) * (white - colorAdd);\n" +
                        "    gl_FragColor = mix(colorOri, colorRet, progress);\n" +
                        "}\n",
                mToffeeFilterArray);

        // Tiles the image 2x2 with fract and slides the tiles. When ceil(1.5t) is odd, the halves
        // split by y shift horizontally in opposite directions; when it is even, the halves split
        // by x shift vertically, each by up to 0.5 within the step.
        ToffeeFilterHelper.addFilterInfo("炫酷转动",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "void main() {\n" +
                        "    float c = 2.;\n" +
                        "    float speedTime = 1.5 * iGlobalTime;\n" +
                        "    float s = mod(ceil(speedTime), 2.);\n" +
                        "    float mx = textureCoordinate.x + s*(step(textureCoordinate.y, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n" +
                        "    float my = textureCoordinate.y - (1.-s) *(step(textureCoordinate.x, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n" +
                        "    vec2 uv = fract(vec2(mx, my) * c);\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "}",
                mToffeeFilterArray);

        // c = ceil(mod(2t, 3)) steps through 1, 2 and 3 every half second and splits the frame
        // into a c-by-c grid of copies; at t = 0.7, mod(1.4, 3) = 1.4 and c = 2, a 2x2 grid.
        ToffeeFilterHelper.addFilterInfo("动感分屏",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "void main() {\n" +
                        "    float c = ceil(mod(iGlobalTime * 2., 3.));\n" +
                        "    vec2 uv = fract(textureCoordinate * c);\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "}",
                mToffeeFilterArray);

        // Mirrors the left half onto the right: a pixel at x = 0.7 samples x = 0.3. iGlobalTime is
        // declared here but not read.
        ToffeeFilterHelper.addFilterInfo("虚拟镜像",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                       "uniform float  iGlobalTime;\n" +
                       "varying highp vec2 textureCoordinate;\n" +
                       "uniform sampler2D inputImageTexture;\n" +
                       "void main() {\n" +
                       "    vec2 uv = textureCoordinate;\n" +
                       "    if(uv.x > 0.5){\n" +
                       "        uv.x = 1.0 - uv.x;\n" +
                       "    }\n" +
                       "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                       "}",
                mToffeeFilterArray);

        // In each 1/1.5 s cycle f ramps to 0.5 and then drops to 0 for the second half. The frame
        // zooms by 1 - 0.3f while red and blue are sampled from points shifted by 0.04f and 0.02f,
        // so at f = 0.5 the scale is 0.85 and the offsets are 0.02 and 0.01.
        ToffeeFilterHelper.addFilterInfo("终极变色","attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    textureCoordinate = aTextureCoord.xy;\n" +
                "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "vec2 scaleuv(vec2 uv, float s) {\n" +
                        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float f = fract(iGlobalTime * 1.5);\n" +
                        "    f = f * step(f, 0.5);\n" +
                        "    float offsetr = 0.04 * f;\n" +
                        "    float offsetb = 0.02 * f;\n" +
                        "    float scale = 1.0 - 0.3 * f;\n" +
                        "    float r = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetr, offsetr), scale)).r;\n" +
                        "    float b = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetb, offsetb), scale)).b;\n" +
                        "    vec4 color1 = texture2D(inputImageTexture, scaleuv(uv , scale));\n" +
                        "    gl_FragColor = vec4(color1.r * 0.2 + r * 0.8, color1.g, color1.b * 0.6 + b * 0.4, 1.);\n" +
                        "}",
                mToffeeFilterArray);

        // Zooms in and back once per second: fract(t) is scaled by 2.677*3.14 and zeroed after
        // 0.75, then p is multiplied by 1 - 0.6 sin(f/2). At fract(t) = 0.5 the factor is about
        // 0.48, roughly a 2x zoom, and by 0.75 it is back near 1.
        ToffeeFilterHelper.addFilterInfo("Stretch",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "void main() {\n" +
                        "    vec2 p = textureCoordinate * 2. - vec2(1.);\n" +
                        "    p.y = p.y * 16./9.;\n" +
                        "    float f = fract(iGlobalTime);\n" +
                        "    f = f * step(f, 0.75) * 2.677 * 3.14;\n" +
                        "    //vec2 cst = vec2( cos(f), sin(f) );\n" +
                        "    //mat2 rot = (1.0 - 0.5 * sin(f / 2.))*mat2(cst.x,-cst.y,cst.y,cst.x);\n" +
                        "    vec2 rp = (1.0 - 0.6 * sin(f / 2.)) * p;\n" +
                        "    rp.y = rp.y * 9./16.;\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, (rp + vec2(1.))*0.5);\n" +
                        "}",
                mToffeeFilterArray);

        // A Sobel filter on luma, sampling 2 pixels apart through iResolution, gives g = gx² +
        // gy². The bg ripple color, in rings that move outward from the center over time, is added
        // scaled by g, so flat areas where g is 0 keep their original color.
        ToffeeFilterHelper.addFilterInfo("Eglow",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "uniform vec2 iResolution;\n" +
                        "float d;\n" +
                        "vec2 center = vec2(0.5,0.5);\n" +
                        "float speed = 0.4;\n" +
                        "vec3 bg(vec2 uv) {\n" +
                        "    float invAr = 16. / 9.;\n" +
                        "    vec3 col = vec4(.0, .5 ,0.5,1.0).xyz;\n" +
                        "    vec3 texcol;\n" +
                        "    float x = (center.x-uv.x);\n" +
                        "    float y = (center.y-uv.y) *invAr;\n" +
                        "    float r = -sqrt(x*x + y*y); //uncoment this line to symmetric ripples\n" +
                        "    float z = 1.0 + 0.8*sin((r+iGlobalTime*speed)/0.06);\n" +
                        "    texcol.x = z;\n" +
                        "    texcol.y = z;\n" +
                        "    texcol.z = z;\n" +
                        "    return col*texcol;\n" +
                        "}\n" +
                        "float lookup(vec2 p, float dx, float dy) {\n" +
                        "    vec2 uv = p + vec2(dx * d, dy * d) / iResolution.xy;\n" +
                        "    vec4 c = texture2D(inputImageTexture, uv.xy);\n" +
                        "    // return as luma\n" +
                        "    return 0.2126*c.r + 0.7152*c.g + 0.0722*c.b;\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    d = 2.; // kernel offset\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    // simple sobel edge detection\n" +
                        "    float gx = 0.0;\n" +
                        "    gx += -1.0 * lookup(uv, -1.0, -1.0);\n" +
                        "    gx += -2.0 * lookup(uv, -1.0,  0.0);\n" +
                        "    gx += -1.0 * lookup(uv, -1.0,  1.0);\n" +
                        "    gx +=  1.0 * lookup(uv,  1.0, -1.0);\n" +
                        "    gx +=  2.0 * lookup(uv,  1.0,  0.0);\n" +
                        "    gx +=  1.0 * lookup(uv,  1.0,  1.0);\n" +
                        "    float gy = 0.0;\n" +
                        "    gy += -1.0 * lookup(uv, -1.0, -1.0);\n" +
                        "    gy += -2.0 * lookup(uv,  0.0, -1.0);\n" +
                        "    gy += -1.0 * lookup(uv,  1.0, -1.0);\n" +
                        "    gy +=  1.0 * lookup(uv, -1.0,  1.0);\n" +
                        "    gy +=  2.0 * lookup(uv,  0.0,  1.0);\n" +
                        "    gy +=  1.0 * lookup(uv,  1.0,  1.0);\n" +
                        "    float g = gx*gx + gy*gy;\n" +
                        "    vec4 col = texture2D(inputImageTexture, uv);\n" +
                        "    vec4 bgColor = vec4(bg(uv), 1.);\n" +
                        "    gl_FragColor = col + bgColor * g;\n" +
                        "}\n",
                mToffeeFilterArray);

        // In each 1/1.5 s cycle f is folded into a triangle wave that rises from 0 to 0.5 and
        // falls back, and the frame is zoomed by 1 - 0.8f. At t = 0.5, fract(0.75) = 0.75 and step
        // is 1, so f becomes 0.25 and the scale is 0.8.
        ToffeeFilterHelper.addFilterInfo("快运镜",
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float iGlobalTime;\n" +
                        "vec2 scaleuv(vec2 uv, float s){\n" +
                        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float f = fract(iGlobalTime * 1.5);\n" +
                        "    float step = step(0.5, f);\n" +
                        "    f = step + (1.0 - step / 0.5) * f;\n" +
                        "    float scale = 1.0 - 0.8 * f;\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, scaleuv(uv, scale));\n" +
                        "}",
                mToffeeFilterArray);

        // The draw hook and touch setup come last, so a failed init has registered neither.
        renderer.addRunOnDraw(mRunOnDraw);
        mTouch.init(mTouchCallback);

        return 0;
    }

    /**
     * Touches are passed on only on the work thread, and reach the sunset blend through
     * mTouchCallback.
     */
    public void onTouchEvent(MotionEvent motionEvent) {
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return;
        }

        if(mTouch != null) {
            mTouch.onTouchEvent(motionEvent);
        }
    }

    /**
     * Loads a template: drops the previous manager and renders, reads templatePath + "/effect.cfg"
     * into a new MTActionManager, then shows the plain render. On a config failure the new manager
     * is finished and dropped, -1 is returned, and no render is left open.
     */
    public int openEffect(String templatePath) {
        BaseGLRenderer renderer = mRenderer.get();

        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return -1;
        }

        unloadTemplate();

        mActionManager = new MTActionManager();
        // The listener passed here is where the manager's effect, anchor and scale callbacks
        // arrive.
        if(mActionManager.init(templatePath + "/" + "effect.cfg", mActionListener) < 0) {

            mActionManager.done();
            mActionManager = null;
            return -1;
        }

        mTemplatePath = templatePath;


        createNormalRender();

        // Centers the plain render; on a 720x1280 target the anchor becomes (360, 640).
        setCameraMovmentAnchor(0.5f, 0.5f);

        return 0;
    }

    /**
     * Undoes init in order: stops touch handling, drops the template and all renders, removes the
     * draw hook, then clears the filters and weak references so init can run again. Off the work
     * thread it does nothing.
     */
    public void release() {

        BaseGLRenderer renderer = mRenderer.get();

        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return;
        }

        mTouch.release();

        unloadTemplate();
        renderer.removeRunOnDraw(mRunOnDraw);

        mToffeeFilterArray.clear();
        mSource = null;
        mTarget = null;
        mFaceListener = null;
    }

    /**
     * Only the sunset effect reacts to touch: down starts a blend action, move updates it with a
     * position and alpha, and up stops it. While any other render is active these calls do
     * nothing.
     */
    private final BaseTouch2.TouchCallback mTouchCallback = new BaseTouch2.TouchCallback() {

        @Override
        public void onTouchUp() {
            if (mSunsetRender != null) {
                mSunsetRender.blendActionStop();
            }
        }

        @Override
        public void onTouchMove(float x, float y, float alpha) {
            if (mSunsetRender != null) {
                mSunsetRender.blendActionMove(x, y, alpha);
            }
        }

        @Override
        public void onTouchDown(float x, float y) {
            if(mSunsetRender != null) {
                mSunsetRender.blendActionStart(x, y);
            }
        }
    };

    /**
     * This and the two setters below pass geometry to mTouch on the work thread only.
     */
    public void setSurfaceSize(int w, int h) {
        BaseGLRenderer renderer = mRenderer.get();

        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return;
        }

        if(mTouch != null) {
            mTouch.setSurfaceSize(w, h);
        }
    }

    /**
     * Gives mTouch the display mode and viewport rectangle.
     */
    public void setSurfaceViewport(BaseRender.DisplayMode displayMode, int x, int y, int w, int h) {
        BaseGLRenderer renderer = mRenderer.get();

        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return;
        }

        if(mTouch != null) {
            mTouch.setViewport(displayMode, x, y, w, h);
        }
    }

    /**
     * Gives mTouch the view's layout rectangle.
     */
    public void setViewLayout(int x, int y, int w, int h) {
        BaseGLRenderer renderer = mRenderer.get();

        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()) {
            return;
        }

        if(mTouch != null) {
            mTouch.setViewLayout(x, y, w, h);
        }
    }
}
