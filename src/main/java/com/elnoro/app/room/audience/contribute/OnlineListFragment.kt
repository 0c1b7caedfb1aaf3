/*
 * Fragment that shows a paged list of online users for a live room or a proom, 50 per request.
 * initView reads the plain string arguments and an optional parcelable BundleArgs, fills in the
 * adapter's proom settings, then installs a load listener. When liveId is set, the listener asks
 * MiniOnlineUserUtils for users. Otherwise it asks the activity-shared LivePrepareViewModel for
 * proom audiences. Results go to the list's updateData and failures to finishLoading, and item and
 * profile clicks go to OnlineListItemListener.
 */
package com.elnoro.app.room.audience.contribute

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import com.elnoro.app.mine.adapter.OnlineUserListAdapter
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.R
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.elnoro.chat.databinding.FragmentOnlineListBinding
import kotlinx.parcelize.Parcelize

class OnlineListFragment : BaseFragment<EmptyModel, FragmentOnlineListBinding>() {

    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    val adapter by lazy { OnlineUserListAdapter(requireContext()) }
    /**
     * Scoped to the host activity, so the fragment shares this instance with the activity.
     */
    private val prepareViewModel by activityViewModels<LivePrepareViewModel>()

    //所属主播
    var anchorId: String = ""
    /**
     * A non-empty liveId selects the live-room source in onLoadRequested.
     */
    var liveId: String = ""

    /**
     * Read from the plain "prid" argument and passed only to the live-room request, separate from
     * args.prid.
     */
    var prid: String = ""

    companion object {
        const val KEY_ON_LINE_ARGS = "on_line"

        @Parcelize
        data class BundleArgs(
            val prid: String? = "",
            val anchorId: String? = "",
            val liveId: String? = "",
            val isProomAdmin: Boolean? = false,
            val seats: Set<SealedProomSeat.ProomSeat>? = null
        ) : Parcelable
    }

    /**
     * Stays null when the arguments hold no parcelable under KEY_ON_LINE_ARGS.
     */
    var args: BundleArgs? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // If binding is null, all setup is skipped, including the load listener.
        binding?.let { fbinding ->
            binding?.onlineList?.apply {
                setEnableRefresh(false)
                setEnableLoadMore(false)
                setAdapter(this@OnlineListFragment.adapter)
            }

            anchorId = arguments?.getString("anchorId") ?: ""
            liveId = arguments?.getString("liveId") ?: ""
            prid = arguments?.getString("prid") ?: ""
            args = arguments?.getParcelable(KEY_ON_LINE_ARGS)
            // Seats and admin flag are copied only when args.prid is non-empty; otherwise the
            // adapter keeps its own values.
            args?.prid?.takeIf {
                it.isNotEmpty()
            }?.let {
                adapter.seats = args?.seats
                adapter.proomAdmin = args?.isProomAdmin
            }

            // For example, args.prid "p1" gives 1, while a missing args or empty prid gives 0.
            adapter.proomType = args?.prid.takeIf { !it.isNullOrEmpty() }?.let { 1 } ?: 0

            fbinding.onlineList.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(isLoadingMore: Boolean) {
                    // The first load uses offset 0, and loading more uses the list's current page
                    // as the offset.
                    var page = 0
                    if (isLoadingMore)
                        page = fbinding.onlineList.page
                    // liveId takes precedence over args.prid, and when both are empty no request
                    // is made.
                    if (liveId.isNotEmpty())
                        MiniOnlineUserUtils.requestOnlineUsers(
                            liveId = liveId,
                            prid = prid,
                            load = false,
                            offset = page,
                            num = 50,
                            success = { it ->
                                fbinding.onlineList.updateData(it.list, false)
                            },
                            fail = {
                                fbinding.onlineList.finishLoading(it)
                            }
                        )
                    else if (args?.prid.orEmpty().isNotEmpty()) {
                        // The proom path uses args.prid, not the prid field.
                        prepareViewModel.getProomAudiences(
                            prid = args?.prid.orEmpty(),
                            offset = page,
                            num = 50,
                            success = {
                                fbinding.onlineList.updateData(it.list, false)
                            },
                            fail = {
                                fbinding.onlineList.finishLoading(it)
                            }
                        )
                    }
                }
            })
            // Runs after the listener is installed.
            fbinding.onlineList.checkEmptyLater()

            // The same listener class handles taps on whole rows and on the R.id.profile child
            // view.
            adapter.setOnItemClickListener(OnlineListItemListener(this, 0))
            adapter.addChildClickViewIds(R.id.profile)
            adapter.setOnItemChildClickListener(OnlineListItemListener(this, 0))
        }
    }

    /**
     * Status-bar handling is off for this fragment, and initImmersionBar does nothing.
     */
    override fun statusBarView(): Boolean = false
    override fun initImmersionBar() {
    }
}
