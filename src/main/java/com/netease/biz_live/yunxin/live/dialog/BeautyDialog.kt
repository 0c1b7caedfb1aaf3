/*
 * Shows a bottom dialog with face, filter and makeup tabs, each filled by a child fragment that is
 * added once into its own container. A BeautyFaceViewModel holds the selected tab number. Tab
 * clicks and the type property push a number into it, and selectedTypeLiveData drives
 * toggleVisibility, which shows one container and highlights one button. The selection lives in
 * the ViewModel, and the fragment manager keeps the children, so a recreated dialog restores both
 * without repeating setup.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.netease.biz_live.R
import com.netease.biz_live.databinding.BeautyDialogLayoutBinding
import com.netease.biz_live.yunxin.live.facebeauty.FaceBeautyFragment
import com.netease.biz_live.yunxin.live.filter.FilterBeautyFragment
import com.netease.biz_live.yunxin.live.makeup.MakeupFragment
import com.netease.biz_live.yunxin.live.ui.makeup.MakeupControlDialog

class BeautyDialog : BaseBottomDialog() {
    companion object {
        const val TAG = "BeautyDialog"
        const val MAX_PROGRESS = 100.0
    }

    private var mFuRender: MakeupControlDialog.MakeUpControlListener? = null

    /**
     * Before the dialog is added, setting this only stores the number, which onCreate then sends;
     * once added, each set switches the tab at once. For example, setting type = 4 before showing
     * opens the filter container.
     */
    var type: Int = 1
        set(value) {
            field = value
            if (isAdded) {
                faceVM.onSelect(type)
            }
        }

    private lateinit var binding: BeautyDialogLayoutBinding
    /**
     * Scoped to this dialog, so it outlives configuration changes and keeps the last selected tab.
     */
    private val faceVM: BeautyFaceViewModel by viewModels()

    /**
     * Runs on the first view creation. commitAllowingStateLoss keeps the add from throwing after state
     * has been saved, but the add is dropped if that state is later restored.
     */
    private fun configFace() {
        val fragment = FaceBeautyFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(R.id.beauty_face_fragment_container, fragment, "FaceBeautyFragment").commitAllowingStateLoss()
    }

    private fun configFilter() {
        val fragment = FilterBeautyFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(R.id.beauty_filter_fragment_container, fragment, "FilterBeauty").commitAllowingStateLoss()
    }

    private fun configMusk() {

        val fragment = MakeupFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(R.id.beauty_musk_fragment_container, fragment, "makup").commitAllowingStateLoss()
    }

    override fun getResourceLayout() = R.layout.beauty_dialog_layout

    @SuppressLint("UsingALog")
    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the retained ViewModel already holds a
        // selection, which may differ from type.
        if (savedInstanceState == null) {
            faceVM.onSelect(type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BeautyDialogLayoutBinding.inflate(inflater, container, false)
        initView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Buttons map to 1 for face, 4 for filter and 3 for makeup; 2 has no button and is
        // reachable only through type.
        binding.beautyFace.setOnClickListener {
            faceVM.onSelect(1)
        }
        binding.beautyFilter.setOnClickListener {
            faceVM.onSelect(4)
        }
        binding.beautyMusk.setOnClickListener {
            faceVM.onSelect(3)
        }

        // LiveData hands its current value to a new observer, so the stored tab appears as soon as
        // the view starts.
        faceVM.selectedTypeLiveData.observe(viewLifecycleOwner) {
            toggleVisibility(it)
        }
        // On recreation the fragment manager restores the child fragments itself, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            configFace()
            configFilter()
            configMusk()
        }
    }


    /**
     * Clears every button and hides all six containers before showing one, so at most one is
     * visible. For example, 2 shows the shape container with no button highlighted, and null or an
     * unknown number leaves everything hidden.
     */
    private fun toggleVisibility(type: Int?) {
        binding.apply {

            beautyFace.isSelected = false
            beautyFilter.isSelected = false
            beautyMusk.isSelected = false

            beautyShapeContainer.beautyShapeContainer.isVisible = false
            beautyMuskContainer.beautyMuskContainer.isVisible = false
            beautyFilterContainer.beautyFilterContainer.isVisible = false

            beautyMuskFragmentContainer.isVisible = false
            beautyFaceFragmentContainer.isVisible = false
            beautyFilterFragmentContainer.isVisible = false

            when (type) {
                1-> beautyFaceFragmentContainer
                2-> beautyShapeContainer.beautyShapeContainer
                3-> beautyMuskFragmentContainer
                4-> beautyFilterFragmentContainer
                else -> null
            }?.isVisible = true

            when (type) {
                1-> beautyFace
                3-> beautyMusk
                4-> beautyFilter
                else -> null
            }?.let {
                it.isSelected = true
            }
        }
    }



    interface BeautyValueChangeListener {
        fun beautyChange(beautyItem: BeautyItem)
    }

    fun setOnFUControlListener(mFuRender: MakeupControlDialog.MakeUpControlListener?) {
        this.mFuRender = mFuRender
    }
}
