/*
 * Function object whose every invocation returns an empty string, typed as Any.
 */
package com.elnoro.app.room.audience.ui

/**
 * proomReporter 使用的空字符串
 */
internal object EmptyReporterText : () -> Any {
    override fun invoke() = ""
}
