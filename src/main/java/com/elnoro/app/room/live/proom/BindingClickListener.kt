package com.elnoro.app.room.live.proom

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker

/**
 * Clicks on a page's views that need only its binding, told apart by [action]: 21 the full-screen
 * video invite's close button (closes the screen).
 */
class BindingClickListener(private val binding: ViewBinding, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            21 -> (binding.root.context as? Activity)?.finish()
        }
    }
}
