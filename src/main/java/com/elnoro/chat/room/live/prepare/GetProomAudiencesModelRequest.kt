/*
 * Turns the audience-list request's network results into two plain callbacks. A failure passes its
 * error number to onError and logs the message. A response reaches onSuccess only when its body is
 * present and reports errno zero.
 */
package com.elnoro.chat.room.live.prepare

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.AudiencesEntity
import com.elnoro.baselibrary.utils.printLog

/**
 * 获取观众列表
 */
class GetProomAudiencesModelRequest(
    val onSuccess: (entity: AudiencesEntity)->Unit ,
    val onError: (errno: Int)->Unit
): ModelRequestListener<AudiencesEntity> {
    override fun onAsyncResponse(entity: AudiencesEntity?) {
    }

    override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, entity: AudiencesEntity?) {
        onError.invoke(errno)
        printLog("getLiveAudiences errmsg:$errmsg")
    }

    override fun onResponse(entity: AudiencesEntity?) {
        // A null body or a nonzero errno is dropped silently, so neither onSuccess nor onError
        // runs for it.
        if (entity == null || entity.errno != 0){
            return
        }
        onSuccess.invoke(entity)
    }
}
