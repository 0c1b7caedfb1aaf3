/*
 * Shows a two-sided room battle: each side's avatar, name, score, status icon and up to three rank
 * avatars, a bar split by score share, and a countdown. onCreate reads RoomBattleArgs, turns the
 * start time and length into remaining milliseconds, seeds the view model's countdown and launches
 * its ticking in viewModelScope. onViewCreated creates one score sync per view model through
 * RoomBattleApp.impl, wraps its flow in a state flow, and collects the scores and the countdown
 * while the view is resumed. The vote buttons and the opponent's name and avatar read the latest
 * value of that state flow, so they do nothing until a score has arrived.
 */
package com.elnoro.chat.room.battle

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.avatar
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.reminder.ReminderClickListener
import com.elnoro.chat.room.roombattle.R
import com.elnoro.chat.room.roombattle.databinding.RbaFragmentRoomBattleBinding
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Locale
import com.elnoro.baselibrary.utils.TimeCalibrationUtils

/**
 * Pads only 0..9 with a leading zero: 7 gives "07", 12 gives "12", and -3 gives "-3".
 */
internal fun Long.toTwoDigits(): String =
    if (this in 0..9) "0$this" else this.toString()

class RoomBattleFragment : Fragment() {

    companion object {
        /**
         * Read from the "key_args" bundle entry. startAt must match "yyyy-MM-dd HH:mm:ss" and
         * minutes is the battle length. pRoomId becomes the view model's myPrid and gameId its
         * roomId.
         */
        @Parcelize
        data class RoomBattleArgs(
            val pRoomId: String,
            val gameId: String,
            val startAt: String,
            val minutes: Int,
        ) : Parcelable
    }

    interface Listener {
        fun onBattleClosed()
    }

    private lateinit var binding: RbaFragmentRoomBattleBinding

    private val viewModel by viewModels<RoomBattleViewModel>()

    // Walks up the parent fragments to the nearest Listener and falls back to the hosting
    // activity. It is null if neither implements Listener, and it is resolved once, on first read.
    private val listener: RoomBattleFragment.Listener? by lazy {
        var f: Fragment? = parentFragment
        while (f != null && f !is Listener) {
            f = f.parentFragment
        }
        if (f is Listener) {
            f
        } else {
            activity as? Listener
        }
    }

    // Built from binding on first read, so it is only valid after onCreateView. Index 0..2 lines
    // up with the order of the rank list in bindRankAvatars.
    private val myRankViews: List<ImageView> by lazy {
        listOf<ImageView>(binding.rbaBattleMyRank1, binding.rbaBattleMyRank2, binding.rbaBattleMyRank3)
    }

    private val otherRankViews: List<ImageView> by lazy {
        listOf<ImageView>(binding.rbaBattleOtherRank1, binding.rbaBattleOtherRank2, binding.rbaBattleOtherRank3)
    }

    // Resolved once. requireArguments throws if there is no bundle, and !! throws if the bundle
    // has no RoomBattleArgs under "key_args".
    private val args by lazy {
        requireArguments().getParcelable<RoomBattleArgs>("key_args")!!.also {
            Log.d("RoomBattle", "start RoomBattle with args :$it")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.run {
            myPrid = args.pRoomId
            roomId = args.gameId
            // Parsed in the China locale. If let yields null, the elvis makes remain 0.
            val starTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(args.startAt)
            val remain = starTime?.let {
                //活动时长单位为分钟，换算为秒
                TimeCalibrationUtils.calculateRemainingMillis(starTime.time / 1000, args.minutes * 60)
                .also { remain ->
                    Log.d("RoomBattle" ,"remain :$remain")
                }
            } ?: 0L
            // A negative remainder is clamped to 0, so an ended battle starts at "00:00" instead
            // of hiding the countdown.
            countDown.value = remain.coerceAtLeast(0L)
            // Runs in viewModelScope, so the countdown outlives view recreation and is cancelled
            // only when the view model is cleared.
            viewModelScope.launch { startCountDown() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be set here because onViewCreated and the lazy rank-view lists read it.
        return RbaFragmentRoomBattleBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    // Each lifecycle callback below passes the fragment to the tracker before calling the
    // superclass.
    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 消费点击事件
        binding.rbaBattleMyAvatar.setOnClickListener { }
        binding.rbaBattleMyName.setOnClickListener { }
        binding.apply {
            // Tapping the opponent's name or avatar asks before jumping to that side. Vote buttons
            // 1..5 pass their number to startBattle as the side.
            rbaBattleOtherName.setOnClickListener { showJumpDialog() }
            rbaBattleOtherAvatar.setOnClickListener { showJumpDialog() }
            rbaBattleVote2.setOnClickListener { startBattle(2) }
            rbaBattleVote1.setOnClickListener { startBattle(1) }
            rbaBattleVote3.setOnClickListener { startBattle(3) }
            rbaBattleVote4.setOnClickListener { startBattle(4) }
            rbaBattleVote5.setOnClickListener { startBattle(5) }
        }

        //更新积分
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.run {
                // Checked against the view model, so a recreated view reuses the existing sync and
                // scores instead of starting another sync.
                if (sync == null) {
                    sync = RoomBattleApp.impl.createScoreSync(args.gameId, args.pRoomId, viewModelScope).also { s ->
                        s.start()
                        // Lazily starts the upstream at the first collector and keeps it until
                        // viewModelScope ends. The initial null means no score has arrived yet.
                        scores = s.getScoreFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)
                    }
                }
            }
            // The initial null and any updates that arrive after the fragment is detached are
            // skipped.
            viewModel.scores?.collect { score ->
                if (score == null || !isAdded) return@collect
                val context = requireContext()
                val a = score.leftScore
                val b = score.rightScore
                binding.apply {
                    rbaBattleMyAvatar.avatar(context, a.avatar.toSmallImageUrl())
                    rbaBattleMyScore.text = a.score.toString()
                    rbaBattleMyName.text = a.prname
                    setStatusIcon(a.status, rbaBattleMyStatus)
                    bindRankAvatars(a.rank, myRankViews)
                    rbaBattleOtherAvatar.avatar(context, b.avatar.toSmallImageUrl())
                    rbaBattleOtherScore.text = b.score.toString()
                    rbaBattleOtherName.text = b.prname
                    setStatusIcon(b.status, rbaBattleOtherStatus)
                    bindRankAvatars(b.rank, otherRankViews)

                    val sa = a.score
                    val sb = b.score

                    // A 的占比限制在 minRatio~maxRatio 之间
                    val maxRatio = 0.9f
                    // Evaluates to about 0.1, so neither side's bar drops below about 10% of the
                    // total.
                    val minRatio = 1 - maxRatio

                    // Picks my side's share of the bar. 3 vs 1 gives 0.75, 0 vs 5 gives 0.1, and
                    // -3 vs -1 gives 1 - 0.75 = 0.25, so the less negative side gets more. -1 vs 2
                    // gives 0.1. 99 vs 1 gives 0.99, which is clamped to 0.9.
                    val ratio = when {
                        // 双方都是 0，50% vs 50%
                        sa == 0L && sb == 0L -> 0.5f

                        // A 为 0，按 B 正负决定
                        sa == 0L -> {
                            if (sb > 0L) minRatio else maxRatio
                        }

                        // B 为 0，按 A 正负决定
                        sb == 0L -> {
                            // sa cannot be 0 here because the both-zero case matched earlier, so
                            // this branch means A is negative.
                            if (sa <= 0L) minRatio else maxRatio
                        }

                        // 两者同正，正常比例
                        sa > 0L && sb > 0L -> {
                            val a = sa.toFloat()
                            a / (sb + a)
                        }

                        // 两者同负：使用补数规则得到 A 的占比
                        // 例如 A=-2, B=-2 -> ratio = 1 - (-2 / (-2 + -2)) = 1 - (-2 / -4) = 0.5
                        sa < 0L && sb < 0L -> {
                            val a = sa.toFloat()
                            1 - a / (sb + a)
                        }

                        // 一正一负：A 为负
                        sa <= 0L -> minRatio

                        // 一正一负：A 为正
                        else -> maxRatio
                    }.coerceIn(minRatio, maxRatio)

                    // The width is taken from both bars before rbaBattleMyBar is resized. For example,
                    // 200+100 at ratio 0.75 gives rbaBattleMyBar a width of 225.
                    val width = ((rbaBattleMyBar.width + rbaBattleOtherBar.width) * ratio).toInt()
                    // Before the first layout pass both bar widths read 0, so an update at that
                    // point sets my bar to width 0.
                    rbaBattleMyBar.layoutParams.width = width
                    rbaBattleMyBar.requestLayout()
                    Log.d("RoomBattle", "updateScore:$score")
                }
            }
        }

        //更新倒计时
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.run {
                // A negative time hides the text. For example, 125000 ms becomes 125 s, which
                // shows as "02:05".
                countDown.collect { time ->
                    val text = if (time < 0) {
                        ""
                    } else {
                        // Integer division drops partial seconds, so 125999 ms also shows "02:05".
                        // Minutes are not capped: 3600000 ms shows "60:00".
                        val seconds = time / 1000
                        val minutes = seconds / 60
                        val remainingSeconds = seconds % 60

                        "${minutes.toTwoDigits()}:${remainingSeconds.toTwoDigits()}"
                    }
                    if (text.isEmpty()) {
                        // INVISIBLE hides the text but keeps its space in the layout.
                        binding.rbaBattleCountdown.visibility = View.INVISIBLE
                    } else {
                        binding.rbaBattleCountdown.visibility = View.VISIBLE
                        binding.rbaBattleCountdown.text = text
                    }
                }
            }
        }
    }

    fun startBattle(voteId: Int) {
        // The event is logged before the score check, so it is recorded even when no page opens.
        LdElnoro.onEvent(requireActivity(), "audroom_pk_list_sw", null)
        // Returns if no score has arrived yet. Otherwise it opens the battle page with this vote
        // number as the side.
        val score = viewModel.scores?.value ?: return
        RoomBattleApp.impl.apply {
            openBattleWeb(requireContext(), args.gameId, voteId, score)
        }
    }

    private fun showJumpDialog() {
        // Targets the right-hand side's prid and returns before logging if there is no score yet.
        val score = viewModel.scores?.value?.rightScore ?: return
        val name = score.prname
        val prid = score.prid
        LdElnoro.onEvent(requireActivity(), "audroom_pk_jump_sw", null)
        ChoiceDialog(requireActivity()).setContent("确认跳转到「$name」？")
            .setNegative("取消") {

            }.setPositive("确定", ReminderClickListener(this, prid, 2)).show()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }


    // PLAYING hides the view. The takeIf keeps its placeholder 0 from reaching setImageResource.
    // The when has no else, so a new status value needs its own branch.
    private fun setStatusIcon(status: SideScore.Companion.SideStatus, view: ImageView) {
         val iconRes = when (status) {
            SideScore.Companion.SideStatus.WINNER -> {
                view.visibility = View.VISIBLE
                R.drawable.icon_team_win
            }
            SideScore.Companion.SideStatus.LOSER -> {
                view.visibility = View.VISIBLE
                R.drawable.icon_team_lost
            }
            SideScore.Companion.SideStatus.DOGFALL -> {
                view.visibility = View.VISIBLE
                R.drawable.icon_team_draw
            }
            SideScore.Companion.SideStatus.PLAYING -> {
                view.visibility = View.GONE
               0
            }
        }
       iconRes.takeIf { status != SideScore.Companion.SideStatus.PLAYING }?.let {
            view.setImageResource(it)
        }
    }
    // Fills views in order, one per user. Views with no matching user are GONE and users beyond
    // the views are ignored: 2 users hide the third view. Unlike the main avatars, these URLs are
    // not passed through toSmallImageUrl.
    private fun bindRankAvatars(
        users: List<SideRank>,
        views: List<ImageView>
    ) {
        val context = requireContext()

        views.forEachIndexed { index, imageView ->
            if (index >= users.size) {
                imageView.visibility = View.GONE
                return@forEachIndexed
            }

            imageView.visibility = View.VISIBLE
            val rankUser = users[index]
            imageView.avatar(context, rankUser.avatar)
        }
    }
}
