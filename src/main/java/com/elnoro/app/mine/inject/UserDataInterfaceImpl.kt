/*
 * Supplies user data and actions to the user module: cloud-configured values, blind-box gifts,
 * voice and video call launches, personality labels and a recommended feed. The feed is cached in
 * _feedFlow. When that cache is non-empty, getFeedData serves it directly. Otherwise it requests
 * the recommend list, converts the first section into anchor items and stores them together with
 * the redirect URL. It then refreshes the current user through a GetMe request before calling
 * onSuccess. getCachedFeed and feedCursor only read this state and never start a request.
 */
package com.elnoro.app.mine.inject

import android.content.Context
import com.bralefen.bean.AuchorMeBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.bean.feed.ElnoroProomFeed
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.topic.model.category.CategoryBean
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.yuewan.net.HttpNetHelper
import com.elnoro.app.control.getCloudInt
import com.elnoro.app.control.getCloudString
import com.elnoro.app.im.SessionHelper
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserLabel
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.feed.toProomItem
import com.elnoro.staggered.subseribe.toAnchorItem
import com.elnoro.user.UserDataInterface
import kotlinx.coroutines.flow.MutableStateFlow

class UserDataInterfaceImpl : UserDataInterface {

    override fun sendBlindBoxGift(entity: BoxGiftEntity, uid: String) {
        BlindBoxApp.blindBoxInterface.sendBoxGift(entity, uid)
    }

    override suspend fun fetchRegisterAge(): Int {
        // 18 is the default handed to getCloudInt for the register_age key.
        return getCloudInt("register_age", 18)
    }

    override fun startVoiceCall(
        context: Context,
        entity: UserEntity,
        source: String
    ) {
        val selfInfo = CallUserInfo(
            userId = UserUtils.getUserId(),
            avatar = UserUtilsLite.getUserAvatar(),
            name = UserUtilsLite.getUserVerifiedName()
        )
        // Null peer fields are passed on as empty strings rather than nulls.
        val peerInfo = CallUserInfo(
            userId = entity.uid.orEmpty(),
            avatar = entity.avatar.orEmpty(),
            name = entity.name.orEmpty()
        )
        VoiceCallActivity.start(
            context, CallArgs(
                initiator = selfInfo,
                receiver = peerInfo,
                callEventTag = source
            )
        )
    }

    override suspend fun fetchVideoIntroExample(): String {
        return getCloudString("video_intro_upload_eg", "")
    }

    override fun setUserLabels(labels: List<UserLabel>) {
        // An empty list leaves the stored labels untouched instead of clearing them.
        if (labels.isEmpty()) {
            return
        } else {
            // Nothing happens when no user is stored.
            UserUtils.getUser()?.apply {
                // Converts the chat-module labels into com.bralefen.bean.UserLabel by a Gson JSON
                // round trip, so the two classes must share JSON field names.
                personality_label = GsonUtils.jsonToList(GsonUtils.toJson(labels), com.bralefen.bean.UserLabel::class.java)
                UserUtils.saveUser(this)
            }
        }
    }

    /**
     * Same argument building as startVoiceCall, but opens a video call.
     */
    override fun startVideoCall(
        context: Context,
        entity: UserEntity,
        source: String
    ) {
        val selfInfo = CallUserInfo(
            userId = UserUtils.getUserId(),
            avatar = UserUtilsLite.getUserAvatar(),
            name = UserUtilsLite.getUserVerifiedName()
        )
        val peerInfo = CallUserInfo(
            userId = entity.uid.orEmpty(),
            avatar = entity.avatar.orEmpty(),
            name = entity.name.orEmpty()
        )
        VideoCallActivity.start(
            context, CallArgs(
                initiator = selfInfo,
                receiver = peerInfo,
                callEventTag = source
            )
        )
    }


    /**
     * Set from the recommend response's redirect_to and exposed as feedCursor; it stays null until
     * such a response arrives.
     */
    private var redirectUrl: String? = null

    private suspend fun showWechat(): Boolean {
        val key = getCloudString("review_hide_wechat", "")
        return if (key.isNullOrEmpty()) false else SessionHelper.getShowMessage(
            key
        )
    }

    override val feedCursor: String?
        get() = redirectUrl

    override fun getFeedData(onSuccess: (List<*>) -> Unit) {
        // A non-empty cached list is returned at once, while an empty list, as stored after a
        // failure, triggers a new request.
        val feedResult = _feedFlow.value
        if (!feedResult.isNullOrEmpty()) {
            onSuccess.invoke(feedResult)
            return
        }
        HttpNetHelper.registerRecommend(
            0,
            "30",
            object : ModelRequestListener<CategoryBean> {
                // The async callback does nothing; all handling happens in onResponse and
                // onFailure.
                override fun onAsyncResponse(data: CategoryBean?) {
                }

                override fun onFailure(
                    errorType: HttpError?,
                    errno: Int,
                    errmsg: String?,
                    data: CategoryBean?
                ) {
                    logD("Event：Register:onFailure")
                    val listFlow = emptyList<SealedFeedItem.AnchorItem>()
                    // Caches an empty list and still calls onSuccess, so callers cannot tell a
                    // failed fetch from an empty feed.
                    _feedFlow.value = listFlow
                    onSuccess.invoke(listFlow)
                }

                override fun onResponse(data: CategoryBean?) {
                    val categoryBean = data
                    val list = mutableListOf<SealedFeedItem.AnchorItem>()
                    if (categoryBean != null) {
                        // Overwrites any earlier cursor, even with null when redirect_to is
                        // absent.
                        redirectUrl = categoryBean.redirect_to
                        // Only the first section is read; feeds that are neither LiveFeed nor
                        // ElnoroProomFeed are dropped.
                        if (categoryBean.sections != null && categoryBean.sections.size > 0) {
                            if (categoryBean.sections.get(0) != null) {
                                val feeds = categoryBean.sections[0].feeds
                                val anchorList =
                                    feeds.mapNotNull { feed ->
                                        when (feed) {
                                            is LiveFeed -> {
                                                toAnchorItem(feed)
                                            }

                                            is ElnoroProomFeed -> {
                                                feed.toProomItem()
                                            }
                                            else -> null
                                        }
                                    }
                                list.addAll(anchorList)
                            }
                        }
                    }
                    logD("Event：Register:${list.size}")
                    // The cache is filled before the user refresh starts, so getCachedFeed can
                    // return the list before onSuccess fires.
                    _feedFlow.value = list
                    // Refresh the current user before handing the feed back
                    HttpClient.addRequest(
                        ModelRequest<AuchorMeBean>(
                            HttpRequest.GET,
                            HttpConstant.Login.GetMe,
                            RefreshUserRequestListener {
                                // onSuccess runs after the GetMe request either succeeds or fails,
                                // through RefreshUserRequestListener's callback.
                                onSuccess.invoke(list)
                            }
                        )
                    )
                }
            }
        )

    }

    override fun getCachedFeed(): List<SealedFeedItem.AnchorItem>? {
        return _feedFlow.value
    }

    /**
     * null means no fetch has stored a result yet; an empty list means the last fetch failed or
     * yielded no anchors.
     */
    private val _feedFlow = MutableStateFlow<List<SealedFeedItem.AnchorItem>?>(null)


    /**
     * Saves the user returned by GetMe in onAsyncResponse and runs callback on both response and
     * failure, so the caller always continues.
     */
    class RefreshUserRequestListener(val callback: () -> Unit) :
        ModelRequestListener<AuchorMeBean> {
        override fun onAsyncResponse(data: AuchorMeBean?) {
            UserUtils.saveUser(data)
        }

        override fun onFailure(error: HttpError?, code: Int, message: String?, data: AuchorMeBean?) {
            logD("getMeUserInfo errmsg:$message")
            // A failure only logs the message and then still runs the callback.
            callback.invoke()
        }

        override fun onResponse(data: AuchorMeBean?) {
            callback.invoke()
        }

    }

}
