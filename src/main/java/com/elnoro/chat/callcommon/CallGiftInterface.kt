/*
 * Gift and call-audio operations that call screens reach through this interface, including adding
 * or removing the gift fragment by fragment manager and call type.
 */
package com.elnoro.chat.callcommon

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.elnoro.chat.entity.audiocall.CallType

interface CallGiftInterface {
    fun showGift(context: Context, uid: String)
    fun removeGiftGroupFragment(supportFragmentManager: FragmentManager?)
    fun addGiftGroupFragment(supportFragmentManager: FragmentManager, callFragment: String, callType: CallType?)
    fun playCallAudio()
    fun stopCallAudio()
    fun isExamineCache():Boolean
}
