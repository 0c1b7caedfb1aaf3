/*
 * Shows a bottom dialog with a three-column grid of voice-room backgrounds and reports the user's
 * choice to the host. Taps go to the view model, which loads the list and emits the chosen item.
 * The fragment collects both flows for as long as its view exists. An upload entry asks a host
 * listener to start an upload and closes the dialog, while a picture entry passes its url to
 * another listener and leaves the dialog open.
 */
package com.elnoro.app.room.live.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.R
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.netease.biz_live.yunxin.live.dialog.BaseBottomDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VoiceBgSelectFragment : BaseBottomDialog() {
    val viewModel by viewModels<VoiceBgSelectViewModel>()
    /**
     * Walks up the parent fragments and uses the nearest one that implements the interface,
     * falling back to the activity. It is null when none does, and then selections are only
     * logged. Being lazy, it is resolved on first use, after attachment.
     */
    val picSelectListener: PicSelectListener? by lazy {
        // can be from user customized parentFragment
        // or from specified activity
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is PicSelectListener) {
                break
            }
            parent = parent.parentFragment
        }
        parent as? PicSelectListener ?: activity as? PicSelectListener
    }
    /**
     * Resolved by the same search but separately, so the upload and picture callbacks may come
     * from different hosts.
     */
    val uploadListener: UploadPicListener? by lazy {
        // can be from user customized parentFragment
        // or from specified activity
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is UploadPicListener) {
                break
            }
            parent = parent.parentFragment
        }
        parent as? UploadPicListener ?: activity as? UploadPicListener
    }
    /**
     * Taps are not handled here; the chosen item comes back through selectedItem.
     */
    val itemListener = object : VoiceBgViewHolder.Listener {
        override fun onItemClick(index: Int) {
            viewModel.onItemClick(index)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.rv_list)!!
        rv.layoutManager = GridLayoutManager(view.context, 3)
        val adapter = VoiceBgAdapter(itemListener)
        rv.adapter = adapter
        rv.addItemDecoration(VoiceSelectGridItemDecoration())

        // Each flow needs its own coroutine because collect suspends until the view's lifecycle
        // scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadData()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemList.collect { data ->
                adapter.data = data
                // The whole list is replaced, so every cell rebinds.
                adapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedItem.collect { data: VoiceBgRenderItem ->
                if (data is VoiceBgRenderItem.Upload) {
                    StatisticsUtils.onEvent(requireContext(), "start_voice_changebg_ck", mapOf(
                        "start_voice_changebg_ck___btn" to "上传按钮",
                    ))
                    uploadListener?.onUploadRequested()
                    // Dismissing after the callback hands the flow to the host's upload handling.
                    dismiss()
                } else if (data is VoiceBgRenderItem.VoiceBgPic) {
                    StatisticsUtils.onEvent(requireContext(), "start_voice_changebg_ck", mapOf(
                        "start_voice_changebg_ck___btn" to data.url,
                    ))
                    picSelectListener?.onPicSelected(data.url)
                }
            }
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.lm_fragment_voice_bg_select
    }

    interface PicSelectListener {
        fun onPicSelected(url: String)
    }

    interface UploadPicListener {
        fun onUploadRequested()
    }

    companion object
}
