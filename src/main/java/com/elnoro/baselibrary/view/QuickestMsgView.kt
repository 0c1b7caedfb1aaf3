// BaseQuickAdapter 的 data setter 为 internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.databinding.ViewQuickestMsgBinding

/**
 * Inflates its own layout, shows short preset phrases in a list and forwards item and close clicks
 * to one listener.
 */
class QuickestMsgView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {
    /**
     * 消息列表
     *
     * @property messages
     */
    private var messages =
        mutableListOf(
            "喜欢主播",
            "交个朋友吧~",
            "你好呀",
            "666",
            "主播太逗了",
            "才貌双全👍🏻"
        )

    private val strAdapterLazy = lazy {
        StrAdapter()
    }

    private val strAdapter: StrAdapter
        get() = strAdapterLazy.value

    private val bindingLazy = lazy {
        ViewQuickestMsgBinding.bind(this)
    }
    private val binding: ViewQuickestMsgBinding
        get() = bindingLazy.value

    init {
        // Must run before binding is first read, because bind looks for the child views that this
        // call adds.
        inflate(context, R.layout.view_quickest_msg, this)
        binding.run {
            LinearLayoutManager(context)
            strAdapter.setNewInstance(messages)
            this.recyclerView.adapter = strAdapter
            // The position indexes the adapter's current list, so after showMessages it reports
            // the new phrases.
            strAdapter.setOnItemClickListener { _, _, position ->
                listener?.onQuickestMsgViewItemClick(strAdapter.getItem(position))
            }
            this.closeView.setOnClickListener {
                listener?.onQuickestMsgViewCloseClick()
            }
        }
    }

    /**
     * Clicks that happen before setListener is called are dropped by the safe calls.
     */
    var listener: Listener? = null
        private set

    /**
     * Replaces the whole list rather than appending; toMutableList gives the adapter a new list,
     * not the caller's.
     */
    fun showMessages(strs: List<String>, showCloseButton: Boolean) {
        binding.closeView.isVisible = showCloseButton
        strAdapter.setNewInstance(strs.toMutableList())
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Starts with null data; rows come only from lists passed to setNewInstance.
     */
    class StrAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_quickest_msg_item, null) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // The item layout must contain a TextView with the id text.
            helper.getView<TextView>(R.id.text).text = item
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

    interface Listener {
        fun onQuickestMsgViewItemClick(item: String)
        fun onQuickestMsgViewCloseClick()
    }
}
