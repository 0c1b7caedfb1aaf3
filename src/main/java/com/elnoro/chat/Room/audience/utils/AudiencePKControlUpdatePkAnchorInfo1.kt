/*
 * A function object taking one argument; invoke first casts it to AuchorMeBean, so any other type,
 * or null, raises an exception there.
 */
package com.elnoro.chat.Room.audience.utils

import com.bralefen.bean.AuchorMeBean

import java.util.Objects

import kotlin.jvm.internal.Lambda

internal class AudiencePKControlUpdatePkAnchorInfo1 protected constructor() : Lambda<Any?>(0), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as AuchorMeBean
        // Always fails: the receiver here is null
        Objects.requireNonNull<Any>(null)
        throw NullPointerException()
    }
}
