package com.elnoro.baselibrary.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** A main-thread Handler that drops its pending callbacks when its owner is destroyed. */
class LifecycleHandler(owner: LifecycleOwner) : Handler(Looper.getMainLooper()) {
    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removeCallbacksAndMessages(null)
        })
    }
}
