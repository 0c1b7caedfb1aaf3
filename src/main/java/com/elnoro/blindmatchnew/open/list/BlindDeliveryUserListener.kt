package com.elnoro.blindmatchnew.open.list

/**
 * Gets the adapter position of the row whose say-hi button or avatar was tapped.
 */
interface BlindDeliveryUserListener {
    fun onSayHiClick(position: Int)
    fun onProfileClick(position: Int)

}
