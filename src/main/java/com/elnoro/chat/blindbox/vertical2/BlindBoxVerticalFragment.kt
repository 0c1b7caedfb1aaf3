/*
 * Shows a vertical, refreshable list of blind-box users and routes taps on its rows to a chat, a
 * profile, call confirmations or a gift pickup. The view model owns the item list, and boxListener
 * reads items back from it by adapter position before handing navigation to blindBoxInterface and
 * events to the statistic tracker. Refresh, load-more and the first fetch go through headRefresh,
 * footerRefresh and fetchBlindBoxLoop, each given this fragment. Results come back through flows
 * that are collected only while the view is resumed. onCreateView must set binding before
 * onViewCreated builds the list, since every later access reads it.
 */
package com.elnoro.chat.blindbox.vertical2

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.gyf.immersionbar.ImmersionBar
import com.bralefen.R
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.loadBitmap
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.baselibrary.utils.WebViewHelper
import com.elnoro.baselibrary.utils.getColorFromFragment
import com.elnoro.baselibrary.utils.isContextInvalid
import com.elnoro.baselibrary.utils.isRepeatClick
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.view.AppBarOffsetAwareBehavior
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxDialog
import com.elnoro.chat.blindbox.BlindBoxFragmentListener
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.BlindBoxViewModel
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindBoxItem
import com.elnoro.chat.blindbox.databinding.BbTuodanFragmentBlindBoxBinding
import com.elnoro.chat.blindbox.initReturnActivity
import com.elnoro.chat.returnactivity.ReturnActivityManager
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.ld.LdElnoro
import com.peiliao.utils.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class BlindBoxVerticalFragment : Fragment() {

    companion object {
        const val INITIAL_POSITION = 0
    }

    private val logTag = "BlindBoxFragment"

    // 视图绑定
    internal lateinit var binding: BbTuodanFragmentBlindBoxBinding

    // Adapter - 处理盲盒数据展示
    internal var adapter: BlindBoxRefreshAdapter? = null

    // ViewModel 管理盲盒数据
    internal val viewModel by viewModels<BlindBoxViewModel>()
    private val statistic: StatisticInterface = BlindBoxApp.statistic

    // 外部监听器用于跨Fragment通信
    private val fragmentListener by lazy {
        // Walks up the parent fragments to the nearest one that implements
        // BlindBoxFragmentListener, falls back to the activity, and yields null if neither does.
        // The lazy delegate caches the first answer, so a first read made before the fragment is
        // attached stays null for good.
        var r = parentFragment
        while (r != null && r !is BlindBoxFragmentListener) {
            r = r.parentFragment
        }
        r as? BlindBoxFragmentListener ?: (activity as? BlindBoxFragmentListener)
    }

    // 盲盒接口 - 用于跳转聊天和打开个人主页
    internal val blindBoxInterface: BlindBoxInterface = BlindBoxApp.blindBoxInterface

    // Box 项点击监听器
    private val boxListener = object : BlindBoxRefreshAdapter.Listener {
        override fun getVideoView(): View? = null

        override fun onItemClick(position: Int) {
            // Ignores the tap when isRepeatClick, with a 1000 ms window, reports a repeat or when
            // the context is no longer usable.
            if (isRepeatClick(1000L) || isContextInvalid(context)) return

            // 点击盲盒入口按钮
            if (position == viewModel.blindBoxItems.value.size) {
                showBottomDialog()
                return
            }

            // getBlindBoxItem yields null for a position with no item, and the tap then does
            // nothing.
            val data = viewModel.getBlindBoxItem(position) ?: return
            Log.w(logTag, "onItemClick:${data.uid}")

            val uid = data.uid
            statistic.track(context, "userlist_profile_ck", mapOf())

            blindBoxInterface.jumpToChat(
                requireContext(),
                uid,
                data.living
            )
        }

        override fun onActionClick(position: Int) {
            viewModel.toggleItem(position, true)
        }

        // 根据用户行为处理不同操作：视频通话、语音通话、打招呼、聊天
        override fun onSignClick(position: Int) {
            val data = viewModel.getBlindBoxItem(position) ?: return
            // VIDEO and VOICE first ask for confirmation and connect only from the dialog's
            // continue callback. SAY_HI and CHAT both go to jumpMessage, which chooses between the
            // profile and the gift. Any other action does nothing here.
            when (data.userAction) {
                BlindBoxItem.UserAction.VIDEO -> {
                    showConfirmDialog(
                        requireContext(),
                        "要和TA视频通话吗？",
                        "",
                        { connectVideo(data) },
                        "继续",
                        "取消"
                    )
                }

                BlindBoxItem.UserAction.VOICE -> {
                    showConfirmDialog(
                        requireContext(),
                        "要和TA音频通话吗？",
                        "",
                        { connectAudio(data) },
                        "继续",
                        "取消"
                    )
                }

                BlindBoxItem.UserAction.SAY_HI -> {
                    jumpMessage(position)
                }

                BlindBoxItem.UserAction.CHAT -> {
                    jumpMessage(position)
                }

                else -> {

                }
            }
            val tid = data.uid
            // Tracking runs after the action for every userAction, so an action with no handling
            // is still tracked, with an empty btn_type. SAY_HI and CHAT share one label.
            val actionText = when (data.userAction) {
                BlindBoxItem.UserAction.VIDEO -> "可视频、、"
                BlindBoxItem.UserAction.VOICE -> "可音频"
                BlindBoxItem.UserAction.SAY_HI, BlindBoxItem.UserAction.CHAT -> "打招呼"
                else -> ""
            }
            statistic.track(
                requireContext(), "userlist_btn_ck",
                mapOf(
                    "other_uid" to tid,
                    "btn_type" to actionText
                )
            )
        }

        // 跳转消息页面
        private fun jumpMessage(position: Int) {
            // Reads the item by position again, so if the list has changed since the tap it acts
            // on whatever is now at that position, or returns when nothing is there.
            val data = viewModel.getBlindBoxItem(position) ?: return
            Log.w(logTag, "jumpMessage:${data.uid}")
            LdElnoro.onEvent(requireContext(), "photowall_sayhi_ck", mapOf("other_uid" to data.uid))
            // Only CHAT opens the profile, behind its own repeat-click guard. Other actions load
            // a gift for this position once the fragment is resumed.
            if (data.userAction == BlindBoxItem.UserAction.CHAT) {
                if (isRepeatClick(1000L) || isContextInvalid(context)) {
                    return
                }
                blindBoxInterface.openProfile(
                    requireContext(),
                    data.uid
                )
            } else {
                // Runs on the fragment's lifecycleScope rather than the view's, so a pending
                // pickup outlives a recreated view and is cancelled only with the fragment itself.
                lifecycleScope.launchWhenResumed {
                    fetchPage(data.uid, position)
                }
            }
        }
    }

    // 处理视频连接
    private fun connectVideo(bBoxData: BlindBoxItem) {
    }

    // 处理音频连接
    private fun connectAudio(bBoxData: BlindBoxItem) {
    }

    // 自定义布局管理器
    private lateinit var layoutManager: RecyclerListViewWrapper.CleverLoadingLinearLayoutManager

    // RecyclerListView 刷新监听
    private val refreshListener =
        object : RecyclerListViewWrapper.RefreshListener {

            // 下拉刷新
            override fun onRefresh(callback: RecyclerListViewWrapper.RefreshCallback?, isSwipe: Boolean) {
                // headRefresh receives only the fragment, so neither isSwipe nor the callback
                // reaches it. Each pull launches a new coroutine.
                lifecycleScope.launch {
                    headRefreshAction()
                }
            }

            // 上拉加载更多
            override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback?) {
                lifecycleScope.launch {
                    footerRefreshAction()
                }
            }
        }

    private suspend fun headRefreshAction() {
        headRefresh(this)
    }

    private suspend fun footerRefreshAction() {
        footerRefresh(this)
    }

    /**
     * Only fetchPage sets this, after a gift is sent, and nothing in this class resets it.
     */
    internal var needsRefresh = false

    // 获取盲盒数据
    internal fun fetchBlindBox(loanReason: String? = "") {
        // A null reason becomes an empty string. Each call launches its own coroutine, which waits
        // until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            fetchBlindBoxLoop(this@BlindBoxVerticalFragment, loanReason ?: "")
        }
    }

    // 打招呼：领一份盲盒礼物送给对方，礼物图从该行的按钮飞向头像
    private suspend fun fetchPage(reason: String?, index: Int) {
        // The parameter named reason holds the target uid, and a null value ends the call before
        // any request is made.
        val uid = reason ?: return
        // When the response carries no gift, a toast shows errmsg or a fallback text. Otherwise
        // the gift is sent to uid, needsRefresh is set, and the gift picture is loaded into a
        // BlindBoxBitmapCallback that keeps the row index.
        viewModel.pickupGift(uid) { response ->
            val gift = response.data
            if (gift == null) {
                ToastExt.show(response.errmsg ?: "请求失败")
            } else {
                blindBoxInterface.sendBoxGift(gift, uid)
                needsRefresh = true
                loadBitmap(context, gift.pic, BlindBoxBitmapCallback(this, index))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds it. Reading the lateinit
        // binding before this line throws UninitializedPropertyAccessException.
        binding = BbTuodanFragmentBlindBoxBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Fragment 可见性变化处理
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
        log("onHiddenChanged:$hidden")

        // noteDialog needs the host to be an AppCompatActivity, since the cast throws for any
        // other host. It runs when the fragment becomes visible here and again in onResume when
        // not hidden.
        if (!hidden) {
            BlindBoxDialog.noteDialog(activity as AppCompatActivity)
        }

        if (hidden) {
            // Hiding calls toggleCurrentPlaying(true). Showing the fragment makes no matching
            // call.
            viewModel.toggleCurrentPlaying(true)
        }
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()

        // onResume also fires while the fragment is hidden with hide(), so the isHidden check
        // limits noteDialog to the visible case, the same as onHiddenChanged.
        if (!isHidden) {
            BlindBoxDialog.noteDialog(activity as AppCompatActivity)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState) // 调用Fragment基类方法

        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Pads the top container by the status bar height so its content starts below the bar.
        binding.topContainer.setPadding(0, statusBarHeight, 0, 0)
        binding.root.clipChildren = false

        // 初始化列表
        val rlw = binding.rlw
        // CleverLoadingLinearLayoutManager is an inner class, so it is built from this rlw
        // instance.
        layoutManager = rlw.CleverLoadingLinearLayoutManager(requireContext())
        adapter = BlindBoxRefreshAdapter(boxListener, rlw, rlw.context)
        // Each row gets 16 dp offsets on the left, on the right and below it. onDraw places a line
        // halfway into the bottom gap, indented 16 dp from the child's left edge. With dpToPx(16)
        // returning 32, the line sits 16 px below the child and starts 32 px in.
        val dividerLeft = Resource.dpToPx(16)
        val dividerRight = Resource.dpToPx(16)
        val dividerInset = Resource.dpToPx(16).toFloat()
        val itemSpacing = Resource.dpToPx(16)
        val paint = Paint()
        paint.color = ResourcesCompat.getColor(rlw.context.resources, R.color.bb_space_12, null)
        // Half of 1 dp in pixels, but never under 1 px. For example, dpToPx(1) = 3 gives 1.5,
        // while dpToPx(1) = 1 gives 0.5, which is raised to 1.0.
        paint.strokeWidth = (Resource.dpToPx(1).toFloat() / 2).coerceAtLeast(1.0f)
        rlw.setup(layoutManager, adapter!!, refreshListener, object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(dividerLeft, 0, dividerRight, itemSpacing)
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)
                    // The child's left and right edges already exclude the decoration's side
                    // offsets, so the line spans only the row's own width.
                    val y = child.bottom + itemSpacing / 2f
                    canvas.drawLine(child.left + dividerInset, y, child.right.toFloat(), y, paint)
                }
            }
        })
        rlw.setBackgroundColor(Color.WHITE)
        rlw.emptyView.jumpBtn.setBackgroundResource(R.drawable.bg_c7030ff_r_line)
        rlw.emptyView.jumpBtn.setTextColor(getColorFromFragment(this@BlindBoxVerticalFragment,
            R.color.color_purple_7030ff
        ))
        binding.rlw.setSwipeEnabled(true, true)
        binding.rlw.recyclerView.itemAnimator = null

        val appBarBehavior = AppBarOffsetAwareBehavior().apply {
            offsetListener = object : AppBarOffsetAwareBehavior.OnSetTopAndBottomOffset {
                override fun onOffsetApplied(verticalOffset: Int) {
                    // verticalOffset turns negative as the app bar collapses, so the sum is the
                    // part of listTop still showing. For example, with a height of 300 and an
                    // offset of -290, the sum is 10, under 20, and the opaque background is used.
                    // At an offset of 0 the sum is 300, and the background stays transparent.
                    val bgResId = if (kotlin.math.abs(binding.listTop.root.height + verticalOffset) < 20) {
                        R.drawable.bb_v2_top_bg
                    } else {
                        R.drawable.bb_v2_top_bg_transparent
                    }
                    binding.topBackground.setBackgroundResource(bgResId)
                }
            }
        }

        // 绑定偏移行为
        (binding.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = appBarBehavior
        // Pull-to-refresh is gated by this lambda, which is true only while the app bar's offset
        // is 0, that is, fully expanded.
        binding.rlw.swipeToLoadLayout.setOutRefreshControll { appBarBehavior.topAndBottomOffset == 0 }
        // 根据审核状态设置顶部入口
        lifecycleScope.launch {
            // A missing listener counts as false for both flags. isExamine hides the left and
            // right entries, while deliveryEntry shows only when hasPendingDelivery is false.
            val needShowRedNote = fragmentListener?.isExamine() ?: false
            val canSend = fragmentListener?.hasPendingDelivery() ?: false
            binding.listTop.apply {
                leftEntry.visibility = if (needShowRedNote) View.GONE else View.VISIBLE
                rightEntry.visibility = if (needShowRedNote) View.GONE else View.VISIBLE
                deliveryEntry.visibility = if (!canSend) View.VISIBLE else View.GONE

                leftEntry.setOnClickListener {
                }

                rightEntry.setOnClickListener {
                }

                deliveryEntry.setOnClickListener {
                }
            }
        }

        binding.bottomLayout.bottomButton.setOnClickListener {
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.events.collect { }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collectors run on the view's lifecycleScope and only while resumed, so they stop
            // when the view is destroyed. FetchResultCollector receives the list view and this
            // fragment.
            viewModel.fetchResults.collect(FetchResultCollector(binding.rlw, this@BlindBoxVerticalFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            initReturnActivity(ReturnActivityManager, viewModel)
        }

        // 监听呼叫失败事件
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Call-failure events are filtered through CallFailedBoxFilterFlow, and each one that
            // passes goes to CallFailedDialogCollector with this fragment.
            CallFailedBoxFilterFlow(CallEvent.cFailed).collect(CallFailedDialogCollector(this@BlindBoxVerticalFragment))
        }

        // The first load uses the default empty reason and, like the collectors above, waits for
        // the resumed state.
        fetchBlindBox()

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each timeFlow emission is handled by BlindBoxRefreshCollector for as long as the
            // view is resumed.
            WebViewHelper.timeFlow.collect(BlindBoxRefreshCollector(this@BlindBoxVerticalFragment))
        }

        lifecycle.addObserver(object : DefaultLifecycleObserver {

        })
    }

    private fun showBottomDialog() {
        // Builds the dialog from tuodan_bottom_layout with a binder that does nothing and aligns
        // it to the bottom. Like noteDialog, this needs an AppCompatActivity host.
        val dialog =
            CustomDialog.build(activity as AppCompatActivity, R.layout.tuodan_bottom_layout) { _, _ -> }
        dialog.setAlign(CustomDialog.ALIGN.BOTTOM)
        dialog.show()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
