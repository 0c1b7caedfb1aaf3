/*
 * Drives GL rendering of a list of GLTFContext objects through Runnables handed to AsyncQueueEvent
 * and SyncQueueEvent. init sets up the EGL surface and the Gdx globals, render queues one frame
 * either synchronously or asynchronously, and release tears down every context and then the EGL
 * state. Each frame, renderContexts makes the surface current. For each context it rebuilds the
 * scene's computed environment and light lists, advances scene providers, entity transforms and
 * texture animations, parses per-style buffers, runs physics and draws; it then swaps the surface
 * once for all contexts. Nothing is drawn until init's setup has set eglImpl.
 */
package net.melraro.gdxImpl;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.RequiresApi;

import com.norratro.BuilderLogHelper;
import com.norratro.LogHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidGL30;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.SpotLightsAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.environment.SpotLight;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.math.Matrix4;
import com.zalnenix.MPEGLManager;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

import java.util.ArrayList;

import net.melraro.gltf.scene3d.attributes.PBRTextureAttribute;
import net.melraro.gltf.scene3d.lights.PointLightEx;
import net.melraro.gltf.scene3d.lights.SpotLightEx;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.gltf.scene3d.scene.SceneSkybox;
import net.melraro.gltf.scene3d.scene.Updatable;
import net.melraro.gltf.scene3d.utils.EnvironmentCache;

public class RDGdxRenderManager extends BaseThreadEx {

    static {
        try {
            System.loadLibrary("RenderEngine");
        } catch (Throwable e) {
            LogDebug.e("error", "loadLibrary RenderEngine failed");
        }

    }


    /**
     * Both are created inside init's queued setup and stay null until it has run; renderContexts
     * returns at once while eglImpl is null.
     */
    public AndroidEGLImpl eglImpl = null;
    public AndroidApplicationImpl appImpl = null;

    /**
     * Rendered in list order each frame; release calls release on every entry and then empties the
     * list.
     */
    public ArrayList<GLTFContext> contexts = new ArrayList<GLTFContext>();
    public RDGdxNotify.LibGdxManagerListen listener = null;

    /**
     * Only the synchronous branch of render reads this flag; asynchronous frames are queued
     * regardless of it.
     */
    public boolean isLoading = false;

    /**
     * start is called here, so events can be queued from construction on, before init.
     */
    public RDGdxRenderManager() {
        super.start();
    }


    /**
     * Returns -1 only when context is null or a dimension is not positive; 0 means the setup was
     * queued, not that it succeeded. The context must be a ContextWrapper and listen must be
     * non-null, since the setup casts the first and calls the second without checks.
     */
    public int init(final Object surface, final Context context, final int width, final int height, final RDGdxNotify.LibGdxManagerListen listen, final AndroidInput input) {

        int ret = 0;
        if (context != null && width > 0 && height > 0) {
            AsyncQueueEvent(0, new Runnable() {
                @RequiresApi(api = 17)
                @Override
                public void run() {
                    listener = listen;
                    eglImpl = new AndroidEGLImpl();
                    eglImpl.init(surface, null);
                    appImpl = new AndroidApplicationImpl();
                    Gdx.a = appImpl;
                    appImpl.logger = new AndroidApplicationLogger();
                    Gdx.d = new DefaultAndroidFiles(context.getAssets(), (ContextWrapper) context, true);
                    // A single AndroidGL30 instance is shared by Gdx.g, Gdx.f and Gdx.e.
                    AndroidGL30 gl = new AndroidGL30();
                    Gdx.g = gl;
                    Gdx.f = gl;
                    Gdx.e = gl;
                    Gdx.b = new AndroidGraphicsImpl(width, height);
                    // no input is attached here
                    Gdx.c = null;
                    listener.notifyMsg(1, 0, "gdx manager init success");
                }
            });
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Returns false only for a synchronous call while isLoading is set; true means the frame was
     * queued. Only the asynchronous branch reports completion, calling notifyRenderComplete after
     * renderContexts when a listener is set.
     */
    public boolean render(boolean sync, Object update) {
        if (sync) {
            if (isLoading) {
                Gdx.a.c("RDGdxRenderManager", "isLoading not render");
                return false;
            }

            SyncQueueEvent(1, new Runnable() {
                @Override
                public void run() {
                    renderContexts(RDGdxRenderManager.this);
                }
            });
        } else {
            AsyncQueueEvent(1, new Runnable() {
                @Override
                public void run() {
                    renderContexts(RDGdxRenderManager.this);

                    if(listener != null){
                        listener.notifyRenderComplete(null);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void release() {
        // Contexts are released before the EGL objects, inside one synchronous event, and only
        // after that does the base class release run.
        SyncQueueEvent(2, new Runnable() {
            @Override
            public void run() {

                for (GLTFContext context : contexts) {
                    context.release();
                }
                contexts.clear();

                LogDebug.i("RDGdxRenderManager", "20210302 surfaceDestroyed m_gltfContext release");

                if (eglImpl != null) {
                    eglImpl.release();
                    eglImpl = null;
                }
            }
        });
        super.release();

    }

    /**
     * Every context is processed between the makeCurrent below and the single swap at the end.
     */
    public static void renderContexts(RDGdxRenderManager manager) {
        if(manager.eglImpl == null) return;

        if (manager.eglImpl.eglManager != null) {
            manager.eglImpl.eglManager.makeCurrent(manager.eglImpl.surface);
        }

        // Read once per frame and shared by every context, so all scene updates and texture
        // animations advance by the same step.
        float deltaTime = Gdx.b.e();
        for (GLTFContext context : manager.contexts) {
            SceneManager sceneManager = context.sceneManager;
            // Scene-side updates need both the scene manager and its f; the entity, physics and
            // drawing steps further down still run for a context that lacks them.
            if (sceneManager != null && sceneManager.f != null) {
                // rebuild the computed environment from the scene environment
                EnvironmentCache computed = sceneManager.e;
                Environment environment = sceneManager.d;
                computed.a_5 = environment.a_5;
                computed.b.clear();
                for (Attribute attribute : environment) {
                    computed.b.a(attribute);
                }
                computed.d = environment.d;
                computed.c = true;
                // The light holders are emptied first so lights from the previous frame don't
                // carry over when they are refilled below.
                sceneManager.l.d.clear();
                sceneManager.m.d.clear();
                Attributes sourceAttributes = sceneManager.d;
                if (sourceAttributes != null) {
                    // Point and spot light attributes are not passed to e.f; their lights go into
                    // the holders l and m, which are stored in the computed cache at the index
                    // target.d returns for their type. Every other attribute goes through e.f.
                    for (Attribute attribute : sourceAttributes) {
                        if (attribute instanceof PointLightsAttribute) {
                            sceneManager.l.d.b(((PointLightsAttribute) attribute).d);
                            Attributes target = sceneManager.e;
                            Attribute lights = sceneManager.l;
                            int index = target.d(lights.a);
                            target.b.o(index, lights);
                            continue;
                        }
                        if (attribute instanceof SpotLightsAttribute) {
                            sceneManager.m.d.b(((SpotLightsAttribute) attribute).d);
                            Attributes target = sceneManager.e;
                            Attribute lights = sceneManager.m;
                            int index = target.d(lights.a);
                            target.b.o(index, lights);
                            continue;
                        }
                        sceneManager.e.f(attribute);
                    }
                }

                // drop ranged lights that are outside the camera frustum
                PointLightsAttribute pointLights = (PointLightsAttribute) sceneManager.d.b(PointLightsAttribute.e);
                // Plain PointLight entries and PointLightEx entries with a null range are kept
                // without any test.
                if (pointLights != null) {
                    for (Object item : pointLights.d) {
                        PointLight light = (PointLight) item;
                        if (light instanceof PointLightEx) {
                            PointLightEx lightEx = (PointLightEx) light;
                            Float range = lightEx.d;
                            if (range != null && !sceneManager.f.l.a(lightEx.b, range)) {
                                sceneManager.l.d.m(lightEx, true);
                            }
                        }
                    }
                }
                // Same filtering as for point lights, with the range read from SpotLightEx.g.
                SpotLightsAttribute spotLights = (SpotLightsAttribute) sceneManager.d.b(SpotLightsAttribute.e);
                if (spotLights != null) {
                    for (Object item : spotLights.d) {
                        SpotLight light = (SpotLight) item;
                        if (light instanceof SpotLightEx) {
                            SpotLightEx lightEx = (SpotLightEx) light;
                            Float range = lightEx.g;
                            if (range != null && !sceneManager.f.l.a(lightEx.b, range)) {
                                sceneManager.m.d.m(lightEx, true);
                            }
                        }
                    }
                }

                // Every item in sceneManager.a must be a RenderableProvider or the cast throws;
                // only the Updatable ones are advanced, with the shared deltaTime.
                for (Object item : sceneManager.a) {
                    RenderableProvider provider = (RenderableProvider) item;
                    if (provider instanceof Updatable) {
                        ((Updatable) provider).d(sceneManager.f, deltaTime);
                    }
                }
                SceneSkybox skybox = sceneManager.c;
                if (skybox != null) {
                    skybox.d(sceneManager.f, deltaTime);
                }
            }

            // ret carries the outcome of buffer parsing: 1 means the style 1 buffer was missing or
            // an entity returned 1, which skips physics and scene drawing below; a negative value
            // stops all parsing.
            int ret = 0;

            if(context.entityMgr != null){
                for (RDEntity entity:context.entityMgr.entities) {
                    // Only visible entities touch the model transform; the texture animation below
                    // runs for hidden entities too.
                    if(entity.visible){
                        Matrix4 transform = entity.modelInstance.e;
                        transform.o(entity.anchor.node.transform.a_5);
                        // keep the transform from collapsing to a singular matrix
                        if (entity.modelInstance.e.b() == 0.0F) {
                            float[] values = entity.modelInstance.e.a_5;
                            // Element 10 of the array is nudged only when it is exactly zero; a
                            // zero b() with any other element 10 leaves the matrix as is.
                            if (values[10] == 0.0F) {
                                values[10] = 0.0001F;
                            }
                        }
                    }

                    if(entity.textureAnimator != null){
                        ModelInstance model = entity.modelInstance;
                        for (RDTextureAnimate animate : entity.textureAnimator.animates) {
                            if (model == null) {
                                continue;
                            }
                            float delta;
                            // A fresh or reset animate contributes no time on its first update, so
                            // it stays on the frame for its current time, for example frame 0 when
                            // time is 0.
                            if (animate.resetPending) {
                                animate.resetPending = false;
                                delta = 0.0F;
                            } else {
                                delta = deltaTime;
                            }
                            animate.time += delta;
                            // One pass over the textures takes a second.
                            while (animate.time >= 1.0F) {
                                animate.time = animate.time - 1.0F;
                            }
                            while (animate.time < 0.0F) {
                                animate.time = animate.time + 1.0F;
                            }
                            // The textures list must not be empty, since the modulo by its size
                            // would throw. With 4 textures and time 0.7 the product is 2.8, giving
                            // frame 2; the modulo keeps the index below the size even if the
                            // product rounds up to it.
                            int frame = (int) (animate.time * animate.textures.size()) % animate.textures.size();
                            LogDebug.i("RDTextureAnimate", "m_materialId " + animate.materialId + " update the animate frame is " + frame);

                            // The first material whose d matches materialId ignoring case is used;
                            // with no match, no attribute of type PBRTextureAttribute.s, or a null
                            // descriptor, the frame change is dropped for this animate.
                            String materialId = animate.materialId;
                            int materialCount = model.a.b;
                            Material material = null;
                            for (int i = 0; i < materialCount; i++) {
                                Material candidate = model.a.get(i);
                                if (candidate.d.equalsIgnoreCase(materialId)) {
                                    material = candidate;
                                    break;
                                }
                            }
                            if (material != null) {
                                long type = PBRTextureAttribute.s;
                                if (material.c(type)) {
                                    TextureDescriptor descriptor = ((PBRTextureAttribute) material.b(type)).d;
                                    if (descriptor != null) {
                                        descriptor.a = animate.textures.get(frame);
                                    }
                                }
                            }
                        }
                    }
                }

                // Each style id is masked with the combined flags, so an id of 4 against flags 5
                // gives key 4. A key of 1 with no buffer sets ret to 1 and ends the style loop,
                // while other missing buffers are skipped. Only key 1 buffers are parsed, once per
                // entity; other keys just reset ret to 0 per entity, so the last entity loop that
                // runs decides ret.
                int style = context.entityMgr.computeStyleFlags();
                styles:
                for (int i = 0; i < RDConstant.arrStyleId.length; i++) {
                    int key = RDConstant.arrStyleId[i] & style;
                    if (key != 0) {
                        byte[] bytes = context.entityMgr.engineListener.getBuffer(key);
                        if (bytes == null) {
                            LogHelper.logValue("not get buf style is: ", key, "RDEntityMgr");
                            if(key == 1){
                                ret = 1;
                                break;
                            }

                            continue;
                        }
                        for (RDEntity entity:context.entityMgr.entities) {
                            // entities only parse the style 1 buffer
                            if (key != 1) {
                                ret = 0;
                            } else {
                                ret = entity.parseBuffer(bytes);
                            }
                            if (ret < 0) {
                                break styles;
                            }
                        }
                    }
                }
            }

            boolean rederfacemesh = ret == 1; // not need update phy and render

            // The three phases run in this order for all entities, each bracketed by a timestamp;
            // the log reports their durations, the frame total and the running average. m_frame is
            // incremented before the division, so a context starting at zero never divides by
            // zero.
            if (!rederfacemesh && context.entityMgr != null) {
                long time0 = System.currentTimeMillis();

                for (RDEntity entity:context.entityMgr.entities) {
                    if(entity.physicsEntity != null) {
                        entity.physicsEntity.updateNativeParents();
                    }
                }

                long time1 = System.currentTimeMillis();

                if(context.nativeParent != null) {
                    context.nativeParent.update();
                }

                long time2 = System.currentTimeMillis();

                for (RDEntity entity:context.entityMgr.entities) {
                    if(entity.physicsEntity != null) {
                        entity.physicsEntity.update();
                    }
                }
                long time3 = System.currentTimeMillis();

                context.m_frame++;
                long total = time3 - time0;
                context.m_total += total;
                BuilderLogHelper.logWithValue(new StringBuilder("step before ").append(time1 - time0)
                        .append(" step ").append(time2 - time1).append(" end ")
                        .append(time3 - time2).append(" total ").append(total)
                        .append(" average ").append(context.m_total / context.m_frame).append(" frame "), context.m_frame,
                        "GLTFContext");
            }

            // With a frame buffer, the calls s() here and a() at the end surround all drawing for
            // this context; when a scene manager exists, Gdx.f.F is called again below with the
            // context Viewport or the Gdx.b size.
            if (context.frameBuffer != null) {
                context.frameBuffer.s();
                Gdx.f.F(0, 0, context.frameBuffer.h.a, context.frameBuffer.h.b);
            }

            if (context.sceneManager != null) {

                // A null viewport falls back to the full width and height reported by Gdx.b.
                if (context.viewport == null) {
                    Gdx.f.F(0, 0, Gdx.b.getWidth(), Gdx.b.getHeight());

                } else {
                    Gdx.f.F(context.viewport.x, context.viewport.y, context.viewport.width, context.viewport.height);

                }
                // These calls run even on frames where the check below skips drawing.
                Gdx.f.L((float) context.clearColor.red, (float) context.clearColor.green, (float) context.clearColor.blue, (float) context.clearColor.alpha);
                Gdx.f.t(GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_COLOR_BUFFER_BIT);

                if(!rederfacemesh){    //打开网格的时候，tick不绘制
                    // start render
                    context.sceneManager.b();

                    if (context.nativeParent != null) {
                        Camera camera = context.sceneManager.f;
                    }

                    // Debug point shaders draw after the scene call, only for entities that have
                    // both a facePointDebug and its pointsShader.
                    if (context.entityMgr != null) {
                    for (RDEntity entity:context.entityMgr.entities) {
                        if(entity.facePointDebug != null){
                            if (entity.facePointDebug.pointsShader != null){
                                entity.facePointDebug.pointsShader.draw();
                            }
                        }
                    }
                    }

                    // init sets Gdx.c to null, so this step does nothing until Gdx.c holds an
                    // AndroidInput.
                    if (context.inputEnabled) {
                        if (Gdx.c != null)
                            ((AndroidInput) Gdx.c).f();
                    }
                }
            }

            if (context.frameBuffer != null) {
                if (context.frameBuffer != null) {
                    context.frameBuffer.a();
                }
            }

        }
        // The swap happens once after all contexts, and only when the EGL wrapper has a manager.
        MPEGLManager eglManager = manager.eglImpl.eglManager;
        if (eglManager != null) {
            eglManager.swap(manager.eglImpl.surface);
        }
    }
}
