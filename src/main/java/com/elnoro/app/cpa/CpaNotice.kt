/*
 * Holds one shared, mutable message length limit, exposed to Java as a static field.
 */
package com.elnoro.app.cpa

object CpaNotice {
    // 消息长度限制
    @JvmField
    var limit: Int = 10000
}
