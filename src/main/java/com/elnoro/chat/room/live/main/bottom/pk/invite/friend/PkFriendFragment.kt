package com.elnoro.chat.room.live.main.bottom.pk.invite.friend

import com.elnoro.app.room.live.main.bottom.pk.invite.PkAnchorListFragment
import com.elnoro.app.room.live.main.bottom.pk.invite.PkAnchorListService

/**
 * The PK panel's friend tab: live hosts the host follows.
 */
class PkFriendFragment : PkAnchorListFragment(PkAnchorListService.friend)
