package com.elnoro.staggered.subseribe

import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.elnoro.baselibrary.activity.BaseViewModel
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
