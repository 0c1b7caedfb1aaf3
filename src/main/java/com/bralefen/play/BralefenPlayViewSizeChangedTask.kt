/*
 * Stores the decoded video size on the view and notifies the listener. The preview layout is
 * recomputed only when the view's own width and height are both nonzero.
 */
package com.bralefen.play

import com.bralefen.utils.JobWorker

class BralefenPlayViewSizeChangedTask(private val view:BralefenPlayView,private val width:Int,private val height:Int):JobWorker.Task<Any?>() {
	override
	fun onComplete(result:Any?) {
		if(view.viewWidth == 0 || view.viewHeight == 0) {
			view.playVideoWidth=width
			view.playVideoHeight=height
			view.mOnPlayStateListener?.onVideoSizeChanged(width, height)
		}else {
			view.playVideoWidth=width
			view.playVideoHeight=height
			view.mOnPlayStateListener?.onVideoSizeChanged(width, height)
			view.setPreviewLayoutParams()
		}
		if(view.playView != null) {
			// Float division, e.g. 1280 by 720 gives about 1.78.
			view.playView?.setVideoRatio(width /height.toFloat());
		}
	}
}
