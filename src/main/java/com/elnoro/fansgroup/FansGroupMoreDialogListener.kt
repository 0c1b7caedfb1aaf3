/*
 * Fills in the fans group "more" bottom dialog and handles taps on task list items. onBind labels
 * the action button according to whether the viewer owns the group, then wires the cancel, option
 * and action buttons, passing along the dialog so the handlers can close it. onItemChildClick
 * reads the tapped task's target URL from the fragment's taskAdapter. An empty URL only shows a
 * toast; a present URL first dismisses the dialog hosting the fragment, then opens the URL with an
 * ACTION_VIEW intent.
 */
package com.elnoro.fansgroup

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.elnoro.app.im.ui.DismissClickListener
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.DialogHelper
import com.elnoro.baselibrary.utils.toast
import com.elnoro.fansgroup.databinding.DialogFansmoreBinding

class FansGroupMoreDialogListener(val fragment: FansGroupFragment, kind: Int) : OnItemChildClickListener, CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, contentView: View) {
        val binding = DialogFansmoreBinding.bind(contentView)
        // One action button serves both roles: owners get a rename label, and other viewers get a
        // leave-group label.
        if(fragment.isOwner()){
            binding.btnAction.text = "修改团名"
        }else{
            binding.btnAction.text = "退出粉丝团"
        }
        binding.btnCancel.setOnClickListener(DismissClickListener(dialog,6))
        binding.btnOption.setOnClickListener(FansMenuClickListener(dialog,fragment))
        binding.btnAction.setOnClickListener(FansMenuClickListener(fragment,dialog))
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View,position:Int) {
        // Items with no target are ignored, while a target whose url is null or empty only
        // produces the not-live toast.
        if(fragment.taskAdapter.getItem(position).target!=null)
        {
            val url = fragment.taskAdapter.getItem(position).target?.url
            if(url.isNullOrEmpty())
            {
                toast("当前主播未直播")
            }else {
                // Close the dialog that hosts this fragment before leaving
                var parent: Fragment? = fragment.parentFragment
                // Walks up the parent fragments until it finds a DialogHelper. If there is none,
                // it falls back to the activity; if that is not a DialogHelper either, nothing is
                // dismissed. A null dialogRef, or one whose get() returns null, also dismisses
                // nothing.
                while (parent != null && parent !is DialogHelper) {
                    parent = parent.parentFragment
                }
                if (parent is DialogHelper) {
                    parent.dialogRef?.get()?.dismiss()
                } else {
                    if (fragment.activity is DialogHelper) {
                        (fragment.activity as DialogHelper).dialogRef?.get()?.dismiss()
                    }
                }
                // The hosting dialog is closed before startActivity, so it is not left open behind
                // the page that opens.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.taskAdapter.getItem(position).target?.url))
                fragment.requireActivity().startActivity(intent)
            }
        }
    }
}
