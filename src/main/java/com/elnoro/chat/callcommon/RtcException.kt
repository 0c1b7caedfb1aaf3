package com.elnoro.chat.callcommon

/**
 * Declared on joinChannel to signal that joining the RTC channel failed. It carries no message or
 * cause.
 */
class RtcException : Exception()
