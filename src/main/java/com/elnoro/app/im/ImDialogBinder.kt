/*
 * Binds three kinds of dialog view and handles taps on a guardian list, with the behaviour picked
 * by a kind code that each secondary constructor sets. Every constructor packs its arguments into
 * four untyped slots, and onBind and onItemClick cast them back, so a constructor's slot order
 * must match the branch that reads it. Kinds 0 and 2 hand the work to MessageUtils and
 * MiniShangMaiApplyUtils. The notice branch fills an edit box from MMKV or from a default text,
 * copies it into NoticeUtils.currentNotice, shows the keyboard and wires the confirm and clear
 * buttons.
 */
package com.elnoro.app.im

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.gift.GiftDialogClickListener
import com.elnoro.app.gift.GiftMiscClickListener
import com.elnoro.app.mine.entity.GuardianList
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.app.mine.utils.MiniAuchorGuardianUtils
import com.elnoro.app.mine.utils.MiniShangMaiApplyUtils
import com.elnoro.app.room.live.proom.ApplySeatParam
import com.elnoro.app.room.live.proom.ProomLinkInvite
import com.elnoro.app.room.utils.NoticeUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.showToast

/**
 * IM会话、上麦申请、公告编辑弹窗的绑定，以及守护列表的点击回调
 */
class ImDialogBinder private constructor(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?) : CustomDialog.OnBindView, OnItemClickListener {

    constructor(recentContactID: String?, contactID: String?, sessionId: String?, sendUserUid: String?) : this(0, recentContactID, contactID, sessionId, sendUserUid)

    /**
     * The slot order differs from the parameter order here: roomId goes into the second slot and
     * the utils and activity into the third and fourth, which is where onItemClick reads them.
     */
    constructor(guardUid: String?, guardianUtils: MiniAuchorGuardianUtils, activity: Context, roomId: String?) : this(1, guardUid, roomId, guardianUtils, activity)

    constructor(applyUtils: MiniShangMaiApplyUtils, param: ApplySeatParam, context: Context, invite: ProomLinkInvite) : this(2, applyUtils, param, context, invite)

    /**
     * The Fragment and the callback take slots three and four; the callback is later handed to the
     * confirm button's listener.
     */
    constructor(guardUid: String?, context: Fragment, roomId: String?, success: (String) -> Unit) : this(3, guardUid, roomId, context, success)

    override fun onBind(dialog: CustomDialog, v: View?) {
        // Only kinds 0 and 2 have their own branches; every other kind goes to the notice branch.
        when (kind){
            0 ->MessageUtils.onStartRecentContactsClick(first as String?, second as String?, third as String?, fourth as String?, dialog, v)

            2 -> MiniShangMaiApplyUtils.bindApplySeatDialog(first as MiniShangMaiApplyUtils, second as ApplySeatParam, third as Context, fourth as ProomLinkInvite,dialog, v)

            else -> {
                val guardUid: String? = first as String?
                val roomId: String? = second as String?
                val context: Fragment = third as Fragment
                // The cast to a function type is unchecked because generic types are erased at
                // runtime, so a wrong value would fail only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val success: (String) -> Unit = fourth as (String) -> Unit
                var editText: EditText? = null
                var clearBut: TextView? = null
                var sure_but: Button? = null

                // When v is null all three views stay null, and every later call on them is
                // skipped by the safe calls.
                if (v != null) {
                    editText = v.findViewById<EditText>(R.id.notice_text_tv)
                    clearBut = v.findViewById<TextView>(R.id.clear)
                    sure_but = v.findViewById<Button>(R.id.notice_but)
                }

                val mmkv = MMKVUtils.mmkv()
                // The same empty-uid test chooses both the key read here and the default text
                // below.
                val notice = mmkv.decodeString(if (guardUid.isNullOrEmpty()) "MMKV_KEY_PROOM_NOTICE" else "MMKV_KEY_LIVE_NOTICE")
                // A stored notice counts only if it has non-whitespace content; for example, "   "
                // falls through to the default text and hides the clear button.
                if (!notice.isNullOrEmpty() && notice?.trim()?.isNotEmpty()!!) {
                    editText?.setText(notice)
                    clearBut?.setVisibility(View.VISIBLE)
                } else {
                    clearBut?.setVisibility(View.GONE)
                    if (guardUid.isNullOrEmpty()) {
                        editText?.setText("请大家文明发言，记得收藏房间哦")
                    } else {
                        editText?.setText("请大家文明发言，记得关注主播哦")
                    }
                }
                // The value is read back from the edit box rather than from notice, so it holds
                // whichever text was shown, stored or default; the cursor then goes to its end.
                NoticeUtils.currentNotice = editText?.text.toString()
                editText?.setSelection(NoticeUtils.currentNotice.length)

                InputMethodUtils.showSoftInput(context,editText,300)

                // Confirm gets the edit box and the callback, while clear gets the fragment
                // instead.
                sure_but?.setOnClickListener(GiftMiscClickListener(editText, guardUid, roomId, success))
                clearBut?.setOnClickListener(GiftDialogClickListener(context, guardUid, roomId))

            }
        }
    }

    //点击守护列表项，打开其个人主页
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // These casts assume the layout set by the guardian constructor; the non-null String cast
        // throws if the first slot holds null.
        val guardUid: String = first as String
        val guardianUtils: MiniAuchorGuardianUtils = third as MiniAuchorGuardianUtils
        val activity: Context = fourth as Context
        val roomId: String? = second as String?
        if (guardUid != UserUtils.getUser().uid) {
            var guardian = guardianUtils.adapter.data[position] as GuardianList.Guardian
            // A mystery guardian's page is blocked with a toast unless that guardian is the
            // current user.
            if (UserUtils.getUser().uid != guardian.uid && guardian.isMystery) {
                showToast("神秘人无法查看个人主页")
                return
            }
            // A missing guardian uid or room id is passed on as an empty string.
            UserInfoFragment.start(activity, guardian.uid ?: "", roomId ?: "")
        }
    }
}
