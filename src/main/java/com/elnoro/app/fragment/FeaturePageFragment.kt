/*
 * Main page that holds a tab bar pinned to its first tab, hosts FeatureHomeFragment in
 * R.id.container and installs a global feed click hook. initView puts a FeedInterface in
 * HomeInjectHelper. That hook turns anchor items into AgoraAudienceBean objects and presents
 * FeatureLiveFragment for the tapped one. onDestroy removes the hook only if it is still this
 * page's instance. Choosing any other tab snaps back to tab 0 and starts login. Reselecting tab 0
 * forwards to FeatureHomeFragment.triggerCurrentPageAction. initData observes user events, and
 * onActivityResult hands two request codes to the Tencent SDK.
 */
package com.elnoro.app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bralefen.LivingLog
import com.bralefen.R
import com.bralefen.bean.feed.BaseFeed
import com.elnoro.app.live.FeatureLiveFragment
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.utils.MainPageUtils
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.eventLiveData
import com.elnoro.chat.databinding.FragmentMainpageBinding
import com.elnoro.chat.entity.entity.EmojiTabEntity
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.elnoro.staggered.feed.FeedInterface
import com.elnoro.staggered.feed.HomeInjectHelper
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.subseribe.MainViewModel
import com.netease.yunxin.lib_live_room_service.bean.LiveMsg
import com.netease.yunxin.lib_live_room_service.bean.getLiveConfigFromJSON
import com.tencent.tauth.Tencent
import org.json.JSONObject

class FeaturePageFragment : BaseFragment<MainViewModel, FragmentMainpageBinding>() {

    companion object {
        const val tabIndex = 0
    }

    /** The hook this page set; the main screen, once signed in, may have set its own since. */
    private var feedClicks: FeedInterface? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // This is a global hook. It is cleared in onDestroy so that it stops pointing at this
        // fragment, unless another screen has set its own by then.
        HomeInjectHelper.feedInterface = object : FeedInterface {
            // Plain feed clicks are ignored by this hook, and onEmojiLoaded below is ignored too.
            override fun onFeedClick(
                context: Context,
                list: List<BaseFeed>,
                baseFeed: BaseFeed,
            ) {
            }

            override fun onAnchorClick(
                context: Context,
                list: MutableList<SealedFeedItem.AnchorItem>,
                index: Int,
                sourceName: String,
            ) {
                // The whole list is mapped, but only the entry at index is opened. A non-numeric
                // online count becomes 0, and the live config is built from an empty JSON object.
                val roomList = list.map { item ->
                    AgoraAudienceBean(
                        item.relateId,
                        item.roomId,
                        item.pic,
                        item.agora,
                        item.mode,
                        item.anchorInfo.uid
                    ).also { room ->
                        room.agora?.live = LiveMsg(
                            item.roomId,
                            item.title,
                            0,
                            0,
                            0,
                            item.pic,
                            "",
                            "",
                            "",
                            "",
                            item.onLine.toIntOrNull() ?: 0,
                            getLiveConfigFromJSON(JSONObject()),
                            item.beans,
                            item.relateId
                        )
                    }
                }
                // An index past the mapped list opens nothing. For example, with 3 items index 3
                // fails this check.
                if (roomList.size > index) {
                    val bundle = Bundle()
                    // The chosen bean reaches FeatureLiveFragment as the serializable argument
                    // "info".
                    bundle.putSerializable("info", roomList[index])
                    val liveFragment = FeatureLiveFragment()
                    liveFragment.arguments = bundle
                    present(liveFragment)
                }
            }

            override fun onEmojiLoaded(emoji: MutableList<EmojiTabEntity>) {
            }
        }.also { feedClicks = it }
        binding?.run {
            tabLayout.setTabData(MainPageUtils.tabEntities.value as ArrayList<CustomTabEntity>)
            tabLayout.setOnTabSelectListener(object: OnTabSelectListener{
                override fun onTabSelect(position: Int) {
                    // The bar is reset to tabIndex 0 on every selection, so it never stays on
                    // another tab. Any position above 0 triggers LoginUtils.login instead.
                    tabLayout.currentTab = tabIndex
                    if (position > 0) LoginUtils.login(requireActivity(), "")
                }

                override fun onTabReselect(position: Int) {
                    if (position == 0) {
                        // Errors from the reselect forwarding are logged under "Navigation" rather
                        // than allowed to crash the tab listener.
                        try {
                            (childFragmentManager.findFragmentByTag("FeatureHomeFragment") as? FeatureHomeFragment)?.triggerCurrentPageAction()
                        } catch (e: Exception) {
                            LivingLog.d("Navigation", "e: $e")
                        }
                    }
                }
            })
            tabLayout.currentTab = tabIndex
            // The tag check keeps a re-created page from adding a second FeatureHomeFragment when
            // the child fragment manager has already restored one. commitAllowingStateLoss lets
            // the add proceed even after state was saved.
            if (childFragmentManager.findFragmentByTag("FeatureHomeFragment") == null) childFragmentManager.beginTransaction().apply {
                add(R.id.container, FeatureHomeFragment(), "FeatureHomeFragment")
            }.commitAllowingStateLoss()
        }
    }

    override fun initData() {
        // User events are observed on the view lifecycle. 1 selects this page's case in the shared
        // LiveDataObserver.
        eventLiveData<FeedUserMsg>("EVENT_KEY_USER").observe(viewLifecycleOwner, LiveDataObserver(this@FeaturePageFragment,1 ))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /**如果是QQ登录，回调 */
        if (requestCode == 11101 || requestCode == 10102) {
            // The result is forwarded only when a uiListener is set. super.onActivityResult runs
            // afterwards for every request code.
            LoginUtils.uiListener?.let {
                Tencent.onActivityResultData(requestCode, resultCode, data, it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check leaves in place a hook that another screen installed after this one.
        // Only this page's own instance is cleared.
        if (HomeInjectHelper.feedInterface === feedClicks) HomeInjectHelper.feedInterface = null
    }
}
