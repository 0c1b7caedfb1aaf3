/*
 * A factory that builds a new PK invite panel fragment with an empty argument bundle on each call.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteFragment

object PkFragmentInfo : () -> Fragment {
    override fun invoke(): Fragment = PkInviteFragment().apply { arguments = Bundle() }
}
