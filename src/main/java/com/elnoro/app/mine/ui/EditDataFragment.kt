/*
 * The profile editor runs a loop of pick, save and reload. A row tap opens a picker, and
 * EditDataListener turns the picked indices or date into an update call on MyViewModel.
 * EditDataObserver then dismisses the loading box and, on success, calls onEditSuccess, which
 * reloads the user; the userInfoData observer redraws the rows from the saved user. The photo wall
 * takes a second path: an empty slot asks for permissions, the granted result opens the image
 * selector, and onActivityResult uploads the picked file and saves the wall. clickPosition,
 * optionType and loadingDialog are the state these classes share, so each must be set before the
 * picker or save that reads it.
 */
package com.elnoro.app.mine.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import cc.shinichi.library.view.ImagePreviewActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bralefen.R
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.elnoro.aliyun.UploadUtils
import com.elnoro.app.adapter.EditDataPicAdapter
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.user.EditSchoolFragment
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.user.UserVoiceTaggingFragment
import com.elnoro.user.VideoIntroductionFragment
import com.elnoro.user.dialog.HeadImageVerifyAction
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.databinding.FragmentEditDataBinding
import com.elnoro.chat.entity.wall.WallImage
import com.engine.logfile.LogManager
import com.lidroid.xutils.BaseBean
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.ui.widget.CropImageView
import com.zhihu.matisse.listener.OnSelectedListener
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * The signed-in user's profile editor: the photo wall (six slots) and the birthday, height/weight,
 * hometown and location rows, each chosen in a picker and saved at once; the rows show the user as
 * stored again after each save.
 */
class EditDataFragment : BaseFragment<MyViewModel, FragmentEditDataBinding>() {

    /** The photo wall slot tapped last, which a picked image fills. */
    var clickPosition = 0

    /** The options picker open: 1 height/weight, 2 hometown, 3 location. */
    var optionType = 0

    /**
     * Set before a save and dismissed by EditDataObserver when the result arrives, or by the
     * upload failure callback; a new save replaces the reference.
     */
    var loadingDialog: TipDialog? = null

    /** The label under each photo wall slot. */
    val coverLevelLabels = arrayOf("封面", "", "", "", "", "")

    /**
     * Filled with six entries, one per label, and later edits replace entries in place, so writes
     * by slot index stay in range.
     */
    private val photoAdapter = EditDataPicAdapter()

    /** Heights 140-220 cm, and for each the weights 30-150 kg. */
    private val heights = (140..220).map { "${it}cm" }
    /**
     * Holds one identical weight list per height, because the options picker needs a second-level
     * list under each first-level item; onOptionsSelect maps index i back to 140+i cm and index j
     * to 30+j kg.
     */
    private val weights = List(heights.size) { (30..150).map { "${it}kg" } }

    /**
     * Lets EditDataListener read and edit the wall entries.
     */
    fun getPhotoAdapter() = photoAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Loading starts here so that the hometown and location pickers have provinces and cities
        // to list.
        viewModel.loadCities(requireContext())
        binding?.run {
            actionBar.setTitleString(getString(R.string.edit_data_title))
            actionBar.setBackClick { pop() }
            // Only taps on these two child views reach EditDataListener.onItemChildClick.
            photoAdapter.addChildClickViewIds(R.id.iv_add_image, R.id.iv_add_del)
            photoAdapter.setOnItemChildClickListener(EditDataListener(this@EditDataFragment, 2))
            rvPhoto.layoutManager = GridLayoutManager(requireContext(), 3)
            rvPhoto.adapter = photoAdapter
            // Shows six empty labelled slots until the wall arrives from the server.
            photoAdapter.setList(coverLevelLabels.map { WallImage(coverLevelLabel = it) })
            layoutBirthday.setOnClickListener { showBirthdayPicker() }
            // Each page is opened with request code 1; when it closes, onFragmentResult reloads
            // the user.
            layoutGender.setOnClickListener { present(EditSexFragment(), 1) }
            layoutSchool.setOnClickListener { present(EditSchoolFragment(), 1) }
            layoutVoice.setOnClickListener { present(UserVoiceTaggingFragment(), 1) }
            layoutVideo.setOnClickListener { present(VideoIntroductionFragment(), 1) }
            // The cast requires the host activity to be a BaseActivity.
            layoutAvatarCheck.setOnClickListener { HeadImageVerifyAction(requireActivity() as BaseActivity<*, *>).invoke() }
            layoutHeight.setOnClickListener { showOptions(1, heights, weights) }
            layoutHometown.setOnClickListener { showOptions(2, viewModel.provinces, viewModel.cities) }
            layoutLocation.setOnClickListener { showOptions(3, viewModel.provinces, viewModel.cities) }
        }
        // Shows the stored user at once, before any fetch returns.
        setView()
    }

    override fun initData() {
        // Type 0 handles other-info saves and type 1 handles base-info saves; both end in
        // onEditSuccess.
        viewModel.otherInfoResult.observe(viewLifecycleOwner, EditDataObserver(this, 0))
        viewModel.baseInfoResult.observe(viewLifecycleOwner, EditDataObserver(this, 1))
        // The posted value is not read; setView reads the saved user instead.
        viewModel.userInfoData.observe(viewLifecycleOwner) { setView() }
        // Server images fill slots in order, e.g. three images fill slots 0-2 and leave 3-5 empty
        // with their labels; images past the sixth are dropped.
        viewModel.wall.observe(viewLifecycleOwner) { images ->
            photoAdapter.setList(coverLevelLabels.mapIndexed { i, label ->
                WallImage(img = images.getOrNull(i)?.img, coverLevelLabel = label)
            })
        }
        viewModel.loadWall(UserUtilsLite.getUserId())
    }

    /** The birthday picker, on the saved birthday (else 1 January 2000). */
    private fun showBirthdayPicker() {
        // The picked date comes back through EditDataListener.onTimeSelect.
        val picker = TimePickerView(TimePickerBuilder(requireContext(), EditDataListener(this, 0)).a)
        // The saved birthday is split on "-" and non-numeric parts are dropped; e.g. "1995-07-03"
        // gives 1995, 7, 3 and sets month 6 because Calendar months start at 0, while "1995-07"
        // has two parts and falls back to 2000-01-01.
        val birthday = UserUtils.getSaveUserInfo()?.birthday?.split("-")?.mapNotNull { it.toIntOrNull() }
        picker.e.g = Calendar.getInstance().apply {
            if (birthday?.size == 3) set(birthday[0], birthday[1] - 1, birthday[2]) else set(2000, 0, 1)
        }
        picker.j()
        picker.h()
    }

    /**
     * optionType is stored because onOptionsSelect gets only indices back; second[i] must be the
     * list shown under first[i].
     */
    private fun showOptions(type: Int, first: List<Any>, second: List<List<Any>>) {
        optionType = type
        val picker = OptionsPickerBuilder(requireActivity(), EditDataListener(this, 1)).build<Any>()
        picker.setPicker(first, second)
        picker.show()
    }

    /** Asks for the photo permissions; granted, the image picker opens. */
    fun openImagePicker() {
        LivePermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .observe(viewLifecycleOwner, EditDataObserver(this, 2))
    }

    /**
     * The image picked for the slot tapped (request 2000): it is uploaded, put in that slot and the
     * wall saved; a failed upload leaves the wall as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only the image selector's request 2000 continues, and only when it returned OK with a
        // uri; a cancel returns quietly.
        if (requestCode != 2000 || resultCode != Activity.RESULT_OK || uri == null) return
        val context = requireContext()
        // The picked content is copied to a cache file named by the current time, so the upload
        // gets a plain file path.
        val file = File(context.cacheDir, "wall_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The slot is captured now, because a later tap could change clickPosition before the
        // upload callback runs.
        val position = clickPosition
        loadingDialog = showLoadingDialog(context)
        UploadUtils.upload(context, UserUtilsLite.getUserId(), file.absolutePath, { url ->
            photoAdapter.data[position] = WallImage(img = url, path = file.absolutePath, coverLevelLabel = coverLevelLabels[position])
            photoAdapter.notifyItemChanged(position)
            // Only filled slots are sent, in slot order, so empty slots in between close up in the
            // saved wall.
            viewModel.syncWall(photoAdapter.data.mapNotNull { it.img?.takeIf { img -> img.isNotEmpty() } })
        }, {
            // On failure the box is dismissed here; on success it stays up while the wall is
            // saved.
            loadingDialog?.dismissDialog()
            "上传失败".showToast()
        })
    }

    /** Keeps the loading box shown while the photo wall, changed here, is saved. */
    fun attachDialog(dialog: TipDialog) {
        loadingDialog = dialog
        // Sends the filled slots in order, the same list the upload path sends.
        viewModel.syncWall(photoAdapter.data.mapNotNull { it.img?.takeIf { img -> img.isNotEmpty() } })
    }

    /** A page opened from a row (the gender, school and voice signature pages) closed: the user is fetched and shown again. */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        onEditSuccess()
    }

    /** A save went through: the user is fetched, stored and shown again. */
    fun onEditSuccess() {
        viewModel.loadUserInfo()
    }

    private fun setView() {
        // Without a saved user the rows keep their current text.
        val user = UserUtils.getSaveUserInfo() ?: return
        binding?.run {
            tvBirthday.text = user.birthday
            // Gender codes "M" and "F" are shown as 男 and 女; any other value shows blank.
            tvGender.text = when (user.gender) { "M" -> "男"; "F" -> "女"; else -> "" }
            tvHeight.text = user.tags?.height_weight
            tvHometown.text = user.tags?.hometown
            tvLocation.text = user.location
            // School and education are joined by a space and the school is dropped when empty;
            // e.g. an empty school with education "Master" shows "Master".
            tvSchool.text = listOfNotNull(user.tags?.school?.takeIf { it.isNotEmpty() }, user.tags?.education).joinToString(" ")
        }
    }
}

/**
 * Serves the time picker, the options picker, the image selector and the photo grid. Which
 * callback fires decides the action, and each action works through the fragment's shared fields.
 */
class EditDataListener(private val fragment: EditDataFragment,index: Int): OnItemChildClickListener,
    OnOptionsSelectListener,OnTimeSelectListener,OnSelectedListener {
   override fun onTimeSelect(date: Date?, v: View?) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Written as yyyy-MM-dd, the same form showBirthdayPicker parses back.
        val dateString = format.format(date)
        // Sent as {"birthday": date}; the result returns through baseInfoResult.
        fragment.viewModel.updateBaseInfo(JSONObject().apply {
            try {
                put("birthday", dateString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString())
    }
    /**
     * Only logs the selection; the picked image is handled in onActivityResult under request 2000.
     */
    override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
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
                // A null or empty img marks an empty slot, which opens the picker for that slot
                // instead of the preview.
                if (path == null || path.isEmpty()) {
                    fragment.clickPosition = position
                    fragment.openImagePicker()
                    return
                }
                // 预览图片
                val imgList: MutableList<String> = mutableListOf()
                // The preview list holds filled slots only, each given by its local path when it
                // has one and otherwise by its url.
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
                // The number of filled slots before the tapped one is its place in that list; e.g.
                // with slots 0 and 2 filled, tapping slot 2 gives 1.
                preview.c = fragment.getPhotoAdapter().data.take(position).count { !it.path.isNullOrEmpty() || !it.img.isNullOrEmpty() }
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
                // The preview activity starts only while the host activity is alive.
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
                // Slot 0, the cover, is never cleared; its delete button opens the picker to
                // replace it.
                if (position == 0) {
                    fragment.clickPosition = position
                    fragment.openImagePicker()
                    return
                }
                // 更新显示UI
                val wallImages = fragment.getPhotoAdapter().data
                wallImages[position] = WallImage().apply {
                    coverLevelLabel = fragment.coverLevelLabels[position]
                }
                // For slot p, slots p to 4 take the next slot's image and slot 5 is cleared; e.g.
                // deleting slot 2 with slots 0-4 filled moves old 3 and 4 into 2 and 3 and leaves
                // 4 and 5 empty.
                if (position < 6) {
                    // 后面的图片依次前移
                    for (i in position..6) {
                        if (i < 5) {
                            wallImages[i] = WallImage().apply {
                                coverLevelLabel = fragment.coverLevelLabels[i]
                                path = fragment.getPhotoAdapter().getItem(i + 1).path
                                img = fragment.getPhotoAdapter().getItem(i + 1).img
                            }
                        }
                    }
                    wallImages[5] = WallImage().apply {
                        coverLevelLabel = fragment.coverLevelLabels[5]
                    }
                }
                fragment.getPhotoAdapter().notifyDataSetChanged()
                // The dialog is held for the save result, and attachDialog sends the closed-up
                // wall.
                fragment.attachDialog(
                    showLoadingDialog(
                        fragment.requireContext(),null,true
                    )
                )

            }
        }
    }
    override fun onOptionsSelect(options1:Int,options2: Int, options3: Int, v: View?) {
        fragment.logDebug("options1:" + options1 + ", options2:" + options2 + ", options3:" + options3)
        fragment.loadingDialog =
            showLoadingDialog(
                fragment.requireContext()
            )
        if (fragment.optionType == 1) {
            // Indices map back to values: options1 3 and options2 10 give "143cm/40kg".
            val height = (options1 + 140).toString() + "cm/" + (options2 + 30) + "kg"
            fragment.viewModel.updateOtherInfo(height = height)
        } else if (fragment.optionType == 2) {
            val province = fragment.viewModel.provinces[options1] as String
            val city = fragment.viewModel.cities[options1][options2]
            // When the city has the province's name, only the city is kept; otherwise the two are
            // joined with no separator.
            val hometown = if (city != province) province + city else city
            fragment.viewModel.updateOtherInfo(hometown = hometown)
        } else if (fragment.optionType == 3) {
            val province = fragment.viewModel.provinces[options1]
            val city = fragment.viewModel.cities[options1][options2]
            val locationString = if (city == province) city else province as String + city
            // The location is saved twice, as the joined text in base info and as the city in
            // other info; each result dismisses the box and reloads the user.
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

/**
 * observerType 0 takes other-info save results, 1 takes base-info save results, and any other
 * value takes the permission result.
 */
class EditDataObserver(private val fragment: EditDataFragment, private val observerType:Int):
    Observer<Any>{

    override fun onChanged(t: Any?) {
        when (observerType) {
            0 -> {
                val bean = t as AuchorMeBean?
                fragment.loadingDialog?.dismissDialog()
                if (bean?.errno == 0) {
                    fragment.onEditSuccess()
                } else {
                    bean!!.errmsg.showToast()
                    LogManager.getInstance().writeLog("EdieDataFragment", "修改其它资料 error:${bean.errmsg}")
                }
            }

            1 -> {
                val bean = t as BaseBean?
                fragment.loadingDialog?.dismissDialog()
                if (bean?.errno == 0) {
                    fragment.onEditSuccess()
                } else {
                    bean?.errmsg.showToast()
                    LogManager.getInstance().writeLog("EdieDataFragment", "修改基础资料 error:${bean?.errmsg}")
                }
            }

            else -> {
                val res = t as PermissionResult?
                if (res == PermissionResult.Grant) {
                    // Opens the image selector with camera capture through the app's file
                    // provider, and its result returns to onActivityResult under request 2000.
                    val creator = SelectionCreator(Matisse(fragment.activity), MimeType.b(), false)
                    val spec = creator.b
                    spec.c = true
                    spec.e = true
                    creator.b.h = CaptureStrategy(
                        true, "${BaseApp.getInstance().packageName}.fileprovider"
                    )
                    creator.b(20L)
                    creator.c(1)
                    // 设置裁剪
                    val cropSpec = creator.b
                    cropSpec.n = true
                    cropSpec.g = true
                    cropSpec.n = true
                    cropSpec.t = CropImageView.Style.RECTANGLE
                    cropSpec.o = true
                    // Width is the screen width less 40 dp and height is 4/3 of that; e.g. a 1080
                    // px screen with 40 dp at 120 px gives 960 by 1280.
                    creator.b.p = screenWidth() - dp2px(40)
                    creator.b.q = ((screenWidth() - dp2px(40)) * 4.0 / 3).toInt()
                    creator.b.r = screenWidth() - dp2px(40)
                    creator.b.s = ((screenWidth() - dp2px(40)) * 4.0 / 3).toInt()
                    creator.b.k = GlideEngine()
                    // A listener for onSelected, which only logs the selection.
                    creator.b.l = EditDataListener(fragment, 3)
                    creator.a(2000)
                } else {
                    "拒绝权限无法使用照片".showToast()
                }
            }
        }

    }

}
