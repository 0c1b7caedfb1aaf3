/*
 * Shows RoomFly items as views that scroll right to left across the fragment's root. postFly
 * pushes items into the view model's shared flow. While the view is resumed, one coroutine takes
 * the items in order: it binds a holder, adds its view, starts an 8-second slide, then waits
 * before taking the next item. When the slide finishes, RoomFlyAnimListener calls removeFlyView,
 * which detaches the view and recycles the item.
 */
package com.elnoro.chat.room.fly

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.chat.room.fly.databinding.RfAvatarTextFlyBinding
import com.elnoro.chat.room.fly.databinding.RfFlyItemBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class RoomFlyFragment : Fragment() {

    interface Listener : RoomFlyAdapter.Listener

    companion object {
        fun newInstance(): RoomFlyFragment {
            val args = Bundle()
            val fragment = RoomFlyFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private val viewModelLazy = viewModels<RoomFlyViewModel>()

    /**
     * Resolved on first use, so the parent chain is walked only once; the listener given to the
     * adapter is null if neither a parent nor the activity implements it.
     */
    private val adapterLazy = lazy {
        // Nearest parent fragment implementing the listener, else the activity
        var fragment = parentFragment
        while (fragment != null && fragment !is RoomFlyAdapter.Listener) {
            fragment = fragment.parentFragment
        }
        RoomFlyAdapter(
            fragment as? RoomFlyAdapter.Listener
                ?: activity as? RoomFlyAdapter.Listener
        )
    }
    private inline fun getViewModel(): RoomFlyViewModel {
        return viewModelLazy.value
    }

    private inline fun getAdapter(): RoomFlyAdapter {
        return adapterLazy.value
    }

    private inline fun getRootView(): ViewGroup {
        return view as ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rf_fragment_room_fly, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the fragment is not resumed and ends with the view lifecycle.
        // Each item ends with a delay, so later flies wait in the flow's buffer.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getRootView().awaitLayout()
            getViewModel().flyFlow.collect { roomFly ->
                val adapter = getAdapter()
                val parent = getRootView()
                // Text flies reuse a pooled holder when one is available; avatar flies always
                // inflate a new one.
                val holder: RoomFlyViewHolder = when (roomFly) {
                    is RoomFly.TextFly -> adapter.textFlyPool.acquire()
                        ?: TextFlyViewHolder(
                            RfFlyItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            ),
                            adapter.listener
                        )
                    is RoomFly.AvatarText -> AvatarTextFlyViewHolder(
                        RfAvatarTextFlyBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                holder.bind(roomFly)
                adapter.fly(roomFly, holder)
                getRootView().addView(holder.view)
                val flyView = holder.view
                // Starting hidden and shifted by the parent's width keeps the view off the right
                // edge until its own width is known after awaitLayout.
                flyView.visibility = View.INVISIBLE
                val parentWidth = (flyView.parent as? View)?.width ?: 0
                flyView.translationX = parentWidth.toFloat()
                flyView.awaitLayout()
                flyView.visibility = View.VISIBLE
                // Going from +parentWidth to -viewWidth covers parentWidth + viewWidth in 8000 ms
                // at constant speed, so the view enters fully from the right and leaves fully at
                // the left.
                flyView.animate().translationX(-flyView.width.toFloat())
                    .setDuration(8_000).setInterpolator(LinearInterpolator()).let { va ->
                        flyView.setTag(R.id.rf_fly_anim_tag, va)
                        va.setListener(RoomFlyAnimListener(this@RoomFlyFragment, roomFly, flyView))
                        va.start()
                    }
                val laidOutParentWidth = (flyView.parent as? View)?.width ?: 0
                // The wait lasts until this fly's trailing edge reaches the parent's middle. With
                // parent 1000 and view 200, fraction = (500 + 200) / 1200 ≈ 0.583, so the next fly
                // starts after about 4666 ms. A zero parent width falls back to the full 8000 ms.
                val delays = if (laidOutParentWidth != 0) {
                    //父View的一半时间
                    val fraction =
                        (laidOutParentWidth / 2 + flyView.width).toFloat() / (flyView.width + laidOutParentWidth)
                    val delaysTemp = (8_000L * fraction).toLong()
                    Log.d(
                        "RoomFly",
                        "parentWidth:$laidOutParentWidth fraction:$fraction viewWidth:${flyView.width},delays:${delaysTemp}"
                    )
                    delaysTemp
                } else 8_000L
                delay(delays)
                Log.d("RoomFly", "childCount:${getRootView().childCount}")
            }
        }
    }

    /**
     * Detaches the view only if it still has a parent, then returns the item to the adapter.
     */
    fun removeFlyView(roomFly: RoomFly, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        getAdapter().recycle(roomFly)
    }

    fun postFly(roomFly: RoomFly) {
        // tryEmit never suspends; with DROP_OLDEST it succeeds even when the buffer is full,
        // discarding the oldest waiting fly.
        getViewModel().flyFlow.tryEmit(roomFly)
    }
}
