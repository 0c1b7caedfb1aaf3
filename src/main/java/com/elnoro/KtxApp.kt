package com.elnoro

import android.app.Application
import android.content.Context

/**
 * Base of the app's one Application ([com.elnoro.app.App]); its companion hands the running
 * instance to the Kotlin callers under the names they use.
 */
open class KtxApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: KtxApp
            private set

        val app: KtxApp get() = instance
        val application: Application get() = instance
        val appContext: Context get() = instance.applicationContext
        val context: Context get() = instance
        val toastContext: Context get() = instance

        fun instance(): KtxApp = instance
        fun app(): KtxApp = instance
        fun context(): Context = instance

        @JvmName("app2")
        fun getApp(): KtxApp = instance

        @JvmName("context2")
        fun getContext(): Context = instance

        @JvmName("application2")
        fun getApplication(): Application = instance
    }
}
