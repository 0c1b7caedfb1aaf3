/*
 * A ConstraintLayout that inflates its back button and title into itself and sets the title from
 * the abv_title XML attribute; the setters then change the title text, the back click listener and
 * the back button's visibility.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.baselibrary.R

/** A page's top bar: the back button and the title in the middle. */
class ActionBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val backView: ImageView
    val titleView: TextView

    init {
        inflate(context, R.layout.base_action_bar, this)
        // requireViewById throws if the inflated layout lacks these ids, so a broken layout fails
        // when the view is built.
        backView = requireViewById(R.id.action_bar_back)
        titleView = requireViewById(R.id.action_bar_title)
        // A missing abv_title gives null, which leaves the title empty; the typed array is
        // recycled once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.ActionBarView).apply {
            titleView.text = getString(R.styleable.ActionBarView_abv_title)
            recycle()
        }
    }

    fun setTitleString(title: String?) {
        titleView.text = title
    }

    fun setBackClick(listener: OnClickListener?) {
        backView.setOnClickListener(listener)
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    fun setBackVisible(visibility: Int) {
        backView.visibility = visibility
    }
}
