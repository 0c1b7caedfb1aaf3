/*
 * Flow layout that turns a list of ItemType tags into child views. A TagLinkListener supplies, for
 * each tag type, the adapter whose layout is inflated and bound, and for each position an optional
 * click listener. setOnListener must be called before setTags, or no child views are built.
 */
package com.elnoro.app.userlevel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bralefen.bean.ItemType

class TagLinkView : FlowLayout {

    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context?, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle)

    interface ViewHolderAdapter {
        fun getLayoutId(): Int
        fun bindView(view: View, type: ItemType, position: Int, extra: Int)
    }

    interface TagLinkListener {
        fun getViewHolderAdapter(linkType: Int): ViewHolderAdapter
        fun getOnClickListener(position: Int): View.OnClickListener?
    }

    private var listener: TagLinkListener? = null

    val tags: MutableList<ItemType> = mutableListOf()
    private val tagViews: MutableList<View> = mutableListOf()

    fun setOnListener(listener: TagLinkListener?) {
        this.listener = listener
    }

    /**
     * With skipViews true only the tags list is replaced, and the existing child views stay as
     * they are.
     */
    fun setTags(newTags: List<ItemType>, skipViews: Boolean = false) {
        tags.clear()
        tags.addAll(newTags)
        if (!skipViews) {
            removeAllViews()
            tagViews.clear()
            for (i in tags.indices) {
                // Child ids follow list position starting from one, so the third tag's view gets
                // id 3.
                val id: Int = i + 1
                val type = tags[i]
                val viewHolderAdapter = listener?.getViewHolderAdapter(type.tagLinkType)
                if (viewHolderAdapter != null) {
                    val tagView = inflate(context, viewHolderAdapter.getLayoutId(), null)
                    if (listener!!.getOnClickListener(i) != null) {
                        tagView.setOnClickListener(listener!!.getOnClickListener(i))
                    } else {
                        // Without a click listener the tag is disabled rather than left clickable.
                        tagView.isEnabled = false
                    }
                    tagView.id = id
                    viewHolderAdapter.bindView(tagView, type, i, 0)
                    tagViews.add(tagView)
                    addView(tagView)
                }
            }
        }
    }
}
