/*
 * Writes tagged lines to the app's log file through LogManagerLite. Every name writes the same
 * way, whatever level it suggests. A one-argument form uses the default tag; a two-argument form
 * takes its tag from the owner.
 */
package com.elnoro.baselibrary.utils

import com.engine.logfile.LogManagerLite

private const val DEFAULT_TAG = "Elnoro"

/**
 * A String owner is the tag itself; any other object gives its class's simple name. For example, a
 * MainActivity instance gives "MainActivity".
 */
private fun tagOf(owner: Any): String = owner as? String ?: owner.javaClass.simpleName

fun log(msg: String) = log(DEFAULT_TAG, msg)

fun log(tag: Any, msg: String) = LogManagerLite.getInstance().log(tagOf(tag), msg)

fun logD(msg: String) = logD(DEFAULT_TAG, msg)

fun logD(tag: Any, msg: String) = LogManagerLite.getInstance().log(tagOf(tag), msg)

fun logDebug(msg: String) = logDebug(DEFAULT_TAG, msg)

fun logDebug(tag: Any, msg: String) = LogManagerLite.getInstance().log(tagOf(tag), msg)

fun logE(msg: String) = logE(DEFAULT_TAG, msg)

fun logE(tag: Any, msg: String) = LogManagerLite.getInstance().log(tagOf(tag), msg)

fun printLog(msg: String) = printLog(DEFAULT_TAG, msg)

fun printLog(tag: Any, msg: String) = LogManagerLite.getInstance().log(tagOf(tag), msg)
