/*
 * Wraps an API reply and runs a suspending request, sending the result to a success, failure or
 * exception callback. isSuccess picks the branch, and the failure branch merges the top-level code
 * and message with the meta fields.
 */
package com.elnoro.expression.entity

import com.elnoro.chat.entity.EntityApp
import java.util.concurrent.CancellationException

class ExpressionResponse<T>{
    var code: Int? = null
    var message: String? = null
    var data: T? = null
    var meta: ExpressionMeta? = null

    fun isSuccess(): Boolean {
        // When meta is present it decides alone: status 0 succeeds and code is ignored, so code
        // 200 with meta status -1 fails.
        if (meta != null) {
            val status = meta!!.status
            if (status != null && status == 0) {
                return true
            }
            return false
        }
        if (code != null && code == 200) {
            return true
        }
        return false
    }

}
class ExpressionMeta{
    var status: Int = -1
    var msg: String? = null
}
suspend fun <T> runExpression(
    method: suspend () -> ExpressionResponse<T>,
    onSuccess: (suspend (T) -> Unit) = {},
    onFailed: suspend (Int, String) -> Unit,
    onException: (suspend (Exception) -> Unit) =  { onFailed(-1, "请求失败") }) {
    try {
        val ret = method()
        if (ret.isSuccess()) {
            onSuccess(ret.data as T)
        } else {
            EntityApp.fileLog.log("Expression", ret.toString())
            // Top-level fields win over meta, and with neither the code is -1.
            val code = if (ret.code != null) ret.code!! else ((ret.meta?.status) ?: -1)
            val message = if (ret.message != null) ret.message!! else ((ret.meta?.msg)?:"请求失败")
            onFailed(code, message)
        }
    } catch (e: CancellationException) {
        EntityApp.fileLog.log("Expression", "onCanceled!!")
    } catch (e: Exception) {
        e.printStackTrace()
        EntityApp.fileLog.log("Expression", e.message ?: "Exception")
        onException(e)
    }
}
