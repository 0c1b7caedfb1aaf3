/*
 * Plays a face effect loaded from faceUPath as a transparent widget shown in both outputs.
 * create() turns on the camera control's face finding and then sets up a FaceURenderBaseSurface.
 * onDestroy() turns face finding off again, and releaseSurface() returns the surface to the
 * engine's renderer.
 */
package com.bralefen.video_render.widget

import android.util.Log
import com.bralefen.env.AppEnvLite
import com.bralefen.render.FaceURenderBaseSurface
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.FaceUBaseSurface
import com.bribenor.SourceBaseSurface

class FaceUWidget(override var zOrder: Int, val cameraControl: IBaseCameraControl?, val faceUPath: String, val repeatTimes: Int, val listener: FaceUBaseSurface.FaceUBaseSurfaceListener) :
        BaseWidget(true, true, true) {
    private val TAG = "FaceUWidget";
    private var mFaceuBaseSurface: FaceURenderBaseSurface? = null

    override fun create(): Boolean {
        if (AppEnvLite.DEBUG) Log.d(TAG, "create ${faceUPath}");
        // The result of the base create() is not used; success depends only on the surface init
        // below.
        super.create()
        cameraControl?.setFaceFind(1,true);
        mFaceuBaseSurface = FaceURenderBaseSurface()
        var ret = mFaceuBaseSurface!!.init(faceUPath, repeatTimes, listener, false, true, false);
        // A negative init code is passed to the listener together with -1, and create() then
        // returns false.
        if (ret < 0) {
            Log.e(TAG, "init $faceUPath failed $ret");
            listener.onFaceUStateChanged(null, -1, ret)
            return false
        }
        return true
    }

    override fun getSurface(): SourceBaseSurface? = mFaceuBaseSurface

    override fun onDestroy() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "onDestroy ${faceUPath}");
        cameraControl?.setFaceFind(1,false);
        super.onDestroy()
    }

    override fun releaseSurface() {
        mFaceuBaseSurface ?: return
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mFaceuBaseSurface)
        mFaceuBaseSurface = null
    }

}
