/*
 * Connects the chat and call screens to the gift features. It adds and removes a gift group
 * fragment inside a caller's container, shows a gift panel dialog for one user, sends a single
 * gift through a shared send manager, and plays or stops a ring sound. showGift sets the dialog
 * state in giftDialog and giftDialogFragment, and the panel listener, removeGiftGroupFragment and
 * the red packet action read or clear it. The call type stored by the three-argument
 * addGiftGroupFragment only reaches the new fragment through the two-argument overload it calls
 * next.
 */
package com.elnoro.app.im.inject

import android.content.Context
import android.os.Bundle
import com.elnoro.app.im.ui.RedPacketSendFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import android.media.MediaPlayer
import androidx.fragment.app.FragmentManager
import com.bralefen.GiftInjectHelper
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftRepeatHelper
import com.bralefen.detail.gift.model.GiftCustomRepeatBean
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.detail.gift.model.GiftPropertyModel
import com.bralefen.imchat.audio.ImAudioPlayer
import com.bralefen.live.layout.bean.ContentBean
import com.bralefen.live.layout.bean.ContentsBean
import com.bralefen.proom.manage.ProomSendManage
import com.bralefen.proom.view.ProomGiftPanelView
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.app.gift.GiftUtils
import com.elnoro.app.room.GiftGroupFragment
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showFragmentDialog
import com.elnoro.chat.callcommon.CallGiftInterface
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.uichat.ChatGiftInterface
import kotlinx.coroutines.flow.emptyFlow
import org.json.JSONObject
import com.elnoro.chat.entity.entity.CODE_CHARGE

/**
 * 给聊天提供实现接口
 */
class ChatGiftInterfaceImpl: ChatGiftInterface, CallGiftInterface {

    /**
     * The same tag is used to add the gift group fragment and to find it again, so removal only
     * works while the two match.
     */
    private val giftTag = "GiftGroupFragment"

    private var giftDialog: CustomDialog? = null
    private var giftDialogFragment: GiftDialogFragment? = null

    /**
     * The call type is kept across calls, so a later two-argument add reuses the last stored type.
     */
    private var callType: CallType? = null
    /**
     * Only one player is kept, and playCallAudio stops and releases any earlier one before making
     * a new one.
     */
    private var imAudioPlayer: ImAudioPlayer? = null

    /**
     * Dismisses and drops the gift dialog; giftDialogFragment keeps its last value.
     */
    private fun onDestroy(){
        giftDialog?.let {
            giftDialog?.dismiss()
            giftDialog = null
        }
    }

    override fun addGiftGroupFragment(childFragmentManager: FragmentManager, uid: String, callType: CallType?) {
        this.callType = callType
        addGiftGroupFragment(childFragmentManager, uid)
    }

    override fun isExamineCache(): Boolean {
        return ExamineUtils.examineResult
    }

    override fun playCallAudio() {
        // Without a current activity there are no assets to read the ring from, so the method
        // returns before touching the existing player.
        val weakCurrentActivity = App.instance().weakCurrentActivity ?: return
        imAudioPlayer?.stopAudio()
        imAudioPlayer?.release()
        imAudioPlayer = ImAudioPlayer(true)
        // Returning true marks the error as handled, so the media player does not go on to its
        // completion listener.
        imAudioPlayer?.onErrorListener = MediaPlayer.OnErrorListener { _, what, extra ->
            logDebug("TopSnackBarUtils","play onError what:$what,extra:$extra")
            return@OnErrorListener true
        }
        // openFd throws if the asset is missing, and no new sound starts.
        val descriptor = weakCurrentActivity.assets.openFd("ring.mp3")
        imAudioPlayer?.playAudio(descriptor)
    }

    override fun addGiftGroupFragment(childFragmentManager: FragmentManager, uid: String) {

        // The call type goes in as its string form, and a null type becomes the text "null".
        val fragment = GiftGroupFragment.newInstance(uid,"$callType")
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // but the change can be lost if that state is restored.
        childFragmentManager.beginTransaction().add(R.id.layout_gift,fragment,giftTag).commitAllowingStateLoss()
    }

    override fun removeGiftGroupFragment(childFragmentManager: FragmentManager?) {

        val transaction = childFragmentManager?.beginTransaction()
        // If no fragment has the tag, an empty transaction is still committed; with a null manager
        // every step is skipped except the dialog cleanup.
        val fragment = childFragmentManager?.findFragmentByTag(giftTag)
        fragment?.let { transaction?.remove(it) }
        transaction?.commitAllowingStateLoss()

        //移除的时候需要销毁
        onDestroy()
    }

    override fun sendGift(context: Context, uid: String, giftId: String) {

        val listener = object : ProomSendManage.OnProomSendListener{
            override fun onBeginSend() {

            }

            override fun onSendSuccess(giftBean: GiftModel?, balance: Long, giftModel: GiftModel?, receiverIdsSize: Int) {

            }

            override fun onSendFail(giftid: String?, errno: Int, msg: String?, guardId: String?, data: String?) {
                // Only these two error codes get a reaction, and any other failure is ignored.
                if (errno==CODE_CHARGE){
                    val weakCurrentActivity = App.instance().weakCurrentActivity
                    logDebug(this, "gotoChargeActivity:$weakCurrentActivity")
                    // The charge page needs a live activity to start from; otherwise the user is
                    // only shown a toast.
                    if (weakCurrentActivity != null && !weakCurrentActivity.isActivityDestroyed()){
                        GiftInjectHelper.gotoChargeActivity(weakCurrentActivity,data,"其他","余额不足")
                    }else{
                        "请退出app重试".toast()
                    }
                }else if(errno==4403){
                    "赠送失败，礼物价格有变动".toast()
                    giftDialog?.dismiss()
                }
            }

            override fun onSendCountDown(isBurst: Boolean) {
            }
        }

        // The send manager is shared through GiftUtils and built once, with the listener of the
        // first call; later calls reuse it without attaching the listener made here.
        if (GiftUtils.sendManage==null){
            GiftUtils.sendManage = ProomSendManage(listener)
        }
        val giftBean = GiftModel()
        val giftProperty = GiftPropertyModel()
        giftBean.giftid = giftId
        val ext = JSONObject()
        // The uid is passed as both arguments of the repeat id and is also used as the room id.
        ext.put("repeatId", GiftRepeatHelper.generateRepeatId(uid, uid))
        ext.put("proomid", uid)

        val auchorBean = AuchorBean()
        auchorBean.uid = uid
        auchorBean.receverUids = uid

        val giftCustomRepeatBean = GiftCustomRepeatBean()
        giftCustomRepeatBean.number = 1

        val liveFeed = LiveFeed()
        liveFeed.relateid = uid
        liveFeed.publicroom = uid
        liveFeed.out_id = auchorBean.uid

        // giftBursts is a shared object in GiftUtils, so setting its gift id and bean here changes
        // it for every other user of that object.
        val data = GiftUtils.giftBursts
        data.giftid = giftId
        data.giftBean = giftBean

        val contentsBean = ContentsBean()
        val content = ContentBean()
        content.setAuthor(auchorBean)
        contentsBean.setContent(content)

        // Sends one gift to the single receiver held in contentsBean.
        GiftUtils.sendManage?.startSendGift(giftCustomRepeatBean,liveFeed,data,arrayListOf(contentsBean),1,4)
    }

    override fun showGift(context: Context, uid: String) {
        // Uses "1v1" as the first-charge scene.
        showGift(context, uid,"1v1")
    }

    override fun stopCallAudio() {
        imAudioPlayer?.stopAudio()
        imAudioPlayer?.release()
    }

    override fun showGift(context: Context, uid: String, firstChargeScene: String) {

        val auchorBean = AuchorBean()
        auchorBean.uid = uid
        // Any open panel is closed first, so at most one gift dialog is held at a time.
        giftDialog?.let {
            giftDialog?.dismiss()
            giftDialog = null
        }


        val liveFeed = LiveFeed()
        liveFeed.relateid = uid
        liveFeed.publicroom = uid
        val giftPanelFragment = GiftDialogFragment(
            auchorBean,
            liveFeed,
            giftPanelListener,
            0,
            false,
            false,
            null,
            emptyFlow(),
            null,
            null)

        // Kept so the listener can read the anchor for the red packet page and pass on gift
        // selection.
        giftDialogFragment = giftPanelFragment

        giftDialog = context.showFragmentDialog(giftPanelFragment)
        giftDialog?.setCancelable(true)
    }



    /**
     * Only the dismiss and red packet callbacks act; the other overrides are empty.
     */
    private val giftPanelListener = object : ProomGiftPanelView.OnGiftPanelListener{
        override fun onDismissGiftPanel(giftId: String) {
            // An empty id means no gift was chosen, so GiftUtils is left as it is.
            if (giftId.isNotEmpty()){
                //把已经选择的礼物删除
                GiftUtils.removeGift(giftId)
            }
             giftDialog?.dismiss()
             giftDialog = null
        }

        fun selectGift(giftId: String?) {
            giftDialogFragment?.selectGift(giftId?:"")
        }

        override fun showGiftPanel(isGift: Int) {

        }

        override fun showFansGroup() {

        }

        override fun showGuardGroup() {

        }

        /** The panel's red packet item: the red packet page for the user the panel gives to. */
        override fun showRedPacket() {
            // Both the panel and its context must still exist; if the fragment is detached nothing
            // happens and the dialog stays open.
            val panel = giftDialogFragment ?: return
            val context = panel.context ?: return
            // The panel is closed before the red packet page starts.
            giftDialog?.dismiss()
            giftDialog = null
            val bundle = Bundle()
            bundle.putString("accountId", panel.anchor.uid)
            // The session type is set to the one-to-one value, matching the single user whose uid
            // goes in as the account id.
            bundle.putInt("sessionType", SessionTypeEnum.P2P.value)
            CoreActivity.start(context, RedPacketSendFragment::class.java, bundle)
        }

        fun sendGiftAndBagSuccess() {

        }

        override fun showGiftHeart(giftheart: Int, num: Int) {

        }
    }
}
