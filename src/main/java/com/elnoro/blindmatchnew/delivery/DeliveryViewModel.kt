package com.elnoro.blindmatchnew.delivery

import android.content.Context
import com.bralefen.user.UserUtilsLite
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.blindmatch.BlindBoxPackEntity
import com.elnoro.chat.entity.entity.runService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 备注: 快递投递页 ViewModel。
 *
 * 功能职责:
 * 1) 上传图片并返回结果地址（封装 UploadUtils）；
 * 2) 发起盲盒投递请求并解析服务端返回（含过期天数/错误信息）。
 *
 * 异常处理:
 * - 上传失败：返回空字符串；
 * - 投递失败：errno == 4101 时错误信息为空；否则为 errmsg，errmsg 为空时为默认提示。
 */
class DeliveryViewModel:BaseViewModel() {

    var text = ""

    /** The picked (or compressed) picture of an image box; empty while none is picked. */
    var compressImagePath = ""

    /**
     * 快递投递
     */
    suspend fun deliver(
        blindBoxId: String,
        postcountry: Int?,
        province: String?,
        address: String?,
        saleAuth: String
    ): BlindBoxPackEntity {
        // desc and expireDay start as "" and 0; the returned entity carries these unless a
        // callback below changes them.
        var desc=""
        var expireDay=0
        runService({
            ActivityServiceCreator.service.blindBoxPack(
                blindBoxId,
                postcountry,
                province,
                address,
                saleAuth
            )
        }, {
            desc=""
            // A missing blind_box or expire_day gives 0.
            expireDay=it.blind_box?.expire_day?:0
        }, {
            // For errno 4101, desc stays empty, the same as on success.
            if (it?.errno==4101){
                desc=""
            }else{
                // A null or empty errmsg becomes "投递失败"; the trailing ?: "" only satisfies the
                // nullable type.
                desc = if (it?.errmsg.isNullOrEmpty()) "投递失败" else it?.errmsg ?: ""
            }
        })
        return BlindBoxPackEntity(expire_day = expireDay, result = desc)
    }

    /**
     * 上传图片
     * @param context 上下文
     * @param path 图片路径
     * @return 图片的网络地址，失败时为空字符串
     */
    suspend fun onUpload(
        context: Context,
        path: String,
        compressPicPath: String
    ): String = suspendCancellableCoroutine { cont ->

        UploadUtils.upload(
            context,
            UserUtilsLite.getUserId(),
            path,
                // 上传成功：回传结果；协程已不活跃时不再 resume。
            {
                if (cont.isActive)
                    cont.resume(it)
            },
            {
                if (cont.isActive){
                    log(this,"上传失败")
                    // 上传失败时返回空字符串。
                    cont.resume("")
                }
            },
            compressPicPath
        )
    }

    /** Uploads the compressed picture; its URL, or "" when the upload fails. */
    suspend fun uploadCompressPath(context: Context, path: String, type: String): String =
        uploadFile(context, path, type)

    /**
     * Uploads a recording, video or picture of [type] (its extension); its URL, or "" when the
     * upload fails.
     */
    suspend fun uploadFile(context: Context, path: String, type: String): String =
        suspendCancellableCoroutine { cont ->
            UploadUtils.upload(context, UserUtilsLite.getUserId(), path, {
                if (cont.isActive) cont.resume(it)
            }, {
                if (cont.isActive) cont.resume("")
            }, null, type)
        }
}
