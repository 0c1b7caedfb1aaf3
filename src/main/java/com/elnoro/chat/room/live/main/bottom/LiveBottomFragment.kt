/*
 * Base for bottom panels. onCreateView wraps the subclass layout from getLayoutId in a shared
 * frame, pinned to the bottom, then calls onContentViewCreated. onViewCreated makes out_view close
 * the panel through removeFragment. Pause, resume, hidden and visibility-hint callbacks are
 * reported to the tracker before super runs.
 */
package com.elnoro.chat.room.live.main.bottom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.R

/**
 * 底部的dialog
 */
abstract class LiveBottomFragment : Fragment(), LiveBottomInterface {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here; the frame is returned as the fragment's root view.
        val rootView = inflater.inflate(R.layout.live_bottom_layout, container, false) as FrameLayout

        val contentView = inflater.inflate(getLayoutId(), rootView, false)
        // Keeps the content's own layout size when it has one, otherwise uses full width and
        // wrapped height; in both cases the gravity becomes BOTTOM.
        val params = (
                contentView.layoutParams?.let { FrameLayout.LayoutParams(it) }
                        ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ).apply { this.gravity = Gravity.BOTTOM }
        rootView.addView(contentView, params)
        // Runs after the content is in the frame but before it is made clickable, so a subclass
        // cannot turn clickability off here.
        onContentViewCreated(contentView)

        //不能点击下面
        contentView.isClickable = true

        return rootView
    }

    open fun onContentViewCreated(contentView: View) {}

    abstract fun getLayoutId(): Int

    override fun onPause() {
        Tracker.a
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.a
        u_2.f(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if live_bottom_layout lacks out_view, because findViewById then returns
        // null.
        view.findViewById<View>(R.id.out_view)!!.setOnClickListener {
            removeFragment()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        com.bytedance.applog.tracker.Tracker.g(
            this,
            hidden
        )

        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        com.bytedance.applog.tracker.Tracker.k(
            this,
            isVisibleToUser
        )

        super.setUserVisibleHint(isVisibleToUser)
    }

}
