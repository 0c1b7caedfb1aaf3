/*
 * Plays the gift animation once the gift bitmap has loaded. The bitmap is shown in ivGift, and the
 * list item at the given position is located. A two-second animation then pops the image in, flies
 * it toward that item and fades it out. The animation ends through GiftAnimatorListener. If the
 * bitmap or the item is missing, the image is hidden and pageVisible is cleared at once.
 */
package com.elnoro.chat.maintabs.recommend

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.chat.blindbox.vertical2.BlindBoxRefreshViewHolder

class GiftBitmapCallback(
        private val fragment: RecommendFragment,
        private val position: Int
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        val binding = fragment.binding
        if (bitmap != null) {
            binding.ivGift.visibility = View.VISIBLE
            binding.ivGift.setImageBitmap(bitmap)
            // Only a BlindBoxRefreshViewHolder that is currently laid out counts as found. An
            // off-screen or differently typed item gives null and cancels the animation.
            val layoutManager = binding.rlw.recyclerView
            val viewHolder =
                    layoutManager.findViewHolderForLayoutPosition(position) as? BlindBoxRefreshViewHolder
            val view: ViewGroup? = viewHolder?.binding?.rootView
            if (view == null) {
                binding.ivGift.visibility = View.INVISIBLE
                fragment.pageVisible = false
                return
            }
            // The item's bounds are converted into rootView coordinates, so the offsets below are
            // measured in the same space as the gift image.
            val rect = Rect()
            view.getDrawingRect(rect)
            binding.rootView.offsetDescendantRectToMyCoords(view, rect)
            // The offsets are the distance from the screen's horizontal centre and the root's
            // vertical centre to the item's centre. For example, an item centred at x=300 on a
            // 1080-wide screen gives offsetX = 300 - 540 = -240.
            val offsetX = rect.centerX() - getScreenWidth() / 2f
            val offsetY = rect.centerY() - binding.rootView.height / 2f
            // Over the 2000 ms run, the image holds still until 0.6 (1200 ms), moves to the offset
            // by 0.9 (1800 ms), then stays there.
            val keyframe1 = Keyframe.ofFloat(0f, 0f)
            val keyframe2 = Keyframe.ofFloat(.6f, 0f)
            val keyframe3 = Keyframe.ofFloat(.9f, offsetX)
            // A keyframe's interpolator shapes the interval that ends at it, so only the 0.6–0.9
            // flight decelerates.
            keyframe3.interpolator = DecelerateInterpolator()
            val keyframe4 = Keyframe.ofFloat(1f, offsetX)
            val pvhX = PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_X, keyframe1, keyframe2, keyframe3, keyframe4
            )
            val keyframe5 = Keyframe.ofFloat(0f, 0f)
            val keyframe6 = Keyframe.ofFloat(.6f, 0f)
            val keyframe7 = Keyframe.ofFloat(.9f, offsetY)
            val keyframe8 = Keyframe.ofFloat(1f, offsetY)
            val pvhY = PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_Y, keyframe5, keyframe6, keyframe7, keyframe8
            )
            // Scale overshoots from 0.2 to 1.5 by 600 ms, settles at 1 by 800 ms, and shrinks to
            // 0.1 during the flight.
            val keyframe9 = Keyframe.ofFloat(0f, .2f)
            val keyframe10 = Keyframe.ofFloat(.3f, 1.5f)
            val keyframe11 = Keyframe.ofFloat(.4f, 1f)
            val keyframe12 = Keyframe.ofFloat(.6f, 1f)
            val keyframe13 = Keyframe.ofFloat(.9f, .1f)
            val keyframe14 = Keyframe.ofFloat(1f, .1f)
            val pvhScaleX =
                    PropertyValuesHolder.ofKeyframe(
                            View.SCALE_X,
                            keyframe9,
                            keyframe10,
                            keyframe11,
                            keyframe12,
                            keyframe13,
                            keyframe14
                    )
            val keyframe15 = Keyframe.ofFloat(0f, .2f)
            val keyframe16 = Keyframe.ofFloat(.3f, 1.5f)
            val keyframe17 = Keyframe.ofFloat(.4f, 1f)
            val keyframe18 = Keyframe.ofFloat(.6f, 1f)
            val keyframe19 = Keyframe.ofFloat(.9f, .1f)
            val keyframe20 = Keyframe.ofFloat(1f, .1f)
            val pvhScaleY =
                    PropertyValuesHolder.ofKeyframe(
                            View.SCALE_Y,
                            keyframe15,
                            keyframe16,
                            keyframe17,
                            keyframe18,
                            keyframe19,
                            keyframe20
                    )
            // Alpha fades in over the first 600 ms, stays opaque through the flight, and fades out
            // in the last 200 ms.
            val keyframe21 = Keyframe.ofFloat(0f, 0f)
            val keyframe22 = Keyframe.ofFloat(.3f, 1f)
            val keyframe23 = Keyframe.ofFloat(.9f, 1f)
            val keyframe24 = Keyframe.ofFloat(1f, 0f)
            val pvhAlpha =
                    PropertyValuesHolder.ofKeyframe(
                            View.ALPHA, keyframe21, keyframe22, keyframe23, keyframe24
                    )
            val animator =
                    ObjectAnimator.ofPropertyValuesHolder(
                            binding.ivGift,
                            pvhAlpha,
                            pvhX,
                            pvhY,
                            pvhScaleX,
                            pvhScaleY
                    )
            animator.duration = 2000L
            animator.start()
            // The listener is attached right after start. It still receives the end event, since
            // that arrives later.
            animator.addListener(GiftAnimatorListener(fragment))
        } else {
            // With a null bitmap, the image is hidden, the flag is cleared and a toast is shown.
            binding.ivGift.visibility = View.INVISIBLE
            fragment.pageVisible = false
            ToastExt.show("礼物加载失败")
        }
    }
}
