/*
 * Routes many more logging names into one private write, so each of them logs exactly like the
 * others. Each name comes in three forms: the message alone, an explicit tag with the message, and
 * an extension called on the owner. The message may be any value and is turned into text. In the
 * extension form, the receiver becomes the tag in the same way as an explicit tag does.
 */
package com.elnoro.baselibrary.utils

import com.engine.logfile.LogManagerLite

/*
 * The other names the callers give the app log: each writes one line through LogManagerLite,
 * as log() does. The tag is a String receiver or argument as given, else the owner's class name.
 */

private fun tagName(owner: Any?): String = owner as? String ?: owner?.javaClass?.simpleName ?: "Elnoro"

/**
 * A null owner gets the default tag from tagName, so the one-argument forms, which pass null, log
 * under it. A null message is written as the text "null", since Kotlin's toString on a nullable
 * value does not throw.
 */
private fun write(owner: Any?, msg: Any?) = LogManagerLite.getInstance().log(tagName(owner), msg.toString())

fun mlog(msg: Any?) = write(null, msg)
fun mlog(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("mlogOn")
fun Any?.mlog(msg: Any?) = write(this, msg)

fun logInfo(msg: Any?) = write(null, msg)
fun logInfo(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logInfoOn")
fun Any?.logInfo(msg: Any?) = write(this, msg)

fun logI(msg: Any?) = write(null, msg)
fun logI(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logIOn")
fun Any?.logI(msg: Any?) = write(this, msg)

fun logV(msg: Any?) = write(null, msg)
fun logV(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logVOn")
fun Any?.logV(msg: Any?) = write(this, msg)

fun logWithTag(msg: Any?) = write(null, msg)
fun logWithTag(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logWithTagOn")
fun Any?.logWithTag(msg: Any?) = write(this, msg)

fun logMsg(msg: Any?) = write(null, msg)
fun logMsg(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logMsgOn")
fun Any?.logMsg(msg: Any?) = write(this, msg)

fun logTag(msg: Any?) = write(null, msg)
fun logTag(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logTagOn")
fun Any?.logTag(msg: Any?) = write(this, msg)

fun logMessage(msg: Any?) = write(null, msg)
fun logMessage(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logMessageOn")
fun Any?.logMessage(msg: Any?) = write(this, msg)

fun logFor(msg: Any?) = write(null, msg)
fun logFor(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logForOn")
fun Any?.logFor(msg: Any?) = write(this, msg)

fun logError(msg: Any?) = write(null, msg)
fun logError(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logErrorOn")
fun Any?.logError(msg: Any?) = write(this, msg)

fun logd(msg: Any?) = write(null, msg)
fun logd(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logdOn")
fun Any?.logd(msg: Any?) = write(this, msg)

fun printTagLog(msg: Any?) = write(null, msg)
fun printTagLog(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("printTagLogOn")
fun Any?.printTagLog(msg: Any?) = write(this, msg)

fun logInScope(msg: Any?) = write(null, msg)
fun logInScope(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logInScopeOn")
fun Any?.logInScope(msg: Any?) = write(this, msg)

fun logi(msg: Any?) = write(null, msg)
fun logi(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logiOn")
fun Any?.logi(msg: Any?) = write(this, msg)

fun loge(msg: Any?) = write(null, msg)
fun loge(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logeOn")
fun Any?.loge(msg: Any?) = write(this, msg)

fun logWith(msg: Any?) = write(null, msg)
fun logWith(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("logWithOn")
fun Any?.logWith(msg: Any?) = write(this, msg)

fun debugE(msg: Any?) = write(null, msg)
fun debugE(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("debugEOn")
fun Any?.debugE(msg: Any?) = write(this, msg)

fun info(msg: Any?) = write(null, msg)
fun info(tag: Any?, msg: Any?) = write(tag, msg)
@JvmName("infoOn")
fun Any?.info(msg: Any?) = write(this, msg)

// The log() family called on an owner, which gives the tag.
@JvmName("logOn")
fun Any?.log(msg: Any?) = write(this, msg)
/**
 * Called on a receiver, as in activity.logD("x"), these write under the receiver's class name;
 * unlike the LogUtils forms, the message may be any value.
 */
@JvmName("logDOn")
fun Any?.logD(msg: Any?) = write(this, msg)
@JvmName("logDebugOn")
fun Any?.logDebug(msg: Any?) = write(this, msg)
@JvmName("logEOn")
fun Any?.logE(msg: Any?) = write(this, msg)
@JvmName("printLogOn")
fun Any?.printLog(msg: Any?) = write(this, msg)
