package com.elnoro.app.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.elnoro.app.mine.entity.GameEntity

/**
 * The mine tab's observer, by kind: 0 draws the user just loaded (already stored), 1 shows the
 * game row when the server offers games.
 */
class MyFragmentObserver(private val fragment: MyFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.setView()
            else -> {
                val games = (value as GameEntity?)?.list
                fragment.binding?.gameLayout?.visibility = if (games.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}

/** Observes the mine tab's message dot, which shows nothing yet. */
class MyFragmentEmptyObserver private constructor() : Observer<Any?> {
    override fun onChanged(value: Any?) {}

    companion object {
        @JvmField
        val INSTANCE = MyFragmentEmptyObserver()
    }
}
