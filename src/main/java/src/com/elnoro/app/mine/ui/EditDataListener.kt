package com.elnoro.app.mine.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import cc.shinichi.library.view.ImagePreviewActivity
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.engine.logfile.LogManager
import com.bralefen.R
import com.elnoro.chat.entity.wall.WallImage
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.zhihu.matisse.listener.OnSelectedListener
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles photo wall child clicks, the option and date pickers, and image selection results for
 * EditDataFragment.
 */
class EditDataListener(private val fragment: EditDataFragment,index: Int): OnItemChildClickListener,
    OnOptionsSelectListener,OnTimeSelectListener,OnSelectedListener {
   override fun onTimeSelect(date: Date?, v: View?) {
        // The birthday is sent as a one-key JSON object of the form {"birthday":"yyyy-MM-dd"}.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val dateString = format.format(date)
        fragment.viewModel.updateBaseInfo(JSONObject().apply {
            try {
                put("birthday", dateString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString())
    }
    override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
        // Only logs the count and first entry of the selection. An empty result is written to the
        // log file instead.
        if (uriList.size > 0 && pathList.size > 0) {
            fragment.logDebug("ShuoImage:"+uriList.size+" "+uriList[0]+" "+pathList.size+" "+pathList[0])
        } else {
            LogManager.getInstance().writeLog("EdieDataFragment","Show Image selector.OnSelected is Null")
        }
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_add_image -> {
                val path = fragment.getPhotoAdapter().getItem(position).img
                // A slot with no img is treated as empty, so tapping it picks an image for that
                // position instead of previewing.
                if (path == null || path.isEmpty()) {
                    fragment.clickPosition = position
                    fragment.openImagePicker()
                    return
                }
                // 预览图片
                val imgList: MutableList<String> = mutableListOf()
                // Each slot contributes its local path if it has one, else its img. Slots with
                // neither are left out of the preview list.
                fragment.getPhotoAdapter().data.map {
                    if (!it.path.isNullOrEmpty()) {
                        imgList.add(it.path!!)
                    } else if (!it.img.isNullOrEmpty()) {
                        imgList.add(it.img!!)
                    }
                }
                val preview = ImagePreview.a()
                preview.a = WeakReference(fragment.requireContext())
                preview.n = ImagePreview.LoadStrategy.AlwaysOrigin
                preview.l = true
                preview.k = true
                preview.b = ArrayList()
                for (i in imgList.indices) {
                    val info = ImageInfo()
                    info.a = imgList[i]
                    info.b = imgList[i]
                    preview.b.add(info)
                }
                preview.c = position
                // 防止快速重复点击
                if (System.currentTimeMillis() - preview.s <= 1500L) {
                    Log.e("ImagePreview", "---忽略多次快速点击---")
                    return
                }
                val contextReference = preview.a
                    ?: throw IllegalArgumentException("You must call 'setContext(Context context)' first!")
                val context = contextReference.get()
                    ?: throw IllegalArgumentException("You must call 'setContext(Context context)' first!")
                val isActivity = context is Activity
                if (!isActivity) {
                    throw IllegalArgumentException("context must be a Activity!")
                }
                val activity = context as Activity
                // The preview activity starts only for an activity that is neither finishing nor
                // destroyed. Otherwise preview.c() runs instead.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val infoList = preview.b
                    if (infoList == null || infoList.size == 0) {
                        throw IllegalArgumentException("Do you forget to call 'setImageInfoList(List<ImageInfo> imageInfoList)' ?")
                    }
                    if (preview.c >= preview.b.size) {
                        throw IllegalArgumentException("index out of range!")
                    }
                    preview.s = System.currentTimeMillis()
                    val intent = Intent()
                    intent.setClass(context, ImagePreviewActivity::class.java)
                    context.startActivity(intent)
                    if (isActivity) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    return
                }
                preview.c()
            }
            R.id.iv_add_del -> {
                // Deleting on slot 0 opens the picker rather than clearing it, so this path never
                // leaves slot 0 empty.
                if (position == 0) {
                    fragment.clickPosition = position
                    fragment.openImagePicker()
                    return
                }
                // 更新显示UI
                val wallImages = fragment.getPhotoAdapter().data
                // The deleted slot becomes an empty WallImage that keeps its own cover label.
                wallImages[position] = WallImage().apply {
                    coverLevelLabel = fragment.coverLevelLabels[position]
                }
                if (position < 6) {
                    // 后面的图片依次前移
                    for (i in position..6) {
                        // Slots from position up to 4 take the next slot's image, and then slot 5
                        // is cleared, keeping images packed to the front. For example, deleting
                        // slot 2 moves 3 to 2, 4 to 3 and 5 to 4, then empties 5.
                        if (i < 5) {
                            var mime: WallImage
                            mime = WallImage().apply {
                                coverLevelLabel = fragment.coverLevelLabels[i]
                                path = fragment.getPhotoAdapter().getItem(i + 1).path
                                img = fragment.getPhotoAdapter().getItem(i + 1).img
                            }
                            wallImages[i] = mime
                        }
                    }
                    val i = WallImage().apply {
                        coverLevelLabel = fragment.coverLevelLabels[5]
                    }
                    wallImages[5] = i
                }
                fragment.getPhotoAdapter().notifyDataSetChanged()
                fragment.attachDialog(
                    showLoadingDialog(
                        fragment.requireContext(),null,true, 2
                    )
                )

            }
        }
    }
    override fun onOptionsSelect(options1:Int,options2: Int, options3: Int, v: View?) {
        fragment.logDebug("options1:" + options1 + ", options2:" + options2 + ", options3:" + options3)
        // Shown before the update call. EditDataObserver dismisses it when the save result
        // arrives.
        fragment.loadingDialog =
            showLoadingDialog(
                fragment.requireContext(),null,false,6
            )
        if (fragment.optionType == 1) {
            // The picker indexes are offsets from 140 cm and 30 kg. For example, options (30, 25)
            // gives "170cm/55kg".
            val height = (options1 + 140).toString() + "cm/" + (options2 + 30) + "kg"
            fragment.viewModel.updateOtherInfo(height = height)
        } else if (fragment.optionType == 2) {
            val province = fragment.viewModel.provinces[options1] as String
            // options2 indexes the city list of the province chosen by options1.
            val city = fragment.viewModel.cities[options1][options2]
            // A city equal to its province is written once; otherwise the two are joined with no
            // separator.
            val hometown = if (city != province) province + city else city
            fragment.viewModel.updateOtherInfo(hometown = hometown)
        } else if (fragment.optionType == 3) {
            val province = fragment.viewModel.provinces[options1]
            val city = fragment.viewModel.cities[options1][options2]
            val locationString = if (city == province) city else province as String + city
            // The location is saved twice: as "location" in base info and as the city in other
            // info.
            fragment.viewModel.updateBaseInfo(JSONObject().apply {
                try {
                    put("location", locationString)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }.toString())
            fragment.viewModel.updateOtherInfo(city = city)
        }
    }

}
