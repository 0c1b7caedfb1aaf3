/*
 * A factory that returns a new RoomPraiseFragment with empty arguments each time it is invoked.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elnoro.chat.RoomPraiseFragment

object PraiseFragmentInfo : () -> Fragment {
    override fun invoke(): Fragment = RoomPraiseFragment().apply { arguments = Bundle() }
}
