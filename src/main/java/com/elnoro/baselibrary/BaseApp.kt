package com.elnoro.baselibrary

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.elnoro.KtxApp

/**
 * The base layer's view of the app's one Application ([com.elnoro.app.App]): the running
 * instance under the names its callers use, and whether any activity is started.
 */
open class BaseApp : KtxApp() {
    private var startedActivities = 0

    /** The activity showing now, where the app keeps track of it. */
    open val weakCurrentActivity: Activity?
        get() = null

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        @JvmStatic
        lateinit var mApplication: BaseApp
            private set

        val instance: BaseApp get() = mApplication

        @JvmName("instance2")
        fun getInstance(): BaseApp = mApplication
        fun instance(): BaseApp = mApplication
        fun getApp(): BaseApp = mApplication
        fun context(): Context = mApplication
        fun getContext(): Context = mApplication
        fun isForeground(): Boolean = mApplication.startedActivities > 0
    }
}
