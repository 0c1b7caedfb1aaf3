package com.elnoro.blindmatchnew

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.fragment.NavigationFragment

interface DeliveryInterface {
    fun isEnabled(): Boolean
    fun refresh()

    fun reset()
    /**
     * Suspends, so call it from a coroutine. showBoxDialog calls reset() when this returns false.
     */
    suspend fun checkEligible(): Boolean

    fun getSessionId():String
     fun showDialog(
        activity: AppCompatActivity,
        tag: String,
        onOK: () -> Unit
    )

    fun openPage(
        context: Context,
        url: String,
        ticket: String,
    )

    fun startActivity(
        context: Context,
        url: String,
        ticket: String,
    )

     /**
      * initTab defaults to false, so callers may leave it out.
      */
     fun createFragment(
         url: String,
         initTab: Boolean = false,
     ):NavigationFragment
}
