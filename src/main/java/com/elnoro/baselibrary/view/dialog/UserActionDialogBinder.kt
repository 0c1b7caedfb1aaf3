/*
 * Configures a user-action sheet from role flags and routes each option's click. For an anchor,
 * the mic toggle, off and clear options appear only when isManager and isLive are both true. Kick
 * appears for managers, and isPermanent then hides mic, kick, report and block. For anyone else,
 * only kick's label and visibility change, driven by canKick. All options then share one
 * ReportListener, told apart by integer codes 0 to 4; kick alone goes through
 * QuitPanelConfirmListener.
 */
package com.elnoro.baselibrary.view.dialog

import android.view.View
import android.widget.TextView
import com.bralefen.R
import com.elnoro.app.im.ui.DismissClickListener
import com.elnoro.app.mine.utils.QuitPanelConfirmListener
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.extension.hide

class UserActionDialogBinder(
    val isAnchor: Boolean,
    val isManager: Boolean?,
    val isLive: Boolean?,

    val isMicOn : Boolean?,
    val isPermanent : Boolean?,
    val canKick: Boolean,
    val isBlacklisted : Boolean,
    val listener: ReportListener,
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, view: View) {
        val report : TextView ?= view?.findViewById(R.id.report)
        val blockUser : TextView ?= view?.findViewById(R.id.block)
        val cancel : TextView ?= view?.findViewById(R.id.cancel)
        val kick : TextView ?= view?.findViewById(R.id.booter)
        val on : TextView ?= view?.findViewById(R.id.bimai)
        val off : TextView ?= view?.findViewById(R.id.xiamai)
        val relieve : TextView ?= view?.findViewById(R.id.clear)
        if(isAnchor){
            // The nullable flags are compared with == true, so null counts as false and the option
            // is hidden.
            on?.visibility = if(isManager == true && isLive == true) View.VISIBLE else View.GONE
            on?.text = if (isMicOn == true) "闭麦" else "开麦"
            off?.visibility = if(isManager == true && isLive == true)View.VISIBLE else View.GONE
            relieve?.visibility = if(isManager == true && isLive == true)View.VISIBLE else View.GONE
            kick?.text = "踢出房间"
            kick?.visibility = if(isManager == true)View.VISIBLE else View.GONE
            // These hide calls run after the visibility assignments above, so a permanent flag
            // overrides the manager checks.
            if(isPermanent == true){
                on?.hide()
                kick?.hide()
                report?.hide()
                blockUser?.hide()
            }
        }else{
            // This branch leaves on, off and relieve as the layout defines them and gives kick a
            // different label.
            kick?.text = "踢人"
            kick?.visibility = if(canKick)View.VISIBLE else View.GONE
        }
        cancel?.setOnClickListener(DismissClickListener(dialog,3))
        // The block label depends only on isBlacklisted and is set for both roles.
        blockUser?.text = if( isBlacklisted) "解除拉黑" else "拉黑"
        // Codes 0 to 4 name the chosen option for UserActionClickListener: relieve 0, off 1, on 2,
        // block 3, report 4.
        relieve?.setOnClickListener (UserActionClickListener(listener,dialog,0) )
        off?.setOnClickListener (UserActionClickListener(listener,dialog,1) )
        on?.setOnClickListener (UserActionClickListener(listener,dialog,2) )
        blockUser?.setOnClickListener (UserActionClickListener(listener,dialog,3) )
        report?.setOnClickListener (UserActionClickListener(listener,dialog,4))
        // Kick is the only option routed by isAnchor, passed to QuitPanelConfirmListener rather
        // than given a numeric code.
        kick?.setOnClickListener (QuitPanelConfirmListener(isAnchor,listener,dialog))
    }
}
