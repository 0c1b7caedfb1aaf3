package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * Entry of the list of the user's guards (mine tab part), as the app's deep links and menus open it in a CoreActivity; its content
 * comes with that part.
 */
class MyGuardFragment : NavigationFragment()
