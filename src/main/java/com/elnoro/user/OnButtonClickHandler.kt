package com.elnoro.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The purpose screen's buttons, by kind: 0 saves the chosen purpose (the tagging screen opens
 * once the server has it), 1 skips to the tagging screen without one.
 */
class OnButtonClickHandler(private val fragment: UserPurPoseFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.lifecycleScope.launch { saveSelectedPurpose(fragment) }
            else -> UserTaggingFragment.start(fragment.requireContext(), 0, fragment.gender)
        }
    }
}
