/*
 * Lists backpack items so that several can be sent in one go. Each tap toggles an item and fills
 * in its count; the three buttons reach the companion actions through ClusterSendClickListener.
 * Selection state lives on the BackpackItem objects themselves, in isClusterSelected and
 * clusterSendCount. initOperation and initView must run before updateView or any action, because
 * they set the lateinit fields these rely on.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.dialog.popup.core.AbsPopupProvider
import com.bralefen.dialog.popup.core.Popup
import com.bralefen.manager.EventBusManager
import com.bralefen.proom.view.BagListPageView
import com.bralefen.utils.ToastUtils
import com.bralefen.views.adapter.EasyRecyclerAdapter
import com.bralefen.views.adapter.ItemViewHolder

/**
 * 背包多项赠送: the cards of the current category, each tapped to take part with the count chosen
 * on it; sending asks for confirmation first (ClusterSendConfirmProvider, with the same
 * arguments).
 */
class ClusterSendProvider : AbsPopupProvider<List<BackpackItem>>() {

    /**
     * Set in initOperation. Any companion action that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var operation: ClusterSendOperation
    /**
     * Set in initView. Calling updateView before initView throws.
     */
    private lateinit var adapter: EasyRecyclerAdapter<BackpackItem>
    /**
     * The same list object given to the adapter, so the flags set by taps are the ones the actions
     * read.
     */
    private var items: List<BackpackItem> = emptyList()

    override fun initOperation() {
        operation = ClusterSendOperation()
        operation.setPopupView(this)
    }

    override fun onCreateView(): View = inflate(activity, R.layout.backpack_cluster_send_layout)

    override fun initView(rootView: View) {
        adapter = object : EasyRecyclerAdapter<BackpackItem>(activity) {
            override fun getViewHolder(position: Int): ItemViewHolder<*> = BackpackClusterSendHolder()
        }
        adapter.setOnItemClickListener { position, _ ->
            val item = adapter.getItem(position)
            item.isClusterSelected = !item.isClusterSelected
            // Selecting an item with no count fills in its free_num, or 0 if user_property is
            // null. Example: free_num 5 and count 0 give a selected item with count 5. Deselecting
            // keeps the count, so selecting again restores it.
            if (item.isClusterSelected && item.clusterSendCount <= 0) {
                item.clusterSendCount = item.user_property?.free_num ?: 0
            }
            // The payload makes this a partial bind, which goes through the row's payload overload
            // of onSetValues.
            adapter.notifyItemChanged(position, true)
        }
        val list = rootView.requireViewById<RecyclerView>(R.id.item_list)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        rootView.requireViewById<View>(R.id.cluster_cancel).setOnClickListener(ClusterSendClickListener(this, 0))
        rootView.requireViewById<View>(R.id.cluster_send).setOnClickListener(ClusterSendClickListener(this, 1))
        rootView.requireViewById<View>(R.id.cluster_all).setOnClickListener(ClusterSendClickListener(this, 2))
    }

    override fun updateView(data: List<BackpackItem>) {
        items = data
        adapter.setItems(data)
    }

    override fun showCloseTaskUi(data: List<BackpackItem>) {
        // Closing only posts HIDE_CLUSTER_SEND_DIALOG on the default bus and does not dismiss
        // anything here.
        EventBusManager.getInstance().defaultEventBus.post(BagListPageView.HIDE_CLUSTER_SEND_DIALOG)
    }

    override fun showHandleTaskUi(data: List<BackpackItem>) {
        // An empty list shows the toast "please choose items to give" and opens no confirmation.
        if (data.isEmpty()) {
            ToastUtils.showToast(activity, "请选择要赠送的道具")
            return
        }
        // The confirmation popup gets this popup's bundle and the list it was handed.
        Popup.with(activity)
                .bundle(popupOptions.bundle)
                .data(data)
                .clz(ClusterSendConfirmProvider::class.java)
                .asDialog()
                .apply()
                .showPopupView()
    }

    companion object {
        /** Closes the popup. */
        @JvmStatic
        fun onFirstActionClick(provider: ClusterSendProvider, view: View) {
            provider.operation.closeTask(provider.items)
        }

        /** Sends the selected cards with their counts. */
        @JvmStatic
        fun onSecondActionClick(provider: ClusterSendProvider, view: View) {
            // A selected item with count 0, for example one whose free_num is 0, is left out of
            // the send.
            provider.operation.handleTask(provider.items.filter { it.isClusterSelected && it.clusterSendCount > 0 })
        }

        /** Selects every card with all of its count. */
        @JvmStatic
        fun onDefaultActionClick(provider: ClusterSendProvider, view: View) {
            for (item in provider.items) {
                item.isClusterSelected = true
                // Select-all overwrites any count chosen earlier with free_num. The full notify
                // that follows rebinds every row without a payload.
                item.clusterSendCount = item.user_property?.free_num ?: 0
            }
            provider.adapter.notifyDataSetChanged()
        }
    }
}
