/*
 * Supplies the wrapped fragment as a no-argument producer typed as Any.
 */
package com.elnoro.app.room.live

import androidx.fragment.app.Fragment

class LiveMainOwnerProducer(private val fragment : Fragment) :()-> Any {
    override fun invoke(): Any {
        return fragment
    }
}
