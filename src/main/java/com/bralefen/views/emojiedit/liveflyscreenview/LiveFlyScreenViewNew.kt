/*
 * A RelativeLayout that shows a horizontal list of fly-screen options backed by
 * LiveFlyScreenAdapter, loads them from the network and picks which option starts checked.
 * changeThis calls getFlyListFromNet, which shows a loading animation and posts a request. On
 * success the list goes to analyzeResponse, which sums free_num into the user's free count and
 * restores the saved selection or falls back to a default. It then passes the list to the adapter
 * and notifies the listener. The adapter and this view share selection state through
 * FlyCommentManager's check bean and the beans' isCheck flags, and isLoading stops requests from
 * overlapping.
 */
package com.bralefen.views.emojiedit.liveflyscreenview

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralefen.env.AppEnvLite
import com.bralefen.im.R
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtils
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.SecurityPostModelRequest
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

import java.util.HashMap

class LiveFlyScreenViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Setting the listener also forwards it to the adapter, so tap callbacks and this view's
     * post-load callback both reach the same listener.
     */
    var listener: LiveFlyScreenAdapter.Listener? = null
        set(value) {
            field = value
            adapter?.listener = value
        }
    var chatBgTv: TextView? = null
    var imageFly: ImageView? = null
    var rcv: RecyclerView? = null
    private var adapter: LiveFlyScreenAdapter? = null
    private var ivLoading: ImageView? = null
    private var animationLoading: AnimationDrawable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fy_fly_screen_view_new, this)

        chatBgTv = findViewById(R.id.chat_bg_tv)
        imageFly = findViewById(R.id.image_fly)
        rcv = findViewById(R.id.rcv)

        rcv?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = LiveFlyScreenAdapter()
        rcv?.adapter = adapter
        ivLoading = findViewById(R.id.iv_loading)
        // The cast requires the loading image's drawable to be an AnimationDrawable and throws
        // otherwise.
        animationLoading = ivLoading?.drawable as AnimationDrawable
    }

    private var datas: ArrayList<FlyBean>? = null
    private var isLoading = false

    private fun analyzeResponse(datas: ArrayList<FlyBean>) {
        // An empty list clears the shared check bean and leaves the adapter, the free count and
        // the listener untouched.
        if (datas.isNullOrEmpty()) {
            FlyCommentManager.getInstance().setFlyScreenCheckBean(null)
        } else {
            var totalFree = 0
            var hasDefault = false
            // Every bean adds to the free total, but setDefaultFlyScreen is called only until it
            // returns true. For example, with three beans where the saved flyid matches the
            // second, it runs for the first two, and the third only adds its free_num.
            for ((index, flyScreenBean) in datas.withIndex()) {
                totalFree += flyScreenBean.free_num
                if (!hasDefault) {
                    hasDefault = setDefaultFlyScreen(flyScreenBean, index, datas[0])
                }
            }
            // If no call settled the selection, the first bean is checked.
            if (!hasDefault) {
                setFirstFlyDefault(datas[0])
            }
            UserUtils.setFlyFreeNum(totalFree)
            setData(datas)
            listener?.onSelectListener()
        }
    }

    /**
     * Returns true when it chose the default or restored the saved selection onto this bean. The
     * default is chosen when the first-free flag is set, when nothing is saved, or when the saved
     * bean matches this one but needs a higher level than the user has or this bean is locked. The
     * default is always defaultFlyScreen at position 0, not flyScreen.
     */
    private fun setDefaultFlyScreen(flyScreen: FlyBean, flyScreenIndex: Int, defaultFlyScreen: FlyBean): Boolean {
        var isSetDefault = false
        var isSetSave = false
        val flyScreenCheckBean = FlyCommentManager.getInstance().getFlyScreenCheckBean()
        // The flag is cleared here, so only the first call after it is set picks the default this
        // way.
        if (FlyCommentManager.getFirstFlyFree()) {
            FlyCommentManager.setFirstFlyFree(false)
            isSetDefault = true
        } else if (flyScreenCheckBean?.mFlyBean != null) {
            val mFlyBean = flyScreenCheckBean.mFlyBean
            if (mFlyBean.flyid == flyScreen.flyid) {
                if (mFlyBean.limituserlevel > UserUtilsLite.getUserLevel() || flyScreen.isLockState()) {
                    isSetDefault = true
                }
            }
        } else {
            isSetDefault = true
        }
        if (isSetDefault) {
            setFirstFlyDefault(defaultFlyScreen)
        } else if (flyScreenCheckBean?.mFlyBean != null) {
            if (flyScreenCheckBean.mFlyBean.flyid == flyScreen.flyid) {
                isSetSave = true
                flyScreen.isCheck = true
                FlyCommentManager.getInstance().getFlyScreenCheckBean().let { tmp ->
                    tmp.mFlyBean = flyScreen
                    tmp.position = flyScreenIndex
                    FlyCommentManager.getInstance().setSaveCheckFlyBean(tmp)
                }
            }
        }
        return isSetDefault || isSetSave
    }

    /**
     * Replaces the shared check bean with a new one at position 0 and saves that bean as the
     * checked one.
     */
    private fun setFirstFlyDefault(defaultFlyScreen: FlyBean) {
        defaultFlyScreen.isCheck = true
        FlyCommentManager.getInstance().setFlyScreenCheckBean(FlyScreenCheckBean().also {
            it.mFlyBean = defaultFlyScreen
            it.position = 0
        })
        FlyCommentManager.getInstance().setSaveCheckFlyBean(FlyCommentManager.getInstance().getFlyScreenCheckBean())
    }

    private fun startLoading() {
        animationLoading?.start()
        ivLoading?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        ivLoading?.visibility = View.GONE
        animationLoading?.stop()
    }

    fun changeThis(proomId: String?, anchorUid: String?) {
        getFlyListFromNet(proomId, anchorUid)
    }

    /**
     * Clears the previously held list when a different one arrives, keeps the caller's list, and
     * forwards it to the adapter, which ignores empty lists.
     */
    fun setData(flyscreenList: ArrayList<FlyBean>) {
        if (datas !== flyscreenList) {
            datas?.clear()
        }
        datas = flyscreenList
        adapter?.setData(flyscreenList)
    }

    /***************************************************************************************
     **************************************网络请求部分**************************************
     ***************************************************************************************
     */

    private fun getFlyListFromNet(proomId: String?, anchorUid: String?) {
        // While a request is in flight this call does nothing. isLoading is reset in both
        // onFailure and onResponse.
        val boolean = isLoading
        if (boolean) {
            return
        }
        // When offline it shows a toast and returns before the loading animation starts.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            isLoading = false
            ToastUtils.showToast(context, StringUtils.getString(R.string.network_disabled))
            return
        }
        val listener = object : ModelRequestListener<FlyBeanListBean>() {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: FlyBeanListBean?) {
                isLoading = false
                hideLoading()
                msg?.let {
                    ToastUtils.showToast(context, it)
                }
            }

            override fun onAsyncResponse(response: FlyBeanListBean?) {}

            // A response without flyscreen_list is routed to onFailure with a null message, so no
            // toast appears.
            override fun onResponse(response: FlyBeanListBean?) {
                isLoading = false
                hideLoading()
                response?.flyscreen_list?.let {
                    analyzeResponse(it)
                } ?: onFailure(null, 0, null, null)
            }
        }
        isLoading = true
        startLoading()
        // Asks for up to 100 entries starting at 0, for the given room and anchor.
        val map = HashMap<String, String>()
        map["f"] = "android_new"
        val url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.FlyComment, map)
        val request = SecurityPostModelRequest(url, listener).also {
            it.addSecurityPostParameter("platform", "3")
            it.addSecurityPostParameter("start", "0")
            it.addSecurityPostParameter("length", "100")
            it.addSecurityPostParameter("token", UserUtilsLite.getUserToken())
            it.addSecurityPostParameter("public_room_id", proomId)
            it.addSecurityPostParameter("anchor_uid", anchorUid)
        }
        HttpClient.addRequest(request)
    }
}
