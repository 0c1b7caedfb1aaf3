/*
 * Shows a one-time note dialog as a reminder and lets the user deliver typed text. showRemind
 * suspends until the dialog is dismissed. It resumes at once when there is no current activity or
 * the "BlindBox_Delivery" flag is already set. Otherwise it sets the flag, picks a reply rate for
 * each text and opens a dialog that previews three texts. Tapping receive reveals an input panel,
 * and deliveryBlindBox sends what was typed. A successful send triggers the delivered view, which
 * chains animations that end by dismissing the dialog, and the dialog's dismiss listener resumes
 * the coroutine.
 */
package com.elnoro.chat.reminder

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.App
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbDialogNotePushBinding
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.blindmatch.BlindBoxPackBase
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.ld.LdElnoro
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class NoteRemind(val texts: List<String>) : RemindItem(2) {
    /**
     * Index of the next text to preview. It is kept across calls, so a later preview continues
     * where the last one stopped, and updatePreview wraps it back to 0.
     */
    var textCursor = 0

    /**
     * True only when a main activity exists and reports that it can show a reminder. A null main
     * activity gives false.
     */
    override fun canShow() = App.getApp().mainActivity()?.canShowRemind() == true
    override suspend fun showRemind() = suspendCoroutine { continuation ->
        val activity = App.getApp().getWeakCurrentActivity<AppCompatActivity>()
        if (activity == null) {
            continuation.resume(Unit)
        } else {
            // Resumes the suspended showRemind. It is called either directly or from the dialog's
            // dismiss listener, and it must run only once per suspension, since a second resume of
            // the same continuation throws.
            val dismiss: () -> Unit = { continuation.resume(Unit) }
            if (MMKVUtils.mmkv().getBoolean("BlindBox_Delivery", false)) {
                dismiss()
            } else {
                // The upper bound is exclusive, so each rate falls in 95..99.
                val levels = List(texts.size) { Random.nextInt(95, 100)}
                // The flag is written before the dialog appears, so the dialog shows at most once
                // even if the user closes it without delivering.
                MMKVUtils.mmkv().putBoolean("BlindBox_Delivery", true)
                LdElnoro.track(activity, "paper_pop_up", null)
                showNoteDialog(activity, texts, levels, dismiss)
            }
        }
    }

    private fun showNoteDialog(activity: AppCompatActivity, texts: List<String>, levels: List<Int>, dismiss: () -> Unit) {
        // Per-dialog guards against repeated taps.
        var receiveClicked = false
        var deliveryClicked = false
        CustomDialog.build(
            activity,
            R.layout.bb_dialog_note_push,
            { dialog: CustomDialog, view: View ->
                BbDialogNotePushBinding.bind(view).run {
                    val density = root.resources.displayMetrics.density
                    updatePreview(
                        listOf(previewTextView1, previewTextView2, previewTextView3),
                        listOf(previewLevelView1, previewLevelView2, previewLevelView3),
                        texts,
                        levels
                    )
                    closeImage.setOnClickListener {
                        dialog.dismiss()
                    }

                    receiveButton.setOnClickListener {
                        if (receiveClicked) return@setOnClickListener
                        receiveClicked = true
                        previewLayout.visibility = View.INVISIBLE
                        // Lifts the box by 170 dp; at density 2.0 that is 340 px. When the lift
                        // ends, ContentAnimationListener brings the content panel to full scale
                        // and zero offset.
                        boxImage.animate().translationY(-170 * density).setListener(ContentAnimationListener(this))
                    }
                    deliveryButton.setOnClickListener {
                        val content = contentEdit.text.toString()
                        // Empty input is rejected before the guard is set, so the user can still
                        // type and retry.
                        if(TextUtils.isEmpty(content))return@setOnClickListener
                        if (deliveryClicked) return@setOnClickListener
                        deliveryClicked = true
                        deliveryBlindBox(activity, content) {
                            // On success, the tap is replayed on deliveredView to start the
                            // closing animation. On failure, the guard is cleared so the button
                            // works again.
                            if (it) deliveredView.performClick() else deliveryClicked = false
                        }
                    }
                    deliveredView.setOnClickListener {
                        // The animations run as a chain: the content shrinks toward the lower
                        // left, then BoxAnimationListener drops the box back to translation 0,
                        // then DismissAnimationListener dismisses the dialog.
                        contentLayout.animate().translationX(-200 * density).translationY(200 * density).scaleX(0F).scaleY(0F).setListener(BoxAnimationListener(this, dialog))
                        deliveryEvents.tryEmit(true)
                    }
                }
            }).apply {
            setAlign(CustomDialog.ALIGN.CENTER)
            setCancelable(true)
            onDismissListener = OnDismissListener { dismiss.invoke() }
        }.show()
    }

    /**
     * Fills the preview views with the next texts and reply rates, wrapping the cursor around.
     */
    fun updatePreview(textViews: List<TextView>, levelViews: List<TextView>, texts: List<String>, levels: List<Int>) {
        // Texts and rates share the cursor, so each text keeps its own rate. With 4 texts and the
        // cursor at 0, the views get 0, 1 and 2, leaving the cursor at 3; the next call shows 3, 0
        // and 1.
        textViews.forEachIndexed { index, textView ->
            textView.text = texts[textCursor]
            levelViews[index].text = "回复率${levels[textCursor]}%"
            if (++textCursor >= texts.size) {
                textCursor = 0
            }
        }
    }

    fun deliveryBlindBox(activity: AppCompatActivity, content: String, function: (success: Boolean) -> Unit = {}) {
        LdElnoro.track(activity, "paper_pop_send", null)
        activity.lifecycleScope.launch {
            // The content is passed through translate, and the result is sent as the publicKey
            // argument.
            val publicKey = BlindBoxApp.blindBoxInterface.translate(content)
            var errorMessage = ""
            // runService takes the request, then a success callback, then onFailed with the
            // possibly null response.
            runService({
                ActivityServiceCreator.service.blindBoxPack("text", null, null, content, publicKey)
            }, {
                errorMessage = ""
                ToastExt.show("投递成功")
                LdElnoro.track(activity, "randombox_create_ck", mapOf("type" to "text", "result" to "成功"))
                function(true)
            }, onFailed = { response: Response<BlindBoxPackBase>? ->
                // errno 4101 is treated as a successful delivery
                errorMessage = if (response?.errno == 4101) {
                    ""
                } else if (response?.errmsg.isNullOrEmpty()) {
                    "投递失败"
                } else {
                    response?.errmsg ?: ""
                }
                if (errorMessage.isEmpty()) {
                    ToastExt.show("投递成功")
                    function(true)
                } else {
                    ToastExt.show(errorMessage)
                    function(false)
                }
            })
        }
    }

    /**
     * Last step of the closing chain. The dialog may be null, and then the end of the animation
     * does nothing.
     */
    private class DismissAnimationListener(private val dialog: CustomDialog?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            dialog?.dismiss()
        }
    }

    /**
     * Second step of the closing chain: once the content has shrunk away, it returns the box to
     * its resting position.
     */
    private class BoxAnimationListener(private val binding: BbDialogNotePushBinding, private val dialog: CustomDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            binding.boxImage.animate().translationY(0F).setListener(DismissAnimationListener(dialog))
        }
    }

    /**
     * Ends the receive animation by restoring the content panel's scale and offset.
     */
    private class ContentAnimationListener(private val binding: BbDialogNotePushBinding) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            binding.contentLayout.animate().scaleX(1F).scaleY(1F).translationX(0F).translationY(0F)
        }
    }

    companion object {
        /**
         * No replay, so only collectors that are active when a value is emitted receive it. With
         * 100 extra slots and DROP_OLDEST, tryEmit never fails; a slow collector loses its oldest
         * events instead.
         */
        val deliveryEvents = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
}
