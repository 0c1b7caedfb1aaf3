/*
 * Holds the filter list and the per-filter intensities that the fragment renders, and writes the
 * user's choices into the shared FaceUnity data. A click toggles single selection and applies the
 * selected filter through the data factory. It then restores that filter's remembered intensity
 * and publishes it as the seek bar value, or null for the origin filter. Progress is stored per
 * filter key, so switching back to a filter restores its level.
 */
package com.netease.biz_live.yunxin.live.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.faceunity.nama.SharedFaceUnity
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.data.FaceUnityDataFactory
import com.faceunity.nama.entity.FaceBeautyFilterBean
import com.elnoro.app.ktx.updateList

class FilterBeautyViewModel(app: Application) : AndroidViewModel(app) {

  val faceUnity: FaceUnityDataFactory = SharedFaceUnity.b
  private val mDataFactory: FaceBeautyDataFactory = faceUnity.mFaceBeautyDataFactory

  val filter: ArrayList<FaceBeautyFilterBean> = mDataFactory.b()


  private val _filterLiveData =
    MutableLiveData<List<SelectableBeautyItem>>()
  val filterLiveData: MutableLiveData<List<SelectableBeautyItem>> = _filterLiveData

  private val _filterSeekBarValue = MediatorLiveData<Double?>()
  val filterSeekBarValue: MediatorLiveData<Double?> = _filterSeekBarValue

  val filterIntensity = HashMap<String, Double>()

  init {
    // Every filter starts unselected with intensity 0.2 under its key; a repeated key keeps one
    // map entry.
    _filterLiveData.value = filter.map {
      filterIntensity[it.key] = DEFAULT_FILTER_INTENSITY
      SelectableBeautyItem(
        selected = false,
        item = it
      )
    }
  }

  fun onFilterItemClick(clickItem: SelectableBeautyItem) {
    changeSelected(clickItem, _filterLiveData)
    // Tapping the item that is already selected leaves nothing selected, so the method stops here
    // and the seek bar value stays as it was.
    val selectedItem = getSelectedFilterItem() ?: return
    mDataFactory.e(selectedItem.key, selectedItem.d, selectedItem.c)
    val intensity = filterIntensity[selectedItem.key] ?: DEFAULT_FILTER_INTENSITY
    onFilterProgressChanged(intensity)
    // The origin filter gets a null value, which hides the seek bar.
    if ("origin" == clickItem.item.key) {
      _filterSeekBarValue.value = null
    } else {
      _filterSeekBarValue.value = intensity
    }
  }

  fun getSelectedFilterItem(): FaceBeautyFilterBean? {
    return filterLiveData.value?.find { it.selected }?.item
  }

  /**
   * Does nothing when no filter is selected; otherwise it records the value for the selected key
   * and writes it to the shared FaceBeauty object under filter_level.
   */
  fun onFilterProgressChanged(progress: Double) {
    val selected = getSelectedFilterItem() ?: return
    selected.d = progress
    filterIntensity[selected.key] = progress
    val faceBeauty: FaceBeauty = FaceBeautyDataFactory.g
    faceBeauty.i = progress
    faceBeauty.e("filter_level", progress)
  }

  companion object {
    const val DEFAULT_FILTER_INTENSITY = 0.2
  }

}

/**
 * 改变选中的值
 */
private fun changeSelected(
  clickItem: SelectableBeautyItem,
  liveData: MutableLiveData<List<SelectableBeautyItem>>
) {
  // Toggles the clicked item and clears any other selected one: clicking A while B is selected
  // selects A, and clicking A again leaves none selected. Items are matched by data-class equality
  // and replaced by index.
  val isSelected = !clickItem.selected
  liveData.updateList { current ->
    current.forEachIndexed { index, selectableBeautyItem ->
      when {
        selectableBeautyItem == clickItem -> {
          current[index] = selectableBeautyItem.copy(selected = isSelected)
        }
        selectableBeautyItem.selected -> {
          current[index] = selectableBeautyItem.copy(selected = false)
        }
      }
    }
  }
}
