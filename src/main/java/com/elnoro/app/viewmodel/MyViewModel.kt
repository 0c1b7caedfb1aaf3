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
import com.elnoro.app.mine.entity.ChargeBaseEntity
import com.elnoro.app.mine.entity.FollowEntity
import com.bralefen.bean.wallet.WalletBean
import com.bralefen.network.Request.SecurityPostModelRequest
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.toast

/**
 * The view model of the mine tab's lists.
 */
class MyViewModel : BaseViewModel() {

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

    /** The signed-in user's wallet; a failed request gives a bean with its errno. */
    val walletInfo = MutableLiveData<WalletBean>()

    fun loadWalletInfo() {
        HttpClient.addRequest(ModelRequest<WalletBean>(1, HttpConstant.WALLET.GetWallet, object : ModelRequestListener<WalletBean> {
            override fun onAsyncResponse(response: WalletBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: WalletBean?) {
                walletInfo.value = (extraData ?: WalletBean()).apply { this.errno = errno; this.errmsg = errmsg }
            }

            override fun onResponse(response: WalletBean?) {
                walletInfo.value = response
            }
        }))
    }

    /** The recharge amounts offered (the wallet menu); a failed request gives an entity with its errno. */
    val chargeList = MutableLiveData<ChargeBaseEntity>()

    fun loadChargeList() {
        HttpClient.addRequest(SecurityPostModelRequest<ChargeBaseEntity>(1, HttpConstant.WALLET.WalletMenus, object : ModelRequestListener<ChargeBaseEntity> {
            override fun onAsyncResponse(response: ChargeBaseEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: ChargeBaseEntity?) {
                chargeList.value = (extraData ?: ChargeBaseEntity()).apply { this.errno = errno; this.errmsg = errmsg }
            }

            override fun onResponse(response: ChargeBaseEntity?) {
                chargeList.value = response
            }
        }))
    }
}
