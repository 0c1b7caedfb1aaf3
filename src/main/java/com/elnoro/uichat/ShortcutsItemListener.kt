package com.elnoro.uichat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.elnoro.chat.entity.entity.UserQuickMsg

/**
 * A quick message's row: a tap (code 1) opens it for editing, a long press (code 0) asks whether
 * to delete it, and RemoveShortcutAction saves the list without it.
 */
class ShortcutsItemListener(
    private val fragment: TextShortcutsListFragment,
    private val code: Int
) : OnItemChildClickListener, OnItemChildLongClickListener {

    private fun quickMsgs() = ArrayList(fragment.mAdapter.data.filterIsInstance<UserQuickMsg>())

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (code == 1) {
            fragment.present(ShortcutsEditFragment.newInstance(quickMsgs(), position), TextShortcutsListFragment.DEFAULT_CODE)
        }
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (code != 0) return false
        AlertDialog(fragment.requireActivity(), true, fragment.getString(R.string.cancel),
            fragment.getString(R.string.confirm), "删除这条快捷消息？",
            object : AlertDialog.OnConfirmDialogListener {
                override fun onCancel() {}

                override fun onOK() = RemoveShortcutAction(fragment, position).invoke()
            }).show()
        return true
    }
}
