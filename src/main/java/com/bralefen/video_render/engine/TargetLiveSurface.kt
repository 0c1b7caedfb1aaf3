package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bribenor.BaseSurface

class TargetLiveSurface : TargetBaseSurface() {
    private val TAG = "TargetLiveSurface"

    override fun getSurface(): BaseSurface? = VideoRenderEngine.mBaseGlRenderer!!.liveBaseSurface

    override fun processZorder() {
        LivingLog.d(TAG, "processZorder------------")
        // Walks in ascending order and raises each widget to the top in turn, so the highest
        // zorder ends topmost.
        for (item in mWidgets) {
            LivingLog.d(TAG, "processZorder zoder=${item.getZorder()} sub=${item.getZorderSub()} $item")
            if (item.showInLiveStream()) {
                item.getSurface()?.setZOrderAtTheTopOfTarget(VideoRenderEngine.mBaseGlRenderer!!.liveBaseSurface)
            }
        }
    }
}
