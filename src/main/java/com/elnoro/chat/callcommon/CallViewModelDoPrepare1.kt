/*
 * Holds doPrepare's state across suspension: saved values, a label and the resume result; the
 * Suppress annotation lets this class extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elnoro.chat.callcommon

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of CallViewModel.doPrepare; resuming re-enters doPrepare with this continuation.
internal class CallViewModelDoPrepare1(model: CallViewModel, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var savedState: Any? = null
    var savedValue: Any? = null
    var label = 0
    var result: Result<Any?>? = null
    var resumeFlags = 0
    val model: CallViewModel
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit and keeps any other flag bits as they were.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        // Passes null as the first argument; doPrepare's return value becomes the outcome of this
        // resume step.
        return model.doPrepare(null, this)
    }

    init {
        this.model = model
    }
}
