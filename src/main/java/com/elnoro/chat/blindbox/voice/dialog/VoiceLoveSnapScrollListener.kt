/*
 * When a fling in the voice-love dialog settles, this finds the snapped page and records it in
 * VoiceLoveDialog.currentPosition. It then updates the price text and plays that user's audio
 * preview.
 */
package com.elnoro.chat.blindbox.voice.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.blindbox.databinding.BbDialogVoiceloveBinding
import com.elnoro.chat.blindbox.voice.VoiceLoveUser

class VoiceLoveSnapScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val layoutManager: LinearLayoutManager,
    private val binding: BbDialogVoiceloveBinding,
    private val uList: List<VoiceLoveUser>,
    private val activity: AppCompatActivity,
    private val adapter: DialogVoiceLoveAdapter,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取当前中心的 item
            val centerView = snapHelper.findSnapView(layoutManager)
            // 计算 item 的位置
            val pos = if (centerView == null) 0 else layoutManager.getPosition(centerView)

            // Repeated idle events on the same page, including page 0 right after the dialog
            // opens, do nothing, so audio is not restarted or toggled off.
            if (VoiceLoveDialog.currentPosition == pos) return

            VoiceLoveDialog.currentPosition = pos

            logD("VoiceLoveDialog","onScrollStateChanged:$pos")

            // pos indexes uList, the same list given to the adapter.
            VoiceLoveDialog.bindPrice(binding, uList[pos])

            VoiceLoveDialog.playAudio(activity, pos, uList, adapter)
        }
    }
}
