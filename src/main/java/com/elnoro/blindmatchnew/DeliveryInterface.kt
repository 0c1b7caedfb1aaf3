package com.elnoro.blindmatchnew

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.fragment.NavigationFragment

interface DeliveryInterface {
    fun isBusy(): Boolean
    fun releaseAudio()

    fun postBoxDialogRemind()
    /**
     * Suspends, so call it from a coroutine. showBoxDialog calls postBoxDialogRemind() when this returns false.
     */
    suspend fun checkEligible(): Boolean

    fun getUserId():String
     fun playAudio(
        activity: AppCompatActivity,
        url: String,
        onStop: () -> Unit
    )

    fun openProfile(
        context: Context,
        uid: String,
        blindBoxId: String,
    )

    fun openChat(
        context: Context,
        uid: String,
        source: String,
    )

     /**
      * isClose defaults to false, so callers may leave it out.
      */
     fun createFragment(
         path: String,
         isClose: Boolean = false,
     ):NavigationFragment
}
