/*
 * Hosts the text and voice quick-reply lists as child fragments and switches between them.
 * initView reads the index argument and requests RECORD_AUDIO, handing the result to
 * PermissionObserver along with this fragment and its binding. showTab updates the dividers and
 * title selection, shows the chosen child and hides the other. A child is created on first use and
 * added with its class name as its tag. Back returns result 203 and pops.
 */
package com.elnoro.uichat

import android.Manifest
import android.os.Bundle
import android.view.View
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.uichat.databinding.FragmentShortcutsParentBinding

class ShortcutsListFragment : BaseFragment<ElnoroMessageViewModel, FragmentShortcutsParentBinding>() {
  /**
   * Starts at 0, but initView sets it to -1 when there are no arguments.
   */
  internal var index = 0
    companion object {
        fun newInstance(index: Int): ShortcutsListFragment {
            val fragment = ShortcutsListFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putInt("index", index)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        index = arguments?.getInt("index") ?: -1
        LivePermissions(this).request(Manifest.permission.RECORD_AUDIO)
            .observe(this@ShortcutsListFragment, PermissionObserver(this@ShortcutsListFragment, binding))
    }
    /**
     * Starts as an empty string, so the first real tag, or even a null one, always passes the
     * check in showTab.
     */
    private var currentTag: String? = ""

    fun showTab(tag: String?) {
        // === compares identity, so only the same String instance returns early; an equal but
        // distinct string reruns the switch, which repeats the same show and hide steps.
        if (currentTag === tag) return
        currentTag = tag
        if ((TextShortcutsListFragment::class.java.name == tag)) {
            binding?.topDivider?.show()
            binding?.bottomDivider?.hide()
            binding?.titleText?.isSelected = true
            binding?.subtitleText?.isSelected = false
        } else if ((VoiceShortcutsListFragment::class.java.name == tag)) {
            binding?.topDivider?.hide()
            binding?.bottomDivider?.show()
            binding?.titleText?.isSelected = false
            binding?.subtitleText?.isSelected = true
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val textFragment = childFragmentManager.findFragmentByTag(TextShortcutsListFragment::class.java.name)
        val voiceFragment = childFragmentManager.findFragmentByTag(VoiceShortcutsListFragment::class.java.name)
        // Lookup by tag finds a child that was added earlier, including one restored after
        // recreation.
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            if ((TextShortcutsListFragment::class.java.name == tag)) {
                fragmentTransaction.show(fragment)
                if (voiceFragment != null) fragmentTransaction.hide(voiceFragment)
            } else if ((VoiceShortcutsListFragment::class.java.name == tag)) {
                fragmentTransaction.show(fragment)
                if (textFragment != null) fragmentTransaction.hide(textFragment)
            }
        } else {
            if ((TextShortcutsListFragment::class.java.name == tag)) {
                fragment = TextShortcutsListFragment()
                if (voiceFragment != null) fragmentTransaction.hide(voiceFragment)
            } else if ((VoiceShortcutsListFragment::class.java.name == tag)) {
                fragment =VoiceShortcutsListFragment()
                if (textFragment != null) fragmentTransaction.hide(textFragment)
            }
            // An unknown tag leaves fragment null, so nothing is added and only the hide steps, if
            // any, are committed.
            if (fragment != null) fragmentTransaction.add(R.id.fragmentContainer, fragment, tag)
        }
        // Allows the switch after the state has been saved, at the cost that it may not survive a
        // restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onBackPressed(): Boolean {
        // Code 203 is returned with no data, and returning true marks the back press as consumed.
        setResult(203,null)
        pop()
        return true
    }
}
