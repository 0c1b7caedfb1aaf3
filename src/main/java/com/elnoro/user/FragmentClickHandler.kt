package com.elnoro.user

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.netease.nimlib.sdk.media.player.AudioPlayer

/**
 * The profile page's taps, told apart by [action]: 0 the more menu (report, block, share), 1 the
 * voice signature (play or pause), 2 a voice call, 3 a video call, 4 a gift (in the chat with the
 * user), 5 edit one's own data, 7 copy the user's number, 8 the active-match card, 9 follow or
 * unfollow (asked first). The other controls the page wires to it have no action here.
 */
internal class FragmentClickHandler(private val fragment: UserMaterialFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            0 -> fragment.showReportPopupDialog()
            1 -> playAudioSign()
            2 -> VoiceCallOpener(fragment)()
            3 -> VideoCallOpener(fragment)()
            4 -> fragment.showQinmiduDialog()
            5 -> UserInjectHelper.fragmentJumpInterface?.openEditData(fragment.requireContext())
            7 -> UserUtils.copy2Clipboard(fragment.displayId)
            8 -> UserMaterialFragment.onActiveMatchClick(fragment.userId, fragment, v)
            11 -> {
                val activity = fragment.requireActivity() as AppCompatActivity
                if (fragment.isSelfProfile) {
                    UserInjectHelper.webViewJumpInterface?.openHelpPage(activity)
                } else {
                    UserInjectHelper.webViewJumpInterface?.guard1v1(activity, fragment.userId)
                }
            }
            9 -> if (fragment.isFollowed) {
                fragment.requireContext().showConfirmDialog("确定不再关注吗？", "", sureClick = CancelFollowClick(fragment))
            } else {
                fragment.lifecycleScope.launchWhenResumed { addFollowAction(fragment) }
            }
        }
    }

    /** Plays the user's voice signature from where it stopped, or pauses it while it plays. */
    private fun playAudioSign() {
        val url = fragment.audioSign?.url ?: return
        val player = fragment.audioPlayer ?: AudioPlayer(fragment.requireContext(), url, fragment).also {
            fragment.audioPlayer = it
        }
        if (player.isPlaying) {
            player.stop()
            fragment.onCompletion()
        } else {
            fragment.binding?.sixthMyTextView?.visibility = View.GONE
            startAudioPlayback(fragment)
        }
    }
}
