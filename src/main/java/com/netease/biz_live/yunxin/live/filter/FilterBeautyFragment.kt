/*
 * Shows the beauty filters as a horizontal list with an intensity seek bar, and keeps all state in
 * FilterBeautyViewModel. A filter tap goes to the view model, which republishes the item list to
 * the adapter and publishes a seek bar value. A user drag goes back to the view model as a
 * fraction of 100. The seek bar is hidden while that value is null, and otherwise shown at the
 * value times 100.
 */
package com.netease.biz_live.yunxin.live.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar
import com.netease.biz_live.databinding.FragmentFilterBeautyBinding
import com.netease.biz_live.yunxin.live.dialog.BeautyFilterAdapter
import com.netease.biz_live.yunxin.live.dialog.BeautyFilterViewHolder
import com.netease.biz_live.yunxin.live.dialog.BeautyItemDividerDecoration
import com.netease.biz_live.yunxin.live.dialog.DiscreteSeekBarChangeListener

class FilterBeautyFragment : Fragment() {

  companion object {
    const val TAG = "FilterBeauty"

    fun newInstance(): FilterBeautyFragment {
      val args = Bundle()
      val fragment = FilterBeautyFragment()
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Scoped to this fragment, so the selection and the per-filter intensities last as long as the
   * fragment's view model store.
   */
  private val vm: FilterBeautyViewModel by viewModels()
  private lateinit var binding: FragmentFilterBeautyBinding

  private val filterAdapter: BeautyFilterAdapter by lazy {
    BeautyFilterAdapter(object : BeautyFilterViewHolder.Listener {

      override fun onFilterClick(item: SelectableBeautyItem, view: View) {
        vm.onFilterItemClick(item)
      }
    })
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentFilterBeautyBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding.beautyFilterRv) {
      layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      adapter = filterAdapter
      addItemDecoration(BeautyItemDividerDecoration())
    }

    vm.filterLiveData.observe(viewLifecycleOwner, { items -> filterAdapter.onChanged(items) })

    binding.seekBarFilter.setOnProgressChangeListener(object :
      DiscreteSeekBarChangeListener {
      override fun onProgressChanged(
        seekBar: DiscreteSeekBar?,
        value: Int,
        fromUser: Boolean
      ) {
        // Only changes reported as coming from the user reach the view model, so the observer's
        // own setProgress is not sent back.
        if (!fromUser) {
          return
        }
        // Seek bar units become a fraction: 35 becomes 0.35.
        vm.onFilterProgressChanged(value / 100.0)
        vm.getSelectedFilterItem()
      }
    })

    vm.filterSeekBarValue.observe(viewLifecycleOwner, { value ->
      val seekBarFilter = binding.seekBarFilter
      if (value == null) {
        seekBarFilter.visibility = View.INVISIBLE
      } else {
        seekBarFilter.visibility = View.VISIBLE
        // Turns the fraction back into seek bar units, truncating: 0.2 gives 20 and 0.355 gives
        // 35.
        seekBarFilter.setProgress((value * 100).toInt())
      }
    })

  }
}
