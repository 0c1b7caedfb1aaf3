/*
 * Customises a chat session in two ways: how red-packet messages are shown, and whether the user
 * may send. The init block registers a listener that recognises red-packet and red-packet-tip
 * attachments. When a tip's id matches a packet's id, the listener sets that packet's state to 1.
 * Permission comes from the cached chat field. gradeCompliance reuses it if present; otherwise
 * getGradeCompliance posts the target uid, caches the chat from the response, and then reports
 * through the proxy. An explicit allowed of false shows an alert, and a missing chat or allowed
 * value counts as not allowed.
 */
package com.elnoro.app.im

import android.content.Context
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean
import com.elnoro.app.im.session.RedPacketAttachment
import com.elnoro.app.im.session.RedPacketTipAttachment
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showAlertDialog
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.business.session.module.MyModuleProxy
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.Serializable

open class MySessionCustomization : SessionCustomization() {

    init {
        setContrastListener(object : MessageListPanelEx.OnContrastListener {
            override fun isRed(attachment: MsgAttachment?): Boolean {
                return (attachment as? RedPacketAttachment) != null
            }

            override fun isRedTip(attachment: MsgAttachment?): Boolean {
                return (attachment as? RedPacketTipAttachment) != null
            }

            override fun updateRed(red: MsgAttachment?, tip: MsgAttachment?): Boolean {
                val redAttachment = red as? RedPacketAttachment
                val tipAttachment = tip as? RedPacketTipAttachment
                // 红包消息与领取提示属于同一个红包时，标记红包已领取
                if (redAttachment?.redPacketBean?.red_packet_id == tipAttachment?.redPacketBean?.red_packet_id) {
                    redAttachment?.redPacketBean?.state = 1
                    return true
                }
                return false
            }
        })
    }

    override fun isCompliance(context: Context): Boolean {
        if (chat != null && chat?.allowed == false) {
            showAlertDialog(
                context, chat?.alert?.title ?: "你当前的等级不够",
                chat?.alert?.content ?: "用户等级达到Lv4（星气4）才能给主播发消息，直播间送礼可以提升用户等级",
                {}, "我知道了", ""
            )
        }
        // Returns false while no chat has been fetched. The dialog appears only when allowed is
        // explicitly false.
        return chat?.allowed ?: false
    }

    override fun gradeCompliance(context: Context, proxy: MyModuleProxy.ComplianceProxy?) {
        if (chat != null) {
            // Once chat is cached, no request is made and the cached answer is reused for every
            // later check, whatever uid was passed before.
            isCompliance(context, proxy)
        } else {
            getGradeCompliance(context, uid, proxy)
        }
    }

    private fun isCompliance(context: Context?, proxy: MyModuleProxy.ComplianceProxy?) {
        // The dialog needs both a context and a proxy. The proxy still gets the result when only
        // the context is null.
        if (context != null && proxy != null) {
            if (chat != null && chat?.allowed == false) {
                showAlertDialog(
                    context, chat?.alert?.title ?: "你当前的等级不够",
                    chat?.alert?.content ?: "用户等级达到Lv4（星气4）才能给主播发消息，直播间送礼可以提升用户等级",
                    {}, "我知道了", ""
                )
            }
        }
        // The proxy receives false whenever chat or its allowed value is null.
        proxy?.isCompliance(chat?.allowed ?: false)
    }

    @Keep
    class FeaturesBean : BaseBean() {
        var chat: ChatBean? = null
            private set
    }

    @Keep
    class ChatBean :BaseBean() {
        /**
         * alert is itself a ChatBean, and the compliance checks read only its title and content.
         */
        var allowed: Boolean? = false
        val title: String? = ""
        val content: String? = ""
        var alert :ChatBean? = null
            private set
    }

    private var chat: ChatBean? = null

    private var uid :String? = null

    override fun getGradeCompliance(context: Context?, uid: String?, proxy: MyModuleProxy.ComplianceProxy?) {
        // uid is kept so that gradeCompliance can issue this request again while chat is still
        // null.
        this.uid = uid
        ModelRequest<FeaturesBean>(HttpRequest.POST, HttpConstant.Chat.getFeatures,
            object : ModelRequestListener<FeaturesBean> {
                override fun onResponse(response: FeaturesBean?) {
                    chat = response?.chat
                    // A response without chat leaves chat null and never calls the proxy, so that
                    // attempt gives the caller no answer.
                    if (chat != null){
                        isCompliance(context,proxy)
                    }
                }

                override fun onFailure(error: HttpError?, errno: Int, errmsg: String?, response: FeaturesBean?,) {
                    // On failure chat is unchanged and the proxy is not called; the toast is shown
                    // only when a proxy was passed in.
                    if (proxy != null){
                        showToast("没有获取到你的等级信息，请稍后再试")
                    }
                }

                override fun onAsyncResponse(response: FeaturesBean?) {
                }

            }).also {
            it.addPostParameter(
                "target_uid",
                uid
            )
            // The target_uid parameter must be added before the request is handed to HttpClient.
            HttpClient.addRequest(it)
        }
    }

    @Keep
    data class YidunBean(
        var code: Int? = 0, var status: Int? = 0,var suggestion: Int? = 0,
        var taskId: String? = "", var type: String? = "", var version : String? = "",
        var ext :String? = ""
    ) : Serializable

    override fun getYidunAntiSpamRes(context: AppCompatActivity, message: IMMessage?) {
        // A null message is ignored. Otherwise only its content is logged, and context is not
        // used.
        if (message == null) return
        logDebug(this, "易盾：${message.content}")
    }
}
