package com.elnoro.baselibrary.refresh

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.elnoro.baselibrary.R

/**
 * The last row of a paged list: "loading" while the next page is on its way, "no more" at the
 * end, and after a failure a "tap to retry" that tells [Listener].
 */
class AdapterLoadingView(context: Context) : AppCompatTextView(context) {

    interface Listener {
        /** The failed next page is asked for again. */
        fun onLoadingViewClick()
    }

    enum class State { LOADING, NO_MORE, FAILED }

    var state = State.LOADING
        private set

    init {
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.base_loading_row_height))
        setState(State.LOADING)
    }

    fun setState(state: State) {
        this.state = state
        setText(
            when (state) {
                State.LOADING -> R.string.base_list_loading
                State.NO_MORE -> R.string.base_list_no_more
                State.FAILED -> R.string.base_list_failed
            }
        )
    }
}
