package com.elnoro.baselibrary.utils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The app-wide event channel named [key]: what is posted there reaches every observer.
 */
fun <T> eventLiveData(key: String): Observable<T> = LiveEventBus.get(key)
