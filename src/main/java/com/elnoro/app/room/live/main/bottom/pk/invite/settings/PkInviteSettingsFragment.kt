package com.elnoro.app.room.live.main.bottom.pk.invite.settings

import androidx.fragment.app.Fragment

/**
 * The PK panel's settings tab. No file names the settings it offers, so its page is empty.
 */
class PkInviteSettingsFragment : Fragment()
