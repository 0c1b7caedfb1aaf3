/*
 * Confirms sending several backpack items to an anchor in one go. initBundle reads the anchor,
 * live feed and receive channel, and updateView builds the summary text and wires the buttons.
 * Confirm copies the room and anchor fields onto a ClusterSendConfirmOperation and calls
 * handleTask. The handleMultiSend methods are this class's side of ConfirmPopupView and handle
 * error, success and verify outcomes. initOperation and initView must run before updateView,
 * because the operation and the views are lateinit.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bralefen.R
import com.bralefen.base.NoDoubleClickListener
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftConstant
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.dialog.popup.core.AbsPopupProvider
import com.bralefen.manager.EventBusManager
import com.bralefen.proom.view.ItemCardConfirmDialog
import com.bralefen.proom.view.OnClickBtnListener
import com.bralefen.utils.ToastUtils
import com.bralefen.yuewan.gift.backpack.clustersend.bean.ClusterSendEvent
import com.bralefen.yuewan.gift.backpack.clustersend.bean.MultiItemBean
import com.bralefen.yuewan.gift.backpack.clustersend.bean.MultiItemResultBean

/**
 * 背包集群发送确认对话框
 */
class ClusterSendConfirmProvider : AbsPopupProvider<List<BackpackItem>>(), ClusterSendConfirmOperation.ConfirmPopupView<List<BackpackItem>> {

    private lateinit var operation: ClusterSendConfirmOperation

    private lateinit var root: LinearLayout
    private lateinit var content: TextView
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView

    private var anchor: AuchorBean? = null
    private var liveFeed: LiveFeed? = null
    /**
     * Defaults to "microphone" when the bundle lacks the key, and stays null when there is no
     * bundle at all.
     */
    private var receive_channel:String? = null

    private var mConfirmDialog: ItemCardConfirmDialog? = null
    /**
     * Assigned in updateView and read later in onClickOk, so a verify dialog can only resend after
     * updateView has run.
     */
    private lateinit var mRequestData:List<BackpackItem>
    /**
     * Assigned on each handleMultiSendVerify call before the dialog is shown.
     */
    private lateinit var mVerifyResult: MultiItemResultBean

    /**
     * Called from initView, so the fields are filled before any click handler reads them.
     */
    private fun initBundle() {
        val bundle = popupOptions.bundle
        bundle?.let {
            anchor = it.getParcelable("AuchorBean")
            liveFeed = it.getParcelable("LiveFeed")
            receive_channel = it.getString("receive_channel","microphone")
        }
    }

    override fun initOperation() {
        operation = ClusterSendConfirmOperation()
        operation.setPopupView(this)
    }

    override fun initView(rootView: View) {
        rootView.let {
            initBundle()

            root = it.requireViewById(R.id.root)
            content = it.requireViewById(R.id.dialog_content)
            cancel = it.requireViewById(R.id.dialog_cancel)
            confirm = it.requireViewById(R.id.dialog_confirm)
            // The cast requires root's parent to be a FrameLayout, otherwise it throws
            // ClassCastException; the width is changed on the existing params object.
            val layoutParams = root.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = activity.resources.getDimensionPixelSize(R.dimen.backpack_cluster_send_confirm_dialog_width)
        }
    }

    override fun onCreateView(): View {
        return inflate(activity, R.layout.backpack_cluster_send_confirm_dialog_layout)
    }

    /**
     * Example: items A with count 2 and B with count 3 give "A×2、B×3"; a null or empty list gives
     * null.
     */
    fun processContent(data: List<BackpackItem>?): String? {
        return data?.let {
            if (it.isNotEmpty()) {
                val sb = StringBuilder()
                for ((count, item) in it.withIndex()) {
                    sb.append(item.name).append("×").append(item.clusterSendCount)
                    // The separator goes only between items, never after the last one.
                    if (count != it.size - 1) {
                        sb.append("、")
                    }
                }
                sb.toString()
            } else {
                null
            }
        }
    }

    override fun updateView(data: List<BackpackItem>) {
        mRequestData = data
        val contentStr = processContent(data)
        // With no items the text view is hidden and only the buttons remain.
        if (TextUtils.isEmpty(contentStr)) {
            content.visibility = View.GONE
        } else {
            val msgTemplate = activity.getString(R.string.backpack_cluster_send_content)
            // The template gets the item summary first and the anchor nickname second; the
            // nickname is null when no anchor was passed.
            val msg = String.format(msgTemplate, contentStr, anchor?.nickname)
            content.text = msg
            // Lets a long item list scroll inside the fixed-width dialog.
            content.movementMethod = ScrollingMovementMethod.getInstance()
            content.visibility = View.VISIBLE
        }

        cancel.setOnClickListener { operation.closeTask(data) }
        confirm.setOnClickListener(object: NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                //博主的信息
                operation.liveId = liveFeed?.relateid
                // These are copied on every tap, right before handleTask, so the operation sends
                // with the current bundle values.
                operation.anchorUid = anchor?.uid
                operation.publicRoomId = liveFeed?.publicroom
                operation.mReceiveChannel = receive_channel
                operation.handleTask(data)
                // The popup closes as soon as the request is handed off, without waiting for any
                // result.
                hidePopupView()
                EventBusManager.getInstance().defaultEventBus.post("hide_dialog")
            }
        })
    }

    /**
     * 展示关闭任务的弹窗
     */
    override fun showCloseTaskUi(data: List<BackpackItem>) {
        // Closing does nothing here except hide the popup.
        hidePopupView()
    }

    /**
     * 展示处理任务的弹窗
     */
    override fun showHandleTaskUi(popupData: List<BackpackItem>) {
    }

    override fun handleMultiSendError(errno:Int,msg: String?) {
        // A null or empty message falls back to a default text, so `!!` is only reached when msg
        // is non-empty.
        val _msg = if (TextUtils.isEmpty(msg)) "发送失败" else msg!!
        ToastUtils.showToast(activity, _msg)
        hidePopupView()
        EventBusManager.getInstance().defaultEventBus.post("hide_dialog")
        // A not-enough-money error posts a second event after the general hide event.
        if (errno == GiftConstant.GIFT_ERROR_CODE_NO_ENOUGH_MONEY) {
            EventBusManager.getInstance().defaultEventBus.post("show_not_enough_pocket_dialog")
        }
    }

    override fun handleMultiSendSuccess(pocketList: List<MultiItemBean>, giftIds: List<String>) {
        hidePopupView()
        // The event carries 0, the returned items, the gift ids and the anchor uid, which is null
        // if no anchor was set.
        EventBusManager.getInstance().defaultEventBus.post(ClusterSendEvent(
            0, pocketList, giftIds, anchor?.uid
        ))
    }

    override fun handleMultiSendVerify(result: MultiItemResultBean) {
        // The dialog and its listener are built once; onClickOk reads the latest verify result.
        mVerifyResult = result
        if (mConfirmDialog == null) {
            mConfirmDialog = ItemCardConfirmDialog(activity, R.style.logoffConfirmDialog)
            mConfirmDialog!!.setClickBtnListener(object : OnClickBtnListener {
                override fun onClickCancel() {}

                override fun onClickOk() {
                    // Sets the verify code on the operation and then resends the same item list
                    // from updateView.
                    val verifyCode = mVerifyResult.verify_code
                    operation.mVerifyCode = verifyCode
                    operation.handleTask(mRequestData)
                }

                override fun onClickCheck(check: Boolean) {
                    // The checkbox state is stored on the operation as the string "1" or "0".
                    operation.mIsShowConfirmDialog = if (check) "1" else "0"
                }
            })
        }
        mConfirmDialog?.apply {
            this.setChoose(true)
            this.setContent(result.dialog.msg)
            this.show()
        }
        // Only this popup is hidden; the confirm dialog shown above stays on screen.
        hidePopupView()
        EventBusManager.getInstance().defaultEventBus.post("hide_dialog")
    }

}
