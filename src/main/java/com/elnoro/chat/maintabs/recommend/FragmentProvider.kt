/*
 * Wraps an already-built fragment as a factory function that returns that same instance on every
 * call.
 */
package com.elnoro.chat.maintabs.recommend

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
