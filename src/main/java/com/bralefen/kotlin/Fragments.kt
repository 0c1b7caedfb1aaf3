/*
 * Helpers for fragments to reach their host, share ViewModels stored in an ancestor, and show a
 * fragment in a container only once per tag.
 */
package com.bralefen.kotlin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Deprecated("use com.elnoro.app.ktx.findParentOfType", ReplaceWith("findParentOfType()", "com.elnoro.app.ktx.findParentOfType"))
inline fun <reified T> Fragment.findParentOfType(): T {
    // Casts to reified T, so a host that is not a T throws ClassCastException.
    return if (parentFragment != null) parentFragment as T else activity as T
}

/**
 * 从父级(S类型)的ViewModelStore中获取共享的ViewModel
 */
inline fun <reified T : ViewModel, reified S : ViewModelStoreOwner> Fragment.sharedViewModel(factory: ViewModelProvider.Factory? = null): T {
    // The parent fragment, else the activity, owns the store, so fragments under the same owner
    // get one instance.
    val owner: ViewModelStoreOwner = findParentOfType<S>()
    return if (factory != null) {
        ViewModelProvider(owner, factory)[T::class.java]
    } else {
        ViewModelProvider(owner)[T::class.java]
    }
}

/**
 * 如果指定"tag"的Fragment已存在，则不进行任何操作
 */
inline fun replaceIfNeed(fm: FragmentManager, fragmentInfo: FragmentInfo, container: Int) {
    val (s, function) = fragmentInfo
    // createFun runs only when no fragment with this tag exists.
    if (fm.findFragmentByTag(s) != null) {
        return
    }
    // Committing now runs synchronously, so a repeated call finds the tag at once.
    fm.beginTransaction()
            // 为啥使用replace不用add呢？？
            .replace(container, function(), s)
            .commitNowAllowingStateLoss()
}
