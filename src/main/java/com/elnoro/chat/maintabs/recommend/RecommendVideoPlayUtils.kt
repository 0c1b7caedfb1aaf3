/*
 * Plays a queue of muted video previews one after another in one reused player view and reports
 * which list position is playing. updatePlayList replaces the queue and either keeps the clip
 * already playing or restarts from the first entry. playCurrent opens the clip at currentIndex,
 * and each completion advances the index and calls playCurrent again until the queue runs out,
 * when -1 is reported. Both public methods are synchronized on the instance because they share
 * currentIndex, playList and playView.
 */
package com.elnoro.chat.maintabs.recommend

import android.content.Context
import android.view.ViewGroup
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.elnoro.huajiaoplay.SimplePlayStateListener

class RecommendVideoPlayUtils(private val context: Context?, private val onIndexSelected: (position: Int) -> Unit) {
    /**
     * Index into playList, not a list position; -1 means nothing is queued.
     */
    private var currentIndex = -1
    var playView: BaseBralefenPlayView? = null
    private val playList = ArrayList<ViewPlayBean>()
    private val tag = "RecommendVideoPlayUtils"

    /**
     * pos is the caller's list position passed to onIndexSelected, which can differ from the
     * entry's index in playList.
     */
    class ViewPlayBean(val pos: Int, val id: String, val url: String) {
        override fun toString(): String {
            return "ViewPlayBean(pos=$pos, id='$id', url='$url')"
        }
    }

    @Synchronized
    fun updatePlayList(list: List<ViewPlayBean>) {
        printLog(tag, "setView:${list.size}")
        var isSamePlaying = false
        // Keeps the running clip when its pos is still in the new list: if old entry 2 has pos 7
        // and the new list holds pos 7 at index 0, currentIndex becomes 0 and playback is not
        // restarted.
        if (playList.size > currentIndex && currentIndex >= 0) {
            val currentPlayBean =
                list.firstOrNull { it.pos == playList[currentIndex].pos }
            if (currentPlayBean != null && playView?.isPlaying == true) {
                //播放一样，不需要播放
                currentIndex = list.indexOf(currentPlayBean)
                isSamePlaying = true
            }
        }
        playList.clear()
        playList.addAll(list)
        // An empty queue detaches and stops the view without reporting -1.
        if (list.isEmpty()) {
            (playView?.parent as? ViewGroup)?.removeView(playView)
            currentIndex = -1
            playView?.stop()
            return
        }
        if (isSamePlaying) {
            return
        }
        // Any other update restarts from the first entry of the new list.
        currentIndex = 0
        playCurrent()
    }

    /**
     * 播放当前位置
     */
    @Synchronized
    fun playCurrent() {
        (playView?.parent as? ViewGroup)?.removeView(playView)
        printLog(tag, "setPlay:stop:$currentIndex")
        // Reached when completion moves the index past the last entry; listeners learn through -1
        // that nothing is playing.
        if (playList.size <= currentIndex) {
            playView?.stop()
            currentIndex = -1
            onIndexSelected(-1)
            return
        }
        // A new muted view is built whenever the current one is missing or its attached flag isn't
        // true; the listeners below are set only on that new view.
        if (playView?.attachedToWindowFlag()?.get() != true) {
            printLog(tag, "play:getPlayView")
            playView = context?.let { BlindBoxApp.blindBoxInterface.createPlayView(it) }
            playView?.setMute(true)
            playView?.setOnPlayStateListener(object : SimplePlayStateListener() {
                override fun onPlayComplete() {
                    super.onPlayComplete()
                    printLog(tag, "onPlayCompelete")
                    // Advancing and calling playCurrent chains the queue; after the last clip the
                    // size check above ends it.
                    currentIndex++
                    playCurrent()
                }

                override fun onVideoSizeChanged(width: Int, height: Int) {
                    super.onVideoSizeChanged(width, height)
                    // Only portrait frames resize the view: with a width of 300px and a 720x1280
                    // video, height becomes 300 * 1280 / 720 = 533.
                    if (width <= 0 || height <= 0 || width >= height) {
                        return
                    }
                    val params = playView?.layoutParams
                    if (params != null) {
                        val paramsWidth = params.width.takeIf { it > 0 } ?: dp2px(102)
                        params.height = (paramsWidth * 1f * height / width).toInt()
                        playView?.layoutParams = params
                    }
                    printLog(tag,"onVideoSizeChanged:${params?.height}")
                }
            })
            playView?.setOnViewStateListener(object : BaseBralefenPlayView.OnViewStateListener {
                override fun onViewStateChanged() {
                    printLog(tag, "onViewDetached")
                }
            })
        }
        printLog(tag, "play:$currentIndex ,  ${playList[currentIndex]}")
        playView?.open(playList[currentIndex].url,5_000)

        // Reports the entry's pos, so the caller sees list positions rather than queue indexes.
        onIndexSelected(playList[currentIndex].pos)
    }
}
