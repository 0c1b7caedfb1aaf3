/*
 * Shows one user card: it binds the audio sign, picks the action button icon, and hosts or
 * releases the video view shared across cards. Its three click targets forward adapterPosition to
 * the adapter's Listener. The adapter calls bindAudioSign, bindUserAction and handleVideo on both
 * full and payload binds.
 */
package com.elnoro.chat.blindbox.vertical2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.bralefen.R
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindBoxItem
import com.elnoro.chat.blindbox.databinding.BbTuodanRefreshViewHolderBinding

class BlindBoxRefreshViewHolder(
    val binding: BbTuodanRefreshViewHolderBinding,
    val listener: BlindBoxRefreshAdapter.Listener,
) : SealedBlindBoxRefreshViewHolder(binding.root) {
    companion object

    val context: Context = binding.root.context
    /**
     * avatarSize is used both as the avatar load size and as the video container's corner radius.
     */
    val avatarSize = context.resources.getDimensionPixelOffset(R.dimen.coin_margin_start)

    init {
        binding.root.setOnClickListener { listener.onItemClick(adapterPosition) }
        binding.playIcon.setOnClickListener { listener.onActionClick(adapterPosition) }
        binding.infoLayout.setOnClickListener { listener.onSignClick(adapterPosition) }

        binding.videoView.setRoundCorner(avatarSize.toFloat())
    }

    @SuppressLint("SetTextI18n")
    fun bindAudioSign(
        sign: BlindBoxItem.AudioSign?,
        signature: String?,
        isPlaying: Boolean,
        context: Context,
    ) {
        binding.apply {
            // Both areas are hidden first so a recycled card shows either the audio sign or the
            // text status, never both.
            infoLayout.visibility = View.GONE
            statusText.visibility = View.GONE
            if (sign != null) {
                infoLayout.visibility = View.VISIBLE

                // The duration is shown with an "S" suffix, e.g. 12 becomes "12S".
                titleText.text = "${sign.duration}S"
                if (isPlaying) {
                    icon.setImageResource(R.drawable.bb_tuodan_audio_icon_me)
                } else {
                    icon.setImageResource(R.drawable.bb_tuodan_audio_icon)
                }
                if (isPlaying) {
                    // Each playing bind loads a new AnimationDrawable and starts it at once; when
                    // not playing, a single static frame is shown instead.
                    val drawable =
                        AppCompatResources.getDrawable(context, R.drawable.bb_tuodan_audio_animation_seq) as AnimationDrawable
                    closeImage.setImageDrawable(drawable)
                    drawable.start()
                } else {
                    closeImage.setImageResource(R.drawable.bb_tuodan_audio_animation_00)
                }
            } else {
                statusText.visibility = View.VISIBLE
                // Without an audio sign, the text signature is shown, or the fixed placeholder
                // when it is null or empty.
                statusText.text =
                    signature.takeIf { !it.isNullOrEmpty() }
                        ?: "Ta什么也没留下"
            }
        }
    }

    fun bindUserAction(userAction: BlindBoxItem.UserAction) {
        // 0 stands for HIDE and hides the button; every other action shows its icon.
        val drawable =
            when (userAction) {
                BlindBoxItem.UserAction.HIDE -> 0
                BlindBoxItem.UserAction.VOICE -> R.drawable.bb_tuodan_call_icon
                BlindBoxItem.UserAction.VIDEO -> R.drawable.bb_tuodan_video_icon
                BlindBoxItem.UserAction.SAY_HI -> R.drawable.bb_focus_btn_icon
                BlindBoxItem.UserAction.CHAT -> R.drawable.bb_max_focus_btn_icon
            }
        if (drawable == 0) {
            binding.playIcon.visibility = View.GONE
        } else {
            binding.playIcon.visibility = View.VISIBLE
            binding.playIcon.setImageResource(drawable)
        }
    }

    /**
     * When the flag is true, the view from listener.getVideoView() is mounted in videoView,
     * filling it; when false, the container is emptied.
     */
    fun handleVideo(isClose: Boolean) {
        if (isClose) {
            logD(this, "handleVideo:$isClose")
            val surfaceView = listener.getVideoView()
            val params =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            // A reference check on the parent leaves an already mounted view in place, so repeated
            // payload binds do not detach and re-add it.
            if (binding.videoView === surfaceView?.parent) {
                // View 当前是在容器里的，无需处理
            } else {
                // The view is removed from its old parent before addView, because Android throws
                // when adding a view that already has a parent.
                binding.videoView.removeAllViews()
                surfaceView?.let {
                    // 从原来的位置移除
                    (surfaceView.parent as? ViewGroup)?.removeView(surfaceView)
                    // 挂载到容器树上
                    binding.videoView.addView(surfaceView, params)
                }
            }
        } else {
            logD(this, "stopVideo")
            binding.videoView.removeAllViews()
        }
    }
}
