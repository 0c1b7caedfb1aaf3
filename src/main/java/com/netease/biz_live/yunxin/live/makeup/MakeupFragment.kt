/*
 * Shows makeup items in a horizontal list with a seek bar, both driven by MakeupViewModel. Item
 * clicks and user drags go to the view model, and its filterLiveData and filterSeekBarValue flow
 * back into the adapter and the seek bar. The binding is set in onCreateView and must exist before
 * onViewCreated wires the list and its observers.
 */
package com.netease.biz_live.yunxin.live.makeup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar
import com.netease.biz_live.databinding.FragmentFilterBeautyBinding
import com.netease.biz_live.yunxin.live.dialog.BeautyItemDividerDecoration
import com.netease.biz_live.yunxin.live.dialog.DiscreteSeekBarChangeListener

class MakeupFragment : Fragment() {
    /**
     * Scoped to this fragment, so the view model outlives configuration changes but is not shared
     * with the activity.
     */
    internal val vm: MakeupViewModel by viewModels()
    private lateinit var binding: FragmentFilterBeautyBinding

    companion object {
        fun newInstance(): MakeupFragment {
            val args = Bundle()

            val fragment = MakeupFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterBeautyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Lazy, so it is built on first use in onViewCreated; its listener forwards clicks to vm.
     */
    private val filterAdapter: MakeupAdapter by lazy {
        MakeupAdapter(object : MakeupViewHolder.Listener {
            override fun onFilterClick(item: SelectableMakeupItem, view: View) {
                vm.onFilterItemClick(item)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 美颜列表
        with(binding.beautyFilterRv) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = filterAdapter
            addItemDecoration(BeautyItemDividerDecoration())
        }
        // Tied to the view lifecycle, so updates stop once the view and its binding are destroyed.
        vm.filterLiveData.observe(viewLifecycleOwner) { updateFilterList(this, it) }
        binding.seekBarFilter.setOnProgressChangeListener(object : DiscreteSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar?,
                value: Int,
                fromUser: Boolean
            ) {
                // Only drags pass, so progress set by updateFilterSeekBar does not echo back to
                // the view model.
                if (fromUser) {
                    // The seek bar works in whole percent and the view model in fractions, so 75
                    // becomes 0.75.
                    vm.onFilterProgressChanged(value / 100.0)
                    vm.getSelectedFilterItem()
                }
            }
        })
        vm.filterSeekBarValue.observe(viewLifecycleOwner) {
            updateFilterSeekBar(this, it)
        }
    }

    private fun updateFilterSeekBar(makeupFragment: MakeupFragment, d: Double?) {
        val value = d ?: return
        // Inverse of the drag conversion; toInt truncates, so 0.429 gives 42.
        val progress = (value * 100.0).toInt()
        makeupFragment.binding.seekBarFilter.progress = progress
    }

    private fun updateFilterList(makeupFragment: MakeupFragment, list: List<SelectableMakeupItem>) {
        makeupFragment.filterAdapter.onChanged(list)
    }
}
