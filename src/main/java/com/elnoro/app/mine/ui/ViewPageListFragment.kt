/*
 * Shows a paged friends, follows or fans list for one user, chosen by the type argument (0,
 * followingType 1, fansType 2). initView reads the arguments first and only then builds the lazy
 * adapter, the empty-state views, the click listeners and the bus observers. The recycler's
 * refresh and load-more requests go to loadPage, which sends an HTTP request for friends or
 * follows and asks the view model for fans. newInstance supplies a userID; launch does not, so
 * that path shows the current user's list.
 */
package com.elnoro.app.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.faceunity.nama.control.PageBackClickListener
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.Request.ModelRequest
import com.bralefen.user.UserUtilsLite
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.elnoro.app.mine.adapter.BlackListAdapter
import com.elnoro.app.mine.entity.FollowEntity
import com.elnoro.app.viewmodel.GetFriendsModelRequest
import com.elnoro.app.viewmodel.GetUserFollowingsModelRequest
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentViewpageListBinding
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ViewPageListFragment : BaseFragment<MyViewModel, FragmentViewpageListBinding>() {

    @Keep
    data class Date(val type: Int, val num: String)

    /**
     * Selects the list: 0 friends, followingType follows, fansType fans; any other value gets the
     * fans title but no empty-state setup, and loadPage sends nothing for it.
     */
    var type = 0
    /**
     * Returned by statusBarView; set true only when the action bar is shown outside dialog mode.
     */
    var statusBarShown = false
    var isDialog = false
    var isFollowTime = false
    val followingType = 1
    val fansType = 2
    var userId = ""
    /**
     * Lazy, so it is built at its first use in initView, after the arguments have set type, userId
     * and isFollowTime; reading it earlier would fix the default values into the adapter.
     */
    val adapter: BlackListAdapter by lazy {
        BlackListAdapter(type, userId, isFollowTime)
    }

    /**
     * Checked by the load-more path; when false no request is sent and the list finishes loading
     * with -1.
     */
    var canLoadMore = true;

    override fun getStatusBarDarkFont(): Boolean {
        return !isDialog
    }

    /**
     * Offset for the next load-more request; a null value falls back to "0", which is the same as
     * a refresh.
     */
    var offset: String? = "0"

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // Without arguments this whole block is skipped: the fields keep their defaults, so the
        // list shows friends and no title is set.
        if (getArguments() != null) {
            type = getArguments()?.getInt("type") ?: 0
            isFollowTime = getArguments()?.getBoolean("isFollowTime") ?: false
            isDialog = getArguments()?.getBoolean("isDialog") ?: false
            // launch puts no userID, so getString returns null on that path and the current user's
            // id is used.
            userId = getArguments()?.getString("userID") ?: UserUtilsLite.getUserId()
            if (getArguments()?.getBoolean("isActionBar") == true) {
                binding.actionBarView.visibility = View.VISIBLE
                // Dialog mode makes the root transparent and gives the fragment its own
                // background; otherwise the fragment reports a status bar view through
                // statusBarShown.
                if (isDialog) {
                    binding.rootLayout.setBackgroundResource(com.bralefen.network.R.color.transparent)
                    setBackgroundResource(com.bralefen.R.drawable.bg_cffffff_rtop30)
                } else {
                    statusBarShown = true
                }
                updateStatusBarView()
            }
            val title = when (type) {
                0 -> {
                    "好友"
                }
                followingType -> {
                    "关注"
                }
                else -> {
                    "粉丝"
                }
            }
            binding.actionBarView.setTitleString(title)
            binding.actionBarView.setBackClick(PageBackClickListener(this))
        }
        // This is the first access to adapter, so the lazy instance is created here with the
        // values read above.
        binding.recyclerView.setAdapter(adapter)
        if (type == 0) {
            val description = getString(R.string.no_data_tips, "好友")
            binding.recyclerView.showErrorTitle(description, com.bralefen.R.drawable.no_data)
        } else if (type == followingType) {
            val description = getString(R.string.no_data_tips, "关注")
            binding.recyclerView.showErrorTitle(description, com.bralefen.R.drawable.no_data)
        } else if (type == fansType) {
            // Fans only: the unread count of the FANS_ID conversation is read before it is
            // cleared, so the adapter keeps the count the clear would erase; with no such recent
            // contact the count is 0.
            val msgDb =
                NIMClient.getService(MsgService::class.java).queryRecentContact(
                    P2PMessageActivity.FANS_ID,
                    SessionTypeEnum.P2P
                )
            val count = msgDb?.unreadCount ?: 0;
            adapter.unreadCount = count
            NIMClient.getService(MsgService::class.java).clearUnreadCount(
                P2PMessageActivity.FANS_ID,
                SessionTypeEnum.P2P
            )
            val description = getString(R.string.no_data_tips, "粉丝")
            binding.recyclerView.showErrorTitle(description, com.bralefen.R.drawable.no_data)
            // Only the fans list also sets a load-error view.
            binding.recyclerView.showLoadError("网络异常", com.bralefen.R.drawable.no_data)
        }
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // rather than piling up when a new view runs initView again.
        viewModel.userList.observe(viewLifecycleOwner, FragmentDataObserver(binding,this))
        adapter.run {
            // Clicks on view_follow and whole-row clicks share one listener class, told apart by
            // the index 0 or 1.
            addChildClickViewIds(R.id.view_follow)
            setOnItemChildClickListener(ListItemClickListener(this@ViewPageListFragment, 0))
            setOnItemClickListener(ListItemClickListener(this@ViewPageListFragment, 1))
        }
        binding.recyclerView.setOnRefreshLoadMoreListener(object :
            MyRecyclerView.OnRefreshLoadMoreListener {
            // A refresh always restarts at offset "0"; load-more continues from the offset field
            // only while canLoadMore is true.
            override fun onLoadRequested(isLoadMore: Boolean) {
                if (isLoadMore) {
                    if (canLoadMore) {
                        loadPage(type, offset ?: "0")
                    } else {
                        // 没有更多数据
                        binding.recyclerView.finishLoading(-1)
                    }
                } else {
                    loadPage(type, "0")
                }
            }
        })
        // Three bus keys share one observer class, told apart by index 0, 1 and 2;
        // InitViewCallback posts fansType on EVENT_KEY_REFRESH_TAB.
        eventBus("EVENT_KEY_REFRESH_TAB").observe(viewLifecycleOwner, ViewPageRefreshObserver(this, 0))
        eventBus("EVENT_KEY_BLACK_REFRESH").observe(viewLifecycleOwner, ViewPageRefreshObserver(this, 1))
        eventBus("EVENT_KEY_FOLLOW").observe(viewLifecycleOwner, ViewPageRefreshObserver(this, 2))
    }

    /**
     * Defaults to a first friends page. Friends and follows send a GET with uid, the given offset
     * and a page size of 20, and add the returned task to the view model's httpTask; fans go
     * through viewModel.getFans instead. Any other checkType sends nothing. The offset parameter
     * shadows the offset field.
     */
    fun loadPage(checkType: Int = 0, offset: String = "0") {
        if (checkType == 0) {
            val model = viewModel
            if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
                ToastUtils.showToast(StringUtils.getString(com.netease.biz_live.R.string.network_unavailable))
            }
            val modelRequest = ModelRequest<FollowEntity>(HttpRequest.GET, HttpConstant.USER.GetFriends, GetFriendsModelRequest(model))
            modelRequest.addGetParameter("uid", userId)
            modelRequest.addGetParameter("offset", offset)
            modelRequest.addGetParameter("num", "20")
            model.httpTask.add(HttpClient.addRequest(modelRequest))
        } else if (checkType == followingType) {
            val model = viewModel
            val modelRequest = ModelRequest<FollowEntity>(HttpRequest.GET, HttpConstant.Login.GetUserFollowings, GetUserFollowingsModelRequest(model))
            modelRequest.addGetParameter("uid", userId)
            modelRequest.addGetParameter("offset", offset)
            modelRequest.addGetParameter("num", "20")
            model.httpTask.add(HttpClient.addRequest(modelRequest))
        } else if (checkType == fansType) {
            viewModel.getFans(userId, offset)
        }
    }


    override fun onVisible() {
        super.onVisible()
        // Re-checks the empty state each time the page becomes visible; nothing happens if the
        // binding is null.
        binding?.recyclerView?.checkEmptyLater()
    }

    override fun statusBarView(): Boolean {
        return statusBarShown
    }

    companion object {
        /** The list of [type] (0 friends, 1 follows, 2 fans) of [userID], as a page on top of another screen. */
        fun newInstance(type: Int, isActionBar: Boolean, userID: String, isDialog: Boolean, isFollowTime: Boolean) =
            ViewPageListFragment().apply {
                // These keys must match the ones initView reads.
                arguments = Bundle().apply {
                    putInt("type", type)
                    putBoolean("isActionBar", isActionBar)
                    putString("userID", userID)
                    putBoolean("isDialog", isDialog)
                    putBoolean("isFollowTime", isFollowTime)
                }
            }

        /**
         * Starts the list as its own page through CoreActivity. No userID or isDialog is stored,
         * so the list belongs to the current user and is not in dialog mode.
         */
        fun launch(
            context: Context,
            type: Int,
            isActionBar: Boolean,
            count: Int = 0,
            isFollowTime: Boolean = false
        ) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("count", count)
            bundle.putBoolean("isActionBar", isActionBar)
            bundle.putBoolean("isFollowTime", isFollowTime)
            CoreActivity.start(
                context,
                ViewPageListFragment::class.java,
                bundle
            )
        }
    }

}
