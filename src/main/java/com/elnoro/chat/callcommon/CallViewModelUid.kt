package com.elnoro.chat.callcommon

import com.elnoro.chat.core.user.userImpl

// Initializer of CallViewModel's lazy uid: reads the current user's uid.
internal object CallViewModelUid : () -> String? {
    /**
     * Evaluated on each call and may be null, so callers must handle a missing uid.
     */
    override fun invoke(): String? = userImpl.userId
}
