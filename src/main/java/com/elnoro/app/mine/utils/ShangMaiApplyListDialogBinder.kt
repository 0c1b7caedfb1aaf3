/*
 * Sets up the ShangMai apply list dialog and handles the action button on each row. onBind stores
 * the binding in MiniShangMaiApplyListUtils, attaches that object's shared adapter and a refresh
 * listener to the list, and registers a new binder with the same room and callback as the
 * row-button handler. Tapping a row's button logs an event, then asks adminAssignApply to act on
 * that request and passes any returned bean to refreshCallback.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.bralefen.R
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.databinding.DialogShangmaiApplyListBinding

class ShangMaiApplyListDialogBinder(
    private val context: Context,
    private val roomId: String,
    private val refreshCallback:((bean: AnotherShangMaiBean?) -> Unit)
) : CustomDialog.OnBindView, OnItemChildClickListener {
    /**
     * Only reorders the arguments for the primary constructor; behaviour is identical.
     */
    constructor(
        roomId: String,
        refreshCallback: ((bean: AnotherShangMaiBean?) -> Unit),
        context: Context
    ) : this(context, roomId, refreshCallback)

    /**
     * position indexes the shared adapter's data, so it must match the list the adapter currently
     * shows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        StatisticsUtils.onEvent(
            context,
            "audroom_applylist_agree_ck",
            mapOf(
                "audroom_applylist_agree_ck___roomid" to roomId,
                "audroom_applylist_agree_ck___uid" to UserUtilsLite.getUserId(),
                "audroom_applylist_agree_ck___people" to MiniShangMaiApplyListUtils.listAdapter.data[position].author
            )
        )
        // A null linkid is sent as an empty string. Failure is ignored, so only a success reaches
        // refreshCallback.
        MiniShangMaiApplyListUtils.adminAssignApply(
            MiniShangMaiApplyListUtils.listAdapter.data[position].linkid ?: "",
            { bean -> refreshCallback.invoke(bean) },
            { }
        )
    }

    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogShangmaiApplyListBinding.bind(v)
        MiniShangMaiApplyListUtils.binding = binding
        binding.recyclerView.apply {
            showErrorTitle("当前无人申请上麦", R.drawable.no_data)
            setAdapter(MiniShangMaiApplyListUtils.listAdapter)
            setOnRefreshLoadMoreListener(ApplyListRefreshListener(roomId, refreshCallback, binding))
            checkEmptyLater()
            // Each step here is null-safe, so a missing footer view simply leaves the padding
            // unchanged.
            getMoreTextView()?.refreshFooter?.view?.setPadding(0, 0, 0, 90.dp2px())
        }
        // The child id is registered before the listener is set, so only taps on tv_action reach
        // onItemChildClick. Taps elsewhere on a row go to the shared item-click instance.
        MiniShangMaiApplyListUtils.listAdapter.addChildClickViewIds(R.id.tv_action)
        MiniShangMaiApplyListUtils.listAdapter.setOnItemChildClickListener(
            ShangMaiApplyListDialogBinder(context, roomId, refreshCallback)
        )
        MiniShangMaiApplyListUtils.listAdapter.setOnItemClickListener(ShangMaiApplyItemClickListener.INSTANCE)
    }
}
