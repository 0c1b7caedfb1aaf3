/*
 * Suspend predicate that hands the check straight to the CallInfo's canCommunicate.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.callcommon.CallInfo

private suspend fun isCommunicable(info: CallInfo): Boolean {
    return info.canCommunicate()
}
