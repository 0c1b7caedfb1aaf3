/*
 * Runs when a gift bitmap finishes loading. It shows the bitmap in the fragment's overlay image
 * and animates it for 2000 ms from the play icon to the avatar of the list item at the given
 * position. If the bitmap is null or that item's views cannot be found, it hides the overlay and
 * clears needsRefresh at once. Otherwise the attached BlindBoxAnimatorListener does that cleanup
 * when the animation ends.
 */
package com.elnoro.chat.blindbox.vertical2

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.getScreenWidth

internal class BlindBoxBitmapCallback(
    private val fragment: BlindBoxVerticalFragment,
    private val position: Int,
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap means loading failed, and no animator listener will run here, so the
        // overlay is hidden, the flag is reset and a failure toast is shown.
        if (bitmap == null) {
            fragment.binding.animImage.visibility = View.INVISIBLE
            fragment.needsRefresh = false
            ToastExt.show("礼物加载失败")
            return
        }

        fragment.binding.animImage.visibility = View.VISIBLE
        fragment.binding.animImage.setImageBitmap(bitmap)

        // Locate the avatar and the play icon of the item at this position
        val targetViewHolder = fragment.binding.rlw.recyclerView
            .findViewHolderForLayoutPosition(position)

        // The holder is null when no item is laid out at this position, and that leads to the
        // early exit below.
        val holderItem = targetViewHolder as? BlindBoxRefreshViewHolder
        val dstView = holderItem?.binding?.avatar

        // Looks up the same holder a second time; the safe calls turn a missing holder into a null
        // icon.
        val dPlayIcon = fragment.binding.rlw.recyclerView
            .findViewHolderForLayoutPosition(position)
            .let { viewHolder ->
                val drawHolderItem = viewHolder as? BlindBoxRefreshViewHolder
                val binding = drawHolderItem?.binding
                binding?.playIcon
            }

        if (dstView == null || dPlayIcon == null) {
            fragment.binding.animImage.visibility = View.INVISIBLE
            fragment.needsRefresh = false
            return
        }

        val dstRect = Rect()
        dstView.getDrawingRect(dstRect)
        // This converts the icon's local bounds into root coordinates so both icons are
        // measured in one space.
        fragment.binding.rootView.offsetDescendantRectToMyCoords(dstView, dstRect)
        // This is the offset of the avatar's center from the middle of the screen width and the
        // root height, used as the final translation; for example, a center at x=100 on a
        // 1080-wide screen gives sX = 100 - 540 = -440.
        var sX = dstRect.centerX() - getScreenWidth() / 2f
        var sY = dstRect.centerY() - fragment.binding.rootView.height / 2f

        val dPlayRect = Rect()
        dPlayIcon.getDrawingRect(dPlayRect)
        fragment.binding.rootView.offsetDescendantRectToMyCoords(dPlayIcon, dPlayRect)

        var playX = dPlayRect.centerX() - getScreenWidth() / 2f
        var playY = dPlayRect.centerY() - fragment.binding.rootView.height / 2f

        // Path: hold at the play icon position, then fly to the badge icon
        val animationDuration = 2000L
        // Fractions are of the 2000 ms duration: the image stays at the play icon until 0.6 (1200
        // ms), moves to the avatar by 0.9 (1800 ms), then holds.
        val translateXKeyframes = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, playX),
            Keyframe.ofFloat(0.6f, playX).apply { interpolator = DecelerateInterpolator() }, // Stop and stay
            Keyframe.ofFloat(0.9f, sX),  // Quick fly to target
            Keyframe.ofFloat(1f, sX)
        )

        // Y: vertical positions
        val translateYKeyframes = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y,
            Keyframe.ofFloat(0f, playY),
            Keyframe.ofFloat(0.6f, playY), // Match X stop
            Keyframe.ofFloat(0.9f, sY),    // Fly to target
            Keyframe.ofFloat(1f, sY)
        )

        // Scale grows from 0.2 to 1.2 by 600 ms, settles at 1 by 800 ms, and shrinks back to 0.2
        // during the move; X and Y use the same keyframes, so scaling stays uniform.
        val scaleXKeyframes = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 0.2f),
            Keyframe.ofFloat(0.3f, 1.2f),
            Keyframe.ofFloat(0.4f, 1f),
            Keyframe.ofFloat(0.6f, 1f),
            Keyframe.ofFloat(0.9f, 0.2f),
            Keyframe.ofFloat(1f, 0.2f)
        )

        val scaleYKeyframes = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 0.2f),
            Keyframe.ofFloat(0.3f, 1.2f),
            Keyframe.ofFloat(0.4f, 1f),
            Keyframe.ofFloat(0.6f, 1f),
            Keyframe.ofFloat(0.9f, 0.2f),
            Keyframe.ofFloat(1f, 0.2f)
        )

        // Alpha: fade in/out
        val alphaKeyframes = PropertyValuesHolder.ofKeyframe(
            View.ALPHA,
            Keyframe.ofFloat(0f, 0f),   // Invisible
            Keyframe.ofFloat(0.3f, 1f), // Fully visible during expansion
            Keyframe.ofFloat(0.9f, 1f), // Stay visible
            Keyframe.ofFloat(1f, 0f)
        )

        // All five properties share one timeline; alpha reaches 1 at 600 ms and fades out only in
        // the final 200 ms, after the image arrives.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            fragment.binding.animImage,
            alphaKeyframes,
            translateXKeyframes,
            translateYKeyframes,
            scaleXKeyframes,
            scaleYKeyframes
        )

        animator.duration = animationDuration
        animator.start()
        // The listener is added after start() but still receives the end callback, which hides the
        // overlay and clears needsRefresh.
        animator.addListener(BlindBoxAnimatorListener(fragment))
    }
}
