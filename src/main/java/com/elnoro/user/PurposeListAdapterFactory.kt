package com.elnoro.user

import com.elnoro.user.adapter.PurposeListAdapter

internal
/**
 * Factory for the lazy adapter. It returns a new adapter on each call.
 */
object PurposeListAdapterFactory : () -> PurposeListAdapter {

    //定义了一个名为 invoke() 的函数，它没有参数，返回一个 PurposeListAdapter 对象。
    override fun invoke(): PurposeListAdapter {
    // 返回一个 PurposeListAdapter 对象
        return PurposeListAdapter();
    }
}
