/*
 * On completion, copies the texture view's current frame into the background image and hides the
 * play surface once that image is visible; any exception is swallowed.
 */
package com.bralefen.play

import android.view.View
import com.bralefen.utils.JobWorker

class BralefenPlayViewCompletionTask(private val view:BralefenPlayView):JobWorker.Task<Any?>() {
	override
	fun onComplete(result:Any?) {
		try {
			view.setBackgroundImage(view.shotTextureView())
			if (view.imageBg?.visibility==View.VISIBLE&&view.playView!=null) {
				view.playView?.visibility=View.INVISIBLE
			}
		}catch(ex:Exception) {
		}
	}
}
