/*
 * Pulls a FaceUnity data factory and its filter list from SharedFaceUnity once, at construction,
 * and tracks the selected BeautyItem type through LiveData that starts at TYPE_FACE.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.faceunity.nama.SharedFaceUnity
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.data.FaceUnityDataFactory
import com.faceunity.nama.entity.FaceBeautyFilterBean

class BeautyFaceViewModel(app: Application) : AndroidViewModel(app) {

    val faceUnity: FaceUnityDataFactory = SharedFaceUnity.b

    private val mDataFactory: FaceBeautyDataFactory = faceUnity.mFaceBeautyDataFactory

    val filter: ArrayList<FaceBeautyFilterBean> = mDataFactory.b()

    private val _selectedTypeLiveData = MutableLiveData<Int>()
    /**
     * Same object as the private field, so callers can both observe it and write to it directly.
     */
    val selectedTypeLiveData: MutableLiveData<Int> = _selectedTypeLiveData

    init {
        _selectedTypeLiveData.value = BeautyItem.TYPE_FACE
    }

    fun onSelect(type: Int) {
        _selectedTypeLiveData.value = type
    }
}
