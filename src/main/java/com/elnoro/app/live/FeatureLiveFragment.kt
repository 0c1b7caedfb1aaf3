package com.elnoro.app.live

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentFeatureLiveBinding
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean

/**
 * A live room seen by a guest (argument "info", an AgoraAudienceBean): the room's cover, title
 * and audience. Taking part needs an account, so the bottom button starts the login; × goes back.
 */
class FeatureLiveFragment : BaseFragment<BaseViewModel, FragmentFeatureLiveBinding>() {

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val info = arguments?.getSerializable("info") as? AgoraAudienceBean
        // agora is null for a room whose feed carried no live info; the cover still shows.
        val live = info?.agora?.live
        binding?.run {
            liveTitle.text = live?.roomTopic.orEmpty()
            liveOnline.text = getString(R.string.guest_live_online, live?.audienceCount ?: 0)
            val cover = live?.cover?.takeIf { it.isNotEmpty() } ?: info?.cover
            if (!cover.isNullOrEmpty()) {
                Glide.with(liveCover).load(cover).into(liveCover)
            }
            liveClose.setOnClickListener { dismissFragment() }
            liveLogin.setOnClickListener { LoginUtils.login(requireActivity(), "") }
        }
    }
}
