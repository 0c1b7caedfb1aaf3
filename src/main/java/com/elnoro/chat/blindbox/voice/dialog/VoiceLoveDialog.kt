/*
 * Shows at most one voice-love recommendation dialog per day, then drives audio previews inside
 * it. tabShow checks the feature flag and the stored date, then either waits for a second visit to
 * tab 2 or rolls a random chance before calling getList. getList fetches and filters users and
 * builds a page-snapping horizontal list. Its tap and scroll listeners both call playAudio, and
 * currentPosition is shared with the scroll listener.
 */
package com.elnoro.chat.blindbox.voice.dialog

import android.content.Context
import android.graphics.Paint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.audio.AudioPlayerUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.view.dialog.showTipsDialog
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbDialogVoiceloveBinding
import com.elnoro.chat.blindbox.voice.VoiceLoveUser
import com.elnoro.chat.blindbox.voice.toVoiceLoveUser
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.maintabs.LabelConfigManager
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * 语音恋人推荐弹窗，每天最多弹出一次
 */
object VoiceLoveDialog {

    /**
     * Kept only in memory; once the first examined visit to tab 2 sets it, later visits that pass
     * the earlier checks reach getList.
     */
    private var tab2Clicked = false
    /**
     * Reset to 0 when a dialog opens; the scroll listener skips a snapped page equal to it.
     */
    var currentPosition = 0
    val blindImpl: BlindBoxInterface by lazy { BlindBoxApp.instance.blindBoxInterface }

    fun tabShow(activity: AppCompatActivity, view: Int) {

        if (!blindImpl.isEnabled()){
            logD("VoiceLoveDialog", "isShowDialog")
            return
        }
        // Holds the date of the last shown dialog as yyyy-MM-dd; it is written only once a dialog
        // actually opens.
        if (MMKVUserUtils.instance.mmkv.getString("KEY_VOICELOVEDIALOG", "") == SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())) {
            logD("VoiceLoveDialog", "mmkv date show")
            return
        }

        // 第一次进入 tab2 只做标记，之后再弹出
        if (view == 2) {

            activity.lifecycleScope.launch {
                // If not examined, nothing is shown and tab2Clicked stays unset.
                if (blindImpl.isExamined()) {
                    if (!tab2Clicked) {
                        tab2Clicked = true
                        logD("VoiceLoveDialog", "click tab2")
                        return@launch
                    }
                    getList(activity)
                }else{
                    logD("VoiceLoveDialog", "dialogVoiceLove")
                }
            }
        }
        // 按概率弹出
        else {
            activity.lifecycleScope.launch {
                val percent = blindImpl.getOpenCount()
                // Values run from 1 to 99, so with getOpenCount at 30 the values 1 to 29 pass; a
                // count of 1 or less never shows the dialog.
                val randomPercent = Random.nextInt(1, 100)
                logD("VoiceLoveDialog", "Random:$randomPercent , $percent")
                if (randomPercent < percent) {
                    getList(activity)
                }
            }
        }
    }

    private fun getList(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            runService({
                // The id of the sub-label titled 心动恋人 under the second label, or "0" if any step
                // in that lookup is missing.
                MessageServiceCreator.service.voiceLoverGetList(
                    LabelConfigManager.labelConfigFlow.value?.labels?.getOrNull(1)?.sub_labels?.find { it.title == "心动恋人" }?.id ?: "0",
                    ""
                )
            }, { data ->
                val total = data.valid_card_num ?: return@runService
                // Keeps users who are not in a 1v1 call, are online and are of another gender than
                // the current user, then shuffles them and keeps at most 10.
                val list = data.list?.filter {
                    it.is_1v1_calling == false && it.online == true && it.gender != UserUtilsLite.getUserGender()
                }?.map { it.toVoiceLoveUser(true) }?.shuffled()?.take(10) ?: emptyList()

                // If either check fails the date is not stored, so another try can happen the same
                // day.
                if (total > 0 && list.isNotEmpty()) {

                    val formatted = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    MMKVUserUtils.instance.mmkv.putString("KEY_VOICELOVEDIALOG", formatted)
                    // Lets the scroll listener treat page 0 as current, so it is not replayed on
                    // the first idle state.
                    currentPosition = 0
                    val dialog = CustomDialog.build(activity, R.layout.bb_dialog_voicelove) { _, view ->
                        val binding = BbDialogVoiceloveBinding.bind(view!!)

                        binding.recyclerView.apply {
                            setHasFixedSize(true)
                            val itemDecoration = VoiceLoveItemDecoration(list.size)
                            addItemDecoration(itemDecoration)
                            val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                            val snapHelper = PagerSnapHelper()
                            snapHelper.attachToRecyclerView(binding.recyclerView)
                            val adapter = DialogVoiceLoveAdapter(VoiceLoveAdapterListener(activity, list, binding))
                            this.layoutManager = layoutManager
                            this.adapter = adapter
                            adapter.submitList(list)
                            // Shares snapHelper, layoutManager and adapter with this setup so the
                            // price and audio follow the snapped page.
                            addOnScrollListener(VoiceLoveSnapScrollListener(snapHelper, layoutManager, binding, list, activity, adapter))
                        }
                    }
                    dialog.setCancelable(true)
                    dialog.setAlign(CustomDialog.ALIGN.CENTER)
                    // Stops any preview still playing when the dialog closes.
                    dialog.onDismissListener = OnDismissListener { AudioPlayerUtils.stopPlayback() }
                    dialog.show()
                }else{
                    logD("VoiceLoveDialog", "getList:$total , ${list.size}")
                }
            },{
                val errno = it?.errno
                val msg = it?.msg()
                logD("VoiceLoveDialog", "error:$errno , $msg")
            })
        }
    }

    fun playAudio(
        activity: AppCompatActivity,
        position: Int,
        list: List<VoiceLoveUser>,
        adapter: DialogVoiceLoveAdapter
    ) {
        val signUrl = list[position].audioSign?.content ?: return

        // Calling this for the item already playing only stops playback, acting as a toggle.
        if (adapter.currentList.isNotEmpty()) {
            if (adapter.currentList[position].audioPlaying == true) {
                AudioPlayerUtils.stopPlayback()
                return
            }
        }

        // Re-registered under the same key on each call; start marks only this index as playing
        // and stop marks none, both rebuilt from the list passed in.
        AudioPlayerUtils.registerListener("VoiceLoveDialog", object : AudioPlayerUtils.OnAudioListener {
            override fun start() {
                logD("VoiceLoveDialog", "audioStart:start")

                adapter.submitList(list.mapIndexed { index, user ->
                    user.toggleAudioPlaying(index == position)
                })
            }

            override fun stop() {
                logD("VoiceLoveDialog", "audioStart:stop")

                adapter.submitList(list.map {
                    it.toggleAudioPlaying(false)
                })
            }
        })
        AudioPlayerUtils.initAudioPlay("VoiceLoveDialog", signUrl)
        AudioPlayerUtils.startPlayback("VoiceLoveDialog", activity.lifecycleScope)

    }

    fun bindPrice(binding: BbDialogVoiceloveBinding, user: VoiceLoveUser) {
        // Strikes through the price, shown as the user's price followed by 龙豆.
        binding.chargeText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)

        binding.chargeText.text = "${user.price}龙豆"
    }

    /**
     * The dialog's action opens the receiver's profile through blindImpl.
     */
    fun showQinmiduDialog(context:Context, msg: String,reveiverId: String) {//更新亲密度弹窗
        showTipsDialog(context, msg,"无法发起音频/视频通话", {
            blindImpl.openProfile(context,reveiverId)
        },"送他礼物")

    }
}
