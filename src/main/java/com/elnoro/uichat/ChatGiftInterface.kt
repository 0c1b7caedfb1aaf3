/*
 * Declares gift operations keyed by user id: adding and removing a gift group fragment, sending a
 * gift and showing gifts for a charge scene.
 */
package com.elnoro.uichat

import android.content.Context

import androidx.fragment.app.FragmentManager

interface ChatGiftInterface {
    fun addGiftGroupFragment(supportFragmentManager: FragmentManager, uid: String)
    fun removeGiftGroupFragment(supportFragmentManager: FragmentManager?)
    fun sendGift(context: Context, uid: String, giftId: String)
    fun showGift(context: Context, uid: String, firstChargeScene: String)
}
