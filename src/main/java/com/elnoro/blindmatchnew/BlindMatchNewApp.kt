/*
 * Holds process-wide lateinit references to the application and to the delivery, store, user and
 * resource implementations. Each must be assigned before it is first read, otherwise access
 * throws.
 */
package com.elnoro.blindmatchnew

import android.app.Application
import java.io.File
import com.elnoro.chat.core.user.UserInterface

object BlindMatchNewApp {
    lateinit var app: Application
    lateinit var deliveryImpl: DeliveryInterface
    lateinit var storeImpl: StoreInterface
    lateinit var userImpl: UserInterface

    lateinit var resInterface: BlindMatchResInterface

    /**
     * Returns the singleton itself.
     */
    fun getInstance(): BlindMatchNewApp = this

    /** Where compressed videos of video boxes are written. */
    fun getVideoCacheDir(): String = File(app.cacheDir, "blind_video").apply { mkdirs() }.absolutePath
}
