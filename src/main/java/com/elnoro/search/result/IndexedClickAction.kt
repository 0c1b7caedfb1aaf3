package com.elnoro.search.result

import android.view.View
import com.elnoro.user.view.TagItemView

/**
 * One click listener for several click sites, told apart by index: 10 is a tag of a TagItemView,
 * whose tap is handed to its listener with the tag's position, name and icon.
 */
class IndexedClickAction(private val target: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            10 -> {
                val item = target as TagItemView
                item.listener?.onTagSelected(item.position, item.name, item.icon ?: "")
            }
        }
    }
}
