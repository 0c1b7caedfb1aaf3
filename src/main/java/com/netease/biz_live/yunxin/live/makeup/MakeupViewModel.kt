/*
 * Turns the shared FaceUnity makeup combinations into selectable items and pushes the user's
 * choice and intensity into the makeup data factory. Each combination starts unselected, with
 * intensity 0.2 stored under its a_5 key. A click toggles that item and clears any other. If one
 * stays selected, its bean goes to the factory and its saved intensity is reapplied and posted for
 * the slider. Slider changes touch only the selected item and are remembered in filterIntensity.
 */
package com.netease.biz_live.yunxin.live.makeup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.faceunity.nama.SharedFaceUnity
import com.faceunity.nama.data.FaceUnityDataFactory
import com.faceunity.nama.data.MakeupDataFactory
import com.faceunity.ui.entity.MakeupCombinationBean
import com.elnoro.app.ktx.updateList

class MakeupViewModel(app: Application) : AndroidViewModel(app) {
    companion object {
        const val DEFAULT_FILTER_INTENSITY = 0.2
    }

    val faceUnity: FaceUnityDataFactory = SharedFaceUnity.b

    private val mDataFactory: MakeupDataFactory = faceUnity.mMakeupDataFactory

    val filterIntensity = hashMapOf<String, Double>()

    val filter: ArrayList<MakeupCombinationBean> = mDataFactory.makeupCombinations

    /**
     * Seeding happens while the list is built, so every combination already has an intensity
     * before the first click.
     */
    private val _filterLiveData =
        MutableLiveData<List<SelectableMakeupItem>>().apply {
            value = filter.map {
                filterIntensity[it.a_5] = DEFAULT_FILTER_INTENSITY
                SelectableMakeupItem(false, it)
            }
        }
    val filterLiveData: MutableLiveData<List<SelectableMakeupItem>> = _filterLiveData

    private val _filterSeekBarValue = MediatorLiveData<Double>()
    val filterSeekBarValue: MediatorLiveData<Double> = _filterSeekBarValue

    fun getSelectedFilterItem() = _filterLiveData.value?.firstOrNull { it.selected }?.item

    /**
     * Gives -1 when the list is null or nothing is selected.
     */
    fun getSelectedIndex() = _filterLiveData.value?.indexOfFirst { it.selected } ?: -1

    fun onFilterItemClick(clickItem: SelectableMakeupItem) {
        changeSelected(clickItem, _filterLiveData)
        // A click that deselected the item leaves nothing selected, so the method returns before
        // touching the factory.
        val selectedItem = getSelectedFilterItem() ?: return
        getSelectedIndex().takeIf { it >= 0 }?.let { mDataFactory.c = it }.also {
            val makeup = mDataFactory.b(clickItem.item)
            mDataFactory.d = makeup
            mDataFactory.a.h(makeup)
        }

        val intensity = filterIntensity[selectedItem.a_5] ?: DEFAULT_FILTER_INTENSITY
        // A combination left at 0.5 comes back at 0.5, not 0.2.
        onFilterProgressChanged(intensity)
        _filterSeekBarValue.value = intensity
    }

    fun onFilterProgressChanged(progress: Double) {
        val selectedItem = getSelectedFilterItem() ?: return
        // The same value is written to the bean, to filterIntensity and to mDataFactory.d so they
        // agree.
        selectedItem.j_3 = progress

        filterIntensity[selectedItem.a_5] = progress

        mDataFactory.d.i = progress
        mDataFactory.d.f("makeup_intensity", progress)
    }

}

// Toggles the clicked item and clears the selection of every other item.
private fun changeSelected(
    clickItem: SelectableMakeupItem,
    liveData: MutableLiveData<List<SelectableMakeupItem>>
) {
    // Taken before the update, so clicking an already selected item deselects it.
    val selectThis = !clickItem.selected
    liveData.updateList { mutableList ->
        mutableList.forEachIndexed { index, item ->
            if (item == clickItem) {
                // Items are swapped for copies because the data class fields are read-only.
                mutableList[index] = item.copy(selected = selectThis)
            } else if (item.selected) {
                mutableList[index] = item.copy(selected = false)
            }
        }
    }
}
