package com.elnoro.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.launch
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.FollowEntity
import com.elnoro.app.mine.entity.GameEntity
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.toast

/**
 * The view model of the mine tab's lists.
 */
class MyViewModel : BaseViewModel() {

    /** The signed-in user as GetMe gives it, already stored; a failed request leaves it unchanged. */
    val userInfoData = MutableLiveData<AuchorMeBean>()

    /** The message dot of the mine tab; nothing posts it yet. */
    val messageData = MutableLiveData<Any>()

    /** The games offered on the mine tab to the user. */
    val gameListData = MutableLiveData<GameEntity>()

    fun loadUserInfo() {
        HttpClient.addRequest(ModelRequest<AuchorMeBean>(0, HttpConstant.Login.GetMe, object : ModelRequestListener<AuchorMeBean> {
            override fun onAsyncResponse(response: AuchorMeBean?) {
                response?.let { UserUtils.saveUser(it) }
            }

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {}

            override fun onResponse(response: AuchorMeBean?) {
                userInfoData.value = response
            }
        }))
    }

    fun gameList(uid: String) {
        val request = ModelRequest<GameEntity>(0, HttpConstant.USER.gameList, object : ModelRequestListener<GameEntity> {
            override fun onAsyncResponse(response: GameEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: GameEntity?) {}

            override fun onResponse(response: GameEntity?) {
                gameListData.value = response
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }

    /** The users the signed-in user has blocked; a failed request gives an entity with its errno. */
    val blackList = MutableLiveData<FollowEntity>()

    fun loadBlackList(uid: String) {
        val request = ModelRequest<FollowEntity>(0, HttpConstant.Login.BlackList, object : ModelRequestListener<FollowEntity> {
            override fun onAsyncResponse(response: FollowEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: FollowEntity?) {
                blackList.value = FollowEntity().apply {
                    this.errno = errno
                    this.errmsg = errmsg
                }
            }

            override fun onResponse(response: FollowEntity?) {
                blackList.value = response
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }

    /** The signed-in user as stored again after a profile change. */
    val f = MutableLiveData<AuchorMeBean>()

    /** Saves profile switches (a JSON object of "Y"/"N" values), then fetches and stores the user anew. */
    fun q(profiles: String) {
        viewModelScope.launch {
            runServiceOnNull({ UserServiceCreator.service.modifyUserInfo(profiles) }, onSuccess = {
                HttpClient.addRequest(ModelRequest<AuchorMeBean>(0, HttpConstant.Login.GetMe, object : ModelRequestListener<AuchorMeBean> {
                    override fun onAsyncResponse(response: AuchorMeBean?) {
                        response?.let { UserUtils.saveUser(it) }
                    }

                    override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {
                        toast(errmsg)
                    }

                    override fun onResponse(response: AuchorMeBean?) {
                        f.value = response
                    }
                }))
            }, onFailed = { toast(it?.msg() ?: "请求失败") })
        }
    }
}
