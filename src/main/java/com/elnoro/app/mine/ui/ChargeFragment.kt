package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * Entry of the recharge screen (gifts, wallet and recharge part), as the app's deep links and menus open it in a CoreActivity; its content
 * comes with that part.
 */
class ChargeFragment : NavigationFragment()
