package com.elnoro.chat.reminder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.entity.entity.PeiPeiMatchEntity
import kotlinx.coroutines.launch

/**
 * The message-switch pop-up of [MsgSwitchRemind]: the match's tip and today's match count, and the
 * switch shown as [enabled]. A tap on the switch sends the wanted state on
 * [MsgSwitchRemind.switchEventFlow]; the switch follows [MsgSwitchRemind.switchStateFlow] while the
 * dialog shows. The close button dismisses it.
 */
class MsgSwitchViewBinder(
    private val match: PeiPeiMatchEntity?,
    private val enabled: Boolean,
    private val activity: AppCompatActivity,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        val switch = view.findViewById<ImageView>(R.id.iv_msg_switch)!!
        switch.isSelected = enabled
        view.findViewById<TextView>(R.id.tv_tip)!!.text = match?.tip.orEmpty()
        view.findViewById<TextView>(R.id.tv_today_match)!!.text =
            activity.getString(R.string.msgswitch_today, match?.today_match_num ?: 0)
        switch.setOnClickListener { MsgSwitchRemind.switchEventFlow.tryEmit(!switch.isSelected) }
        val job = activity.lifecycleScope.launch {
            MsgSwitchRemind.switchStateFlow.collect { switch.isSelected = it }
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = job.cancel()
        })
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener { dialog.dismiss() }
    }
}
