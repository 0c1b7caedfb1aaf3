/*
 * Drives the profile-completion screen: it loads the signed-in user's stored info, lets them
 * choose a gender, a birthday through a date picker and an avatar from the gallery, and submits
 * name, birthday, gender and avatar through the view model. Results come back from the view model
 * as streams, each collected in its own coroutine that waits until the fragment is resumed. A
 * gallery pick returns through onActivityResult, is uploaded as is or after compression, and ends
 * in compress(), which passes the local path and the upload response to updatePhoto. Once the view
 * model reports the info saved, feed data decides whether the user goes to the feed, the home
 * screen or the purpose screen. The fields gender, avatar and defaultAvatar are shared by the
 * click handlers, the collectors and loadDefaultAvatar, and their values at submit time are what
 * gets sent.
 */
package com.elnoro.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.TimePickerView
import com.bytedance.applog.AppLog
import com.bralefen.user.UserUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isDestroyed
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.logE
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.databinding.FragmentRegisterReplenishBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class RegisterMaterialReplenishFragment : BaseFragment<UserViewModel, FragmentRegisterReplenishBinding>() {

    /**
     * 生日选择器
     */
    private var pickerView: TimePickerView? = null

    private var loadingDialog : TipDialog? = null

    /**
     * Holds "M", "F" or "" while nothing is chosen; set by the gender taps or by the loaded
     * profile, sent on submit and passed to the purpose screen.
     */
    private var gender = ""

    /**
     * Sent on submit as it stands; nothing in this class assigns it, and internal visibility lets
     * other code in the module set it.
     */
    internal var birthday = ""

    /**
     * URL of the avatar on screen, from the loaded profile or the latest upload; loadDefaultAvatar
     * compares it with two fixed URLs.
     */
    private var avatar = ""

    /**
     * Gender-specific default avatar URL to submit, or "" when none applies.
     */
    private var defaultAvatar = ""

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initData() {
        // If no factory is injected, faceDetector stays null and prepare() is skipped by the safe
        // call.
        viewModel.faceDetector = UserInjectHelper.faceDetector?.createFaceDetector(requireActivity().application)
        viewModel.faceDetector?.prepare()
        //设置时间
        //开始时间
        val startCalendar: Calendar = Calendar.getInstance().apply {
            set(1922, 0, 1)
        }
        //结束时间
        val endCalendar: Calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, get(Calendar.YEAR) - 18) //设置为18岁
            set(Calendar.MONTH, 11)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        val options: PickerOptions = TimePickerBuilder(requireContext(), BirthdayPickListener(this)).a
        options.m = false
        options.r = false
        // The range runs from the start calendar (month argument 0 is January, since Calendar
        // months are zero-based) to the last day of the year 18 years before the current one, so
        // no later birthday can be picked.
        options.h = startCalendar
        options.i = endCalendar
        pickerView = TimePickerView(options)

        // launchWhenResumed suspends until the fragment is resumed, so the profile request waits
        // for the screen to be visible.
        lifecycleScope.launchWhenResumed {
            viewModel.loadUserInfo(UserUtils.getUserId())
        }

        // 网络异常的Toast提示
        lifecycleScope.launchWhenResumed {
            // Every network event closes the loading dialog; only failures also show their
            // message.
            viewModel.networkEvents.collect {
                loadingDialog?.dismissDialog()
                if (it is NetWorkRequestEvent.NetWorkRequestFail) {
                    ToastExt.show(it.msg)
                }
            }
        }

        // 用户信息加载
        lifecycleScope.launchWhenResumed {
            viewModel.userInfo.collect {
                if (it != null) {
                    binding?.apply {
                        // Once a profile arrives, the separate sex view is hidden and the stored
                        // values fill the form.
                        sex.visibility = View.GONE
                        name.setText(it.real_nickname)
                        // Puts the cursor after the loaded name so typing continues at its end.
                        name.setSelection(name.text.length)
                        if (!it.birthday.isNullOrEmpty()) {
                            age.text = it.birthday
                        }
                        imageView.loadImage(this@RegisterMaterialReplenishFragment.requireContext(), it.avatar ?: "")
                        avatar = it.avatar ?: ""
                        // Only "M" and "F" change the selection; any other value leaves both
                        // arrows and gender as they were.
                        if (!it.gender.isNullOrEmpty()) {
                            if (it.gender == "M") {
                                arrow2.isSelected = false
                                arrow1.isSelected = true
                                gender = "M"
                            } else if (it.gender == "F") {
                                arrow1.isSelected = false
                                arrow2.isSelected = true
                                gender = "F"
                            }
                        }
                    }
                }
            }
        }

        // 头像更新
        lifecycleScope.launchWhenResumed {
            // Empty or null URLs are ignored, so avatar keeps its last value. A picture the user
            // picked replaces a default avatar chosen before it.
            viewModel.photoUrl.collect {
                if (!it.isNullOrEmpty()) {
                    binding?.imageView?.loadImage(requireContext(), it)
                    avatar = it
                    defaultAvatar = ""
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // The A/B value is read once when this collector starts, with "goal" passed as its
            // fallback, and is reused for every later save.
            val job = AppLog.getAbConfig("loginab", "goal")
            viewModel.userInfoSaved.collect {
                if (it) {
                    // 判断feed流
                    UserInjectHelper.userDataInterface?.getFeedData {
                        loadingDialog?.dismissDialog()
                        val context = context
                        // The callback can arrive after the fragment has left its host, so a
                        // missing or destroyed context ends it without navigating.
                        if (isDestroyed(context) || context == null) {
                            return@getFeedData
                        }
                        if (it.isNullOrEmpty()) {
                            // With no feed data the A/B value chooses the target; a value other
                            // than "home" or "goal" leads to no navigation.
                            if (job == "home") {
                                // 首页
                                UserInjectHelper.fragmentJumpInterface?.openHome(context)
                            } else if (job == "goal") {
                                // 目标
                                val bundle = Bundle()
                                bundle.putString("gender", gender)
                                CoreActivity.start(context, UserPurPoseFragment::class.java, bundle)
                                // Closes this screen after starting the purpose screen so back
                                // navigation does not return to it.
                                pop()
                            }
                        } else {
                            // Any non-empty feed data sends the user straight to the feed,
                            // whatever the A/B value is.
                            UserInjectHelper.fragmentJumpInterface?.openFeed(context)
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Fetches feed data without a callback when resumed, apart from the fetch made after
            // saving.
            UserInjectHelper.userDataInterface?.getFeedData()
        }


    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            LdElnoro.instance.track(requireContext(), "login_info_sw", null)

            //生日选择任务，防止重复弹出
            var authJob: Job? = null
            //查看生日
            age.setOnClickListener {
                // Ignores taps while an earlier birthday coroutine is still running, so the picker
                // cannot be opened twice.
                if (authJob?.isActive == true) return@setOnClickListener
                authJob = lifecycleScope.launchWhenResumed {
                    val age = UserInjectHelper.userDataInterface?.fetchRegisterAge() ?: 18
                    // Clamps the fetched age to at least 18, and a missing value also gives 18;
                    // for example 16 becomes 18 and 25 stays 25.
                    val realAge = if (age < 18) 18 else age
                    LdElnoro.instance.track(this@RegisterMaterialReplenishFragment.requireContext(), "login_info_ck", mapOf("btn" to "生日"))
                    InputMethodUtils.hideSoftInput(it)
                    // The picker opens on 1 January of the year realAge years back; with realAge
                    // 25 that is 1 January, 25 years before the current year.
                    val calendar: Calendar = Calendar.getInstance().apply {
                        set(Calendar.YEAR, get(Calendar.YEAR) - realAge)
                        set(Calendar.MONTH, 0)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    pickerView?.let { picker ->
                        picker.e.g = calendar
                        picker.j()
                    }
                    pickerView?.h()
                }
            }

            //保存资料
            btnSubmit.setOnClickListener {
                // Two independent coroutines start here, so the profile update and the photo
                // update are requested separately and neither waits for the other.
                lifecycleScope.launchWhenResumed {
                    viewModel.updateUserInfo(name.text.toString(), birthday, gender)
                }
                lifecycleScope.launchWhenResumed {
                    // defaultAvatar is "" unless loadDefaultAvatar assigned it after the last picked picture.
                    viewModel.updatePhoto(null, defaultAvatar)
                }
            }

            //查看自定义头像
            imageView.setOnClickListener {
                //头像上传
                PictureSelector.create(this@RegisterMaterialReplenishFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideCacheEngine())
                    .isCamera(true)
                    .isPreviewImage(true)
                    .isAndroidQTransform(true)
                    .isCompress(true)
                    .isWithVideoImage(false)
                    .isCompressEng(false)
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)
                    .forResult(2000)
            }

            //选择女
            arrow2.setOnClickListener {
                // The two arrows act as a toggle: selecting one clears the other, and the default
                // avatar is re-evaluated for the new gender.
                arrow1.isSelected = false
                arrow2.isSelected = true
                gender = "F"
                loadDefaultAvatar()
            }

            //选择男
            arrow1.setOnClickListener {
                arrow1.isSelected = true
                arrow2.isSelected = false
                gender = "M"
                loadDefaultAvatar()
            }
        }
    }

    /**
     * Acts only while the shown avatar is one of the two fixed URLs, so an uploaded or custom
     * avatar is never replaced. It then records the gender's remote default for submit and shows
     * the matching bundled image; any gender other than "M", including "", gets the second image.
     */
    private fun loadDefaultAvatar() {
        if (avatar == "https://client.app.example/img_robot/touxiang.png" || avatar == "http://backend.app.example/Images/2022-06-14/4b616f3fa27fa30a98a0229411effa53a1a4c823.png") {
            if (gender == "M") {
                defaultAvatar = "https://backend.app.example/Images/2022-06-14/13803aa6c68d6b9c3ea2adc4c76cac79f655ece8.png"
                binding?.imageView?.loadImage(requireContext(), R.mipmap.avatar_1)
            } else {
                defaultAvatar = "https://backend.app.example/Images/2022-06-14/a555807a7c07ef3cb545f35b4fc50ab7ad39ec89.png"
                binding?.imageView?.loadImage(requireContext(), R.mipmap.avatar_2)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result for request code 2000, the code the gallery was opened
        // with.
        if (Activity.RESULT_OK == resultCode) {
            if (2000 == requestCode) {
                if (data != null) {
                    val imageList: ArrayList<String>? = data.getStringArrayListExtra("extra_result_selection_path")
                    // isNullOrEmpty covers both a missing extra and an empty list, and the whole
                    // result is dropped with a toast.
                    if (imageList.isNullOrEmpty()) {
                        ToastExt.show("照片不存在，请重新选择")
                        logE(this, "RegisterMaterialReplenishFragment Show Image 照片不存在")
                        return
                    }
                    imageList.forEach {
                        val file = File(it)
                        // A missing path or a directory skips this entry with a toast and goes on
                        // to the next.
                        if (file == null || !file.exists() || !file.isFile) {
                            ToastExt.show("照片不存在，请重新选择")
                            return@forEach
                        }
                        // Each file gets its own loading dialog, which every success and failure
                        // path below closes.
                        val uploadJob = showLoadingDialog(requireContext())
                        // 1024 * 100 is 102400 bytes: a file of 80000 bytes is uploaded as is,
                        // while one of 500000 bytes is first compressed by Luban.
                        if (file.length() < (1024 * 100)) {
                            UploadUtils.upload(requireActivity(), UserUtils.getUserId(), file.absolutePath, {
                                compress(uploadJob, file.absolutePath, it)
                            }, {
                                uploadJob.dismissDialog()
                                ToastExt.show("照片更新失败")
                            })
                            return@forEach
                        }
                        Luban.with(requireContext())
                            .load(file)
                            .ignoreBy(100)
                            .filter {
                                // Every file passes the filter, so each one is handed to
                                // compression.
                                return@filter true
                            }
                            .setCompressListener(object : OnCompressListener {
                                override fun onStart() {
                                }
                                override fun onSuccess(file: File?) {
                                    // The compressed file is checked again before upload; a null
                                    // or missing result closes the dialog with a distinct message.
                                    if (file != null && file.exists()) {
                                        logE(this, file.absolutePath + "图片->压缩后的大小" + file.length())
                                        UploadUtils.upload(requireActivity(), UserUtils.getUserId(), file.absolutePath, {
                                            compress(uploadJob, file.absolutePath, it)
                                        }, {
                                            uploadJob.dismissDialog()
                                            ToastExt.show("照片更新失败")
                                        })
                                    } else {
                                        ToastExt.show("照片更新失败-2")
                                        uploadJob.dismissDialog()
                                    }
                                }

                                override fun onError(e: Throwable?) {
                                    uploadJob.dismissDialog()
                                    ToastExt.show("照片更新失败" + e?.message)
                                    logE(this, "RegisterMaterialReplenishFragment 照片更新失败" + e?.message)
                                }
                            }).launch()
                    }
                }
            }
        }
    }

    /**
     * Despite its name it compresses nothing: once resumed it closes the upload dialog and sends
     * the local path and the upload response body to updatePhoto, whose result returns through
     * photoUrl.
     */
    private fun compress(job: TipDialog?, filePath: String, resBody: String) {
        logD(this, "compress:$filePath, $resBody")
        lifecycleScope.launchWhenResumed {
            job?.dismissDialog()
            viewModel.updatePhoto(filePath, resBody)
        }
    }

    companion object {
        /**
         * Opens this fragment inside CoreActivity with no arguments.
         */
        fun start(context: Context) {
            CoreActivity.start(context, RegisterMaterialReplenishFragment::class.java)
        }
    }

}
