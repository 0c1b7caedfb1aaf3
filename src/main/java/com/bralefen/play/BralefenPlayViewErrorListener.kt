/*
 * Handles player errors by clearing the playing flag, running stop() on the shared AsyncTask pool
 * so the callback does not wait for it, and logging when a state listener is set.
 */
package com.bralefen.play

import android.os.AsyncTask
import com.qihoo.videocloud.IQHVCPlayer
import android.util.Log

class BralefenPlayViewErrorListener(private val view:BralefenPlayView):IQHVCPlayer.OnErrorListener {
	override
	fun onError(player_handle:Int, what:Int, extra:Int):Boolean {
		view.isPlaying=false
		AsyncTask.THREAD_POOL_EXECUTOR.execute { view.stop() }
		if (view.mOnPlayStateListener != null) {
			Log.d("PlayStateListener", "onError() called with: what = $what, extra = $extra")
		}
		return false;
	}
}
