/*
 * Builds the audience room's top bar of action and ranking buttons, hides most of them at start,
 * and lets the hosting screen turn some back on. Two view switchers rotate their content: the rank
 * switcher starts cycling when the view resumes, and the hour switcher starts only after
 * updateHourRank(true). Listeners are found by walking up the parent fragments and then trying the
 * activity. The audience data from topListener decides whether the game button shows, and a
 * cloud-control value is read into hideRankList on resume.
 */
package com.elnoro.app.room.audience.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.R
import com.elnoro.app.control.getCloudControlValue
import com.elnoro.app.room.live.proom.ProomEntryEntity
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.isInvalidContext
import com.elnoro.baselibrary.utils.logInfo
import com.netease.biz_live.databinding.FragmentRoomActBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoomTopActFragment : Fragment() {

    companion object {
        const val INITIAL_TAB = 0
    }
    private lateinit var binding: FragmentRoomActBinding
    interface Listener {
        fun onRankOpen()
        fun onRankClose()
        fun onRankRefresh()
    }

    /**
     * Resolved once, on first use: the nearest ancestor fragment that implements Listener wins,
     * otherwise the activity if it implements it, otherwise null.
     */
    val listener by lazy {
        var p = parentFragment
        while (p != null && p !is Listener) {
            p = p.parentFragment
        }
        p as? Listener ?: activity as? Listener
    }

    /**
     * Uses the same upward search as listener but looks for RoomTopFragment.Listener, which
     * supplies the audience data read in onViewCreated and updateProomGameBtn.
     */
    val topListener by lazy {
        var p = parentFragment
        while (p != null && p !is RoomTopFragment.Listener) {
            p = p.parentFragment
        }
        p as? RoomTopFragment.Listener ?: activity as? RoomTopFragment.Listener
    }

    /**
     * Counts rank switcher steps, and its value modulo 3 picks the rank button that showRankButton
     * makes visible.
     */
    private var rankPosition: Int = 0;

    private var roomTitle: String? = null

    /**
     * Filled from the comma-separated cloud value, and left empty when that value is null or
     * empty.
     */
    private val hideRankList = arrayListOf<String>()

    /**
     * Kept so that a repeated updateHourRank(true) cancels the previous rotation loop instead of
     * running a second one beside it.
     */
    private var hourSwitchJob: Job? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomActBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the rotation loop is suspended while the view is not
        // resumed and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val switchAnim = binding.proomSwitcher
            switchAnim.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_slide_in)
            switchAnim.outAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.fade_out_slide_out
            )
            showRankButton(0)
            // This child coroutine waits 5 s and then steps every 5 s. After steps 1, 2 and 3,
            // rankPosition is 1, 2 and 3, and the button index shown is 1, 2 and 0.
            launch {
                delay(5000)
                while (true) {
                    switchAnim.showNext()
                    rankPosition += 1
                    showRankButton(rankPosition % 3)
                    logInfo("startSwitch: ${rankPosition % 3}: nextPos:${rankPosition % 3}")
                    delay(5000)
                }
            }
        }

        //隐藏的排行榜设置
        lifecycleScope.launchWhenResumed {
            // A null result falls back to empty. The list is cleared first so it holds only the
            // latest value.
            val hideCloud = getCloudControlValue("audiroom_rank_hide", "") ?: ""
            hideRankList.clear()
            if (hideCloud.isNotEmpty()) {
                hideRankList.addAll(hideCloud.split(","))
            }
        }

        // Each button gets its own index so that a single RoomTopClickListener type can tell the
        // seven entry points apart.
        binding.freeGiftBtn.setOnClickListener(RoomTopClickListener(this, 0))
        binding.hatGameIcon.setOnClickListener(RoomTopClickListener(this, 1))
        binding.proomRoomBattleBtn.setOnClickListener(RoomTopClickListener(this, 2))
        binding.proomTopRankBtn.setOnClickListener(RoomTopClickListener(this, 3))
        binding.proomRankBtnContainer.setOnClickListener(RoomTopClickListener(this, 4))


        //小时榜轮播动画
        binding.hourSwitcher.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_slide_in)
        binding.hourSwitcher.outAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_slide_out)
        binding.hourRankBtnContainer.setOnClickListener(RoomTopClickListener(this, 5))


        binding.proomTopGameBtn.setOnClickListener(RoomTopClickListener(this, 6))

        //默认隐藏一些元素
        binding.hourRankBtnContainer.hide()
        binding.hourRankBtn.setText("小时榜")
        binding.freeGiftBtn.hide()
        binding.hatGameIcon.hide()
        binding.proomTopLockBtn.hide()
        binding.proomTopGameBtn.hide()
        binding.proomTopRankBtn.hide()
        binding.proomRankBtnContainer.hide()
        // The game button is refreshed only for a proom audience; otherwise it stays hidden from
        // the lines above.
        val isProom = topListener?.getAudience()?.isProom == true
        if (isProom) {
            updateProomGameBtn()
        }
    }

    /**
     * Only sets the chosen button to visible and never hides one. Positions outside 0 to 2 change
     * nothing, and an invalid context skips all view access.
     */
    private fun showRankButton(position: Int) {
        if (context.isInvalidContext()) {
            return
        }
        when (position) {
            0 -> binding.contributeRankBtn.visibility = View.VISIBLE
            1 -> binding.charmRankBtn.visibility = View.VISIBLE
            2 -> binding.weekRankBtn.visibility = View.VISIBLE
        }
    }

    fun setHatGameVisible(show: Boolean) {
        binding.hatGameIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setProomBattleVisible(show: Boolean) {
        binding.proomRoomBattleBtn.visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }


    //显示小时榜入口
    fun updateHourRank(isHit: Boolean) {
        if (context.isInvalidContext()) {
            return
        }
        // The true branch shows the entry and starts a loop in the fragment's lifecycleScope that
        // steps the hour switcher every 5 s after a first 5 s wait.
        if (isHit) {
            binding.hourRankBtnContainer.show()
            hourSwitchJob?.cancel()
            hourSwitchJob = lifecycleScope.launchWhenResumed {
                delay(5000)
                while (true) {
                    binding.hourSwitcher.showNext()
                    delay(5000)
                }
            }
        } else {
            binding.hourRankBtnContainer.hide()
        }
    }


    fun updateProomGameBtn() {
        if (context.isInvalidContext()) {
            return
        }
        // Returns without changing anything if there is no audience, no proom, or a proom that is
        // not a ProomEntryEntity.
        val proom = topListener?.getAudience()?.proom as? ProomEntryEntity ?: return
        if (proom.isProomGame()) {
            binding.proomTopGameBtn.show()
        } else {
            binding.proomTopGameBtn.hide()
        }
    }
}
