/*
 * Host callbacks for image presence and NavigationFragment binding; DeliveryImageFragment finds
 * its host through parent fragments.
 */
package com.elnoro.blindmatchnew.delivery

import com.elnoro.baselibrary.fragment.NavigationFragment

interface DeliveryItemInterface {

    fun onHasImageChanged(hasImage: Boolean)

    fun bindNavigation(fragment: NavigationFragment)
}
