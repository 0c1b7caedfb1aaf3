/*
 * Hosts a beauty-settings screen inside the live-preparation flow. The view is inflated in
 * onCreateView, and the binding is reused in onViewCreated. There, the fragment finds the nearest
 * ancestor fragment that implements LivePrepareFragment.Listener, falling back to the activity,
 * and attaches click handlers to two text views. Lifecycle and visibility callbacks are forwarded
 * to the tracker before calling super.
 */
package com.elnoro.app.room.live.beauty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import listeners.BeautyClickListener
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.elnoro.app.room.live.prepare.LivePrepareFragment
import com.elnoro.chat.databinding.FragmentLiveBeautysettingsBinding

class BeautySettingsFragment : Fragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLiveBeautysettingsBinding
    /**
     * Remains null when neither an ancestor fragment nor the activity implements the listener.
     */
    var listener: LivePrepareFragment.Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLiveBeautysettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Page-tracking hooks for the applog tracker
    override fun onPause() {
        val trackedPages: List<String> = Tracker.a
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        val trackedPages: List<String> = Tracker.a
        u_2.f(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Walk up the parent chain until an implementer is found: if this fragment sits in A
        // inside B, and only B implements Listener, B is chosen.
        var result = parentFragment;
        while (result != null && result !is LivePrepareFragment.Listener) {
            result = result.parentFragment
        }
        listener = (result as? LivePrepareFragment.Listener) ?: activity as? LivePrepareFragment.Listener

        // The index argument tells the shared listener class which text view was tapped: 0 for the
        // first, 1 for the second.
        binding.firstText.setOnClickListener(BeautyClickListener(this, 0))
        binding.secondText.setOnClickListener(BeautyClickListener(this, 1))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
