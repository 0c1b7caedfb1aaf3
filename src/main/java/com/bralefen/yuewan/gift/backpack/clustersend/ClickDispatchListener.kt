/*
 * Routes clicks from many unrelated screens through one View.OnClickListener class. Each public
 * constructor stores a fixed action code (0 to 27) together with two objects, and onClick switches
 * on that code to cast the objects back and run the matching handler. Some branches do the work
 * inline: toggling widgets, checking input, calling a fragment's viewModel, or opening another
 * screen. Others hand the click and both objects to a static method on another class. The
 * listener's own fields are never changed after construction, but several branches read or write
 * state held on the fragments, on MiniUserInfoUtils, or in MMKV.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.aliyunface.api.ZIMFacade
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.LoginPwdFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.app.im.ui.RedPacketSendFragment
import com.elnoro.app.mine.ui.EditFragment
import com.elnoro.app.mine.ui.EditSchoolFragment
import com.elnoro.app.mine.ui.FriendAndFollowFrgament
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.app.mine.ui.UserLogoutFragment
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.mine.utils.CallbackDispatcher
import com.elnoro.app.room.audience.bottom.EditProomGameFragment
import com.elnoro.app.room.audience.bottom.EditProomTitleFragment
import com.elnoro.app.room.audience.bottom.MoreGameView
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.room.live.ConfigClass
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteListener
import com.elnoro.app.room.live.main.bottom.tools.LiveMoreToolsViewHolder
import com.elnoro.app.room.live.main.bottom.voice.VoiceEffectViewHolder
import com.elnoro.app.room.live.voice.VoiceBgViewHolder
import com.elnoro.app.room.live.wish.gift.WishGiftViewHolder
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.utils.showToastRes
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.Room.live.main.bottom.pk.invite.YunXinAnchorViewHolder
import com.elnoro.chat.databinding.FragmentEditBinding
import com.elnoro.chat.databinding.FragmentEditProomGameBinding
import com.elnoro.chat.databinding.FragmentEditProomTitleBinding
import com.elnoro.chat.databinding.FragmentEditSchoolBinding
import com.elnoro.chat.databinding.FragmentLoginPwdBinding
import com.elnoro.chat.databinding.FragmentLoginRealBinding
import com.elnoro.chat.databinding.FragmentMyBinding
import com.elnoro.chat.databinding.FragmentRedpacketsendBinding
import com.elnoro.chat.databinding.FragmentUserInfoBinding
import com.elnoro.chat.databinding.FragmentUserLogoutBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.fansgroup.FansUpdateFragment
import com.elnoro.fansgroup.databinding.FragmentFansupdateBinding
import com.elnoro.staggered.feed.empty.FeedEmptyViewHolder
import com.netease.biz_live.yunxin.live.anchor.dialog.adapter.AnchorListAdapter
import com.netease.biz_live.yunxin.live.dialog.EffectViewHolder
import com.netease.yunxin.lib_live_room_service.bean.LiveInfo
import com.youth.banner.adapter.BannerAdapter
import org.json.JSONException
import org.json.JSONObject

class ClickDispatchListener : View.OnClickListener {
    /**
     * Kotlin picks the overload, and so the action code, from the static types of the two
     * arguments. Two overloads must therefore never share a parameter type pair, or calls become
     * ambiguous.
     */
    constructor(target: ClusterSendConfirmProvider, argument: List<*>) : this(0, target, argument)
    constructor(target: FragmentLoginPwdBinding, argument: LoginPwdFragment) : this(1, target, argument)
    constructor(target: MyFragment, argument: FragmentMyBinding) : this(2, target, argument)
    constructor(target: FragmentRedpacketsendBinding, argument: RedPacketSendFragment) : this(3, target, argument)
    constructor(target: EditFragment, argument: FragmentEditBinding) : this(4, target, argument)
    constructor(target: EditSchoolFragment, argument: FragmentEditSchoolBinding) : this(5, target, argument)
    constructor(target: UserInfoFragment, argument: FragmentUserInfoBinding) : this(6, target, argument)
    constructor(target: FragmentUserLogoutBinding, argument: UserLogoutFragment) : this(7, target, argument)
    constructor(target: FragmentLoginRealBinding, argument: UserRealFragment) : this(8, target, argument)
    constructor(target: Context, argument: String) : this(9, target, argument)
    /**
     * The first parameter is a nullable Boolean. Branch 10 treats null the same as false.
     */
    constructor(target: Boolean?, argument: Context) : this(10, target, argument)
    constructor(target: Context, argument: () -> Unit) : this(11, target, argument)
    /**
     * Among the Context overloads, only this one accepts a null second argument, because the
     * String and lambda overloads take non-null types.
     */
    constructor(target: Context, argument: CustomDialog?) : this(12, target, argument)
    constructor(target: FragmentEditProomGameBinding, argument: EditProomGameFragment) : this(13, target, argument)
    constructor(target: EditProomTitleFragment, argument: FragmentEditProomTitleBinding) : this(14, target, argument)
    constructor(target: MoreGameView, argument: String) : this(15, target, argument)
    constructor(target: ConfigClass, argument: Button) : this(16, target, argument)
    constructor(target: LiveMoreToolsViewHolder.Listener, argument: LiveMoreToolsViewHolder) :
            this(17, target, argument)

    constructor(target: VoiceEffectViewHolder, argument: VoiceEffectViewHolder.Listener?) :
            this(18, target, argument)

    constructor(
        target: VoiceBgViewHolder.Listener,
        argument: VoiceBgViewHolder.PicViewHolder
    ) : this(19, target, argument)

    constructor(
        target: VoiceBgViewHolder.Listener,
        argument: VoiceBgViewHolder.UploadViewHolder
    ) : this(20, target, argument)

    constructor(
        target: WishGiftViewHolder.Listener,
        argument: WishGiftViewHolder
    ) : this(21, target, argument)

    constructor(
        target: YunXinAnchorViewHolder,
        argument: PkInviteListener?,
    ) : this(22, target, argument)

    constructor(
        target: FragmentFansupdateBinding,
        argument: FansUpdateFragment
    ) : this(23, target, argument)

    constructor(
        target: FeedEmptyViewHolder.RecommendViewHolder.Listener,
        argument: FeedEmptyViewHolder.RecommendViewHolder,
    ) : this(24, target, argument)

    constructor(
        target: AnchorListAdapter,
        argument: LiveInfo,
    ) : this(25, target, argument)

    constructor(
        target: EffectViewHolder,
        argument: EffectViewHolder.Listener?,
    ) : this(26, target, argument)

    constructor(
        target: BannerAdapter<*, *>,
        argument: RecyclerView.ViewHolder,
    ) : this(27, target, argument)

    /**
     * Set once by the private constructor and read only by the switch in onClick. Code 27, from
     * the BannerAdapter overload, is handled by the else branch.
     */
    val action: Int
    val target: Any?
    val argument: Any?

    private constructor(action: Int, target: Any?, argument: Any?) {
        // Only the public overloads call this constructor, each pairing its code with matching
        // types. The casts in onClick therefore succeed for any listener built through them.
        this.action = action
        this.target = target
        this.argument = argument
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The bare cast expressions smart-cast target and argument, so the following call
                // can pass them with their narrowed types.
                target as ClusterSendConfirmProvider
                (argument as List<*>)
                ClusterSendConfirmProvider.onCancelClick(target, argument, view)
            }
            1 -> {
                val binding = target as FragmentLoginPwdBinding
                val fragment = argument as LoginPwdFragment
                Tracker.onClick(view)
                // The eye's selection is set from the negated flag before the flag flips, so both
                // end up equal. For example, if isPwdVisible is false, the eye becomes selected,
                // the flag becomes true, and HideReturnsTransformationMethod shows the text.
                binding.pwdEye.isSelected = !fragment.isPwdVisible
                fragment.isPwdVisible = !fragment.isPwdVisible
                binding.pwd.transformationMethod = if (!fragment.isPwdVisible) {
                    PasswordTransformationMethod.getInstance()
                } else {
                    HideReturnsTransformationMethod.getInstance()
                }
                // Moves the cursor to the length of the trimmed text. That length is never larger
                // than the full text length, so the index stays in range. With trailing spaces,
                // the cursor lands before them.
                binding.pwd.setSelection(binding.pwd.text.trim().length)
                // The event label is picked from the new visibility state, after the flip above.
                val state = if (fragment.isPwdVisible) "\u9690\u85cf" else "\u663e\u793a"
                StatisticsUtils.onEvent(
                    fragment.requireContext(),
                    "login_password_enter_ck",
                    mapOf("login_password_enter_ck___btn" to state)
                )
            }
            2 -> {
                val fragment = target as MyFragment
                val binding = argument as FragmentMyBinding
                Tracker.onClick(view)
                // MMKV's decodeBool returns false for a key that was never written. So the first
                // click only shows the tip dialog and stores true, and the mode is not toggled on
                // that click. Every later click takes the else branch.
                if (!MMKVUtils.mmkv().decodeBool("MMKV_KEY_FIRST_MYSTERY")) {
                    // The first click only explains the mystery mode
                    val dialog = CustomDialog.build(
                        fragment.requireContext() as AppCompatActivity,
                        R.layout.dialog_mystery_tip,
                        CallbackDispatcher.MYSTERY_TIP
                    )
                    dialog.setCancelOutside(true)
                    dialog.setAlign(CustomDialog.ALIGN.DEFAULT)
                    dialog.show()
                    MMKVUtils.mmkv().encode("MMKV_KEY_FIRST_MYSTERY", true)
                } else {
                    // The view model gets the negated value before the fragment flag flips. The
                    // switch then shows the new state at once, without waiting for any result from
                    // the request.
                    fragment.viewModel.modeMystery(!fragment.isMystery)
                    fragment.isMystery = !fragment.isMystery
                    binding.mysterySwitch.isSelected = fragment.isMystery
                }
            }
            3 -> {
                target as FragmentRedpacketsendBinding
                (argument as RedPacketSendFragment)
                RedPacketSendFragment.onSendClick(target, argument, view)
            }
            4 -> {
                val fragment = target as EditFragment
                val binding = argument as FragmentEditBinding
                Tracker.onClick(view)
                // The loading dialog is shown before any validation. Each rejected input dismisses
                // it, while the paths that reach the view model leave it open.
                fragment.loadingDialog = showLoadingDialog(fragment.requireContext())
                when (fragment.editType) {
                    0 -> {
                        // The text is trimmed before checking, so input made only of whitespace
                        // counts as empty. The next check refuses one exact fixed nickname with
                        // its own toast.
                        if (binding.etContent.text.toString().trim().isEmpty()) {
                            fragment.loadingDialog?.dismiss()
                            showToast("\u8bf7\u8f93\u5165\u6635\u79f0")
                        } else if (binding.etContent.text.toString().trim() == "\u795e\u79d8\u4eba") {
                            fragment.loadingDialog?.dismiss()
                            showToast("\u4e0d\u80fd\u4f7f\u7528\u6b64\u6635\u79f0")
                        } else {
                            val viewModel = fragment.viewModel
                            val nickName = binding.etContent.text.toString().trim()
                            // The body sent is a JSON object string, e.g. input " Ann " becomes
                            // {"nickname":"Ann"}.
                            val json = JSONObject()
                            try {
                                json.put("nickname", nickName)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            viewModel.editUserInfo(json.toString())
                        }
                    }
                    1 -> {
                        if (binding.etContent.text.toString().trim().isEmpty()) {
                            fragment.loadingDialog?.dismiss()
                            showToast("\u8bf7\u8f93\u5165\u804c\u4e1a")
                        } else {
                            val viewModel = fragment.viewModel
                            val occupation = binding.etContent.text.toString().trim()
                            // Unlike the nickname and signature cases, occupation goes to
                            // updateUserInfo as a plain string, not as JSON.
                            viewModel.updateUserInfo(occupation)
                        }
                    }
                    4 -> {
                        if (binding.etContent.text.toString().trim().isEmpty()) {
                            fragment.loadingDialog?.dismiss()
                            showToast("\u8bf7\u8f93\u5165\u81ea\u6211\u4ecb\u7ecd")
                        } else {
                            val viewModel = fragment.viewModel
                            val signature = binding.etContent.text.toString().trim()
                            val json = JSONObject()
                            try {
                                json.put("signature", signature)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            viewModel.editUserInfo(json.toString())
                        }
                    }
                }
            }
            5 -> {
                val fragment = target as EditSchoolFragment
                val binding = argument as FragmentEditSchoolBinding
                Tracker.onClick(view)
                fragment.loadingDialog = showLoadingDialog(fragment.requireContext())
                // Empty or whitespace-only input is not rejected. The literal "default" is sent in
                // its place, and the loading dialog stays shown in both paths.
                if (binding.etContent.text.toString().trim().isEmpty()) {
                    fragment.viewModel.editSchool("default", fragment.editType)
                } else {
                    fragment.viewModel.editSchool(binding.etContent.text.toString().trim(), fragment.editType)
                }
            }
            6 -> {
                target as UserInfoFragment
                (argument as FragmentUserInfoBinding)
                UserInfoFragment.onUserInfoClick(target, argument, view)
            }
            7 -> {
                target as FragmentUserLogoutBinding
                (argument as UserLogoutFragment)
                UserLogoutFragment.onLogoutClick(target, argument, view)
            }
            8 -> {
                val binding = target as FragmentLoginRealBinding
                val fragment = argument as UserRealFragment
                Tracker.onClick(view)
                // When isFastClick() returns true, nothing in this branch runs, not even a toast.
                if (!isFastClick()) {
                    if (binding.loginRealNameTv.text.trim().toString().isEmpty()) {
                        showToastRes(R.string.real_name)
                    } else if (binding.loginRealIdTv.text.trim().toString().isEmpty()) {
                        showToastRes(R.string.real_id)
                    } else {
                        // Upper-casing the input lets a lowercase x pass the final check-character
                        // test. The 18-character form needs: six digits with a non-zero first
                        // digit, a year starting 18, 19 or 20, month 01–12, day 01–31, three
                        // digits, then a digit or X. The 15-character form uses a two-digit year
                        // and has no check character.
                        val idCard = binding.loginRealIdTv.text.trim().toString().toUpperCase()
                        // 18-digit or 15-digit resident identity card number
                        if (!Regex("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")
                                .matches(idCard)
                        ) {
                            showToast("\u8eab\u4efd\u8bc1\u683c\u5f0f\u4e0d\u6b63\u786e")
                        } else {
                            // Here the loading dialog appears only after every check has passed,
                            // unlike the edit branches above.
                            fragment.loadingDialog = showLoadingDialog(fragment.requireContext())
                            val viewModel = fragment.viewModel
                            val name = binding.loginRealNameTv.text.trim().toString()
                            // The card is re-read from the field rather than taken from idCard, so
                            // it reaches create_face in the case it was typed.
                            val card = binding.loginRealIdTv.text.trim().toString()
                            // Meta information from ZIMFacade for the fragment's context is passed
                            // to create_face together with the trimmed name and card.
                            val metaInfos = ZIMFacade.getMetaInfos(fragment.requireContext())
                            viewModel.create_face(name, card, metaInfos)
                        }
                    }
                }
            }
            9 -> {
                val context = target as Context
                val userId = argument as String
                Tracker.onClick(view)
                // The follow list opens only when neither hidden flag is set; otherwise the click
                // does nothing beyond tracking.
                if (!MiniUserInfoUtils.isUserHidden && !MiniUserInfoUtils.isSelfHidden) {
                    val bundle = Bundle()
                    // The bundle carries type 2 and the user id to the CoreActivity that hosts
                    // FriendAndFollowFrgament.
                    bundle.putInt("type", 2)
                    bundle.putString("userID", userId)
                    CoreActivity.start(context, FriendAndFollowFrgament::class.java, bundle)
                }
            }
            10 -> {
                val enterRoom = target as Boolean?
                val context = argument as Context
                Tracker.onClick(view)
                // `== true` lets a null enterRoom fall through as false. The room opens only when
                // liveId is neither null nor empty.
                if (enterRoom == true) {
                    val liveId = MiniUserInfoUtils.liveId
                    if (!(liveId == null || liveId.length == 0)) {
                        AgoraAudienceActivity.start(
                            context,
                            AgoraAudienceActivity.createParams(MiniUserInfoUtils.liveId ?: "", "", null),
                            0
                        )
                    }
                }
                // The popup is dismissed on every click of this kind, whether or not a room was
                // opened.
                MiniUserInfoUtils.dismiss()
            }
            11 -> {
                val context = target as Context
                val closeFun = argument as () -> Unit
                Tracker.onClick(view)
                // The cast requires the context to be an Activity, or it throws
                // ClassCastException. The keyboard is hidden before closeFun runs.
                InputMethodUtils.hideSoftInput(context as Activity)
                closeFun()
            }
            12 -> {
                val context = target as Context
                val dialog = argument as CustomDialog?
                Tracker.onClick(view)
                LdElnoro.onEvent(
                    context,
                    "young_dialog_ck",
                    mapOf("young_dialog_ck___btn" to "\u6211\u77e5\u9053\u4e86")
                )
                // The event is recorded even when the dialog is null; only the dismiss is skipped.
                dialog?.dismiss()
            }
            13 -> {
                target as FragmentEditProomGameBinding
                (argument as EditProomGameFragment)
                EditProomGameFragment.onGameEditClick(target, argument, view)
            }
            14 -> {
                target as EditProomTitleFragment
                (argument as FragmentEditProomTitleBinding)
                EditProomTitleFragment.onTitleEditClick(target, argument, view)
            }
            15 -> {
                val gameView = target as MoreGameView
                val url = argument as String
                Tracker.onClick(view)
                // The game view's context must be an AppCompatActivity, or the cast throws.
                WebViewJump.openUrl(gameView.context as AppCompatActivity, url)
            }
            16 -> {
                // The ConfigClass cast result is not used. The branch only marks the button
                // selected and never clears it.
                target as ConfigClass
                val button = argument as Button
                Tracker.onClick(view)
                button.isSelected = true
            }
            17 -> {
                val listener = target as LiveMoreToolsViewHolder.Listener
                val holder = argument as LiveMoreToolsViewHolder
                Tracker.onClick(view)
                // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound. The listener receives that value unchanged, and the same holds in
                // branches 19, 20, 21 and 24.
                listener.onItemClick(holder.adapterPosition)
            }
            18 -> {
                val holder = target as VoiceEffectViewHolder
                val listener = argument as VoiceEffectViewHolder.Listener?
                Tracker.onClick(view)
                val effect = holder.voiceEffect
                // The callback runs only when both the holder's voiceEffect and the listener are
                // non-null.
                if (effect != null && listener != null) {
                    listener.onEffectClick(view, effect)
                }
            }
            19 -> {
                val listener = target as VoiceBgViewHolder.Listener
                val holder = argument as VoiceBgViewHolder.PicViewHolder
                Tracker.onClick(view)
                listener.onItemClick(holder.adapterPosition)
            }
            20 -> {
                val listener = target as VoiceBgViewHolder.Listener
                val holder = argument as VoiceBgViewHolder.UploadViewHolder
                Tracker.onClick(view)
                listener.onItemClick(holder.adapterPosition)
            }
            21 -> {
                val listener = target as WishGiftViewHolder.Listener
                val holder = argument as WishGiftViewHolder
                Tracker.onClick(view)
                listener.onItemClick(holder.adapterPosition)
            }
            22 -> {
                val holder = target as YunXinAnchorViewHolder
                val listener = argument as PkInviteListener?
                Tracker.onClick(view)
                val anchor = holder.anchor
                // Both the invite and the event need a non-null anchor. With a null listener, the
                // event is still recorded but no invite is sent.
                if (anchor != null) {
                    listener?.onInvite(anchor)
                    LdElnoro.onEvent(
                        view.context,
                        "room_pk_panel_ck",
                        mapOf(
                            "room_pk_panel_ck___btn" to "\u9080\u8bf7PK\u6309\u94ae",
                            "room_pk_panel_ck___anchorid" to anchor.auchor.uid
                        )
                    )
                }
            }
            23 -> {
                val binding = target as FragmentFansupdateBinding
                val fragment = argument as FansUpdateFragment
                // This branch and branch 24 make no Tracker.onClick call. A trimmed empty name
                // shows a toast and starts no request.
                if (binding.etName.text.trim().isEmpty()) {
                    showToast("\u8bf7\u8f93\u5165\u7c89\u4e1d\u56e2\u540d\u79f0")
                } else {
                    // Uses requireActivity for the dialog, where the other branches use
                    // requireContext. The club is edited for the id from
                    // UserUtilsLite.getUserId().
                    fragment.loadingDialog = showLoadingDialog(fragment.requireActivity())
                    val viewModel = fragment.viewModel
                    val userId = UserUtilsLite.getUserId()
                    val name = binding.etName.text.trim().toString()
                    viewModel.fanClubEdit(userId, name)
                }
            }
            24 -> {
                val listener = target as FeedEmptyViewHolder.RecommendViewHolder.Listener
                val holder = argument as FeedEmptyViewHolder.RecommendViewHolder
                listener.onItemClick(holder.adapterPosition)
            }
            25 -> {
                target as AnchorListAdapter
                (argument as LiveInfo)
                // Forwards the adapter, the LiveInfo and the view to AnchorListAdapter.c.
                AnchorListAdapter.c(target, argument, view)
            }
            26 -> {
                target as EffectViewHolder
                (argument as EffectViewHolder.Listener?)
                // The listener may be null when forwarded; it is passed on as given.
                EffectViewHolder.a(target, argument, view)
            }
            else -> {
                // Only the BannerAdapter overload produces code 27, so this is the only code that
                // reaches here.
                target as BannerAdapter<*, *>
                (argument as RecyclerView.ViewHolder)
                BannerAdapter.c(target, argument, view)
            }
        }
    }
}
