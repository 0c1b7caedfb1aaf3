package com.elnoro.app.viewmodel

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.FollowEntity

/**
 * The answer to a page of the friends list: it is posted to the list, a failure as a bean with its errno.
 */
class GetFriendsModelRequest(private val model: MyViewModel) : ModelRequestListener<FollowEntity> {

    override fun onAsyncResponse(response: FollowEntity?) {}

    override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: FollowEntity?) {
        model.userList.value = FollowEntity().apply {
            this.errno = errno
            this.errmsg = errmsg
        }
    }

    override fun onResponse(response: FollowEntity?) {
        model.userList.value = response
    }
}
