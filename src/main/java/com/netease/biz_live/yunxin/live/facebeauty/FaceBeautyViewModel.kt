/*
 * Builds the list of face-beauty effects for a picker, keeps which entry is selected and whether
 * each effect is on, and sends slider values into the shared FaceUnity beauty data factory. On
 * creation a background coroutine assembles skin and face-shape entries, orders them by
 * beautyOrder, puts a reset entry in front and posts the list to faceLiveData. A click goes
 * through onFaceItemClick, which moves the selection and either resets every effect to its default
 * or emits a SeekBarConfig for the chosen one. Slider moves then go through
 * onFaceItemProgressChanged into changeProgress, which writes the new value to the factory and
 * BeautyStore and flips the entry's open flag through changeOpen when needed.
 */
package com.netease.biz_live.yunxin.live.facebeauty

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivaBex.utils.DecimalUtils
import com.faceunity.nama.SharedFaceUnity
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.data.FaceUnityDataFactory
import com.faceunity.nama.entity.FaceBeautyBean
import com.bralefen.LivingLog
import com.netease.biz_live.R
import com.netease.biz_live.yunxin.live.dialog.BeautyStore
import com.netease.biz_live.yunxin.live.dialog.SeekBarConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnoro.app.ktx.updateList

class FaceBeautyViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Shared instance taken from SharedFaceUnity, so values written here also reach any other code
     * holding that factory.
     */
    val faceUnity: FaceUnityDataFactory = SharedFaceUnity.faceUnity
    private val mDataFactory: FaceBeautyDataFactory = faceUnity.mFaceBeautyDataFactory
    /**
     * Per-key value ranges; a key missing from this map makes each method fall back to its own
     * defaults, which are not the same everywhere.
     */
    private val mModelAttributeRange = mDataFactory.modelAttributeRange

    private val _faceLiveData = MutableLiveData<List<SelectableBeautyBean>>()

    //美颜列表
    val faceLiveData = _faceLiveData

    /**
     * Only assigned directly in onFaceItemClick; null means the reset entry was clicked and no
     * single effect's slider applies.
     */
    private val _faceSeekBarValue = MediatorLiveData<SeekBarConfig?>()

    val faceSeekBarValue: LiveData<SeekBarConfig?> = _faceSeekBarValue


    init {
        // Runs off the main thread, so the result is delivered with postValue; until it arrives
        // the list value is null and clicks or slider moves find nothing to act on.
        viewModelScope.launch(Dispatchers.Default) {
            val icon = R.drawable.icon_huifu_beauty_box_buffing_close_normal
            // The reset entry reuses the "blur_level" key, so its open flag is worked out from
            // blur_level's range, and the reset loop also writes blur_level's default through it.
            val mReset =
                SelectableBeautyBean(false, false, FaceBeautyBean("blur_level", R.string.face_beauty_default, icon, icon), true);
            // skin items
            val baseBeauty = ArrayList<FaceBeautyBean>()
            baseBeauty.add(FaceBeautyBean("blur_level", R.string.beauty_box_heavy_blur_fine,
                com.bralefen.R.drawable.icon_beauty_skin_buffing_close_selector,
                com.bralefen.R.drawable.icon_beauty_skin_buffing_open_selector))
            baseBeauty.add(FaceBeautyBean("color_level", R.string.beauty_box_color_level,
                com.bralefen.R.drawable.icon_beauty_skin_color_close_selector,
                com.bralefen.R.drawable.icon_beauty_skin_color_open_selector))
            baseBeauty.add(FaceBeautyBean("red_level", R.string.beauty_box_red_level,
                R.drawable.icon_beauty_skin_red_close_selector,
                R.drawable.icon_beauty_skin_red_open_selector))
            baseBeauty.add(FaceBeautyBean("sharpen", R.string.beauty_box_sharpen,
                R.drawable.icon_beauty_skin_sharpen_close_selector,
                R.drawable.icon_beauty_skin_sharpen_open_selector))
            baseBeauty.add(FaceBeautyBean("eye_bright", R.string.beauty_box_eye_bright,
                R.drawable.icon_beauty_skin_eyes_bright_close_selector,
                R.drawable.icon_beauty_skin_eyes_bright_open_selector))
            baseBeauty.add(FaceBeautyBean("tooth_whiten", R.string.beauty_box_tooth_whiten,
                R.drawable.icon_beauty_skin_teeth_close_selector,
                R.drawable.icon_beauty_skin_teeth_open_selector))
            baseBeauty.add(FaceBeautyBean("remove_pouch_strength", R.string.beauty_micro_pouch,
                R.drawable.icon_beauty_skin_dark_circles_close_selector,
                R.drawable.icon_beauty_skin_dark_circles_open_selector))
            baseBeauty.add(FaceBeautyBean("remove_nasolabial_folds_strength", R.string.beauty_micro_nasolabial,
                R.drawable.icon_beauty_skin_wrinkle_close_selector,
                R.drawable.icon_beauty_skin_wrinkle_open_selector))
            // face shape items
            val proBeauty = ArrayList<FaceBeautyBean>()
            proBeauty.add(FaceBeautyBean("cheek_thinning", R.string.beauty_box_cheek_thinning,
                com.bralefen.R.drawable.icon_beauty_shape_face_cheekthin_close_selector,
                com.bralefen.R.drawable.icon_beauty_shape_face_cheekthin_open_selector))
            proBeauty.add(FaceBeautyBean("cheek_v", R.string.beauty_box_cheek_v,
                R.drawable.icon_beauty_shape_face_v_close_selector,
                R.drawable.icon_beauty_shape_face_v_open_selector))
            proBeauty.add(FaceBeautyBean("cheek_narrow_v2", R.string.beauty_box_cheek_narrow,
                R.drawable.icon_beauty_shape_face_narrow_close_selector,
                R.drawable.icon_beauty_shape_face_narrow_open_selector))
            proBeauty.add(FaceBeautyBean("cheek_short", R.string.beauty_box_cheek_short,
                R.drawable.icon_beauty_shape_face_short_close_selector,
                R.drawable.icon_beauty_shape_face_short_open_selector))
            proBeauty.add(FaceBeautyBean("cheek_small_v2", R.string.beauty_box_cheek_small,
                R.drawable.icon_beauty_shape_face_little_close_selector,
                R.drawable.icon_beauty_shape_face_little_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_cheekbones", R.string.beauty_box_cheekbones,
                R.drawable.icon_beauty_shape_cheek_bones_close_selector,
                R.drawable.icon_beauty_shape_cheek_bones_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_lower_jaw", R.string.beauty_box_lower_jaw,
                R.drawable.icon_beauty_shape_lower_jaw_close_selector,
                R.drawable.icon_beauty_shape_lower_jaw_open_selector))
            proBeauty.add(FaceBeautyBean("eye_enlarging_v2", R.string.beauty_box_eye_enlarge,
                com.bralefen.R.drawable.icon_beauty_shape_enlarge_eye_close_selector,
                com.bralefen.R.drawable.icon_beauty_shape_enlarge_eye_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_eye_circle", R.string.beauty_box_eye_circle,
                R.drawable.icon_beauty_shape_round_eye_close_selector,
                R.drawable.icon_beauty_shape_round_eye_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_chin", R.string.beauty_box_intensity_chin,
                R.drawable.icon_beauty_shape_chin_close_selector,
                R.drawable.icon_beauty_shape_chin_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_forehead_v2", R.string.beauty_box_intensity_forehead,
                R.drawable.icon_beauty_shape_forehead_close_selector,
                R.drawable.icon_beauty_shape_forehead_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_nose_v2", R.string.beauty_box_intensity_nose,
                R.drawable.icon_beauty_shape_thin_nose_close_selector,
                R.drawable.icon_beauty_shape_thin_nose_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_mouth_v2", R.string.beauty_box_intensity_mouth,
                R.drawable.icon_beauty_shape_mouth_close_selector,
                R.drawable.icon_beauty_shape_mouth_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_canthus", R.string.beauty_micro_canthus,
                R.drawable.icon_beauty_shape_open_eyes_close_selector,
                R.drawable.icon_beauty_shape_open_eyes_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_eye_space", R.string.beauty_micro_eye_space,
                R.drawable.icon_beauty_shape_distance_close_selector,
                R.drawable.icon_beauty_shape_distance_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_eye_rotate", R.string.beauty_micro_eye_rotate,
                R.drawable.icon_beauty_shape_angle_close_selector,
                R.drawable.icon_beauty_shape_angle_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_long_nose", R.string.beauty_micro_long_nose,
                R.drawable.icon_beauty_shape_proboscis_close_selector,
                R.drawable.icon_beauty_shape_proboscis_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_philtrum", R.string.beauty_micro_philtrum,
                R.drawable.icon_beauty_shape_shrinking_close_selector,
                R.drawable.icon_beauty_shape_shrinking_open_selector))
            proBeauty.add(FaceBeautyBean("intensity_smile", R.string.beauty_micro_smile,
                R.drawable.icon_beauty_shape_smile_close_selector,
                R.drawable.icon_beauty_shape_smile_open_selector))
            // Eight skin entries and nineteen shape entries, twenty-seven in all; every key built
            // here also appears in beautyOrder.
            val faceBeauties = (baseBeauty + proBeauty)
            val mFaceBeauty = faceBeauties.map {
                // The initial open flag comes from the value already held in the factory, so
                // effects set earlier show as on when the list is built.
                SelectableBeautyBean(false, isOpen(mDataFactory.getProgress(it.key), it), it)
            }.sortedBy {
                // The position of the key in beautyOrder decides the order; a key not in that list
                // would give -1 and sort to the front.
                FaceBeautyViewModel.beautyOrder.indexOf(it.item.key)
            }
            // The reset entry always stays first, ahead of the sorted effects.
            _faceLiveData.postValue(listOf(mReset) + mFaceBeauty)
        }
    }


    /**
     * 改变进度
     * @param faceBean SelectableBeautyBean
     * @param res Double
     */
    private fun changeProgress(faceBean: SelectableBeautyBean, res: Double) {
        LivingLog.d(TAG, "changeProgress() called with: faceBean = $faceBean, res = $res")
        val item = faceBean.item
        val key = item.key
        // res is an absolute value in the effect's own range, already scaled by the caller.
        val progress = mDataFactory.getProgress(key)
        // Storage is only touched when the value really differs under DecimalUtils' comparison, so
        // repeated slider events with the same value cause no writes.
        if (!DecimalUtils.isEqual(res, progress)) {
            mDataFactory.setProgress(key, res)
            BeautyStore.saveProgress(key, res)
        }
        // The open flag is recomputed from res even when nothing was written, keeping the list in
        // step with the requested value.
        val open = faceBean.isOpen
        val beautyOpen = isOpen(res, faceBean.item)
        if (open != beautyOpen) {
            changeOpen(faceBean, beautyOpen, this._faceLiveData)
        }
    }

    /**
     * changeSelectedBean keeps at most one entry selected, so the first match is the only one.
     */
    private fun getSelectedFaceBean(): SelectableBeautyBean? {
        return _faceLiveData.value?.firstOrNull { it.selected }
    }

    /**
     * An effect counts as on unless its value equals minValue times maxValue; with no range entry
     * that is 0.0 * 1.0 = 0.0, so 0.3 is on and 0.0 is off.
     */
    private fun isOpen(value: Double, faceBeautyBean: FaceBeautyBean): Boolean {
        val key = faceBeautyBean.key
        val min = mModelAttributeRange[key]?.minValue ?: 0.0
        val max = mModelAttributeRange[key]?.maxValue ?: 1.0
        return !(DecimalUtils.isEqual(value, min * max))
    }


    /**
     * Sets LiveData values directly, so it has to be called on the main thread; the selection is
     * toggled before the slider value is worked out.
     */
    fun onFaceItemClick(clickItem: SelectableBeautyBean) {
        changeSelectedBean(clickItem, this._faceLiveData)
        val item = clickItem.item
        _faceSeekBarValue.value = if (clickItem.isReset) {
            // Goes over a copy because changeProgress may replace entries in the live list through
            // changeOpen while the loop runs.
            _faceLiveData.value?.toList()?.forEach {
                val min = mModelAttributeRange[it.item.key]
                // Each effect goes back to its range's defaultValue, or to 0.0 when the key has no
                // range.
                changeProgress(it, min?.defaultValue ?: 0.0)
            }
            null
        } else {
            // The slider starts at the stored absolute value, bounded by the key's range, with 0.0
            // for any missing bound.
            val progress = mDataFactory.getProgress(clickItem.item.key)
            val min = mModelAttributeRange[item.key]?.minValue
            val max = mModelAttributeRange[item.key]?.maxValue
            SeekBarConfig(progress, min ?: 0.0, max ?: 0.0)
        }
    }

    /**
     * progress is a fraction of the effect's maximum; nothing happens while no entry is selected
     * or before the list has been posted.
     */
    fun onFaceItemProgressChanged(progress: Double) {
        val selectedFaceBean = getSelectedFaceBean() ?: return
        val key = selectedFaceBean.item.key
        val max = mModelAttributeRange[key]
        // For example progress 0.5 with maxValue 2.0 gives 1.0, and with no range entry the
        // maximum counts as 1.0, giving 0.5.
        val curValue = progress * (max?.maxValue ?: 1.0)
        changeProgress(selectedFaceBean, curValue)
    }

    companion object {
        private const val TAG = "FaceBeauty"
        /**
         * Display order of the effects in the picker, used only to sort the list built at
         * start-up.
         */
        val beautyOrder = listOf(
            "blur_level",
            "color_level",
            "eye_enlarging_v2",
            "cheek_thinning",
            "cheek_v",
            "cheek_small_v2",
            "cheek_short",
            "cheek_narrow_v2",
            "intensity_chin",
            "intensity_forehead_v2",
            "intensity_cheekbones",
            "intensity_lower_jaw",
            "intensity_nose_v2",
            "intensity_long_nose",
            "intensity_eye_circle",
            "intensity_canthus",
            "intensity_eye_space",
            "intensity_eye_rotate",
            "intensity_philtrum",
            "intensity_mouth_v2",
            "intensity_smile",
            "tooth_whiten",
            "red_level",
            "eye_bright",
            "remove_pouch_strength",
            "remove_nasolabial_folds_strength",
            "sharpen",
        )
    }

}

/**
 * Toggles the clicked entry and clears every other selected entry, so at most one entry stays
 * selected; clicking the selected entry again leaves none selected.
 */
internal fun changeSelectedBean(
    clickItem: SelectableBeautyBean,
    liveData: MutableLiveData<List<SelectableBeautyBean>>,
) {
    // Worked out from the clicked item before the list changes, because the entry in the list is
    // replaced by a copy.
    val selectThis = !clickItem.selected
    liveData.updateList { list ->
        list.forEachIndexed { pos, beautyBean ->
            when {
                // Matched by equality rather than identity, so an entry equal to clickItem in
                // every field is toggled as well.
                beautyBean == clickItem -> {
                    list[pos] = beautyBean.copy(selected = selectThis)
                }
                beautyBean.selected -> {
                    list[pos] = beautyBean.copy(selected = false)
                }
            }
        }
    }
}

/**
 * Replaces every entry equal to changeItem with a copy whose open flag is set to isOpen, leaving
 * the selection and the other entries unchanged.
 */
fun changeOpen(
    changeItem: SelectableBeautyBean,
    isOpen: Boolean,
    liveData: MutableLiveData<List<SelectableBeautyBean>>,
) {
    liveData.updateList { list ->
        list.forEachIndexed { pos, beautyBean ->
            when (beautyBean) {
                // If changeItem no longer equals any entry, for example after its selection
                // changed since it was read, no entry is updated.
                changeItem -> {
                    list[pos] = beautyBean.copy(isOpen = isOpen)
                }
            }
        }
    }
}
