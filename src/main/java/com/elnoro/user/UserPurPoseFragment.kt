/*
 * Shows a vertical list of purposes from the view model and moves on to the tagging screen once a
 * purpose is reported as selected. Three coroutines, started in the resumed state, share the view
 * model. One requests the list, one reacts to selectedPurpose, and one fills the adapter from
 * purposes. Item clicks, the submit button and desc each go to handlers built with this fragment
 * and an integer code.
 */
package com.elnoro.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.fragment.OnItemClickHandler
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.entity.entity.UserPurpose
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.adapter.PurposeListAdapter
import com.elnoro.user.databinding.FragmentRegisterPurposeBinding
import kotlinx.coroutines.flow.collect

class UserPurPoseFragment : BaseFragment<UserViewModel, FragmentRegisterPurposeBinding>() {
    /**
     * Built on first access through the PurposeListAdapterFactory factory.
     */
    private val mAdapter by lazy(PurposeListAdapterFactory)
    /**
     * -1 means nothing is chosen. It is reset from the adapter each time a new list arrives.
     */
    var selectedIndex = -1
    /**
     * Read from the "gender" argument in initView, empty when that argument is absent, and passed
     * on to UserTaggingFragment.
     */
    var gender: String = ""

    override fun statusBarView(): Boolean {
        return false
    }

    fun getAdapter(): PurposeListAdapter {
        return mAdapter
    }

    override fun initData() {
        // launchWhenResumed suspends each block while the fragment is below the resumed state, so
        // collection pauses when the fragment is in the background.
        lifecycleScope.launchWhenResumed {
            viewModel.getPurposeList()
        }
        lifecycleScope.launchWhenResumed {
            viewModel.selectedPurpose.collect { purpose ->
                if (purpose != null) {
                    LdElnoro.eventTrackingV2(requireContext(), "use_goal",
                        mapOf("goal_type" to purpose.labelId))
                    // The jump value and labelId are stored under fixed MMKV keys before
                    // UserTaggingFragment starts.
                    MMKVUtils.getInstance().putString("MMKV_KEY_USER_PURPOSE_JUMP_KEY", purpose.jump);
                    MMKVUtils.getInstance().putInt("MMKV_KEY_USER_PURPOSE_LABELID", purpose.labelId);
                    UserTaggingFragment.start(requireContext(), 0, gender)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.purposes.collect { purposeList ->
                if (purposeList != null) {
                    val purposeAdapter = getAdapter()
                    purposeAdapter.setList(purposeList as MutableList<UserPurpose>)
                    // Setting selectedPosition to -1 before reading getSelectedLabelId clears any
                    // earlier pick whenever the list is replaced.
                    purposeAdapter.selectedPosition = (-1)
                    selectedIndex = purposeAdapter.getSelectedLabelId()
                    purposeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let { b ->
            gender = arguments?.getString("gender") ?: ""
            setHeightToImmersionBar(b.view)
            LdElnoro.eventTrackingV2(requireContext(), "login_goal_sw", null)
            b.recyclerView.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            b.recyclerView.adapter = getAdapter()
            // Item clicks use code 0. The submit button and desc use OnButtonClickHandler codes 0
            // and 1.
            getAdapter().setOnItemClickListener(OnItemClickHandler(this, 0))
            b.btnSubmit.setOnClickListener(OnButtonClickHandler(this, 0))
            b.desc.setOnClickListener(OnButtonClickHandler(this, 1))
        }
    }

    companion object {
        // Lets code outside the fragment reach its view model.
        @JvmStatic
        fun getViewModelOf(fragment: UserPurPoseFragment): UserViewModel {
            return fragment.viewModel
        }
    }
}
