/*
 * Shows a bottom panel for random PK matching that lets the host switch matching off. onCreate
 * reads the room id and join time from the arguments, and live_id must be present. The switch
 * button reports how long the host waited and sends the switch-off request in a coroutine tied to
 * the view lifecycle. On success it notifies the nearest Listener and removes the panel, and on
 * failure it shows the server message as a toast.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.databinding.FragmentPkRandomInfoBinding
import com.elnoro.chat.room.live.main.bottom.LiveBottomInterface
import com.elnoro.chat.room.live.main.bottom.bindOutsideClick
import com.elnoro.chat.room.live.main.bottom.removeFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PkRandomInfoFragment : Fragment(), LiveBottomInterface {
	companion object

	interface Listener {
		fun onRandomSwitched()
	}

	private lateinit var liveId: String
	private var joinTime = 0L
	/**
	 * Walks up the parent fragments to the first one that implements Listener and falls back to
	 * the activity. The result is resolved once on first use and is null if nothing implements
	 * Listener.
	 */
	private val listener = lazy {
		var parent = parentFragment
		while (parent != null && parent !is Listener) {
			parent = parent.parentFragment
		}
		(parent ?: activity) as? Listener
	}

	lateinit var binding: FragmentPkRandomInfoBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requireArguments().apply {
			liveId = getString("live_id")!!
			joinTime = getLong("join_time", 0L)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = FragmentPkRandomInfoBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// bind outside-click handler
		bindOutsideClick(binding.outView, binding.contentView, this)

		binding.ivClose.setOnClickListener {
			removeFragment()
		}

		var switchJob: Job? = null
		binding.btnSwitch.setOnClickListener {
			val job = switchJob
			// Ignores taps while an earlier request is still running, so rapid taps send only one
			// request.
			if (job != null && job.isActive) return@setOnClickListener
			// Gives the elapsed time since joining in milliseconds. For example, a joinTime of
			// 1000 and a current time of 6000 give 5000, and a missing join time reports 0.
			val time = if (joinTime > 0) System.currentTimeMillis() - joinTime else 0L
			StatisticsUtils.reportEvent(it.context, "pk_random_cancel_ck", mapOf("pk_random_cancel_ck___time" to time))
			switchJob = viewLifecycleOwner.lifecycleScope.launch {
				awaitRandomSwitch(PkRandomSwitchParams(false, liveId)).either(
					{
						ToastExt.showToast(it.failureMsg ?: "")
					}, {
						listener.value?.onRandomSwitched()
						this@PkRandomInfoFragment.removeFragment()
					})
			}
		}
	}
}
