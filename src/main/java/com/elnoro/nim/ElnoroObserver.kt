/*
 * Forwards each NIM event unchanged to handleEvent, which subclasses implement.
 */
package com.elnoro.nim

import com.netease.nimlib.sdk.Observer

/**
 * NIM的Observer的封装,泛型给传入
 */
abstract class ElnoroObserver<T> : Observer<T> {
    override fun onEvent(t: T) {
        handleEvent(t)
    }

    //对传值进行处理
    abstract fun handleEvent(t: T)
}
