package com.elnoro.app.fragment

import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.bralefen.R

/**
 * The message tab of MainPageFragment: hosts the pages of xml/nav_message, starting at
 * MessageFragment, whose friend button navigates within it. While the tab shows, back returns to
 * the page before; the tab's hiding and showing reaches the page it shows.
 */
class MessageTabFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController.setGraph(R.xml.nav_message)
        (navController as NavHostController).enableOnBackPressed(!isHidden)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (navController as NavHostController).enableOnBackPressed(!hidden)
        childFragmentManager.primaryNavigationFragment?.onHiddenChanged(hidden)
    }
}
