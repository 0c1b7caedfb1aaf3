/*
 * Builds the page shown when a live show ends. bindData stores the anchor and liveId for
 * FinishClickListener, then fills the avatar, name, popularity, watch time, level badge and follow
 * buttons. It also sets up a horizontal list and asks the view model for recommended anchors.
 * initView wires the close button, the follow and unfollow buttons, and the recommendation tap,
 * which starts the audience activity at the tapped position of feeds. Every block is skipped while
 * binding is null.
 */
package com.elnoro.app.room.audience.finish

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.BaseFeed
import com.bralefen.im.R
import com.bralefen.utils.TimeUtils
import com.elnoro.app.fragment.ViewClickActions
import com.elnoro.app.room.audience.adapter.RecommendAuchorAdapter
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.userlevel.UserLevel
import com.elnoro.app.userlevel.setUserLevel
import com.elnoro.app.viewmodel.FeedViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadImageRes
import com.elnoro.baselibrary.utils.runDelayed
import com.elnoro.chat.databinding.FragmentAuchorFinishLiveBinding

class FinishFragment : BaseFragment<FeedViewModel, FragmentAuchorFinishLiveBinding>() {
    /**
     * Created lazily, so initView's click listener and bindData's list share one adapter instance.
     */
    val mAdapter: RecommendAuchorAdapter by lazy {
        RecommendAuchorAdapter()
    }
    var liveId = ""
    var auchor: AuchorBean? = null
    /**
     * Starts as an empty list and is replaced only by a non-empty result, so a failed load keeps
     * the earlier list.
     */
    var feeds: List<BaseFeed>? = ArrayList()

    override fun statusBarView(): Boolean {
        return false
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    fun bindData(auchor: AuchorBean?, popularity: String?, duration: Long, liveId: String) {
        this.auchor = auchor
        this.liveId = liveId
        binding?.apply {
            // The !! is reached only after isEmpty rules out a null or empty avatar.
            if (!TextUtils.isEmpty(auchor?.avatar)) {
                mAuchorAvatar.loadImage(requireContext(), auchor?.avatar!!)
            } else {
                mAuchorAvatar.loadImageRes(requireContext(), R.drawable.default_head)
            }
            mAuchorName.text = auchor?.nickname ?: ""
            mPopularityData.setInfo(popularity ?: "0", "本场最高人气")
            // duration is taken as seconds and scaled to milliseconds for formatting; for example,
            // 90 becomes 90000.
            var time = TimeUtils.formatTime_HMS(1000 * duration)
            mWatchTimeData.setInfo(time, "观看时长")

            // Level and charm level fall back to 1 when the anchor or the field is null.
            val level = UserLevel(
                auchor?.level ?: 1,
                auchor?.name,
                true,
                auchor?.charmlevel ?: 1,
                auchor?.charmname
            )
            userLevel.setUserLevel(level)

            // A null anchor or a null followed value counts as not followed.
            updateFollowState(auchor?.followed == true)
        }

        binding?.apply {
            // The layout manager and adapter are set again on each bindData call.
            val linearLayoutManager = LinearLayoutManager(requireContext())
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mRecommendList.layoutManager = linearLayoutManager
            mRecommendList.adapter = mAdapter

            // A null or empty result hides the title with INVISIBLE, which keeps its space in the
            // layout, and leaves the list unchanged.
            viewModel.getRecommendAuthorList(liveId) { result ->
                if (result != null && result.feeds != null && result.feeds.size > 0) {
                    feeds = result.feeds
                    mAdapter.setList(result.feeds)
                    mAdapter.notifyDataSetChanged()
                } else {
                    mRecommendTitle.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Exactly one of the two buttons is visible: mUnfollow while following, mFollow otherwise.
     */
    fun updateFollowState(isFollow: Boolean) {
        binding?.apply {
            if (isFollow) {
                mUnfollow.show()
                mFollow.gone()
            } else {
                mUnfollow.gone()
                mFollow.show()
            }
        }
    }

    /**
     * The listener types are 0 to close and 1 to follow. Type 2 unfollows because it falls into
     * FinishClickListener's else branch.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            topBar.apply {
                setmLeftVisible(false)
                setmRightImage(R.drawable.ic_btn_close)
                setmRightImageListener(FinishClickListener(this@FinishFragment, 0))
                setMidTittle(
                    "本场直播已结束",
                    ContextCompat.getColor(context, com.bralefen.R.color.color_white_ffffff)
                )
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.netease.biz_live.R.color.color_161619
                    )
                )
            }
            mActionView.setOnClickListener(ViewClickActions.viewClickActionListener)
            mFollow.setOnClickListener(FinishClickListener(this@FinishFragment, 1))
            mUnfollow.setOnClickListener(FinishClickListener(this@FinishFragment, 2))

            // Opens the audience room on the tapped recommendation after a short delay
            mAdapter.setOnItemClickListener { adapter, view, position ->
                feeds?.let { list ->
                    runDelayed(100L) {
                        // The tap position indexes the converted feeds list. Starting inside
                        // runDelayed uses requireContext, which throws if the fragment is detached
                        // by then.
                        AgoraAudienceActivity.start(
                            requireContext(),
                            AgoraAudienceActivity.convertFeeds(list),
                            position
                        )
                    }
                }
            }
        }
    }

    companion object {

    }

    internal data class FeedList(val feeds: MutableList<BaseFeed>?, val position: Int)
}
