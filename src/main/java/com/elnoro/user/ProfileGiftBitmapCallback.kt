/*
 * Takes a bitmap that may have failed to load and either animates it into the fragment's gift
 * image or reports the failure. On success it measures the centres of sixthLayout and ivGift in
 * the root's coordinates, so the keyframes can start the image offset by the gap between them. A
 * two-second animator then drives alpha, translation and scale together. Its end, cancel and
 * repeat events each hand off to a new UserMaterialFragmentStartAnimListener. Every view access
 * goes through the fragment's nullable binding, so a step does nothing when the binding or a view
 * is null.
 */
package com.elnoro.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import com.elnoro.baselibrary.utils.isDestroyed
import com.elnoro.baselibrary.utils.showToast

internal
/**
 * Holds the fragment whose binding and isPickingUpGift flag the callback reads and writes.
 */
class ProfileGiftBitmapCallback(@JvmField val fragment: UserMaterialFragment) : Function1<Bitmap?, Unit> {

    /**
     * Makes the callback usable wherever a (Bitmap?) -> Unit function is expected, and passes the
     * bitmap to onBitmapLoaded.
     */
    override fun invoke(bitmap: Bitmap?) {
        onBitmapLoaded(bitmap)
    }

    fun onBitmapLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            var startBitmap = bitmap
            fragment.binding?.ivGift?.setVisibility(View.VISIBLE)
            fragment.binding?.ivGift?.setImageBitmap(startBitmap)
            val r1 = Rect()
            // getDrawingRect gives the rect in the view's own scrolled coordinates. Offsetting it
            // into root coordinates puts both centres in one frame, so they can be subtracted.
            fragment.binding?.sixthLayout?.getDrawingRect(r1)
            fragment.binding?.root?.offsetDescendantRectToMyCoords(
                fragment.binding?.sixthLayout,
                r1
            )
            // If sixthLayout's centre is at (540, 900) and ivGift's at (540, 400), the offsets are
            // X 0 and Y 500, so the image starts 500 px lower.
            val centerX1 = r1.centerX()
            val centerY1 = r1.centerY()
            val r2 = Rect()
            fragment.binding?.ivGift?.getDrawingRect(r2)
            fragment.binding?.root?.offsetDescendantRectToMyCoords(
                fragment.binding?.ivGift, r2
            )
            val centerX2 = r2.centerX()
            val centerY2 = r2.centerY()
            // The image starts at the content area's centre, grows into place, then fades out.
            val pvhTranslationX = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, (centerX1 - centerX2).toFloat()),
                Keyframe.ofFloat(0.3f, 0f),
                Keyframe.ofFloat(1.0f, 0f)
            )
            val pvhTranslationY = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_Y,
                Keyframe.ofFloat(0.0f, (centerY1 - centerY2).toFloat()),
                Keyframe.ofFloat(0.3f, 0f),
                Keyframe.ofFloat(1.0f, 0f)
            )
            // The image grows from a tenth of its size to full size in the first 30% of the run,
            // which is 600 ms, then holds.
            val pvhScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, 0.1f),
                Keyframe.ofFloat(0.3f, 1f),
                Keyframe.ofFloat(1.0f, 1f)
            )
            val pvhScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 0.1f),
                Keyframe.ofFloat(0.3f, 1f),
                Keyframe.ofFloat(1.0f, 1f)
            )
            // Alpha rises from 0.3 to 1 by 600 ms and holds until 1800 ms, then fades to 0 over
            // the last 200 ms.
            val pvhAlpha = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                Keyframe.ofFloat(0.0f, 0.3f),
                Keyframe.ofFloat(0.3f, 1f),
                Keyframe.ofFloat(0.9f, 1f),
                Keyframe.ofFloat(1.0f, 0f)
            )
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                fragment.binding?.ivGift, pvhAlpha,
                pvhTranslationX, pvhTranslationY, pvhScaleX, pvhScaleY
            )
            // Milliseconds; the 0.3 and 0.9 keyframe fractions scale against this value.
            animator.duration = 2000
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                // Only a normal end updates the share text. Cancel and repeat go straight to the
                // follow-up listener.
                override fun onAnimationEnd(animation: Animator) {
                    fragment.binding?.twelfthMyTextView?.setText("點我分享得擼幣")
                    UserMaterialFragmentStartAnimListener(fragment).onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    UserMaterialFragmentStartAnimListener(fragment).onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    UserMaterialFragmentStartAnimListener(fragment).onAnimationEnd(animation)
                }
            })
        } else if (!isDestroyed(fragment)) {
            // Failure path. It runs only while the fragment is not destroyed, and leaves the share
            // text visible and the pickup flag cleared.
            fragment.binding?.ivGift?.visibility = View.INVISIBLE
            fragment.binding?.progressBar?.visibility = View.GONE
            fragment.binding?.twelfthMyTextView?.visibility = View.VISIBLE
            fragment.isPickingUpGift = false
            showToast("礼物加载失败")
        }
    }
}
