/*
 * Inflates the link configuration layout and wires its twelve switch buttons so that each is shown
 * selected and stays selected when clicked, with each click reported to Tracker. onCreateView must
 * run before onViewCreated, because binding is only assigned there.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.databinding.FragmentLinkConfigBinding

class LinkConfigFragment : Fragment() {
    companion object {
        const val DEFAULT_LINK_TYPE = 0
    }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException, and nothing here clears it.
     */
    lateinit var binding: FragmentLinkConfigBinding

    /**
     * Every switch starts selected whatever the config holds; a click selects the button again (the
     * work of ClickDispatchListener's code 16, which is not in this build).
     */
    fun setupSwitch(button: Button, cc: ConfigClass) {
        button.isSelected = true
        // Tracker.onClick gets the clicked view first; because the button is already selected, a
        // click leaves its state unchanged.
        button.setOnClickListener { Tracker.onClick(it); button.isSelected = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root to container itself.
        binding = FragmentLinkConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set for every switch wired below.
        setupSwitch(binding.acceptSwitch, LinkConfig.inviteConfig)
        setupSwitch(binding.refuseSwitch, LinkConfig.acceptConfig)
        setupSwitch(binding.inviteSwitch, LinkConfig.rejectConfig)
        setupSwitch(binding.inviteCancelSwitch, LinkConfig.cancelConfig)
        setupSwitch(binding.prepareSwitch, LinkConfig.timeoutConfig)
        setupSwitch(binding.endLinkSwitch, LinkConfig.pkStartConfig)
        setupSwitch(binding.linkPullSwitch, LinkConfig.pkEndConfig)
        setupSwitch(binding.linkMsgSwitch, LinkConfig.pkResultConfig)
        setupSwitch(binding.pkInfoPullSwitch, LinkConfig.linkStatusConfig)
        setupSwitch(binding.pkInfoMsgSwitch, LinkConfig.linkQuitConfig)
        setupSwitch(binding.pkScorePullSwitch, LinkConfig.linkRetryConfig)
        setupSwitch(binding.pkScoreMsgSwitch, LinkConfig.linkFallbackConfig)
    }
}
