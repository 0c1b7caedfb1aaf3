/*
 * Shows one contributor ranking list for an anchor, with the period chosen by the "type" argument.
 * initView first reads the arguments. It then turns off pull-to-refresh and load-more, attaches
 * the adapter and sets the empty-state texts. It also registers a load listener that fetches
 * through MiniOnlineUserUtils. Results from that fetch go straight into the recycler view, and
 * failures end its loading state. Item taps are handled by ContributorClickListener.
 */
package com.elnoro.app.room.audience.contribute

import android.os.Bundle
import android.view.View

import com.faceunity.nama.control.ContributorClickListener
import com.elnoro.app.mine.entity.AudiencesEntity
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.room.audience.adapter.ContributeListAdapter
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.FragmentContributeListBinding

class ContributeListFragment : BaseFragment<EmptyModel, FragmentContributeListBinding>() {

    companion object {}

    // 0 日榜, 1 周榜, 2 月榜
    private var contributeType = 0
    /**
     * Matched in the when below, so a type of 1 asks for seven days.
     */
    private val sevenDayType = 1

    private var liveId = ""
    private var anchorId = ""

    /**
     * Lazy, so requireContext() runs only on first access from initView, once the fragment is
     * attached.
     */
    private val adapter: ContributeListAdapter by lazy {
        ContributeListAdapter(requireContext())
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let { contributeBinding ->
            contributeType = arguments?.getInt("type") ?: 0
            anchorId = arguments?.getString("anchorId") ?: ""
            liveId = arguments?.getString("liveId") ?: ""
            binding?.let {
                it.recyclerView.setEnableRefresh(false)
                it.recyclerView.setEnableLoadMore(false)
                it.recyclerView.setAdapter(adapter)
                it.recyclerView.showEmptyView("还没有人给主播打赏过", "快去送个礼物给主播吧，榜一就归你了")
            }
            contributeBinding.recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(isRefresh: Boolean) {
                    // The period code sent to the server is a day count: 0 gives "1" and 1 gives
                    // "7". Any other value, such as 2, gives "30".
                    val type = when (contributeType) {
                        0 -> "1"
                        sevenDayType -> "7"
                        else -> "30"
                    }
                    // Only anchorId and the day count are sent. A success replaces the list with
                    // entity.list, and an error is passed to finishLoading.
                    MiniOnlineUserUtils.getContributeList(anchorId, type, { entity: AudiencesEntity ->
                        contributeBinding.recyclerView.updateData(entity.list, false)
                    }, { error ->
                        contributeBinding.recyclerView.finishLoading(error)
                    })
                }
            })
            contributeBinding.recyclerView.checkEmptyLater()
            adapter.setOnItemClickListener(ContributorClickListener(this))
        }
    }

    override fun statusBarView(): Boolean = false
}
