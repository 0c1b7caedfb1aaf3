package com.elnoro.uichat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

/** A long press on a voice quick message (code 2) asks whether to delete it. */
class ItemLongClickListener(
    private val fragment: VoiceShortcutsListFragment,
    private val code: Int
) : OnItemChildLongClickListener {
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (code != 2) return false
        AlertDialog(fragment.requireActivity(), true, fragment.getString(R.string.cancel),
            fragment.getString(R.string.confirm), "删除这条语音快捷消息？",
            object : AlertDialog.OnConfirmDialogListener {
                override fun onCancel() {}

                override fun onOK() = RemoveVoiceShortcutAction(fragment, position).invoke()
            }).show()
        return true
    }
}
