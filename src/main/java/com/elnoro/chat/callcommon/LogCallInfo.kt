/*
 * Writes the given call info, even null, to the debug log under tag Call.
 */
package com.elnoro.chat.callcommon

import android.util.Log

suspend fun logCallInfo(callInfo: CallInfo?) {
    Log.d("Call", "callInfo:$callInfo")
}
