package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import android.content.Context
import com.elnoro.app.room.live.proom.ApplySeatParam
import com.elnoro.app.room.live.proom.ApplySeatService
import com.elnoro.app.room.live.proom.CheckAnchorParam
import com.elnoro.app.room.live.proom.CheckAnchorService
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogApplyShangmaiBinding

class MiniApplyShangMaiDialogUtils {
    internal var binding: DialogApplyShangmaiBinding? = null

    @SuppressLint("StaticFieldLeak")
    internal var dialog: CustomDialog? = null

    /**
     * Clearing the reference releases the dialog; repeated calls do nothing.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Tells [success] whether [mySocialId] is an anchor of the voice room whose link room is [link];
     * [failure] when the server cannot say.
     */
    fun checkIsAnchor(link: String, mySocialId: String, success: (Boolean) -> Unit, failure: () -> Unit) {
        CheckAnchorService.instance.run(CheckAnchorParam(link, mySocialId)) { result ->
            result.either({ failure() }, { success(it.isAnchor) })
        }
    }

    /** The seat application dialog: a tap on it asks the owner of the room in [param] for a seat. */
    fun showApplyDialog(context: Context, param: ApplySeatParam) {
        dialog = CustomDialog.build(context, com.bralefen.R.layout.dialog_apply_shangmai) { _, view ->
            binding = DialogApplyShangmaiBinding.bind(view).apply {
                tvTitle.text = "申请上麦"
                tvContent.text = "点击申请，房主同意后即可上麦"
                root.setOnClickListener { ApplySeatService.instance.run(param, ApplyEitherHandler(this@MiniApplyShangMaiDialogUtils)) }
            }
        }.setAlign(CustomDialog.ALIGN.BOTTOM).show()
    }
}
