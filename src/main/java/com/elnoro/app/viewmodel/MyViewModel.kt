package com.elnoro.app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.chat.entity.entity.Profiles
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.entity.wall.WallImage
import com.google.gson.Gson
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.launch
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.ChargeBaseEntity
import com.elnoro.app.mine.entity.FollowEntity
import com.elnoro.app.mine.entity.MyRoomsEntity
import com.elnoro.staggered.feed.toProomItem
import com.elnoro.app.mine.entity.GameEntity
import com.elnoro.app.mine.entity.GuardBaseInfo
import com.bralefen.bean.wallet.WalletBean
import com.bralefen.network.Request.SecurityPostModelRequest
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.toast
import com.lidroid.xutils.BaseBean
import org.json.JSONArray
import org.json.JSONObject
import com.bralefen.bean.BindsBean
import com.elnoro.chat.entity.entity.UserMsgPriceList
import com.elnoro.chat.entity.message.MessageServiceCreator
import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Looper
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.entity.entity.Response
import com.norbelix.mobile.lbs.location.QHLocationClientOption
import com.norbelix.mobile.lbs.location.QHLocationManager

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
        HttpClient.addRequest(ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.Login.GetMe, object : ModelRequestListener<AuchorMeBean> {
            override fun onAsyncResponse(response: AuchorMeBean?) {
                response?.let { UserUtils.saveUser(it) }
            }

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {}

            override fun onResponse(response: AuchorMeBean?) {
                userInfoData.value = response
            }
        }))
    }

    /** The provinces and, at the same index, their cities, for the hometown and location pickers. */
    val provinces = ArrayList<Any>()
    val cities = ArrayList<ArrayList<String>>()

    /** Reads the bundled province and city list once. */
    fun loadCities(context: Context) {
        if (provinces.isNotEmpty()) return
        val json = context.resources.openRawResource(com.bralefen.R.raw.province_city).bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val province = array.getJSONObject(i)
            provinces.add(province.getString("name"))
            val names = province.getJSONArray("city")
            cities.add(ArrayList((0 until names.length()).map { names.getString(it) }))
        }
    }

    /** The answer to a base info change (birthday, location); a failure keeps its errno. */
    val baseInfoResult = MutableLiveData<BaseBean>()

    /** The user as stored again after an other-info change, or a bean with the failure's errno. */
    val otherInfoResult = MutableLiveData<AuchorMeBean>()

    /** Saves base info given as a JSON object, e.g. {"birthday":"2000-01-31"}. */
    fun updateBaseInfo(info: String) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, HttpConstant.Login.ModifyBaseInfo, object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(response: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BaseBean?) {
                baseInfoResult.value = BaseBean().apply {
                    this.errno = errno
                    this.errmsg = errmsg
                }
            }

            override fun onResponse(response: BaseBean?) {
                baseInfoResult.value = response
            }
        })
        request.addPostParameter("info", info)
        HttpClient.addRequest(request)
    }

    /** Saves the profile tags given (the others stay): height/weight, hometown, city. */
    fun updateOtherInfo(height: String? = null, hometown: String? = null, city: String? = null) {
        val request = ModelRequest<AuchorMeBean>(HttpRequest.POST, HttpConstant.USER.setMyTags, object : ModelRequestListener<AuchorMeBean> {
            override fun onAsyncResponse(response: AuchorMeBean?) {
                response?.let { UserUtils.saveUser(it) }
            }

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {
                otherInfoResult.value = AuchorMeBean().apply {
                    this.errno = errno
                    this.errmsg = errmsg
                }
            }

            override fun onResponse(response: AuchorMeBean?) {
                otherInfoResult.value = response
            }
        })
        height?.let { request.addPostParameter("height_weight", it) }
        hometown?.let { request.addPostParameter("hometown", it) }
        city?.let { request.addPostParameter("city_name", it) }
        HttpClient.addRequest(request)
    }

    /** The user's photo wall in slot order, as saved. */
    val wall = MutableLiveData<List<WallImage>>()

    fun loadWall(uid: String) {
        viewModelScope.launch {
            runServiceOnNull({ PassportServiceCreator.passportService.userWallImgData(uid, "1") },
                onSuccess = { wall.value = it?.wallDetail.orEmpty() })
        }
    }

    /** Saves the photo wall as the image URLs in slot order; the answer comes as a base info result. */
    fun syncWall(images: List<String>) {
        viewModelScope.launch {
            runServiceOnNull({ PassportServiceCreator.passportService.userWallSync(Gson().toJson(Profiles(images.toMutableList()))) },
                onSuccess = { baseInfoResult.value = BaseBean() },
                onFailed = {
                    baseInfoResult.value = BaseBean().apply {
                        errno = it?.errno ?: -1
                        errmsg = it?.msg() ?: "请求失败"
                    }
                })
        }
    }

    /** Another user's page as the server gives it to the signed-in user (followed, blocked). */
    val otherUser = MutableLiveData<AuchorMeBean>()

    fun loadOtherUser(uid: String) {
        val request = ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.USER.getUserInfo, object : ModelRequestListener<AuchorMeBean> {
            override fun onAsyncResponse(response: AuchorMeBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {
                toast(errmsg)
            }

            override fun onResponse(response: AuchorMeBean?) {
                otherUser.value = response
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }

    fun gameList(uid: String) {
        val request = ModelRequest<GameEntity>(HttpRequest.GET, HttpConstant.USER.gameList, object : ModelRequestListener<GameEntity> {
            override fun onAsyncResponse(response: GameEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: GameEntity?) {}

            override fun onResponse(response: GameEntity?) {
                gameListData.value = response
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }

    /** The certify id of a real-name check asked for with [create_face]; a failure carries its errno. */
    val createFace = MutableLiveData<BaseResult<com.elnoro.baselibrary.entity.CreateFaceEntity>>()

    /** Asks the server for a face check of the person [name] with the ID card [card], from the device [metaInfos]. */
    fun create_face(name: String, card: String, metaInfos: String) {
        com.bralefen.yuewan.net.HttpNetHelper.getCertifyId(name, card, metaInfos, object : ModelRequestListener<com.elnoro.baselibrary.entity.CreateFaceEntity> {
            override fun onAsyncResponse(response: com.elnoro.baselibrary.entity.CreateFaceEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: com.elnoro.baselibrary.entity.CreateFaceEntity?) {
                createFace.value = BaseResult(errno = errno, errmsg = errmsg)
            }

            override fun onResponse(response: com.elnoro.baselibrary.entity.CreateFaceEntity?) {
                createFace.value = BaseResult(errno = 0, data = response)
            }
        })
    }

    /** The server's answer to a passed face check; success means the user is now real-named. */
    val faceVerify = MutableLiveData<BaseResult<Any>>()

    /** Tells the server the face check [certifyId] passed, with the face service's [sceneId]. */
    fun face_verify(sceneId: String, certifyId: String) {
        viewModelScope.launch {
            com.elnoro.chat.entity.entity.launchService({ UserServiceCreator.service.authResultQueryNew(sceneId, certifyId) },
                onSuccess = { faceVerify.value = BaseResult(errno = 0) },
                onFailed = { faceVerify.value = BaseResult(errno = it?.errno ?: -1, errmsg = it?.msg()) })
        }
    }

    /** The user's guards as BaseResult of a GuardBaseInfo; a failure carries its errno. */
    val myGuards = MutableLiveData<BaseResult<*>>()

    /** Asks for the guards of the signed-in user, latest expiry first. */
    fun loadMyGuards() {
        val request = ModelRequest<GuardBaseInfo>(HttpRequest.GET, HttpConstant.Guard.guardList, object : ModelRequestListener<GuardBaseInfo> {
            override fun onAsyncResponse(response: GuardBaseInfo?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: GuardBaseInfo?) {
                myGuards.value = BaseResult(errno = errno, errmsg = errmsg, data = extraData)
            }

            override fun onResponse(response: GuardBaseInfo?) {
                myGuards.value = BaseResult(errno = 0, data = response)
            }
        })
        request.setClass(GuardBaseInfo::class.java)
        request.addGetParameter("uid", com.bralefen.user.UserUtilsLite.getUserId())
        HttpClient.addRequest(request)
    }

    /** The users the signed-in user has blocked; a failed request gives an entity with its errno. */
    val blackList = MutableLiveData<FollowEntity>()

    fun loadBlackList(uid: String, offset: String = "0") {
        val request = ModelRequest<FollowEntity>(HttpRequest.GET, HttpConstant.Login.BlackList, object : ModelRequestListener<FollowEntity> {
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
        request.addGetParameter("offset", offset)
        HttpClient.addRequest(request)
    }

    /** A page of the friends, follows or fans list. */
    val userList = MutableLiveData<FollowEntity>()

    /** Asks for a page of the user's fans; the answer goes to userList. */
    fun getFans(uid: String, offset: String = "0") {
        val request = ModelRequest<FollowEntity>(HttpRequest.GET, HttpConstant.Login.GetUserFollowers, GetUserFollowingsModelRequest(this))
        request.addGetParameter("uid", uid)
        request.addGetParameter("offset", offset)
        request.addGetParameter("num", "20")
        HttpClient.addRequest(request)
    }

    /** A page of the voice rooms the user manages, then those they collected. */
    val myRooms = MutableLiveData<MyRoomsEntity?>()

    fun getMyRooms(offset: String = "0") {
        val request = ModelRequest<MyRoomsEntity>(HttpRequest.GET, HttpConstant.VoiceRoom.myRooms, object : ModelRequestListener<MyRoomsEntity> {
            override fun onAsyncResponse(response: MyRoomsEntity?) {
                response?.let { it.myRoomsData = (it.feeds + it.favorites).mapNotNull { room -> room.feed?.toProomItem() } }
            }

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: MyRoomsEntity?) {
                myRooms.value = null
            }

            override fun onResponse(response: MyRoomsEntity?) {
                myRooms.value = response
            }
        })
        request.addGetParameter("offset", offset)
        request.addGetParameter("num", "20")
        HttpClient.addRequest(request)
    }

    /** The signed-in user as stored again after a profile change. */
    val updatedUser = MutableLiveData<AuchorMeBean>()

    /** Saves profile switches (a JSON object of "Y"/"N" values), then fetches and stores the user anew. */
    fun updateProfiles(profiles: String) {
        viewModelScope.launch {
            runServiceOnNull({ UserServiceCreator.service.modifyUserInfo(profiles) }, onSuccess = {
                HttpClient.addRequest(ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.Login.GetMe, object : ModelRequestListener<AuchorMeBean> {
                    override fun onAsyncResponse(response: AuchorMeBean?) {
                        response?.let { UserUtils.saveUser(it) }
                    }

                    override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {
                        toast(errmsg)
                    }

                    override fun onResponse(response: AuchorMeBean?) {
                        updatedUser.value = response
                    }
                }))
            }, onFailed = { toast(it?.msg() ?: "请求失败") })
        }
    }

    /** The signed-in user's wallet; a failed request gives a bean with its errno. */
    val walletInfo = MutableLiveData<WalletBean>()

    fun loadWalletInfo() {
        HttpClient.addRequest(ModelRequest<WalletBean>(HttpRequest.POST, HttpConstant.WALLET.GetWallet, object : ModelRequestListener<WalletBean> {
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
        HttpClient.addRequest(SecurityPostModelRequest<ChargeBaseEntity>(HttpRequest.POST, HttpConstant.WALLET.WalletMenus, object : ModelRequestListener<ChargeBaseEntity> {
            override fun onAsyncResponse(response: ChargeBaseEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: ChargeBaseEntity?) {
                chargeList.value = (extraData ?: ChargeBaseEntity()).apply { this.errno = errno; this.errmsg = errmsg }
            }

            override fun onResponse(response: ChargeBaseEntity?) {
                chargeList.value = response
            }
        }))
    }

    /** The answer to a privacy switch change; when it went through, the user is already stored anew. */
    val privacySettings = MutableLiveData<BaseResult<*>>()

    /** Saves a privacy switch through [save], then fetches and stores the user anew. */
    fun savePrivacy(save: suspend () -> Response<Unit>) {
        viewModelScope.launch {
            runServiceOnNull(save, onSuccess = {
                HttpClient.addRequest(ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.Login.GetMe, object : ModelRequestListener<AuchorMeBean> {
                    override fun onAsyncResponse(response: AuchorMeBean?) {
                        response?.let { UserUtils.saveUser(it) }
                    }

                    override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorMeBean?) {
                        privacySettings.value = BaseResult<Any>(errno, errmsg)
                    }

                    override fun onResponse(response: AuchorMeBean?) {
                        privacySettings.value = BaseResult<Any>(0)
                    }
                }))
            }, onFailed = { privacySettings.value = BaseResult<Any>(it?.errno ?: -1, it?.msg() ?: "请求失败") })
        }
    }

    /** Once location may be used: it is shown from now on, and where the user is gets saved as the location. */
    fun updateLocation(context: Context) {
        MMKVUtils.getMmkv().edit().putBoolean("MMKV_KEY_LOCATION", true).apply()
        val manager = QHLocationHelper.locationManager
            ?: QHLocationManager(context.applicationContext).also { QHLocationHelper.locationManager = it }
        val option = QHLocationHelper.clientOption ?: QHLocationClientOption().also { QHLocationHelper.clientOption = it }
        manager.requestLocation(option, object : QHLocationHelper.MyLocationListener() {
            override fun onLocationReceived(entity: QHLocationHelper.LocationEntity) {
                updateBaseInfo(JSONObject().put("location", entity.getRegionName()).toString())
            }

            override fun onLocationError(code: Int) {}
        }, Looper.getMainLooper())
    }

    /** Whether the user may charge for messages: 3 when not (no price to choose), else 1. */
    val payState = MutableLiveData<Int>()

    /** The answer to a price change. */
    val setPriceResult = MutableLiveData<BaseResult<*>>()

    /** The user's price per message and the prices offered, as fetched last. */
    val msgPriceFlow = MutableStateFlow<UserMsgPriceList?>(null)

    /** Sets the user's price per message (a value of the list offered), then fetches the prices anew; null only fetches them. */
    fun setMsgPrice(price: Int?) {
        if (price == null) {
            loadMsgPrices()
            return
        }
        val request = ModelRequest<BaseBean>(HttpRequest.POST, SET_MSG_PRICE, object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(response: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BaseBean?) {
                setPriceResult.value = BaseResult<Any>(errno, errmsg)
                toast(errmsg)
            }

            override fun onResponse(response: BaseBean?) {
                setPriceResult.value = BaseResult<Any>(0)
                loadMsgPrices()
            }
        })
        request.addPostParameter("price", price.toString())
        HttpClient.addRequest(request)
    }

    /** Fetches the prices offered, which tell [payState]. */
    fun refreshPayState() {
        loadMsgPrices()
    }

    private fun loadMsgPrices() {
        viewModelScope.launch {
            runServiceOnNull({ MessageServiceCreator.service.getUserMsgPriceList() }, onSuccess = {
                msgPriceFlow.value = it
                payState.value = if (it?.list.isNullOrEmpty()) 3 else 1
            })
        }
    }

    /** The bound social accounts (data: BindsBean), or the failure. */
    val binds = MutableLiveData<BaseResult<*>>()

    /** The answer to binding or unbinding a social account. */
    val bindResult = MutableLiveData<BaseResult<*>>()

    fun loadBinds() {
        HttpClient.addRequest(ModelRequest<BindsBean>(HttpRequest.GET, GET_BINDS, object : ModelRequestListener<BindsBean> {
            override fun onAsyncResponse(response: BindsBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BindsBean?) {
                binds.value = BaseResult<Any>(errno, errmsg)
            }

            override fun onResponse(response: BindsBean?) {
                binds.value = BaseResult(0, data = response)
            }
        }))
    }

    /** Binds the social account of [source] ("wx", "qq") that its sign-in [code] names. */
    fun bindSocial(source: String, code: String) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, BIND_SOCIAL, bindListener())
        request.addPostParameter("source", source)
        request.addPostParameter("code", code)
        HttpClient.addRequest(request)
    }

    fun unbindSocial(source: String) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, UNBIND_SOCIAL, bindListener())
        request.addPostParameter("source", source)
        HttpClient.addRequest(request)
    }

    private fun bindListener() = object : ModelRequestListener<BaseBean> {
        override fun onAsyncResponse(response: BaseBean?) {}

        override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BaseBean?) {
            bindResult.value = BaseResult<Any>(errno, errmsg)
        }

        override fun onResponse(response: BaseBean?) {
            bindResult.value = BaseResult<Any>(0)
        }
    }

    /** Asks whether the account may be destroyed and, if so, has it destroyed: then [success], else [failure] with why. */
    fun userDestroyCheck(success: () -> Unit, failure: (BaseResult<*>) -> Unit) {
        HttpClient.addRequest(ModelRequest<BaseBean>(HttpRequest.GET, HttpConstant.Login.userDestroyCheck, object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(response: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BaseBean?) {
                failure(BaseResult<Any>(errno, errmsg))
            }

            override fun onResponse(response: BaseBean?) {
                success()
            }
        }))
    }

    companion object {
        val SET_MSG_PRICE = "https://" + HttpConstant.HOST_MESSAGE + "/privateChat/setUserMsgPrice"
        val GET_BINDS = "https://" + HttpConstant.HOST_USERS + "/login/GetBinds"
        val BIND_SOCIAL = "https://" + HttpConstant.HOST_USERS + "/login/BindSocial"
        val UNBIND_SOCIAL = "https://" + HttpConstant.HOST_USERS + "/login/UnbindSocial"
    }
}
