package com.elnoro.app.room.live.main.bottom.pk.invite.recommend

import com.elnoro.app.room.live.main.bottom.pk.invite.PkAnchorListFragment
import com.elnoro.app.room.live.main.bottom.pk.invite.PkAnchorListService

/**
 * The PK panel's recommended tab: live hosts the host does not follow.
 */
class PkRecommendFragment : PkAnchorListFragment(PkAnchorListService.recommend)
