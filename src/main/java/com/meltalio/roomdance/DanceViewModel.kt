/*
 * Keeps the dance countdown's state in StateFlows and starts the create, close, send-gift and
 * cover-upload requests. Each request passes its result to a handler that writes back into these
 * flows: giftId and timestamp are reset on success, failure is set only when sending the gift
 * fails, and create and close failures only show a toast. close and sendGift read the timer id
 * from danceSync, so they send an empty id while it is null.
 */
package com.meltalio.roomdance

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.flow.MutableStateFlow

class DanceViewModel : ViewModel() {

    val danceSync = MutableStateFlow<DanceSync?>(null)


    /**
     * Holds the gift chosen for the next create, and is cleared after each successful create,
     * close or gift send.
     */
    val giftId = MutableStateFlow<GiftIdBean?>(null)

    val timestamp = MutableStateFlow(System.currentTimeMillis())

    /**
     * In this code, only SendGiftFailureHandler sets this value.
     */
    val failure = MutableStateFlow<Failure?>(null)

    /** Starts a countdown of [duration] seconds in live room [liveId], with the selected gift. */
    fun create(context: Context?, liveId: String, duration: Int, boardCast: Int) {
        // With no gift selected, an empty gift id is sent.
        CreateDanceService.run(DanceCreateParam(liveId, duration, giftId.value?.giftid ?: "", boardCast), CreateEitherHandler(this))
    }

    /** Stops the running countdown. */
    fun close() {
        // Without sync state, the timer id is an empty string.
        CloseDanceService.run(DanceCloseParam(danceSync.value?.timer_id ?: ""), CloseEitherHandler(this))
    }

    /** Sends the countdown's gift, which starts the dance at once. */
    fun sendGift() {
        // Reuses the close parameter type, which carries only the timer id.
        SendGiftDanceService.run(DanceCloseParam(danceSync.value?.timer_id ?: ""), SendGiftEitherHandler(this))
    }

    fun upload(activity: Activity, path: String, callback: (String) -> Unit) {
        log("DabceFragment", "upload:$path")

        val uid = UserUtils.getUserId()

        // Uploads the file as mp4, then registers the returned address as the cover. The callback
        // gets that address on success, or an empty string if either the upload or the cover
        // request fails.
        UploadUtils.instance.upload(
            activity, uid, path, { path: String ->

                log("DabceFragment", "upload:$path")


                // 上传完成后把地址设置为封面
                DanceCoverService.run(DanceCoverParam(path)) { either ->
                    either.either(
                        fnL = {
                            log("DabceFragment", "视频上传失败:$either")
                            ToastExt.show(it.failureMsg ?: "视频上传失败，请重试")
                            callback("")
                        },
                        fnR = {
                            log("DabceFragment", "视频上传成功:$path")
                            ToastExt.show("视频上传成功")
                            danceSync.value?.let { it.cover = path }
                            callback(path)
                        }
                    )
                }

            },
            {
                // A failed upload never reaches the cover request.
                ToastExt.show("视频上传失败，请重试")
                callback("")
            }, "mp4"
        )
    }


}
