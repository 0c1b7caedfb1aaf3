package com.elnoro.staggered.subseribe

import androidx.lifecycle.MutableLiveData
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.staggered.feed.SealedFeedItem
import com.rallavel.lib.tabindiactorlib.bean.TitleCategoryBean
import org.json.JSONObject

/**
 * The home screen's tag categories, one feed page each.
 */
class MainViewModel : BaseViewModel() {

    val tagCategories = MutableLiveData<List<TitleCategoryBean>>()

    /**
     * Asks the server for the user's tag categories and shows those marked for display, in the
     * server's order. A failed request or an answer without categories changes nothing.
     */
    fun loadMyTag() {
        val request = JsonRequest(HttpRequest.POST, HttpConstant.TitleCategory.GetMyCategory, object : JsonRequestListener {
            override fun onResponse(response: JSONObject) {
                val array = response.optJSONObject("data")?.optJSONArray(TitleCategoryBean.CATEGORIES) ?: return
                val categories = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
                    .map { TitleCategoryBean.fromJSON(it) }
                    .filter { it.display == TitleCategoryBean.CATE_DISPLAY }
                if (categories.isNotEmpty()) tagCategories.postValue(categories)
            }

            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonError: JSONObject?) {
            }
        })
        httpTask.add(request)
        HttpClient.addRequest(request)
    }
}

fun toAnchorItem(item: LiveFeed): SealedFeedItem.AnchorItem {
    // Copies the author's identity onto the anchor object in place, so the anchor passed below
    // carries the author's uid, nickname and avatar.
    item.yun_xin?.anchor?.uid = item.author.uid
    item.yun_xin?.anchor?.nickname = item.author.nickname
    item.yun_xin?.anchor?.avatar = item.author.avatar

    // Missing fields fall back to empty strings, an empty list or "0".
    return SealedFeedItem.AnchorItem(
        marks = listOfNotNull(item.mark?.takeIf { it.isNotEmpty() }),
        pic = item.image.orEmpty(),
        onLine = item.watches.toString(),
        roomId = item.yun_xin?.roomid.orEmpty(),
        anchorInfo = SealedFeedItem.AnchorItem.AnchorInfo(
            uid = item.author?.uid ?: "",
            nickName = item.author?.nickname ?: "",
            avatar = item.author?.avatar ?: "",
            location = item.location ?: "",
        ),
        live = item.yun_xin?.live,
        agora = item.agora,
        anchor = item.yun_xin?.anchor,
        beans = item.beans.toLongOrNull() ?: 0L,
        mode = item.mode,
        prid = item.prid.orEmpty(),
        isLock = item.is_lock ?: "0",
        title = item.title ?: "",
        relateId = item.relateid ?: "",
    )
}
