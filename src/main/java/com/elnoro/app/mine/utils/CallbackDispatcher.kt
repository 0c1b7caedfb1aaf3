/*
 * Bundles many small callbacks into one class: each instance carries an integer type and
 * implements dialog dismiss, show and bind hooks, a list item click listener, RxJava Consumer and
 * Function, an arch Function, an image compression predicate, an upload progress callback and a
 * transform interface. Each overridden method branches on the type, casts its loosely typed
 * argument to what that branch expects and forwards it to a utility or SDK call. The companion
 * object holds one shared instance per type code from 0 to 29, so callers pick behaviour by
 * choosing the instance and the interface it is passed as. A code with no branch in a given method
 * runs that method's else branch, and an argument of the wrong class throws ClassCastException.
 */
package com.elnoro.app.mine.utils

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.arch.core.util.Function
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elnoro.app.im.ui.DismissClickListener
import com.elnoro.app.room.live.main.bottom.voice.VoiceEffect
import com.elnoro.app.room.utils.NoticeUtils
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.dialog.OnShowListener
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.UploadUtils
import com.netease.biz_live.yunxin.live.network.LiveInteraction
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption
import com.netease.nimlib.session.x_2
import com.netease.yunxin.android.lib.network.common.BaseResponse
import io.reactivex.functions.Consumer
import top.zibin.luban.CompressionPredicate

/** Shared callback instances; [type] selects the behaviour of each callback. */
class CallbackDispatcher(private val type: Int) : OnDismissListener, OnItemClickListener,com.netease.nimlib.q.e_2.a_2,CompressionPredicate,Function<Any, Any?>,Consumer<Any>,OnShowListener, OSSProgressCallback<PutObjectRequest>,CustomDialog.OnBindView, io.reactivex.functions.Function<Any, Any?> {
    override fun accept(t: Any) {
        when(type){
            // Types 6 and 8 expect a Throwable, print its stack trace and log its message through
            // the notice or login utility respectively.
            6 ->{
                val throwable = t as Throwable
                throwable.printStackTrace()
                NoticeUtils.log("doOnError:Notice:${throwable.message}")
            }
            8 ->{
                val throwable = t as Throwable
                throwable.printStackTrace()
                LoginUtils.log("doOnError:loginUtils:${throwable.message}")
            }
            11 ->{
                val throwable = t as Throwable
            }
            // Type 12 adds a fixed 1000 to the shared offset on each call, whatever Long was
            // emitted, e.g. 5000 becomes 6000, then pushes the new offset to every listener in
            // TimeCalibrationUtils.listeners; a non-Long argument still fails the cast.
            12 -> {
                val timeSign = t as Long
                val serverTime = TimeCalibrationUtils.offset + 1000L
                TimeCalibrationUtils.offset = serverTime
                for (listener in TimeCalibrationUtils.listeners.values) {
                    listener.onServerTime(TimeCalibrationUtils.offset)
                }
            }
            else -> {
                // Every unlisted type, including 0 to 5, treats t as a Throwable and logs it
                // through the time calibration utility.
                val throwable = t as Throwable
                throwable.printStackTrace()
                TimeCalibrationUtils.log("doOnError:TrmeCalibration:${throwable.message}")
            }
        }
    }

    override fun apply(t: Any): Any? {
        return when(type){
            4 -> {
                // Type 4 returns the first VoiceEffect whose selected flag is set, or null when
                // none is or the list is empty; firstOrNull stops at the match, so only elements
                // up to it must be VoiceEffect instances.
                val list = t as List<*>
                list.firstOrNull { (it as VoiceEffect).selected } as VoiceEffect?
            }
            // Types 17 to 19 each hand the response to a different LiveInteraction method and
            // return its result as the mapped value.
            17 -> {
                val resp = t as BaseResponse<*>
                LiveInteraction.c(resp)
            }
            18 -> {
                val resp = t as BaseResponse<*>
                LiveInteraction.a(resp)
            }
            19 -> {
                val resp = t as BaseResponse<*>
                LiveInteraction.d(resp)
            }
            else -> {
                // Any other type expects a Map instead of a response.
                val data = t as Map<*,*>
                LiveInteraction.b(data)
            }
        }
    }

    override fun onDismiss() {
        when(type){
            // Types 0 and 1 both clear the live id held by MiniOnlineUserUtils when their dialog
            // closes.
            0 -> {
                MiniOnlineUserUtils.currentLiveId = ""
            }
            1 -> {
                MiniOnlineUserUtils.currentLiveId = ""
            }
            7 -> {
                LoginUtils.onDialogDismissed()
            }
            else -> {
                (TipDialog.current!!.imageView?.drawable as? AnimationDrawable)?.stop()
                // Every type other than 0, 1 and 7 lands here; the animation is stopped before the
                // reference is cleared, and TipDialog.current must be non-null on entry because
                // the line above reads it with !!.
                TipDialog.current = null
            }
        }

    }


    /**
     * Starts the frame animation of the current tip dialog's image for every type; it requires
     * TipDialog.current to be set and does nothing if the drawable is not an AnimationDrawable.
     */
    override fun onShow(dialog: BaseDialog) {

        (TipDialog.current!!.imageView?.drawable as? AnimationDrawable)?.start()
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on the items are ignored.
    }




    /**
     * Both branches give the same result: true only for a non-empty path not ending in .gif in any
     * letter case, e.g. photo.JPG passes and anim.GIF does not; null and empty paths return false.
     */
    override fun apply(path: String?): Boolean {
        return when(type){
            3 -> {
                !TextUtils.isEmpty(path) && !path!!.toLowerCase().endsWith(".gif")
            }else -> {
                !TextUtils.isEmpty(path) && !path!!.toLowerCase().endsWith(".gif")
            }
        }
    }

    /**
     * If the bound layout has an exitCancel text view, it gets a DismissClickListener for this
     * dialog; a null view or missing id leaves no handler attached.
     */
    override  fun onBind(dialog: CustomDialog, view: View?) {
        view?.findViewById<TextView>(com.bralefen.R.id.exitCancel)?.setOnClickListener(
            DismissClickListener(
                dialog, 4
            )
        )

    }

    /**
     * Both branches log the same line with the request and its current and total sizes on each
     * progress event.
     */
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        when(type){
            14 -> {
                UploadUtils.log("request:$request, currentSize:$currentSize, totalSize:$totalSize")
            }
            else -> {
                UploadUtils.log("request:$request, currentSize:$currentSize, totalSize:$totalSize")
            }
        }
    }

    /**
     * Each branch casts obj to the class it expects and returns what the called conversion
     * produces; types 22 and 23 both build a MsgDeleteSelfOption, 24 builds a
     * SessionMsgDeleteOption, and unlisted types cast to the same session class as type 21.
     */
    override fun transform(obj: Any): Any {
        return when(type){
            21 -> {
                val impl = obj as com.netease.nimlib.session.c_2
                com.netease.nimlib.c.b.d.c_2.j(impl)
            }
            22 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                MsgDeleteSelfOption(impl)
            }
            23 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                MsgDeleteSelfOption(impl)
            }
            24 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                SessionMsgDeleteOption.fromProperty(impl)
            }
            25 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                com.netease.nimlib.c.b.h.h_2.d(impl)
            }
            26 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                x_2.a(impl)
            }
            27 -> {
                val impl = obj as com.netease.nimlib.push.packet.b.c_2
                com.netease.nimlib.c.b.h.j_2.e(impl)
            }
            28 -> {
                val imMessage = obj as IMMessage
                com.netease.nimlib.c.b.i.e_2.k(imMessage)
            }
            else -> {
                val imMessage = obj as com.netease.nimlib.session.c_2
                com.netease.nimlib.c.b.i.e_2.j(imMessage)
            }
        }
    }

    companion object {
        @JvmField
        val handler0 = CallbackDispatcher(0)

        @JvmField
        val handler1 = CallbackDispatcher(1)

        @JvmField
        val handler2 = CallbackDispatcher(2)

        @JvmField
        val handler3 = CallbackDispatcher(3)

        @JvmField
        val handler4 = CallbackDispatcher(4)

        @JvmField
        val handler5 = CallbackDispatcher(5)

        @JvmField
        val handler6 = CallbackDispatcher(6)

        @JvmField
        val handler7 = CallbackDispatcher(7)

        @JvmField
        val handler8 = CallbackDispatcher(8)

        @JvmField
        val handler9 = CallbackDispatcher(9)

        @JvmField
        val handler10 = CallbackDispatcher(10)

        @JvmField
        val handler11 = CallbackDispatcher(11)

        @JvmField
        val handler12 = CallbackDispatcher(12)

        @JvmField
        val handler13 = CallbackDispatcher(13)

        @JvmField
        val handler14 = CallbackDispatcher(14)

        @JvmField
        val handler15 = CallbackDispatcher(15)

        @JvmField
        val handler16 = CallbackDispatcher(16)

        @JvmField
        val handler17 = CallbackDispatcher(17)

        @JvmField
        val handler18 = CallbackDispatcher(18)

        @JvmField
        val handler19 = CallbackDispatcher(19)

        @JvmField
        val handler20 = CallbackDispatcher(20)

        @JvmField
        val handler21 = CallbackDispatcher(21)

        @JvmField
        val handler22 = CallbackDispatcher(22)

        @JvmField
        val handler23 = CallbackDispatcher(23)

        @JvmField
        val handler24 = CallbackDispatcher(24)

        @JvmField
        val handler25 = CallbackDispatcher(25)

        @JvmField
        val handler26 = CallbackDispatcher(26)

        @JvmField
        val handler27 = CallbackDispatcher(27)

        @JvmField
        val handler28 = CallbackDispatcher(28)

        @JvmField
        val handler29 = CallbackDispatcher(29)

    }

}
