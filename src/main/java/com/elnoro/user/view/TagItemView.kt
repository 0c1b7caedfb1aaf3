/*
 * A single tag chip that inflates its own layout in init and reaches the label text, icon and
 * background views through a lazily created view binding. bind stores the position, name, icon and
 * label id, then fills in the text and loads the icon, using an empty string when the icon is
 * null. The parent layout then sets the icon's visibility and the background.
 * setOnTagSelectListener stores the listener and installs an IndexedClickAction click handler,
 * passing this view and 10.
 */
package com.elnoro.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.R
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.search.result.IndexedClickAction
import com.elnoro.user.databinding.ViewTagItemBinding

class TagItemView : ConstraintLayout {

    companion object {
        const val DEFAULT_STATE = 0
    }

    internal var listener: OnTagSelectListener? = null
    /**
     * Created on first use, after init has already inflated the layout into this view, so the
     * bound child views exist.
     */
    private val bindingLazy: Lazy<ViewTagItemBinding?> =
        lazy {
            ViewTagItemBinding.bind(this)
        }

    internal var position: Int = 0
    private var labelId: Int = 0
    internal lateinit var name: String
    internal var icon: String? = null

    private val binding: ViewTagItemBinding? by bindingLazy

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        inflate(context, R.layout.view_tag_item, this)
    }
    fun bind( position: Int, name: String, icon: String?, labelId: Int) {
        this.position = position
        this.labelId = labelId
        this.name = name
        this.icon = icon
        binding?.labelText?.text = name
        binding?.labelIcon?.loadImage(context, icon?:"")
    }

    fun hideIcon() {
        binding?.labelIcon?.visibility = View.GONE
    }

    fun showIcon() {
        binding?.labelIcon?.visibility = View.VISIBLE
    }

    fun setOnTagSelectListener(listener: OnTagSelectListener?) {
        this.listener = listener
        setOnClickListener(IndexedClickAction(this, 10))
    }

    fun setTagItemBackgroundResource(@DrawableRes resId: Int) {
        binding?.labelBg?.setBackgroundResource(resId)
    }


    interface OnTagSelectListener {
        fun onTagSelected(position: Int, name: String, icon: String)
        fun onSelectionCleared()
    }
}
