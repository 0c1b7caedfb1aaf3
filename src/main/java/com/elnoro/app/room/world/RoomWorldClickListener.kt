/*
 * Forwards clicks on a world view to the listener that RoomWorldFragment exposes, passing that
 * fragment's world.
 */
package com.elnoro.app.room.world

import android.view.View

class RoomWorldClickListener(val fragment: RoomWorldFragment,
                             val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Every kind, including values outside Kind, takes the same path; a null listener makes
        // the click do nothing.
        when (kind) {
            Kind.LIBRARY -> {
                val listener = fragment.getListener()
                listener?.onWorldClicked(fragment.world)
            }
            Kind.CHALLENGE -> {
                val listener = fragment.getListener()
                listener?.onWorldClicked(fragment.world)
            }
            else -> {
                val listener = fragment.getListener()
                listener?.onWorldClicked(fragment.world)
            }
        }
    }

    object Kind {

        const val LIBRARY = 0
        const val CHALLENGE = 1

    }

}
