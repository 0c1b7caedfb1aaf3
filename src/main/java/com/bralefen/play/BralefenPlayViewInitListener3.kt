package com.bralefen.play

import android.os.AsyncTask
import com.qihoo.videocloud.IQHVCPlayer
import util.DurationFormatter

class BralefenPlayViewInitListener3(private val view:BralefenPlayView):IQHVCPlayer.OnErrorListener {
	override
	fun onError(player_handle:Int, what:Int, extra:Int):Boolean {
		view.isPlaying=false
		// stop() runs on a pool thread, so this callback returns without waiting for teardown.
		AsyncTask.THREAD_POOL_EXECUTOR.execute { view.stop() }
		if (view.mOnPlayStateListener != null) {
			DurationFormatter.logValues("onError() called with: what = ",what,", extra = ",extra,"PlayStateListener")
		}
		return false;
	}
}
