/*
 * Shows the room like layer: a double tap drops a random like image at the finger with a short
 * wiggle-and-fade animation and a vibration, and also passes that image index to the like view.
 * Each tap adds to a shared counter, and a debounced coroutine sends the total through the view
 * model. The image URLs come from the nearest parent fragment or the activity that implements
 * Listener, and are copied into both this fragment and the like view. Likes pushed from outside go
 * through triggerRoomPraise. addStartAnim flies a loaded image from one rect to another.
 */
package com.elnoro.chat

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.resources.utils.Resource
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadLikeImage
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.chat.roompraise.databinding.RpFragmentRoompraiseBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 房间点赞
 */
class RoomPraiseFragment : Fragment() {

    /**
     * Builds the gesture detector, wires it to the root view's touches, and then loads the like
     * images once the fragment is resumed; until they arrive, double taps do nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast leaves vibrator null when the service is missing or of another type, so
        // the vibrate calls below are skipped.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes the touch listener claim the gesture; otherwise the
            // view gets no further events and a double tap is never seen.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {

                // The raw screen coordinates are copied out now because the coroutine below runs
                // later and reads only these floats.
                val rawX = e.rawX
                val rawY = e.rawY

                //按正常点赞来处理，有图片时点赞
                if (likeResources.size > 0) {
                    StatisticsUtils.reportEvent(
                        requireContext(),
                        "room_like_ck",
                        mapOf(
                            "room_like_ck___anchorid" to LiveUtils.anchorId,
                            "room_like_ck___uid" to UserUtilsLite.getUserId(),
                            "room_like_ck___roomtype" to if (LiveUtils.isVoiceRoom) "语音房" else "直播间",
                            "room_like_ck___roomid" to LiveUtils.roomId
                        )
                    )
                    // The size is checked again inside because the map can be replaced between the
                    // tap and the resume.
                    lifecycleScope.launchWhenResumed {
                        if (likeResources.size == 0) return@launchWhenResumed
                        //随机添加到一个位置
                        val imageView = AppCompatImageView(requireContext())
                        // With three images, index is 0, 1 or 2; map keys run from 0 with no gaps,
                        // so the lookup below finds a value.
                        val index = (0 until likeResources.size).random()
                        logDebug("doubleTap:$index, ${likeResources.size}")
                        loadLikeImage(imageView, requireContext(), likeResources[index] ?: "")

                        //添加手指点的位置
                        val params = binding.likeView.generateLikeParams()
                        // Centres the image on the finger and lifts it 50dp; for example, a width
                        // of 100 and rawX 300 give leftMargin 250.
                        params.leftMargin = rawX.toInt() - params.width / 2
                        params.topMargin = rawY.toInt() - params.height / 2 - 50.dp
                        binding.container.addView(imageView, params)
                        // The like view gets the same index, so its own effect uses the same image
                        // as the one at the finger.
                        binding.likeView.addLike(index)

                        //点赞动画
                        ObjectAnimator.ofPropertyValuesHolder(
                            imageView,
                            PropertyValuesHolder.ofKeyframe(
                                View.ROTATION,
                                Keyframe.ofFloat(0F, 0F),
                                Keyframe.ofFloat(0.2F, -10F),
                                Keyframe.ofFloat(0.3F, 10F),
                                Keyframe.ofFloat(0.4F, -10F),
                                Keyframe.ofFloat(0.5F, 10F),
                                Keyframe.ofFloat(0.6F, 0F),
                                Keyframe.ofFloat(1F, 0F)
                            ),
                            PropertyValuesHolder.ofKeyframe(
                                View.SCALE_X,
                                Keyframe.ofFloat(0F, 0.1F),
                                Keyframe.ofFloat(0.3F, 1.2F),
                                Keyframe.ofFloat(1F, 1.2F)
                            ),
                            PropertyValuesHolder.ofKeyframe(
                                View.SCALE_Y,
                                Keyframe.ofFloat(0F, 0.1F),
                                Keyframe.ofFloat(0.3F, 1.2F),
                                Keyframe.ofFloat(1F, 1.2F)
                            ),
                            PropertyValuesHolder.ofKeyframe(
                                View.ALPHA,
                                Keyframe.ofFloat(0F, 0.1F),
                                Keyframe.ofFloat(0.1F, 1F),
                                Keyframe.ofFloat(0.6F, 1F),
                                Keyframe.ofFloat(1F, 0F)
                            )
                        ).apply {
                            // Over 800ms the image wiggles ±10° until 60% (480ms), grows from 0.1
                            // to 1.2 by 30%, fades in within the first 80ms and fades out after
                            // 480ms.
                            duration = 800
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                // The view is removed on both end and cancel, so finished likes do
                                // not pile up in the container.
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.container.removeView(imageView)
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    binding.container.removeView(imageView)
                                }

                                override fun onAnimationStart(animation: Animator) {

                                }

                            })
                        }.start()

                        //手机震动
                        @Suppress("DEPRECATION")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A 40ms one-shot at amplitude 50 on the 1–255 scale; older systems
                            // take only a duration.
                            vibrator?.vibrate(VibrationEffect.createOneShot(40, 50))
                        } else {
                            vibrator?.vibrate(40)
                        }

                        //添加点赞计数
                        synchronized(this@RoomPraiseFragment) {
                            // The count goes up and the send is scheduled under the same lock that
                            // praiseAdd and its coroutine use, so no tap is lost between sending
                            // and the reset.
                            praiseCount += 1
                            praiseAdd()
                        }
                    }
                }

                return true
            }
        })

        // A double tap anywhere on the like layer likes the room.
        view.setOnTouchListener { _, event -> gestureDetector?.onTouchEvent(event) ?: false }

        //获取房间点赞配置资源
        lifecycleScope.launchWhenResumed {
            val likeString = listener?.getLikeResources()
            // A string such as "a,b,c" becomes {0:a, 1:b, 2:c}; a null or empty string gives an
            // empty map, which turns off double-tap likes and triggerRoomPraise.
            likeResources = hashMapOf<Int, String>().apply {
                if (!likeString.isNullOrEmpty()) {
                    val split = likeString.split(",")
                    for (index in split.indices) {
                        put(index, split[index])
                    }
                }
            }
            val likeView = binding.likeView
            // The like view keeps its own copy, keyed the same way, so the indices passed to
            // addLike and addLikes resolve against these URLs.
            likeView.likeRes?.clear()
            likeView.likeRes?.putAll(likeResources)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here, before onViewCreated and every later use of it.
        binding = RpFragmentRoompraiseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Resetting this makes the next send after the fragment is recreated go out as the first
        // one again.
        hasSentPraise = false

        binding.likeView.apply {
            isRunning = false
            // Listeners are cleared before cancel, so cancelling runs no end or cancel callbacks
            // during teardown.
            animatorSets!!.forEach {
                it.listeners.clear()
                it.cancel()
            }
            animatorSets?.clear()
            evaluatorRecord?.evaluators?.let {
                it.clear()
                evaluatorRecord?.evaluators = null
            }
            removeAllViews()
            heldView = null
            heldListener = null
        }

        super.onDestroy()
    }

    /**
     * 触发后台客户端点赞效果
     */
    fun triggerRoomPraise(count: Int) {
        //给我让点赞数组
        logDebug("roomPraise:${count}, ${likeResources.size}")
        // With no images loaded, triggered likes are dropped, not queued.
        if (likeResources.size <= 0) return

        lifecycleScope.launchWhenResumed {
            if (likeResources.size == 0) return@launchWhenResumed
            // count random image indices, for example count 3 with 4 images gives three values
            // from 0 to 3, sent to the like view as one batch.
            val list = IntArray(count) {
                (0 until likeResources.size).random()
            }
            binding.likeView.addLikes(*list)
        }
    }

    /**
     * 点赞
     */
    private fun praiseAdd() {
        // Debounces sending: the first tap starts a job that waits 2000ms and then sends
        // everything counted so far, and taps during the wait only raise praiseCount; five taps
        // within 2s give one send with count 5.
        synchronized(this@RoomPraiseFragment) {
            logDebug("praiseAdd:${praiseJob?.isCancelled}, ${praiseJob?.isActive}, ${praiseJob?.isCompleted}")
            // A new job starts only when none exists or the last one has finished or been
            // cancelled.
            if (praiseJob == null || !praiseJob!!.isActive) {
                praiseJob = lifecycleScope.launch {
                    delay(2000)
                    ensureActive()

                    logDebug("praiseAdd:$praiseCount")
                    // With no room id, nothing is sent and praiseCount is kept, so those taps are
                    // added to the next send.
                    if (LiveUtils.roomId.isNotEmpty()) {
                        synchronized(this@RoomPraiseFragment) {
                            viewModel.sendPraise(
                                roomId = LiveUtils.roomId,
                                count = praiseCount,
                                isFirst = if (hasSentPraise) {
                                    0
                                } else {
                                    1
                                }
                            )
                            praiseCount = 0
                            if (!hasSentPraise) {
                                hasSentPraise = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: RpFragmentRoompraiseBinding
    private val viewModel: RoomPraiseViewModel by viewModels()

    var vibrator: Vibrator? = null
    private var gestureDetector: GestureDetector? = null//手势监听器

    //点赞是图片资源
    private var likeResources = HashMap<Int, String>()

    //点赞数计数
    private var praiseCount = 0

    /**
     * The pending debounced send, launched in lifecycleScope, so it is cancelled along with the
     * fragment's lifecycle.
     */
    private var praiseJob: Job? = null
    var hasSentPraise: Boolean = false

    //点赞动画的偏移位置
    val offsetY = Resource.getDp(-40f)

    //点赞启动动画，不考虑在生命周期内
    fun addStartAnim(url: String, startRect: Rect, endRect: Rect) {
        // Adds an ImageView the size of startRect, placed at its left and top in the root
        // ConstraintLayout through a cloned ConstraintSet, and loads url into it.
        val startFrame = ImageView(requireContext())
        val startId = ViewCompat.generateViewId()
        startFrame.id = startId
        val layoutParams = ConstraintLayout.LayoutParams(startRect.width(), startRect.height())
        binding.root.addView(startFrame, layoutParams)
        ConstraintSet().apply {
            clone(binding.root)
            // Margins are measured from the parent's start and top, so startRect must be in the
            // root layout's coordinates.
            connect(startId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startRect.left)
            connect(startId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, startRect.top)
            applyToLayoutParams(startId, layoutParams)
        }

        loadImage(startFrame, requireContext(), url)

        // Plain launch, not launchWhenResumed, so the flight runs even while the fragment is
        // paused.
        lifecycleScope.launch {
            startFrame.awaitLayout() //等待view的大小布局完成

            // A zero width or height after layout skips the animation, which also avoids dividing
            // by zero in the scale keyframes.
            val anim = if (startFrame.width == 0 || startFrame.height == 0) {
                null
            } else {
                ObjectAnimator.ofPropertyValuesHolder(
                    startFrame,
                    PropertyValuesHolder.ofKeyframe(
                        View.TRANSLATION_X,
                        //原始位移，跳向上面时的位移，中间位移，平移到目标中心时的位移
                        Keyframe.ofFloat(0F, 0F),
                        Keyframe.ofFloat(0.2F, 0F),
                        Keyframe.ofFloat(0.5F, 0F),
                        Keyframe.ofFloat(1F, (endRect.centerX() - (startFrame.left + startFrame.width / 2)).toFloat())
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.TRANSLATION_Y,
                        //原始位移，跳向上面时的位移，中间位移，平移到目标中心时的位移
                        Keyframe.ofFloat(0F, 0F),
                        Keyframe.ofFloat(0.2F, offsetY).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                        },
                        Keyframe.ofFloat(0.5F, offsetY),
                        Keyframe.ofFloat(1F, (endRect.centerY() - (startFrame.top + startFrame.height / 2)).toFloat()).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                        },
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_X,
                        //缩放大小一直不变，只在最后缩小到目标的大小
                        Keyframe.ofFloat(0F, 1F),
                        Keyframe.ofFloat(0.2F, 1F),
                        Keyframe.ofFloat(0.5F, 1F),
                        Keyframe.ofFloat(1F, endRect.width() / startFrame.width.toFloat())
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_Y,
                        //缩放大小一直不变，只在最后缩小到目标的大小
                        Keyframe.ofFloat(0F, 1F),
                        Keyframe.ofFloat(0.2F, 1F),
                        Keyframe.ofFloat(0.5F, 1F),
                        Keyframe.ofFloat(1F, endRect.height() / startFrame.height.toFloat())
                    )
                ).apply {
                    duration = 2000L
                }
            }

            if (anim == null) {
                binding.root.removeView(startFrame)
                return@launch
            }

            anim.start()
            // Waits for the 2000ms animation to finish before the temporary view is removed.
            anim.awaitEnd()
            binding.root.removeView(startFrame)
        }
    }

    /**
     * Resolved on first use: it walks up the parent fragments to the nearest Listener, falls back
     * to the activity, and is null if neither implements Listener.
     */
    private val listener: Listener? by lazy {
        var fragment = parentFragment
        while (fragment != null) {
            if (fragment is Listener) {
                break
            }
            fragment = fragment.parentFragment
        }
        fragment as? Listener ?: activity as? Listener
    }

    /**
     * Supplied by a parent fragment or the host activity, and called once per resume cycle while
     * the fragment waits to load its images.
     */
    interface Listener {
        /**
         * 返回房间点赞所用点赞图片列表， "url,url,url"
         */
        suspend fun getLikeResources(): String?
    }

    companion object {}
}
