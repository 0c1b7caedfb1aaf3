/*
 * A fragment that only inflates and returns the fragment_anchor_apply layout, with no state or
 * behavior of its own.
 */
package com.elnoro.chat.Room.live.prepare.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elnoro.chat.R

class AnchorApplyFragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_anchor_apply, container, false)
    }
}
