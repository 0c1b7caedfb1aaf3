/*
 * Once the task completes, maps a player info code to one view action: reapplying mute, calling
 * the first-frame listener and snapshotting the background, logging, rendering, or pausing the
 * surface. Unlisted codes do nothing.
 */
package com.bralefen.play

import android.util.Log
import com.bralefen.utils.JobWorker

class BralefenPlayViewInfoTask(private val what:Int,private val view:BralefenPlayView,private val extra:Int):JobWorker.Task<Any?>() {
	override
	fun onComplete(result:Any?) {
		when(what) {
			// live playback started
			2001->{
				try {
					if(view.liveCloudPlayer != null) {
						view.liveCloudPlayer?.setMute(view.isMute)
					}
				}catch(e:Exception) {
					Log.e(BralefenPlayView.TAG, "INFO_LIVE_PLAY_START", e);
				}
			}
			2012->{
				view.mOnPlayStateListener?.onPlayFirstFrame();
				view.setBackgroundImage(view.shotTextureView());
			}
			// render error
			2013->{
				Log.e(BralefenPlayView.TAG,"dvrender err "+extra)
			}
			2010->{
				// Skipped while isPause is true, so no frame is rendered until it clears.
				if(view.playView != null&&! view.isPause)
					view.playView?.render_proc(1,0)
			}
			2014->{

				view.playView?.pauseSurface()

			}
		}
	}
}
