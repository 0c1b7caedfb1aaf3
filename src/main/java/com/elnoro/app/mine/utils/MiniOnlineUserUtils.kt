package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.elnoro.app.mine.entity.AudiencesEntity
import com.elnoro.app.room.audience.contribute.OnlineListFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.chat.R
import com.elnoro.chat.databinding.DialogMiniOnlineUserBinding
import com.elnoro.chat.room.live.prepare.GetProomAudiencesModelRequest

/**
 * The room's online panel: one dialog at a time with two tabs, the viewers in the room now
 * (OnlineListFragment) and the anchor's givers (ContributeVPFragment), each page put into the
 * dialog's container.
 */
object MiniOnlineUserUtils {
    @SuppressLint("StaticFieldLeak")
    var dialog: CustomDialog? = null

    /** The live room whose panel is open; cleared when the panel closes. */
    var currentLiveId = ""

    /** Opens the panel of the live room [liveId] (or the voice room [prid]) of [anchorId] on its viewers. */
    fun showOnlineUsers(activity: Context, liveId: String, anchorId: String?, prid: String) {
        if (isFastClick(1000)) return
        dismiss()
        currentLiveId = liveId
        val shown = CustomDialog.build(activity as AppCompatActivity, R.layout.dialog_mini_online_user) { _, view ->
            bindOnlineUserDialog(DialogMiniOnlineUserBinding.bind(view), OnlineListFragment::class.java.name, liveId, anchorId, prid)
        }
        shown.setAlign(CustomDialog.ALIGN.BOTTOM)
        shown.height = dp2px(500)
        shown.onDismissListener = OnDismissListener { currentLiveId = "" }
        dialog = shown
        shown.show()
    }

    /** Binds the panel's tabs and close button, and shows the page [className]. */
    fun bindOnlineUserDialog(binding: DialogMiniOnlineUserBinding, className: String, liveId: String, authorId: String?, prid: String) {
        binding.onlineTabView.setOnClickListener(OnlineListTabClickListener(binding, liveId, authorId, prid, 0))
        binding.contributeTabView.setOnClickListener(OnlineListTabClickListener(binding, liveId, authorId, prid, 1))
        binding.closeView.setOnClickListener { dismiss() }
        showFragment(binding, className, liveId, authorId, prid)
    }

    /** Puts the page [className] into the panel, given the room's ids, and marks its tab. */
    fun showFragment(binding: DialogMiniOnlineUserBinding, className: String, liveId: String, authorId: String?, prid: String) {
        val manager = dialog?.dialogHelperRef?.get()?.childFragmentManager ?: return
        binding.onlineTabView.isSelected = className == OnlineListFragment::class.java.name
        binding.contributeTabView.isSelected = !binding.onlineTabView.isSelected
        val page = manager.fragmentFactory.instantiate(binding.root.context.classLoader, className)
        page.arguments = Bundle().apply {
            putString("liveId", liveId)
            putString("anchorId", authorId)
            putString("prid", prid)
            putParcelable(OnlineListFragment.KEY_ON_LINE_ARGS, OnlineListFragment.Companion.BundleArgs(prid, authorId, liveId))
        }
        binding.container.visibility = View.VISIBLE
        manager.beginTransaction().replace(binding.container.id, page).commitNowAllowingStateLoss()
    }

    /** The viewers of the live room [liveId], [num] from [offset]. */
    fun requestOnlineUsers(
        liveId: String, prid: String?, load: Boolean?, offset: Int, num: Int,
        success: (AudiencesEntity) -> Unit, fail: (Int) -> Unit
    ) {
        val request = ModelRequest<AudiencesEntity>(HttpRequest.GET, "https://${HttpConstant.HOST_LIVING}/live/audiences", GetProomAudiencesModelRequest(success, fail))
        request.addGetParameter("live_id", liveId)
        request.addGetParameter("offset", offset.toString())
        request.addGetParameter("num", num.toString())
        HttpClient.addRequest(request)
    }

    /** The givers to [anchorId] over the last [type] days ("1", "7" or "30"), most beans first. */
    fun getContributeList(anchorId: String, type: String, success: (AudiencesEntity) -> Unit, fail: (Int) -> Unit) {
        val request = ModelRequest<AudiencesEntity>(HttpRequest.GET, "https://${HttpConstant.HOST_LIVING}/live/contributeList", GetProomAudiencesModelRequest(success, fail))
        request.addGetParameter("anchorId", anchorId)
        request.addGetParameter("days", type)
        HttpClient.addRequest(request)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
