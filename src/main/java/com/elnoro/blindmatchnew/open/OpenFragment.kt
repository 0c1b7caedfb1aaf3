/*
 * Runs the blind-box opening screen. It embeds two RoomFly views and an OpenBlindList child,
 * animates recent entries fetched through OpenViewModel, and updates the open button from the
 * counts the list reports. initView builds the children and registers an app-wide activity
 * callback, which onDestroy unregisters. initData loops forever, handing entries to the two fly
 * views in turn. The send button forwards to the list's openNextBox, and the list reports back
 * through onCountUpdated.
 */
package com.elnoro.blindmatchnew.open

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import cc.shinichi.library.view.ImagePreviewActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.R
import com.elnoro.blindmatchnew.databinding.FragmentOpenBlindBoxBinding
import com.elnoro.blindmatchnew.open.list.OpenBlindListFragment
import com.elnoro.chat.entity.blindmatch.BlindMatchCount
import com.elnoro.chat.room.fly.RoomFly
import com.elnoro.chat.room.fly.RoomFlyFragment
import kotlinx.coroutines.delay
import kotlin.random.Random

class OpenFragment : BaseFragment<OpenViewModel, FragmentOpenBlindBoxBinding>(),
    OpenBlindListFragment.OpenCountListener {

    private var openBlindListFragment: OpenBlindListFragment? = null
    private lateinit var flyFirst: RoomFlyFragment
    private lateinit var flySecond: RoomFlyFragment
    /**
     * Only picks between the two button captions in onCountUpdated.
     */
    private var continueMode = false

    override fun initData() {
        super.initData()
        // launchWhenResumed suspends the loop while the view is not resumed, and the view
        // lifecycle scope cancels it with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val list =
                viewModel.fetchSuspend()?.list?.map {
                    RoomFly.AvatarText(it.avatar, it.text)
                }.orEmpty()
            // Stops here on an empty or null result, so the modulo below never divides by zero.
            if (list.isEmpty()) return@launchWhenResumed
            // The index wraps by modulo: with three entries the first view gets 0, the second 1,
            // the first 2, then the second 0 again.
            var index = startIndex
            // Alternate between the two fly views with a random pause of 2 to 6 seconds
            flyFirst.postFly(list[index % list.size])
            index += 1
            // nextLong(4000) returns 0 to 3999, so each pause lasts 2000 to 5999 ms; a draw of
            // 1500 gives 3500 ms.
            delay(2000 + Random.nextLong(4000))
            while (true) {
                flySecond.postFly(list[index % list.size])
                index += 1
                delay(2000 + Random.nextLong(4000))
                flyFirst.postFly(list[index % list.size])
                index += 1
                delay(2000 + Random.nextLong(4000))
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The double-bang throws if binding is null when initView runs.
        with(binding!!) {
            btnRule.setOnClickListener {

            }
            btnSend.setOnClickListener {
                // Does nothing if the list fragment has not been created yet.
                openBlindListFragment?.openNextBox()
            }
            layoutTop.backView.setOnClickListener {
                pop()
            }
        }
        // flyFirst and flySecond are lateinit and get their values only in this block, so the
        // initData loop throws if it reads them earlier.
        childFragmentManager.beginTransaction()
            .apply {
                flyFirst = RoomFlyFragment.newInstance().also {
                    add(R.id.fly_first, it, "fly_first")
                }
                flySecond = RoomFlyFragment.newInstance().also {
                    add(R.id.fly_second, it, "fly_second")
                }
                openBlindListFragment = OpenBlindListFragment().apply {
                    arguments = Bundle().apply {

                    }
                }.also {
                    add(R.id.fragment_list, it, "OpenBlindList")
                }
            }
            .commitAllowingStateLoss()

        // Registers on the Application, so the callback sees every activity; onDestroy must undo
        // this.
        BlindMatchNewApp.app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun onDestroy() {
        BlindMatchNewApp.app
            .unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        super.onDestroy()
    }

    /**
     * Only onActivityCreated acts; all other callbacks are empty.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity !is ImagePreviewActivity) {
                return
            }
            // 限制图片预览页面录屏
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    override fun onCountUpdated(count: BlindMatchCount) {
        when {
            // inf_count is checked first, so it wins even when rest_count is 0.
            count.inf_count -> {
                binding?.tvSurplusCount?.visibility = View.GONE
                binding?.btnSend?.isEnabled = true
                binding?.tvBtnSendMessage?.text =
                    if (continueMode) "继续开盲盒" else "开盲盒"
            }
            count.rest_count <= 0 -> {
                binding?.tvBtnSendMessage?.text = "今日次数已用完"
                binding?.btnSend?.isEnabled = false
                binding?.tvSurplusCount?.visibility = View.GONE
            }
            else -> {
                binding?.tvSurplusCount?.visibility = View.VISIBLE
                binding?.btnSend?.isEnabled = true
                binding?.tvBtnSendMessage?.text =
                    if (continueMode) "继续开盲盒" else "开盲盒"
                // With rest_count 3 the label shows the number 3, and the button stays enabled.
                binding?.tvSurplusCount?.text = "今天还可以开${count.rest_count}个"
            }
        }
    }

    override fun bgColor(): Int {
        return R.drawable.bg_blind_match
    }

    override fun getStatusBarColor(): Int {
        return com.bralefen.network.R.color.transparent
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    companion object {
        /**
         * The entry the fly loop starts from.
         */
        private const val startIndex = 0
    }
}
