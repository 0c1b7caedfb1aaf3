/*
 * A function object that returns the same fragment on every call.
 */
package com.elnoro.chat.blindbox.vertical2

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }
}
