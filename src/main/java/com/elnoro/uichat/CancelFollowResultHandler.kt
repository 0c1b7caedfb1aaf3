/*
 * Handles a cancel-follow response by clearing the shared flag before showing its errmsg; a null
 * response still clears the flag.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.entity.entity.Response
import kotlin.jvm.internal.Ref

internal class CancelFollowResultHandler(
    private val flag: Ref.BooleanRef
) : (Response<Unit>?) -> Unit {

    override fun invoke(result: Response<Unit>?) {
        with(result) {
            flag.element = false
            this?.errmsg.showToast()
        }
    }

}
