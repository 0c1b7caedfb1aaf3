/*
 * Implements many unrelated listener interfaces in one class. Each constructor stores an owner and
 * an arg, untyped, along with a kind tag. Each callback casts owner and arg back to the types of
 * the constructor that goes with it. onComplete, onItemClick, accept and onBind serve more than
 * one constructor, so they branch on kind. The other callbacks assume a single constructor.
 * Calling a callback on an instance built by a constructor that does not match it fails with a
 * ClassCastException.
 */
package androidx.profileinstaller

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMResponse
import com.astuetz.PagerSlidingTabStripEx
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralefen.yuewan.gift.backpack.clustersend.ClickDispatchListener
import com.elnoro.app.fragment.HomeFragment
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.gift.GiftDialogClickListener
import com.elnoro.app.gift.RedPacketDialog
import com.elnoro.app.im.ui.DismissClickListener
import com.elnoro.app.mine.adapter.ItemchargeAdapter
import com.elnoro.app.mine.entity.ChargeEntity
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.app.room.audience.list.HourListFragment
import com.elnoro.app.room.live.prepare.LivePrepareReadyFragment
import com.elnoro.app.room.live.wish.AnchorWishFragment
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.databinding.FragmentHomeitemBinding
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnShowListener
import com.elnoro.baselibrary.entity.CreateFaceEntity
import com.elnoro.baselibrary.entity.Option
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.setHighlightText
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.CardItemView
import com.elnoro.baselibrary.view.CodeView
import com.elnoro.baselibrary.view.dialog.showSoftInput
import com.elnoro.chat.databinding.DialogTeenagerBinding
import com.elnoro.chat.databinding.DialogUnlockLiveBinding
import com.elnoro.chat.databinding.FragmentHourListBinding
import com.elnoro.chat.databinding.FragmentLivePrepareReadyBinding
import com.elnoro.chat.databinding.FragmentLoginphoneBinding
import com.elnoro.chat.databinding.FragmentPaymentBinding
import com.elnoro.chat.ld.LdElnoro
import com.netease.nim.uikit.business.session.module.MyModuleProxy
import com.netease.nim.uikit.business.session.module.input.InputPanel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.SessionAckInfo
import com.meltalio.roomwish.WishSyncBean
import com.meltalio.roomwish.databinding.DialogWishCompleteBinding
import com.youth.banner.listener.OnBannerListener
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.concurrent.Executor
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MultiCallback : DeviceProfileWriter.SkipStrategy,
    PagerSlidingTabStripEx.OnPagerTabClickListener,
    CodeView.OnChangeListener,
    OnOptionsSelectListener, OnItemClickListener, ZIMCallback, CustomDialog.OnBindView,
    Consumer<Any>, OnBannerListener<Any?>, OnShowListener, MyModuleProxy.ComplianceProxy,
    com.netease.nimlib.q.e_2.a_2, com.netease.nimlib.net.a.d.b_2.a_2 {

    /**
     * Tag set by each constructor, from 0 to 17, that tells the shared callbacks which owner and
     * arg types this instance holds; it never changes after construction.
     */
    val kind: Int
    /**
     * First constructor argument, stored as Any; every callback casts it back to the type its
     * matching constructor took.
     */
    val owner: Any
    /**
     * Second constructor argument, stored and cast back in the same way as owner.
     */
    val arg: Any

    /**
     * Kind 1 is the tab-click handler used by a(); it needs the home fragment for its pager and
     * adapter, and the tab strip for its context.
     */
    constructor(owner: HomeFragment, arg: PagerSlidingTabStripEx) {
        kind = 1
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 2 is used by the first branch of onComplete, for code entry on the phone-login screen.
     */
    constructor(owner: FragmentLoginphoneBinding, arg: LoginPhoneFragment) {
        kind = 2
        this.owner = owner
        this.arg = arg
    }

    /**
     * Receives the clicked tab index. A click on the tab already shown returns early, so no event
     * is tracked and onTabClick is not called.
     */
    override fun a(position: Int) {
        val owner = owner as HomeFragment
        val arg = arg as PagerSlidingTabStripEx
        // If viewPager is null, the check is skipped and the event is still tracked, while the
        // later setCurrentItem call does nothing.
        owner.viewPager?.apply {
            // 点击当前tab 不处理
            if (currentItem == position) {
                return
            }
        }
        // The click is tracked with the page title of the tapped tab, and this happens before the
        // page is switched.
        LdElnoro.trackEvent(
            arg.context,
            "home_ck",
            mapOf("home_ck___tab" to owner.pageAdapter?.getPageTitle(position))
        )
        owner.viewPager?.setCurrentItem(position)
        // After the switch, the sub-fragment that is now current gets onTabClick; nothing happens
        // if currentSubFragAction returns null.
        owner.currentSubFragAction()?.onTabClick()
    }


    /**
     * Shared by kinds 2 and 7. Any kind other than 2 is handled as the unlock-dialog case of kind
     * 7.
     */
    override fun onComplete(isComplete: Boolean) {
        when (kind) {
            2 -> {
                val binding = owner as FragmentLoginphoneBinding
                val arg = arg as LoginPhoneFragment
                // Both login controls follow the completion state, so removing a digit disables
                // them again. submit runs only when the code is complete.
                binding.btnLogin.isEnabled = isComplete
                binding.layoutLogin.isEnabled = isComplete
                if (isComplete) {
                    arg.submit()
                }
            }
            else -> {
                // Owner is the function that receives the entered code. A null code is passed to
                // it as an empty string.
                val success = owner as Function1<String, Unit>
                val dialog = arg as DialogUnlockLiveBinding
                if (isComplete) {
                    success(dialog.codeView.vertifyCode ?: "")
                    dialog.logD(dialog.codeView.vertifyCode)
                }
            }
        }
    }


    /**
     * Kind 3. Only the first column index is used: it picks an entry from the option list given to
     * the constructor, and that entry is passed to selectOption together with 3.
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) {
        val owner = owner as RedPacketDialog
        val arg = arg as List<Option>
        owner.selectOption(3, arg[options1])
    }

    /**
     * Kind 4 handles the payment amount list. Every other kind is handled as kind 6, the ObjectRef
     * and Lazy pair.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            4 -> {
                val binding = owner as FragmentPaymentBinding
                val fragment = arg as ChargeFragment

                binding.etAmount.setText("")
                fragment.chargeAdapter().selectedPosition = position
                // notifyDataSetChanged rebinds all rows, so both the old selected row and the new
                // one are redrawn with the new selectedPosition.
                fragment.chargeAdapter().notifyDataSetChanged()
                // The description is formatted with the amount of the tapped item, which is cast
                // to ChargeEntity.
                binding.tvDescribe.text = fragment.getString(
                    com.bralefen.R.string.payment_describe,
                    (fragment.chargeAdapter().getItem(position) as ChargeEntity).amount
                )
            }

            else -> {
                val owner = owner as Ref.ObjectRef<Any?>
                // Reading arg.value creates the adapter on first access if the Lazy has not been
                // initialised yet.
                val arg = arg as Lazy<ItemchargeAdapter>
                // A negative position falls back to the first row; for example, -1 selects row 0.
                if (position > -1) {
                    arg.value.selectedPosition = position
                } else {
                    arg.value.selectedPosition = 0
                }
                // The selected item is written into the shared ObjectRef, so any code holding the
                // same ref sees the choice after the click.
                owner.element =
                    arg.value.selectedItem()
                arg.value.notifyDataSetChanged()
            }
        }

    }

    /**
     * Kind 5 handles the face-check result. Code 1000 moves on to server verification. Any other
     * code is shown in a toast, the loading dialog is closed and the failure is reported. The
     * method returns true in every case.
     */
    override fun response(response: ZIMResponse): Boolean {
        val fragment = owner as UserRealFragment
        val baseResult = arg as BaseResult<*>
        fragment.logD(
            "ZIMFacadeBuilder:${response.code}, ${response.reason}, ${
                (baseResult.data as CreateFaceEntity?)?.certify_id
            }"
        )
        val code = response.code
        if (1000 == code) {
            // The device token from the response is sent along with the certify_id from the
            // BaseResult stored at construction; a missing entity or certify_id is sent as an
            // empty string.
            fragment.viewModel.face_verify(
                sceneId = response.deviceToken,
                certifyId = (baseResult.data as CreateFaceEntity?)?.certify_id ?: ""
            )
        } else {
            toast("$code")
            fragment.loadingDialog?.close()
            fragment.onVerifyFailed()
        }
        return true
    }

    /**
     * Kind 0. Forwards the stored executor and diagnostics callback, plus the timestamp and
     * existing-profile state, to ProfileInstaller.a and returns its answer unchanged.
     */
    override fun shouldSkip(timeStamp: Long, state: DeviceProfileWriter.ExistingProfileState): Boolean {
        return ProfileInstaller.a(
            owner as Executor,
            arg as ProfileInstaller.DiagnosticsCallback,
            timeStamp,
            state
        )
    }

    // 倒计时
    override fun accept(value: Any) {
        // Receives a tick count as a Long. Kinds 9 and 10 have their own branches; every other
        // kind is handled as the kind 12 code-button countdown.
        when (kind) {
            9 -> {
                val owner = owner as Ref.LongRef
                val fragment = arg as HourListFragment
                val seconds = value as Long
                @SuppressLint("SimpleDateFormat")
                val sdf = SimpleDateFormat("")
                // Takes owner.element minus the tick, then multiplies by 1000; for example, 7200
                // and tick 200 give 7000000. That value is passed to format as milliseconds.
                val time = TimeUtil.remainingTime(seconds, "", owner.element) * 1000
                (fragment.binding as FragmentHourListBinding?)?.tvEndTime?.setHighlightText(
                    "结榜 前3名可获得平台奖励",
                    sdf.format(time),
                    ""
                )
            }
            10 -> {
                val binding = owner as FragmentLivePrepareReadyBinding
                val fragment = arg as LivePrepareReadyFragment
                val seconds = value as Long
                // Shows 3 minus the tick, so ticks 0, 1, 2 and 3 display 3, 2, 1 and 0. On tick 3,
                // the listener's onPrepareStop is called if a listener is set.
                binding.tvCountdown.setText("${3 - seconds}")
                if (3 == seconds.toInt()) {
                    fragment.listener?.onPrepareStop()
                }
            }
            else -> {
                val owner = owner as TextView
                val arg = arg as Context
                val seconds = value as Long
                // The button is updated only while the login code dialog exists and is showing; in
                // all other cases the tick is ignored.
                LoginUtils.codeDialog?.apply {
                    if (showing) {
                        // The countdown lasts 60 ticks. At tick 45 the button is disabled and
                        // shows dialog_code with 15. At tick 60 it still shows dialog_code with 0.
                        // Only past 60 does it become enabled and selected and show dialog_code2.
                        val second = 60L
                        owner.isEnabled = TimeUtil.remainingTime(seconds, "", second) < 0
                        owner.isSelected = second - seconds < 0
                        owner.text =
                            if (second - seconds < 0) {
                                arg.getString(com.bralefen.R.string.dialog_code2)
                            } else {
                                arg.getString(com.bralefen.R.string.dialog_code, second - seconds)
                            }
                    }
                }
            }
        }
    }

    /**
     * Kind 13. Position 0 shows the info layout and hides the more layout. Any other position
     * shows the more layout and hides both the info layout and the like view.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        val owner = owner as FragmentHomeitemBinding
        val arg = arg as CardItemView
        if (position == 0) {
            owner.layoutMore.visibility = View.GONE
            owner.layoutInfo.visibility = View.VISIBLE
            // The comparison with true makes a null userEntity or a null isLike count as not
            // liked, which hides the like view.
            owner.tvLike.visibility = if (true == arg.userEntity?.isLike)
                View.VISIBLE
            else View.GONE
        } else {
            owner.layoutMore.visibility = View.VISIBLE
            owner.layoutInfo.visibility = View.GONE
            owner.tvLike.visibility = View.GONE
        }
    }

    /**
     * Kind 8 binds the teenager dialog; every other kind is handled as kind 11, the wish result
     * dialog. Both branches require a non-null view because they use !!.
     */
    override fun onBind(dialog: CustomDialog?, view: View?) {
        when (kind) {
            8 -> {
                val owner = owner as Context
                val arg = arg as Function0<Any>
                val dialogBinding = DialogTeenagerBinding.bind(view!!)
                dialogBinding.btnCancel.setOnClickListener(ClickDispatchListener(owner, dialog))
                // Cancel and confirm get separate listener objects that both receive the dialog;
                // only confirm also receives the stored Function0.
                dialogBinding.btnConfirm.setOnClickListener(GiftDialogClickListener(owner, arg, dialog))
            }
            else -> {
                val owner = owner as AnchorWishFragment
                val data = arg as WishSyncBean
                val binding = DialogWishCompleteBinding.bind(view!!)
                binding.btnClose.setOnClickListener(DismissClickListener(dialog, 2))
                // A null icon is passed to loadImage as an empty string.
                binding.ivGift.loadImage(owner.requireContext(), data.icon ?: "")

                // Only statuses 4 and 3 set the text; any other status leaves the title and
                // content as the layout defines them.
                when (data.status) {
                    4 -> {
                        binding.tvTitle.text = "恭喜，心愿达成"
                        // The two counts are joined with nothing between them; for example, 5 and
                        // 3 become "53".
                        binding.tvContent.text = "${data.wish_count}${data.wish_count_win}"
                    }
                    3 -> {
                        binding.tvTitle.text = "零点已到，本次许愿未达成"
                        binding.tvContent.text = "未能获得平台奖励"
                    }
                }
            }
        }
    }

    /**
     * Kind 16. Passes the stored String and session type, with the incoming value cast to
     * SessionAckInfo, to j_2.d and returns whatever it returns.
     */
    override fun transform(value: Any?): Any? {
        return com.netease.nimlib.c.b.h.j_2.d(owner as String, arg as SessionTypeEnum, value as SessionAckInfo)
    }

    /**
     * Kind 12 is handled by the fallback branch of accept. The TextView is the button being
     * updated and the Context supplies its strings.
     */
    constructor(owner: TextView, arg: Context) {
        kind = 12
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 13 is used by OnBannerClick. The binding holds the layouts to toggle, and the card view
     * supplies the user's like state.
     */
    constructor(owner: FragmentHomeitemBinding, arg: CardItemView) {
        kind = 13
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 10 is used by the start countdown branch of accept.
     */
    constructor(owner: FragmentLivePrepareReadyBinding, arg: LivePrepareReadyFragment) {
        kind = 10
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 7 is used by the fallback branch of onComplete. The function receives the verified
     * code.
     */
    constructor(owner: Function1<String, Unit>, arg: DialogUnlockLiveBinding) {
        kind = 7
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 3 is used by onOptionsSelect. The list must line up with the picker's first column.
     */
    constructor(owner: RedPacketDialog, arg: List<Option>) {
        kind = 3
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 4 is used by the first branch of onItemClick.
     */
    constructor(owner: FragmentPaymentBinding, arg: ChargeFragment) {
        kind = 4
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 14. When the dialog is shown, the stored context and EditText are passed, along with
     * the dialog, to showSoftInput.
     */
    override fun onShow(dialog: BaseDialog?) {
        showSoftInput((owner as Context), (arg as EditText), (dialog))
    }

    /**
     * Kind 6 is used by the fallback branch of onItemClick. The ObjectRef receives the selected
     * item and the Lazy supplies the adapter.
     */
    constructor(owner: Ref.ObjectRef<*>, arg: Lazy<*>) {
        kind = 6
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 5 is used by response. The BaseResult must carry a CreateFaceEntity, or null, as its
     * data.
     */
    constructor(owner: UserRealFragment, arg: BaseResult<*>) {
        kind = 5
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 9 is used by accept. The LongRef holds the value from which each tick is subtracted.
     */
    constructor(owner: Ref.LongRef, arg: HourListFragment) {
        kind = 9
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 15. Passes the compliance result, with the stored panel and message, to InputPanel.a.
     */
    override fun isCompliance(isCompliance: Boolean) {
        InputPanel.a((owner as InputPanel), (arg as IMMessage), (isCompliance))
    }

    /**
     * Kind 11 is used by the fallback branch of onBind for the wish result dialog.
     */
    constructor(owner: AnchorWishFragment, arg: WishSyncBean) {
        kind = 11
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 0 is used only by shouldSkip.
     */
    constructor(owner: Executor, arg: ProfileInstaller.DiagnosticsCallback) {
        kind = 0
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 16 is used only by transform.
     */
    constructor(owner: String, arg: SessionTypeEnum) {
        kind = 16
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 17 is used only by onResponse.
     */
    constructor(owner: JSONObject, arg: com.netease.nimlib.net.a.d.b_2.a_2) {
        this.kind = 17
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 17. Forwards the result, code and error, with the stored JSONObject and inner callback,
     * to a_2.b.
     */
    override fun onResponse(result: String?, code: Int, error: Throwable?) {
        com.netease.nimlib.c.f.a_2.b(
            (owner as JSONObject),
            (arg as com.netease.nimlib.net.a.d.b_2.a_2),
            (result),
            (code),
            (error)
        )
    }

    /**
     * Kind 8 is used by the first branch of onBind. The Function0 is handed to the confirm
     * listener.
     */
    constructor(owner: Context, arg: Function0<Any>) {
        kind = 8
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 14 is used only by onShow.
     */
    constructor(owner: Context, arg: EditText) {
        kind = 14
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 15 is used only by isCompliance.
     */
    constructor(owner: InputPanel, arg: IMMessage) {
        kind = 15
        this.owner = owner
        this.arg = arg
    }
}
