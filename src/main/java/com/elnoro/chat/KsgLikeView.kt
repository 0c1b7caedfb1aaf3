package com.elnoro.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadLikeImage
import kotlin.random.Random

/**
 * The room's flying likes: each like is one of the like images ([likeRes], by index) that pops up
 * at the bottom centre and rises along a curve while it fades out.
 */
class KsgLikeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The like images by index. */
    var likeRes: HashMap<Int, String>? = HashMap()
    /** Cleared when the view goes away: no new likes are added then. */
    var isRunning = true
    var animatorSets: MutableList<AnimatorSet>? = mutableListOf()
    var evaluatorRecord: EvaluatorRecord? = EvaluatorRecord()
    /** The like flying last, and the listener that removes it when it has flown. */
    var heldView: View? = null
    var heldListener: Animator.AnimatorListener? = null

    /** The curves the likes fly along, one per like image, kept for the likes that follow. */
    class EvaluatorRecord {
        var evaluators: HashMap<Int, TypeEvaluator<PointF>>? = HashMap()
    }

    fun generateLikeParams() = LayoutParams(40.dp, 40.dp)

    fun addLikes(vararg indexes: Int) = indexes.forEach { addLike(it) }

    fun addLike(index: Int) {
        if (!isRunning) return
        val url = likeRes?.get(index) ?: return
        val view = AppCompatImageView(context)
        loadLikeImage(view, context, url)
        val params = generateLikeParams().apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
        addView(view, params)
        val evaluator = evaluatorRecord?.evaluators?.getOrPut(index) { curve() } ?: curve()
        val start = PointF(0f, 0f)
        val end = PointF(Random.nextInt(-width / 4, width / 4 + 1).toFloat(), -height.toFloat() + params.height)
        val fly = ValueAnimator.ofObject(evaluator, start, end).apply {
            addUpdateListener {
                val p = it.animatedValue as PointF
                view.translationX = p.x
                view.translationY = p.y
                view.alpha = 1f - it.animatedFraction
            }
            duration = 2500
        }
        val pop = AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1f))
            duration = 200
        }
        val set = AnimatorSet().apply { playSequentially(pop, fly) }
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
                animatorSets?.remove(set)
                if (heldView === view) {
                    heldView = null
                    heldListener = null
                }
            }
        }
        set.addListener(listener)
        heldView = view
        heldListener = listener
        animatorSets?.add(set)
        set.start()
    }

    /** A curve through two random control points, sideways of the straight way up. */
    private fun curve(): TypeEvaluator<PointF> {
        val c1 = PointF(Random.nextInt(-100, 101).dp.toFloat(), -Random.nextInt(50, 150).dp.toFloat())
        val c2 = PointF(Random.nextInt(-100, 101).dp.toFloat(), -Random.nextInt(150, 300).dp.toFloat())
        return TypeEvaluator { t, p0, p3 ->
            val u = 1 - t
            PointF(
                u * u * u * p0.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * p3.x,
                u * u * u * p0.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * p3.y
            )
        }
    }
}
