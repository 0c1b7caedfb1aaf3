/*
 * Connects a GL renderer to a 3D face-effect surface and to a listener that switches face and
 * expression detection on and off. Every public method except the constructor first checks that
 * the renderer is still alive and that the caller is on the renderer's work thread; otherwise it
 * returns -1 or does nothing. init must run first to fix the target surface and listener.
 * open3DFaceU reads a scene.config from an effect directory, builds a FaceU3DBaseSurface, and adds
 * it to the renderer over the target. The inner callback feeds that surface landmark and
 * expression data taken from the renderer, and forwards its detection requests to the listener.
 */
package com.bralefen.video_render.plugin;

import android.content.Context;

import com.zalnenix.MPUtils;
import com.welsatix.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLThread;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Node.FaceU3DBaseSurface;
import com.bribenor.SurfaceTextureGLRenderer;

import java.lang.ref.WeakReference;

import net.melraro.gdxImpl.GXSceneManagerInfo;
import net.melraro.gdxImpl.RDBaseFile;
import net.melraro.gdxImpl.RDDetectConstant;

public class FaceUPlugin {
    /**
     * Render priority given to the 3D surface's renderer in open3DFaceU.
     */
    public static final int FACEU_3D_PRIORITY = 10;
    public static final int FACEU_2D_PRIORITY = 20;

    private final String TAG = "FaceUPlugin";

    /**
     * Held weakly, like the renderer, so the plugin does not keep them alive; each method reads
     * them again and bails out once they are cleared.
     */
    private final WeakReference<Context> mContext;
    private final WeakReference<SurfaceTextureGLRenderer> mRenderer;
    /**
     * Null until init and again after release; while set, init refuses to take a different target.
     */
    private WeakReference<BaseSurface> mTarget;
    /**
     * Non-null only while a 3D effect is open; tryRelease refuses to run while it is set.
     */
    private FaceU3DBaseSurface mFaceU3DBaseSurface;
    /**
     * Built once here and passed to every 3D surface that open3DFaceU creates, so its landmark
     * buffers outlive individual effects.
     */
    private final FaceU3DBaseSurface.FaceU3DBaseSurfaceInterface mFaceU3DInterface;
    private FaceUListener mListener;

    public interface FaceUListener{
        void openFaceDetection(boolean detect,boolean isDetectOnly);
        void openExpressionDetection(boolean open);
        void onError(int error, String message);
    }

    public FaceUPlugin(Context context,SurfaceTextureGLRenderer render){
        // The callbacks read mListener when they fire, so anything the surface calls before init
        // reaches no listener.
        mFaceU3DInterface = new FaceU3DBaseSurface.FaceU3DBaseSurfaceInterface() {
            // Allocated on the first frame at three floats per landmark, then reused for every
            // later frame.
            private float[] mLandmarks;
            private final float[] mMatrix = new float[16];
            private MPUtils.MPWapper mRefine = new MPUtils.MPWapper();

            @Override
            public void openFaceDetection() {
                if(mListener != null){
                    // A request from the 3D surface asks for detection with isDetectOnly true,
                    // whereas openFaceU passes false.
                    mListener.openFaceDetection(true,true);
                }
            }

            @Override
            public void openExpressionDetection() {
                if(mListener != null){
                    mListener.openExpressionDetection(true);
                }
            }

            @Override
            public void onError(int error, String message) {
                LogDebug.e(TAG,"FaceU3DBaseSurfaceInterface onError()");
                if(mListener != null){
                    mListener.onError(error,message);
                }
            }

            @Override
            public Object getEGLContext( ) {
                SurfaceTextureGLRenderer render = mRenderer.get();
                return render != null? render.getEGLContext():null;
            }

            @Override
            public byte[] getFaceInfo(long timestampNS) {
                SurfaceTextureGLRenderer render = mRenderer.get();
                if(render == null){
                    return null;
                }
                MPUtils.LandmarksInterface landmarksInterface = render.getFaceMeshLandmarksInterface();
                if(landmarksInterface == null){
                    return null;
                }
                if(mLandmarks == null){
                    mLandmarks = new float[landmarksInterface.getLandmarksSize() * 3];
                }
                // Fills mLandmarks, mMatrix and mRefine for the frame at this timestamp and
                // returns the face count; zero faces, a missing renderer or a missing landmark
                // source all give null.
                int faceCount = landmarksInterface.getLandmarks(timestampNS, mLandmarks, mMatrix, mRefine,0);
                if(faceCount == 0){
                    return null;
                }
                // Pack matrix and landmarks into the byte layout the 3D surface expects
                return RDDetectConstant.buildFaceMeshBytes(mMatrix, mLandmarks, mRefine.a);
            }

            @Override
            public byte[] getExpressionInfo(long timestampNS) {
                SurfaceTextureGLRenderer render = mRenderer.get();
                byte[]expressionResult = null;
                if(render != null){
                    expressionResult = render.getFUExpressionInfo(timestampNS);
                }
                return expressionResult;
            }
        };
        mContext = new WeakReference<>(context);
        mRenderer = new WeakReference<>(render);
    }

    /**
     * Returns -1 when the renderer is gone or the call is off the work thread, and 1 if a target
     * is already set, in which case the first target and listener stay. Returns 0 on success. The
     * target is held weakly.
     */
    public int init(BaseSurface target, FaceUListener listener){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return -1;
        }
        if(mTarget != null){
            return 1;
        }
        mTarget = new WeakReference<>(target);
        mListener = listener;
        return 0;
    }

    /**
     * Returns 0 once the 3D surface is built and attached, and -1 on any failure: wrong thread, no
     * init, a collected target, a missing or empty scene.config, unparsable JSON, or a failed
     * surface init.
     */
    public int open3DFaceU(String dirPath, String sDescription){
        Context context = mContext.get();
        SurfaceTextureGLRenderer render = mRenderer.get();
        if(context == null || render == null || render.getWorkThread() != Thread.currentThread()){
            return -1;
        }
        if(mTarget == null){
            return -1;
        }
        BaseSurface target = mTarget.get();
        if(target == null){
            return -1;
        }
        // Runs before the config checks, so even a failed open removes the previous effect and
        // tells the listener to stop detection.
        close3DFaceU();

        // Locate and check the scene config inside the effect directory
        String scenePath = RDBaseFile.joinPath(dirPath, "scene.config");
        if(!RDBaseFile.fileExists(scenePath)){
            return -1;
        }
        String sConfig = MTFileUtils.readFile(scenePath);
        if(sConfig == null || sConfig.equals("")){
            return -1;
        }
        GXSceneManagerInfo sceneManagerInfo = GXSceneManagerInfo.fromJson(sConfig);
        if(sceneManagerInfo == null){
            return -1;
        }
        // The parsed config is changed (the scene name becomes the directory path, the description
        // is set, debug is turned off) and then serialized again for the surface.
        sceneManagerInfo.sceneName = dirPath;
        sceneManagerInfo.sceneDescription = sDescription;
        sceneManagerInfo.debugEnabled = false;
        String sceneConfig = GXSceneManagerInfo.toJson(sceneManagerInfo);
        // The surface is sized to the target's current size; setSurfaceSize keeps it in step
        // later.
        final int width = target.getSurfaceWidth();
        final int height = target.getSurfaceHeight();
        mFaceU3DBaseSurface = new FaceU3DBaseSurface();
        if(mFaceU3DBaseSurface.init(context, sceneConfig,width,height, mFaceU3DInterface) < 0){
            // Cleared on failure so that tryRelease is not blocked by a half-built surface.
            mFaceU3DBaseSurface = null;
            return -1;
        }
        // addBaseRender may return null, and the priority is set only when a render object came
        // back.
        BaseRender uiRenderer = render.addBaseRender(mFaceU3DBaseSurface, target, true);
        if(uiRenderer != null){
            uiRenderer.setRenderPriority(FACEU_3D_PRIORITY);
        }
        // Viewport spans the whole target from (0,0) to (width,height).
        mFaceU3DBaseSurface.setViewportOnTarget(target, BaseRender.DisplayMode.FULL, 0, 0, width,height);
        return 0;
    }

    /**
     * Releases the 3D surface through the renderer, then tells the listener to stop detection even
     * if no surface was open.
     */
    public void close3DFaceU(){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return;
        }
        if(mFaceU3DBaseSurface != null){
            renderer.releaseBaseSurface(mFaceU3DBaseSurface);
            mFaceU3DBaseSurface = null;
        }
        if(mListener != null){
            mListener.openFaceDetection(false,true);
            mListener.openExpressionDetection(false);
        }
    }

    /**
     * Needs init. closeFaceU runs first, so the listener sees openFaceDetection(false,false) and
     * then (true,false).
     */
    public int openFaceU(){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return -1;
        }
        if(mTarget == null){
            return -1;
        }
        BaseSurface target = mTarget.get();
        if(target == null){
            return -1;
        }
        closeFaceU();
        if(mListener != null){
            mListener.openFaceDetection(true,false);
        }
        return 0;
    }
    public void closeFaceU(){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return;
        }
        if(mListener != null){
            mListener.openFaceDetection(false,false);
        }
    }

    /**
     * No effect unless a 3D effect is open; otherwise resizes the surface and resets its viewport
     * to the full new size.
     */
    public void setSurfaceSize(int width,int height){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return;
        }
        if(mFaceU3DBaseSurface != null){
            mFaceU3DBaseSurface.setSurfaceSize(width, height);
            mFaceU3DBaseSurface.setViewportOnTarget(mTarget.get(), BaseRender.DisplayMode.FULL, 0, 0, width, height);
        }
    }
    /**
     * Returns -1 while a 3D surface is still open, so close3DFaceU must come first; otherwise
     * releases and returns 0.
     */
    public int tryRelease(){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread() || mFaceU3DBaseSurface != null){
            return -1;
        }
        release();
        return 0;
    }

    /**
     * Closes both modes and clears mTarget, which lets init accept a new target later; mListener
     * is kept until that init replaces it.
     */
    public void release(){
        BaseGLRenderer renderer = mRenderer.get();
        if(renderer == null || renderer.getWorkThread() != Thread.currentThread()){
            return;
        }
        closeFaceU();
        close3DFaceU();
        mTarget = null;
    }
}
