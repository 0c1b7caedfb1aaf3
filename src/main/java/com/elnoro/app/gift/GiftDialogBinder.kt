/*
 * Fills in the content view of a CustomDialog in one of two ways, picked by which constructor
 * built the binder. The red-packet constructor leads onBind to the send form, which it wires to a
 * RedPacketDialog and a RedPacketControlEntity. The guardian constructor leads to the guard list,
 * which is driven by MiniAuchorGuardianUtils. The third constructor stores state that only
 * onItemClick reads, and onItemClick forwards item clicks to DialogGuardRenewUtils. All fields are
 * lateinit, and each path reads the fields its own constructor set.
 */
package com.elnoro.app.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.utils.DialogGuardRenewUtils
import com.elnoro.app.mine.utils.MiniAuchorGuardianUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.utils.addTextWatcher
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.chat.databinding.DialogGuardRenewListTipBinding
import com.elnoro.chat.databinding.DialogMiniGuardListBinding
import com.elnoro.chat.databinding.DialogRedpacketBinding
import com.lidroid.xutils.BaseBean

class GiftDialogBinder : CustomDialog.OnBindView, OnItemClickListener {

    /**
     * Each constructor sets this: 0 for red packet, 2 for guardian, 1 for the renew list; onBind
     * treats any non-zero value as the guard list.
     */
    private var mType = 0

    private lateinit var redPacketDialog: RedPacketDialog
    private lateinit var controlEntity: RedPacketControlEntity
    private lateinit var activity: AppCompatActivity
    private lateinit var liveId: String
    /**
     * Starts as a no-op, so a binder built without a send callback has nothing to run.
     */
    private var success: () -> Unit = {}

    /**
     * Builds the binder for the red-packet send form (mType 0); auchorId and liveId are passed on
     * when the packet is sent.
     */
    constructor(
        redPacketDialog: RedPacketDialog,
        controlEntity: RedPacketControlEntity,
        activity: AppCompatActivity,
        liveId: String,
        auchorId: String,
        success: () -> Unit
    ) {
        this.mType = 0
        this.redPacketDialog = redPacketDialog
        this.controlEntity = controlEntity
        this.activity = activity
        this.liveId = liveId
        this.auchorId = auchorId
        this.success = success
    }

    private lateinit var guardianUtils: MiniAuchorGuardianUtils
    private lateinit var auchorId: String
    private var giftId: String? = null
    private lateinit var guardUid: String

    /**
     * 真爱守护
     *
     */
    constructor(
        mini: MiniAuchorGuardianUtils,
        giftId: String?,
        guardUid: String,
        activity: Context,
        remark: String?,
        findButton: Boolean?
    ) {
        // The Context stored here is the one the item, help and guard clicks in onBind use.
        this.mType = 2

        this.guardianUtils = mini
        this.giftId = giftId
        this.guardUid = guardUid
        this.context = activity
        this.remark = remark
        this.findButton = findButton
    }


    private lateinit var listTipBinding: DialogGuardRenewListTipBinding
    private lateinit var utils: DialogGuardRenewUtils
    private lateinit var context: Context
    private var remark: String? = null
    private var findButton: Boolean? = null
    private lateinit var onItemSelected: Function1<*, *>
    private lateinit var choiceItem: Function1<*, *>

    /**
     * Builds the binder used as a list item click listener; onItemClick reads the binding, utils
     * and the two callbacks set here.
     */
    constructor(
        listTipBinding: DialogGuardRenewListTipBinding,
        utils: DialogGuardRenewUtils,
        auchorId: String,
        giftId: String?,
        onItemSelected: Function1<*, *>,
        choiceItem: Function1<*, *>
    ) {

        this.listTipBinding = listTipBinding
        this.utils = utils
        this.auchorId = auchorId
        this.giftId = giftId
        this.onItemSelected = onItemSelected
        this.choiceItem = choiceItem
        this.mType = 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(dialog: CustomDialog, contentView: View) {
        when (mType) {
            0 -> {
                val binding = DialogRedpacketBinding.bind(contentView)
                // Stores the binding on the dialog so that its own methods, such as
                // onKeyboardHeightChanged and updateAmount, work on the same form views.
                redPacketDialog.sendBinding = binding
                // Puts the allowed range into the hint, e.g. min 1 and max 100 give "填写红包个数1-100".
                binding.etRedNumber.hint =
                    "填写红包个数" + controlEntity.num.min + "-" + controlEntity.num.max
                binding.etRedMoney.hint =
                    "请输入10的整数倍，最低" + controlEntity.amount.min + "豆"
                binding.tvBroadcastTip.text =
                    "所有直播间会收到红包通知，点击可进入本直播间。红包金额超过" + controlEntity.broadcast.min_amount.toString() + "豆即可开启"
                // Shows the delay in whole minutes by integer division, e.g. 300 gives 5 and 90
                // gives 1.
                binding.tvDelay.text = "${controlEntity.delay / 60}分钟后可抢"
                binding.tvHidden.tag = ""

                binding.tvRule.setOnClickListener {
                    XPopUtils.showRule(activity)
                }
                // Kept in the closure so the callback below runs only when the keyboard height
                // actually changes.
                var softHeight = 0
                contentView.viewTreeObserver.addOnGlobalLayoutListener {
                    val r = Rect()
                    contentView.getWindowVisibleDisplayFrame(r)
                    // Height covered by the soft keyboard
                    val keypadHeight: Int = contentView.rootView.height - r.bottom
                    // For example, a root height of 2000 and a visible bottom of 1400 give 600. A
                    // first layout with no keyboard gives 0, which equals the initial value, so no
                    // call is made.
                    if (keypadHeight != softHeight) {
                        softHeight = keypadHeight
                        redPacketDialog.onKeyboardHeightChanged(binding, controlEntity, softHeight)
                    }
                }

                // Types 0 and 1 make RedPacketClickListener call showTips with 1 and 2
                // respectively.
                binding.ivHintNumber.setOnClickListener(RedPacketClickListener(redPacketDialog, 0))
                binding.ivHintMoney.setOnClickListener(RedPacketClickListener(redPacketDialog, 1))
                binding.tvUserLevel.setOnClickListener(RedPacketOptionClickListener(redPacketDialog, controlEntity, 0))

                binding.tvHidden.setOnClickListener {
                    redPacketDialog.onHiddenClick(controlEntity, binding)
                }
                // A change to either the count or the money field recalculates the amount shown
                // from the whole binding.
                binding.etRedNumber.addTextWatcher(onTextChanged = { _, _, _, _ ->
                    redPacketDialog.updateAmount(binding)
                })
                binding.etRedMoney.addTextWatcher(onTextChanged = { _, _, _, _ ->
                    redPacketDialog.updateAmount(binding)
                })
                // Moves the cursor to the end after every change to the password.
                binding.etRedPassword.addTextWatcher(onTextChanged = { _, _, _, _ ->
                    binding.etRedPassword.setSelection(binding.etRedPassword.length())
                })

                binding.tvBroadcast.setOnClickListener(RedPacketOptionClickListener(redPacketDialog, controlEntity, 1))
                // Delay is the default tab; the two tab listeners always set one of tvDelay and
                // tvNow as selected and clear the other.
                binding.tvDelay.isSelected=true
                binding.tvDelay.setOnClickListener(RedPacketTabClickListener(binding, 0))
                binding.tvNow.setOnClickListener(RedPacketTabClickListener(binding, 1))

                binding.btnSend.setOnClickListener {
                    redPacketDialog.sendRedPacket(activity, binding, controlEntity, liveId, auchorId, success)
                }
                // Called last, after every field and listener on the form is wired.
                redPacketDialog.onSendViewCreated()
            }
            else -> {
                val binding = DialogMiniGuardListBinding.bind(contentView)
                guardianUtils.binding = binding
                binding.recyclerView.showErrorTitle("现在还没有人守护主播", R.drawable.no_data)
                binding.recyclerView.setAdapter(guardianUtils.adapter)
                // giftId is used as the utils name and in the title, e.g. giftId "Amy" gives the
                // title "Amy的守护".
                guardianUtils.name = giftId
                guardianUtils.title = "真爱守护"
                binding.tvTitle.text = "${giftId}的守护"
                // The guard button is hidden on the current user's own list
                if (guardUid == UserUtils.getUser().uid) {
                    binding.tvGuard.visibility = View.GONE
                } else {
                    binding.tvGuard.visibility = View.VISIBLE
                }
                // Both pull-to-refresh and load-more reload the list for the same guardUid through
                // guardianUtils.
                binding.recyclerView.setOnRefreshLoadMoreListener {
                    guardianUtils.loadGuardList(guardUid, binding)
                }
                // Issued only after the refresh listener is set.
                binding.recyclerView.requestRefresh()
                // Adds 90dp of bottom padding to the footer; if any link in the safe-call chain is
                // null, no padding is applied.
                binding.recyclerView.getMoreTextView()?.refreshFooter?.view?.setPadding(0, 0, 0, dpToPx(90))
                // The clicked row is passed on by position, together with the guardUid, context
                // and remark from the guardian constructor.
                guardianUtils.adapter.setOnItemClickListener { _, _, position ->
                    guardianUtils.onGuardItemClick(guardUid, context, remark, position)
                }
                binding.ivHelp.setOnClickListener {
                    MiniAuchorGuardianUtils.openGuardRule(context)
                }
                binding.tvGuard.setOnClickListener {
                    guardianUtils.openGuard(guardUid, context, findButton, remark)
                }
            }
        }
    }

    /**
     * Forwards the click with everything set by the third constructor; a null giftId is passed as
     * an empty string.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        DialogGuardRenewUtils.onGuardItemSelected(
            listTipBinding,
            utils,
            auchorId,
            giftId ?: "",
            onItemSelected as (BaseBean) -> Unit,
            choiceItem as (Int) -> Unit,
            adapter,
            view,
            position
        )
    }
}
