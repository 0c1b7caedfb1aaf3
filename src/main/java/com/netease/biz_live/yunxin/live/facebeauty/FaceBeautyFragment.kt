/*
 * Shows a horizontal list of face beauty items with one seek bar, and relays what the user does to
 * FaceBeautyViewModel. Item clicks go to the view model; an item marked as reset first asks for
 * confirmation in a dialog. Seek bar drags are turned into a 0 to 1 fraction before being sent.
 * The view model's live data rebuilds the list and configures or hides the seek bar. The binding
 * exists only from onCreateView onward, so everything that touches it runs after that.
 */
package com.netease.biz_live.yunxin.live.facebeauty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar
import com.netease.biz_live.databinding.FragmentFaceBeautyBinding
import com.netease.biz_live.yunxin.live.dialog.BeautyItemAdapter
import com.netease.biz_live.yunxin.live.dialog.BeautyItemDividerDecoration
import com.netease.biz_live.yunxin.live.dialog.BeautyItemViewHolder
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import com.netease.biz_live.yunxin.live.dialog.DiscreteSeekBarChangeListener
import com.netease.biz_live.yunxin.live.dialog.SeekBarConfig

class FaceBeautyFragment : Fragment() {
    private lateinit var binding: FragmentFaceBeautyBinding
    internal val vm by viewModels<FaceBeautyViewModel>()

    companion object {
        const val TAG = "FaceBeautyFragment"
        fun newInstance(): FaceBeautyFragment {
            return FaceBeautyFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Created on first use and reused afterwards; reset items call the view model only after the
     * user confirms.
     */
    private val faceAdapter by lazy {
        BeautyItemAdapter(object : BeautyItemViewHolder.Listener {
            override fun onItemClick(view: View, item: SelectableBeautyBean) {
                if (item.isReset) {
                    showConfirmRest {
                        vm.onFaceItemClick(item)
                    }
                } else {
                    vm.onFaceItemClick(item)
                }
            }
        })
    }

    /**
     * Confirming runs onConfirm, and cancelling just dismisses the dialog.
     */
    internal fun showConfirmRest(onConfirm: () -> Unit) {
        ChoiceDialog(requireActivity()).apply {
            setTitle("恢复美颜")
            setContent("确认恢复默认效果?")
            setPositive("确认", View.OnClickListener {
                onConfirm()
            })
            setNegative("取消", View.OnClickListener {
                dismiss()
            })
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigns the lateinit binding, which onViewCreated and updateFaceSeekBar read later.
        binding = FragmentFaceBeautyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.beautyFaceRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = faceAdapter
            addItemDecoration(BeautyItemDividerDecoration())
        }
        binding.seekBarFace.setOnProgressChangeListener(object : DiscreteSeekBarChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                // The fromUser check keeps progress set in updateFaceSeekBar from feeding back
                // into the view model.
                seekBar?.let {
                    if (fromUser) {
                        // Subtracting the minimum turns either range into a 0 to 1 fraction, e.g.
                        // progress 10 on the -50..50 bar gives 0.6, and progress 30 on the 0..100
                        // bar gives 0.3.
                        vm.onFaceItemProgressChanged((value - it.min).toDouble() / 100.0)
                    }
                }

            }
        })

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        vm.faceLiveData.observe(viewLifecycleOwner) {
            updateFaceItems(it)
        }
        vm.faceSeekBarValue.observe(viewLifecycleOwner) {
            updateFaceSeekBar(it)
        }


    }

    private fun updateFaceItems(list: List<SelectableBeautyBean>) {
        faceAdapter.onChanged(list)
    }

    private fun updateFaceSeekBar(config: SeekBarConfig?) {
        val seekBar = binding.seekBarFace
        when (config) {
            null -> {
                // INVISIBLE hides the bar but keeps its layout space.
                seekBar.visibility = View.INVISIBLE
                return
            }
            else -> {
                seekBar.visibility = View.VISIBLE
            }
        }
        val (value, center, maxValue) = config
        // A center of 0.5 gives a bar centered on zero, e.g. value 0.75 with maxValue 1.0 gives 75
        // - 50 = 25; otherwise value 0.3 gives 30, and toInt drops any fraction.
        if (center == 0.5) {
            seekBar.min = -50
            seekBar.max = 50
            val progressValue = value * 100 / maxValue - 50
            seekBar.progress = progressValue.toInt()
        } else {
            seekBar.min = 0
            seekBar.max = 100
            val progressValue = value * 100 / maxValue
            seekBar.progress = progressValue.toInt()
        }
    }

}
