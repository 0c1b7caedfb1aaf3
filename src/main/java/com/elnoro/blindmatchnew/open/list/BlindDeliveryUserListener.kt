package com.elnoro.blindmatchnew.open.list

/**
 * Gets the adapter position of the row whose avatar or name was tapped.
 */
interface BlindDeliveryUserListener {
    fun onAvatarClick(position: Int)
    fun onNameClick(position: Int)

}
