package com.elnoro.chat.videocall

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.callcommon.CallArgs

/**
 * The full-screen video invite's buttons, told apart by [action]: 0 reject (the invite is turned
 * down and the page closes), 1 accept (the video match page takes over: a full invite still
 * preparing is answered there and connects).
 */
class FragmentClickListener(private val fragment: VideoMatchingFullFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val args = fragment.requireArguments().getParcelable<CallArgs>("key_args") ?: return
        // Only the first reject or expiry cancels the call and pops the page.
        if (action == 0 && fragment.callCancelled) return
        if (action == 0) fragment.callCancelled = true
        when (action) {
            0 -> fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel.cancelCall(
                    args.callMsgEntity?.getCall_id() ?: 0,
                    args.callMsgEntity?.memberId(UserUtils.getUserId()) ?: 0
                )
                fragment.pop()
            }
            1 -> fragment.present(VideoMatchingCallFragment.newInstance(args))
        }
    }
}
