package com.elnoro.app.room.live

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bralefen.kotlin.Failure
import com.elnoro.app.R
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.utils.toast
import com.netease.yunxin.lib_live_room_service.repository.CloseRoomBean
import kotlinx.coroutines.launch

/**
 * Entry of the host's live room, as the "playing" deep link opens it; while it is open the user
 * is live (App.isLive). It creates the room, starts its push, and on closing opens the end page.
 */
class ElnoroLiveActivity : AppCompatActivity() {

    var liveType: LiveType = LiveType.VOICE

    /**
     * 0: preparing, 1: live.
     */
    var state = 0

    fun liveModel(): ElnoroLiveViewModel = ViewModelProvider(this).get(ElnoroLiveViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elnoro_live)
        liveModel().createRoomInfoLiveData.observe(this, Observer { info ->
            lifecycleScope.launch { observeRoomCreated(info) }
        })
        liveModel().createRoomFailureLiveData.observe(this, Observer { failure ->
            if (failure is Failure.MsgFailure) {
                toast(failure.msg)
            } else if (failure is Failure.NoNetWorkFailure) {
                toast("开播失败，请检查网络")
            } else {
                toast("创建房间失败，请稍候重试")
            }
        })
        liveModel().closeRoomInfoLiveData.observe(this, Observer { value ->
            onCloseRoom(value.stopLiveReason, value.closeRoomBean)
        })
        findViewById<View>(R.id.iv_live_close)?.setOnClickListener {
            if (state == 1) liveModel().closeRoom(null) else finish()
        }
    }

    fun startLive(title: String, cover: String?, category: String?, location: QHLocationHelper.LocationEntity? = null) {
        liveModel().createRoom(title, cover, category, location?.getCity(), liveType)
    }

    suspend fun observeRoomCreated(info: CreateRoomInfo) {
        if (liveModel().pushStart()) {
            state = 1
            findViewById<TextView>(R.id.tv_live_title)?.text = info.roomInfo.anchorNick
        } else {
            toast("开播失败，请稍候重试")
        }
    }

    fun onCloseRoom(reason: LiveEndActivity.StopLiveReason?, bean: CloseRoomBean?) {
        state = 0
        LiveEndActivity.start(this, reason, bean)
        finish()
    }
}
