/*
 * Shows a list of red packets as a floating badge. The first non-empty batch appears as a large
 * card that, after layout, shrinks and slides onto the small icon over four seconds, and then the
 * view settles into its small form with a countdown tag and a count badge. showRedPackets feeds
 * the data in, refreshView draws the small state, and updateCountdown runs from
 * TimeCalibrationUtils server-time callbacks registered under this view's tag. The shared
 * redPackets list and the animating flag tie these paths together: refreshView does nothing while
 * the entry animation runs, and the end of that animation calls it.
 */
package com.elnoro.baselibrary.view

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.bralefen.utils.TimeUtils
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.databinding.ViewRedpacketBinding
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.debugE
import com.elnoro.baselibrary.utils.isDestroyed
import java.text.DecimalFormat

class RedpacketView : ConstraintLayout {
    companion object{
        const val DEFAULT_INDEX=0

        /**
         * Builds one keyframe animator on the large card. The card holds still for the first 75%
         * of the 4000 ms run, then during the final second scales to the small card's size and
         * moves by half the size difference plus its margins. It must run after layout, because it
         * divides by the large card's width and height.
         */
        fun startAnimator(RedPacketView: RedpacketView) {
            if(RedPacketView.context.isDestroyed())
                return
            val binding = RedPacketView.binding
            // 大红包缩放到小红包的尺寸
            val scaleX = binding.clRedSmall.width * 1.0f / binding.clRedLarge.width
            val scaleY = binding.clRedSmall.height * 1.0f / binding.clRedLarge.height
            val redpacketLargeKeyframeScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.75f, 1.0f),
                Keyframe.ofFloat(1.0f, scaleX)
            )
            val redpacketLargeKeyframeScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.75f, 1.0f),
                Keyframe.ofFloat(1.0f, scaleY)
            )
            val rightMargin = (binding.clRedLarge.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            // Example: widths of 240 and 40 px with a 16 px right margin give (240 - 40) / 2 + 16
            // = 116 px.
            val translateX = (binding.clRedLarge.width - binding.rlRedAmount.width) / 2.0f + rightMargin
            val bottomMargin = (binding.clRedLarge.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val translateY = (binding.clRedLarge.height - binding.rlRedAmount.height) / 2.0f + bottomMargin
            val redpacketLargeKeyframeTransLateX = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.75f, 0f),
                Keyframe.ofFloat(1f, translateX).also { it.interpolator = AccelerateDecelerateInterpolator() }
            )
            val redpacketLargeKeyframeTransLateY = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.75f, 0f),
                Keyframe.ofFloat(1f, translateY).also { it.interpolator = AccelerateDecelerateInterpolator() }
            )
            ObjectAnimator.ofPropertyValuesHolder(binding.clRedLarge, redpacketLargeKeyframeScaleX,
                redpacketLargeKeyframeScaleY,redpacketLargeKeyframeTransLateX,redpacketLargeKeyframeTransLateY
            ).apply {
                // animating is set before start so that refreshView calls during the run return
                // early; largeAnimator is kept so that release can cancel it.
                RedPacketView.animating=true
                RedPacketView.largeAnimator=this
                addListener(object : Animator.AnimatorListener {
                    // Android also calls this after a cancel, so release reaches it too; it then
                    // redraws from whatever redPackets holds at that moment.
                    override fun onAnimationEnd(animation: Animator) {
                        if(RedPacketView.context.isDestroyed())
                            return
                        RedPacketView.animating=false
                        RedPacketView.refreshView()
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                    }
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                duration= 4000L
                start()
            }
        }
    }
    /**
     * The binding is created lazily so that it binds only after the constructor has inflated the
     * layout; binding any earlier would not find the child views.
     */
    private val bindingLazy= lazy { ViewRedpacketBinding.bind(this) }
    private val binding
        get() = bindingLazy.value
    constructor(context: Context, attrs: AttributeSet?)  : super(context, attrs) {
        inflate(context, R.layout.view_redpacket, this)
        // The only effect of the index is the source label that the click listener sends.
        binding.clRedSmall.setOnClickListener(RedpacketClickListener(this,DEFAULT_INDEX))
        binding.clRedLarge.setOnClickListener(RedpacketClickListener(this,1))
    }
    private val tag = "RedpacketView"
    /**
     * True while a positive countdown is on screen; when time runs out it triggers the shake and
     * the hiding of the tag.
     */
    var countdownShown = false
    private var animating = false
    private var largeAnimator: Animator? = null
    val redPackets = mutableListOf<RedPackets>()
    var listener: OnOpenRedPacketListener? =null
    /**
     * Replaces the list with reds. If packets were already present or reds is empty, the view is
     * only redrawn, which hides it when the list is empty. Otherwise the large card shows the
     * first packet's amount, and the entry animation starts once the activity is resumed and laid
     * out.
     */
    @Synchronized
    fun showRedPackets(reds:List<RedPackets>){
        debugE(reds)
        if (redPackets.size>0 || reds.isEmpty()){
            redPackets.clear()
            redPackets.addAll(reds)
            refreshView()
        }else{
            redPackets.clear()
            redPackets.addAll(reds)
            visibility=View.VISIBLE
            binding.clRedLarge.visibility=View.VISIBLE
            binding.clRedSmall.visibility=View.INVISIBLE
            (reds[DEFAULT_INDEX].amount ?: 0L).apply {
                binding.tvRedLargeAmount.text=if (this<10000){
                    this.toString()
                }else if(this<100000000){
                    "${DecimalFormat("#.#").format(this / 10000.0f)}万"
                }else{
                    "${DecimalFormat("#.#").format(this / 100000000.0f)}亿"
                }
            }
            binding.tvRedTag.visibility=View.GONE
            binding.rlRedAmount.visibility=View.INVISIBLE
            binding.tvRedSmall.visibility=View.GONE
            (context as? AppCompatActivity)?.lifecycleScope?.launchWhenResumed {
                // Waiting for layout gives startAnimator non-zero sizes. Without an
                // AppCompatActivity context no animation runs, and the large card stays until
                // another call redraws the view.
                this@RedpacketView.awaitLayout()
                startAnimator(this@RedpacketView)
            }
        }
    }

    /**
     * 释放view
     */
    fun release() {
        // The list is emptied before the cancel so that the end callback of the cancelled animator
        // redraws into the hidden state.
        TimeCalibrationUtils.removeListener(tag)
        redPackets.clear()
        largeAnimator?.cancel()
        largeAnimator = null
        // The steps below touch the binding, which is skipped once the context is destroyed.
        if(context.isDestroyed()) return
        if (binding.clRedLarge.animation!=null){
            binding.clRedLarge.animation.cancel()
        }
    }

    /**
     * 更新倒计时时间
     *
     * hideLast 是否隐藏倒计时
     */
    fun updateCountdown(hideLast: Boolean) {
        // Remaining time comes from the first packet's sync_time and countdown. While it is
        // positive, the tag shows the formatted time.
        if (redPackets.isNotEmpty()) {
            val leftTime = TimeCalibrationUtils.getRemainingTime(redPackets[0].sync_time, redPackets[0].countdown)
            if (leftTime > 0) {
                countdownShown = true
                TimeUtils.formatTime_MS(leftTime).let {
                    binding.tvRedTag.visibility=View.VISIBLE
                    binding.tvRedTag.text=it
                }
            } else {
                // 开启红包动画
                if (countdownShown){
                    // The rotation swings between -30 and 30 degrees every tenth of the 1000 ms
                    // run, that is every 100 ms, and ends back at 0.
                    PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        Keyframe.ofFloat(0.0f, 0f),
                        Keyframe.ofFloat(0.1f, -30f),
                        Keyframe.ofFloat(0.2f, 30f),
                        Keyframe.ofFloat(0.3f, -30f),
                        Keyframe.ofFloat(0.4f, 30f),
                        Keyframe.ofFloat(0.5f, -30f),
                        Keyframe.ofFloat(0.6f, 30f),
                        Keyframe.ofFloat(0.7f, -30f),
                        Keyframe.ofFloat(0.8f, 30f),
                        Keyframe.ofFloat(0.9f, -30f),
                        Keyframe.ofFloat(1.0f, 0f)
                    ).let {
                        ObjectAnimator.ofPropertyValuesHolder(this,it)
                    }.apply {
                        duration= 1000L
                        start()
                    }
                }
                // hideLast lets refreshView hide an old tag even when no countdown was shown.
                // Resetting countdownShown makes the shake play only once per countdown.
                if (hideLast || countdownShown){
                    binding.tvRedTag.visibility=View.GONE
                }
                countdownShown = false
            }
        }
    }
    /**
     * 移除红包
     */
    @Synchronized
    fun removeRedPacket(redPacketId:String?) {
        // Only the first packet whose red_packet_id matches is removed. A null or unknown id
        // removes nothing, but the view is still redrawn.
        redPackets.firstOrNull { it.red_packet_id == redPacketId }?.run {
            redPackets.remove(this)
        }
        // DEFAULT_INDEX is 0, so this checks whether any packet is left.
        if (redPackets.size > DEFAULT_INDEX)
            refreshView()
        else {
            TimeCalibrationUtils.removeListener(tag)
            if(context.isDestroyed()) return
            visibility = View.GONE
        }
    }

    /**
     * 刷新页面
     */
    @Synchronized
    private fun refreshView() {
        // The entry animation's end callback calls this again, so skipping here loses no redraw.
        if (animating) return
        if (redPackets.isEmpty()) {
            TimeCalibrationUtils.removeListener(tag)
            if(context.isDestroyed()) return

            visibility = View.GONE
        } else {
            // Assigning under the fixed tag replaces any callback already stored under it, so
            // repeated refreshes keep a single listener.
            TimeCalibrationUtils.listeners[tag] = object: TimeCalibrationUtils.ServerTimeListener{
                override fun onServerTime(serverTime: Long) {
                    updateCountdown(false)
                }
            }
            // Clearing countdownShown and passing true means a fresh list does not shake, and any
            // stale tag is hidden.
            countdownShown = false
            updateCountdown(true)
            binding.clRedLarge.visibility=View.GONE
            binding.clRedSmall.visibility=View.VISIBLE
            // The count badge appears only for more than one packet and shows at most 9; for
            // example, 12 packets show 9.
            if (redPackets.size > 1) {
                binding.rlRedAmount.visibility=View.VISIBLE
                binding.tvRedSmall.visibility=View.VISIBLE
                binding.tvRedSmall.text= (if(redPackets.size>9) 9 else redPackets.size).toString()
            } else {
                binding.rlRedAmount.visibility=View.INVISIBLE
                binding.tvRedSmall.visibility=View.GONE
            }
        }
    }

    /**
     * Detaching cancels the animator and unregisters the time callback before the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
    fun setOnOpenRedPacketListener(l:OnOpenRedPacketListener){
        listener=l
    }
    interface OnOpenRedPacketListener {
        //打开红包
        fun onRedPacketOpen(redPacket: RedPackets, source: String)
    }
}
