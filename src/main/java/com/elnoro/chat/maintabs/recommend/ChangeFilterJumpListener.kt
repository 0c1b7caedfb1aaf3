package com.elnoro.chat.maintabs.recommend

import android.view.View
import androidx.fragment.app.Fragment
import com.elnoro.chat.blindbox.BlindBoxFragmentListener

/** The empty list's "更改筛选" button: asks the nearest page hosting the list to open its filter. */
class ChangeFilterJumpListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        var parent = fragment.parentFragment
        while (parent != null && parent !is BlindBoxFragmentListener) {
            parent = parent.parentFragment
        }
        ((parent as? BlindBoxFragmentListener) ?: (fragment.activity as? BlindBoxFragmentListener))?.onClickFilter()
    }
}
