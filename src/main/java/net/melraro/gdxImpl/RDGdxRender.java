/*
 * Loads a glTF scene for one named render and later tears it down, running both steps as events
 * queued on an RDGdxRenderManager. loadScene returns at once. The queued task builds a GLTFContext
 * with a scene manager, a frame buffer and a native physics world, loads the scene, and reports
 * the outcome through the instance listener. gltfContext is the state shared by the two tasks:
 * load sets it and adds it to the manager's contexts list, and release removes it and sets it back
 * to null.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;

import net.melraro.gltf.loaders.exceptions.GLTFIllegalException;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.gltf.scene3d.scene.SceneRenderableSorterEx;
import net.melraro.physical.PTNativeWorld;

public class RDGdxRender {

    public GLTFContext gltfContext = null;
    public RDGdxNotify.LibGdxInstanceListen listener = null;
    public RDGdxRenderManager renderManager = null;
    /**
     * Set only after a successful load; a failed load leaves the previous value, which is -1 at
     * first.
     */
    public int textureId = -1;
    public String name = "";

    public RDGdxRender(String name)
    {
        this.name = name;
    }

    /**
     * Returns -1 only when renderManager is null; otherwise it returns 0 before any loading
     * happens. The real result arrives later as message 101 with status 0 on success or -1 on
     * error. A success is followed by message 103, whose status carries the style flag.
     */
    public int loadScene(RDGdxRenderManager renderManager, final String scenePath,RDGdxNotify.LibGdxInstanceListen listener )
    {
        if (renderManager == null) {
            return -1;
        }

        this.renderManager = renderManager;
        this.listener = listener;
        renderManager.AsyncQueueEvent(101, new Runnable() {
            @Override
            public void run() {
                //进入准备中
                RDGdxRender.this.renderManager.isLoading = true;
                gltfContext = new GLTFContext();
                RDEngineListen faceMeshListen = new RDEngineListen(){
                    @Override
                    public byte[] getDetectInfo(int type) {
                        // Bytes are fetched from the manager's listener at call time, so entities
                        // reach whatever listener the manager holds then.
                        byte[] bytes = RDGdxRender.this.renderManager.listener.getDetectInfo(type);
                        return bytes;
                    }
                };
                gltfContext.sceneManager = new SceneManager(new SceneRenderableSorterEx());
                gltfContext.entityMgr.engineListener = faceMeshListen;
                // Width and height are read when the task runs, so the frame buffer matches the
                // graphics size at that moment.
                gltfContext.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
                int ret;
                // A failed init leaves the world unstarted, and the ret < 0 branch below releases
                // the whole context.
                if (gltfContext.nativeWorld == null) {
                    gltfContext.nativeWorld = new PTNativeWorld();
                    ret = gltfContext.nativeWorld.init();
                    if (ret >= 0) {
                        gltfContext.nativeWorld.start();
                    }
                } else {
                    ret = 0;
                }
                if(ret < 0) {
                    gltfContext.release();
                    gltfContext = null;
                    if (Gdx.app != null) {
                        Gdx.app.g("RDGdxRender", "init error");
                    }
                } else {
                    // Runtime exceptions and GLTFIllegalException from loading are turned into a
                    // failure result.
                    try {
                        ret = gltfContext.loadSceneManager(scenePath);
                    }
                    catch (SerializationException ex) {
                        ret = -1;
                        Gdx.app.g("error ", " SerializationException ");
                    }
                    catch (GdxRuntimeException ex){
                        ret = -1;
                        Gdx.app.g("error ", " GdxRuntimeException ");
                    } catch (GLTFIllegalException e)
                    {
                        ret = -1;
                        Gdx.app.g("error ", " GLTFIllegalException ");
                    }
                    catch (RuntimeException ex) {
                        ret = -1;
                        Gdx.app.g("error ", " RuntimeException ");
                    }

                    // Both failure paths release the context and clear the field before the single
                    // error notification below.
                    if( ret < 0) {
                        gltfContext.release();
                        gltfContext = null;
                        if (Gdx.app != null) {
                            Gdx.app.g("RDGdxRender", "loadSceneManager error");
                        }
                    } else {
                            textureId = gltfContext.frameBuffer!=null? ((Texture)gltfContext.frameBuffer.getColorBufferTexture()).b : -1;
                            RDGdxRender.this.listener.notifyMsg(name, 101, 0, "Load Success");
                            // 保存Render
                            RDGdxRender.this.renderManager.contexts.add(gltfContext);
                            // Without an entity manager, the reported style flag stays 0.
                            int styleFlag = 0;
                            if (gltfContext.entityMgr!= null) {
                                styleFlag = gltfContext.entityMgr.computeStyleFlags();
                            }
                            RDGdxRender.this.listener.notifyMsg(name, 103, styleFlag, "detect style");
                    }
                }
                // Reached after either an init failure or a load failure, so the listener gets one
                // 101 message whatever the outcome.
                if( ret < 0) {
                    RDGdxRender.this.listener.notifyMsg(name, 101, -1, "Load Error");
                }
                // Cleared after every outcome; it is set true at the start of the task.
                RDGdxRender.this.renderManager.isLoading = false;
            }
        });
        return 0;
    }
    /**
     * Does nothing if loadScene never received a manager. Otherwise it queues event 102, which
     * releases the context, removes it from the manager's list and clears the field. A context
     * already cleared by a failed load is skipped.
     */
    public void release ()
    {
        if(renderManager != null){
            renderManager.SyncQueueEvent(102, new Runnable() {
                @Override
                public void run() {
                    if(gltfContext != null){
                        gltfContext.release();
                        GLTFContext removeContext = gltfContext;
                        for(GLTFContext context: renderManager.contexts){
                            if(context.equals(removeContext)){
                                // Breaking right after remove ends the for-each before its
                                // iterator can throw ConcurrentModificationException.
                                renderManager.contexts.remove(context);
                                break;
                            }
                        }
                        gltfContext = null;
                    }

                }
            });
        }
    }
}
