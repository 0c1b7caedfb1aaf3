package com.elnoro.app.room.chat

import java.util.concurrent.atomic.AtomicLong

private val chatSeq = AtomicLong()

/** A key no other room chat row has: the sender's uid (or the row's kind), the time and a count. */
fun chatKey(uid: String): String = "$uid-${System.currentTimeMillis()}-${chatSeq.incrementAndGet()}"
