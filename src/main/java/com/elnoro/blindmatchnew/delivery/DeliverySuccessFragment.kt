/*
 * Shows the result screen for a finished delivery, built from the "bean" and "expireDay" fragment
 * arguments. Without a bean the view stays as inflated. Otherwise an expiry label is set, and
 * mType chooses which preview views appear and which type icon shows: a thumbnail for images, a
 * server-made frame with a play overlay for videos, a duration badge for audio, and the content
 * itself for text. The lifecycle overrides pass each change to the tracking classes before calling
 * super.
 */
package com.elnoro.blindmatchnew.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.R
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.setImageUrl
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.blindmatchnew.databinding.FragmentDeliverysuccessBinding

class DeliverySuccessFragment : Fragment() {
    private lateinit var binding: FragmentDeliverysuccessBinding
    private fun getBinding() = binding

    companion object {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliverysuccessBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before any view is touched when the arguments hold no Parcelable under "bean",
        // leaving the layout's defaults in place.
        val deliveryBean = arguments?.getParcelable<DeliveryBean>("bean") ?: return
        // A missing Bundle or key gives 0, which selects the blank expiry label below.
        val expireTime = arguments?.getInt("expireDay") ?: 0

        getBinding().apply {
            if (expireTime > 0) {
                // For example, an expireDay of 7 shows "7天后自动过期".
                tvExpire.text = "${expireTime}天后自动过期"
            } else {
                tvExpire.text = " "
            }
            when(deliveryBean.mType) {
                DeliveryFragment.DeliveryType.image -> {
                    // Images load through toSmallImageUrl with 16dp corners rather than from the
                    // full path.
                    ivImg.setImageUrl(requireContext(), deliveryBean.path.toSmallImageUrl(), 16.dp2px())
                    ivType.setImageResource(R.drawable.icon_massege_deliverysuccess)
                }
                DeliveryFragment.DeliveryType.video -> {
                    // The video background and play icon appear only in this branch; other types
                    // leave them as inflated.
                    getBinding().ivVideoBg.visibility = View.VISIBLE
                    getBinding().ivPlay.visibility = View.VISIBLE
                    // The OSS video snapshot process asks the server for a JPG frame at 500 ms in
                    // fast mode, so no video is fetched just for the preview.
                    ivImg.setImageUrl(
                        requireContext(),
                        deliveryBean.path + "?x-oss-process=video/snapshot,t_500,f_jpg,m_fast",
                        16.dp2px()
                    )
                    ivType.setImageResource(R.drawable.icon_home_deliverysuccess)
                }
                DeliveryFragment.DeliveryType.audio -> {
                    tvTime.visibility = View.VISIBLE
                    // The duration is shown in seconds, so a time of 12 reads "12s".
                    tvTime.text = "${deliveryBean.time}s"
                    tvTime.setRoundCorner(12.dp2px().toFloat())
                    ivType.setImageResource(R.drawable.icon_music_deliverysuccess)
                }
                DeliveryFragment.DeliveryType.text -> {
                    tvPaint.visibility = View.VISIBLE
                    // For text deliveries the path field carries the text itself, which is shown
                    // as is.
                    tvPaint.text = deliveryBean.path
                    ivType.setImageResource(R.drawable.icon_paint_deliverysuccess)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
