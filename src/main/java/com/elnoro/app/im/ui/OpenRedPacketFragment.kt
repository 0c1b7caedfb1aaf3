/*
 * Shows a red packet dialog: an open button for a live packet, or an overdue view with the
 * sender's avatar, name and amount for a recycled one. initView reads the packet from the "red"
 * argument and calls setView. Tapping the open button starts a frame animation, sets isAnim, and
 * after one second asks the view model to open the packet. initData collects openRedpacketFlow,
 * stops the animation and acts on the result code. While isAnim is true, the close and open taps
 * are ignored.
 */
package com.elnoro.app.im.ui

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R
import com.elnoro.app.App
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.runDelayed
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.chat.databinding.FragmentOpenredpacketBinding
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import kotlinx.coroutines.flow.collect

class OpenRedPacketFragment : BaseFragment<RedPacketViewModel, FragmentOpenredpacketBinding>() {
    private var listener: OnRecycleListener? = null
    private var red: RedPackets? = null
    /**
     * Set from the start of the open animation until a result code arrives from the flow.
     */
    private var isAnim: Boolean = false

    interface OnRecycleListener {
        fun onRecycle(redId: String)
    }

    override fun bgColor(): Int = com.bralefen.network.R.color.transparent

    override fun initImmersionBar() = Unit

    override fun initData() {
        // Collection runs only while the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.openRedpacketFlow.collect { code ->
                val drawable: Drawable? = binding?.viewRedopen?.ivOpen?.drawable
                (drawable as? AnimationDrawable)?.stop()
                // The button returns to its static image for every code, so a code other than 0,
                // 4502 or 4503 leaves the dialog open with the button usable again.
                binding?.viewRedopen?.ivOpen?.setImageResource(R.drawable.ic_red_open_btn2)
                isAnim = false
                when (code) {
                    0 -> {
                        if (red != null) {
                            // Stored in seconds, whereas recycle_at below is stored in
                            // milliseconds.
                            red?.empty_at = System.currentTimeMillis() / 1000
                            // In live mode the amount is shown as a toast; otherwise the detail
                            // screen opens with the packet. Both branches then close this dialog.
                            if (App.getApp().isLive()) {
                                showToast("${red?.amount}龙豆，已放入钱包")
                                pop()
                            } else {
                                RedPacketInfoFragment.start(requireContext(), red!!)
                                pop()
                            }
                        }
                    }
                    // These codes mark the packet as recycled
                    4502,
                    4503 -> {
                        red?.let { it.recycle_at = System.currentTimeMillis() }
                        // An empty id is passed if no packet was loaded.
                        listener?.onRecycle(red?.red_packet_id ?: "")
                        // Redraws the dialog, which shows the overdue layout when isRecycle() now
                        // reports true.
                        setView()
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Null if the argument is missing or is not a RedPackets; setView then takes the open
        // branch with empty user data.
        red = arguments?.getSerializable("red") as? RedPackets
        binding?.let {
            it.btnClose.setOnClickListener { clicked ->
                Tracker.onClick(clicked)
                if (isAnim) return@setOnClickListener
                pop()
            }
            setView()
        }
    }

    fun setView() {
        binding?.let {
            // INVISIBLE rather than GONE keeps both layouts' space reserved while only one is
            // shown.
            if (red?.isRecycle() == true) {
                it.viewRedopen.layoutRedOpen.visibility = View.INVISIBLE
                it.viewRedoverdue.layoutRedOverdue.visibility = View.VISIBLE
                // The sender is looked up by uid as a string; a missing provider or user yields an
                // empty avatar URL and a null name.
                val userInfo: UserInfo? = NimUIKit.getUserInfoProvider()?.getUserInfo(red?.uid.toString())
                it.viewRedoverdue.ivUserHead.loadImage(requireContext(), userInfo?.avatar ?: "")
                it.viewRedoverdue.tvUserName.text = userInfo?.name
                it.viewRedoverdue.tvAmount.text = red?.amount.toString()
            } else {
                it.viewRedopen.layoutRedOpen.visibility = View.VISIBLE
                it.viewRedoverdue.layoutRedOverdue.visibility = View.INVISIBLE
                it.viewRedopen.tvOpenedTitle.visibility = View.GONE
                it.viewRedopen.tvOpenedAmount.visibility = View.GONE
                it.viewRedopen.tvOpenedDesc.visibility = View.GONE
                it.viewRedopen.tvTitle.visibility = View.VISIBLE
                it.viewRedopen.ivOpen.setImageResource(R.drawable.ic_red_open_btn2)
                // The listener is reattached on every setView call, replacing the previous one.
                it.viewRedopen.ivOpen.setOnClickListener { clicked ->
                    Tracker.onClick(clicked)
                    if (isAnim) return@setOnClickListener
                    openRedpacket()
                }
                val userInfo: UserInfo? = NimUIKit.getUserInfoProvider()?.getUserInfo(red?.uid.toString())
                it.viewRedopen.ivUserHead.loadImage(requireContext(), userInfo?.avatar ?: "")
                it.viewRedopen.tvUserName.text = userInfo?.name
                it.viewRedopen.tvTitle.text = red?.title
                it.viewRedopen.tvAmount.text = red?.amount.toString()
            }
        }
    }

    private fun openRedpacket() {
        binding?.viewRedopen?.ivOpen?.setImageResource(R.drawable.red_open_anim)
        // The animation starts only if the resource is an AnimationDrawable.
        if (binding?.viewRedopen?.ivOpen?.drawable is AnimationDrawable) {
            (binding?.viewRedopen?.ivOpen?.drawable as AnimationDrawable).start()
        }

        isAnim = true

        // The one-second delay lets the animation play before the request; the image view may be
        // null if the binding is gone by then.
        runDelayed(1000L) {
            viewModel.openRedpacket(binding?.viewRedopen?.ivOpen, red?.red_packet_id ?: "")
        }
    }

    /**
     * Called on codes 4502 and 4503 with the packet id.
     */
    fun setOnRecycleListener(listener: OnRecycleListener) {
        this.listener = listener
    }

}
