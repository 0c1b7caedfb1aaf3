/*
 * Lets the user pick, upload and submit an introduction video, and previews either their stored
 * video or an example fetched through the user data interface. initView reads the user's videoSign
 * status to choose which views to show. The button then either starts picking or, once its label
 * reads "提交", submits. A picked video arrives in onActivityResult; it is processed first when over
 * the size limit, then uploaded through the view model. onUploadSuccess stores the URL and GLImage
 * that userVideoSign and refreshVideoPlayer read, and the button label is the state that both the
 * click handler and back interception compare against.
 */
package com.elnoro.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.utils.FileUtilsLite
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.invisible
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.baselibrary.utils.processVideoFile
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.databinding.UserFragmentVideointroductionBinding
import com.netease.nim.uikit.common.media.model.GLImage

class VideoIntroductionFragment : BaseFragment<UserViewModel, UserFragmentVideointroductionBinding>() {

    /**
     * Holds the remote URL to play and submit; it stays empty until the stored video, the example
     * fetch or an upload fills it.
     */
    private var videoUrl: String = ""
    private var loadingDialog: TipDialog? = null
    /**
     * Created on first use from the injected jump interface; it is null when the fragment has no
     * context or no interface is injected, and every use then skips the preview.
     */
    private val videoView by lazy { context?.let { UserInjectHelper.fragmentJumpInterface?.createPlayView(it) } }
    /**
     * Set only after a successful upload; its path wins over videoUrl in refreshVideoPlayer, and
     * its duration is sent on submit.
     */
    private var selectedImage: GLImage? = null

    companion object {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        videoView?.apply {
            setLoop(true)
            binding?.ftlContent?.addView(this)
        }

        val statusTxt = when (UserUtils.getUser()?.videoSign?.status) {
            2 -> "已上传"
            1 -> "审核中"
            else -> "未上传"
        }
        LdElnoro.upload(requireContext(), "video_intro_entrance_ck", mapOf("status" to statusTxt))

        binding?.apply {
            // Status 1 hides the button and content and shows only the info view, the same state
            // userVideoSign leaves after a successful submit.
            if (UserUtils.getUser()?.videoSign?.status == 1) {
                info.visible()
                btn.gone()
                content.invisible()
            }


            // The stored video is shown only when the user has a video URL and the status is
            // neither 3 nor 0; otherwise the example video is fetched.
            if (UserUtils.getUser()?.isVideoUrl() == true
                && UserUtils.getUser()?.videoSign?.status != 3
                && UserUtils.getUser()?.videoSign?.status != 0
            ) {
                title.gone()
                videoUrl = UserUtils.getUser()?.videoSign?.url ?: ""
                binding?.btn?.text = "重新上传"
                refreshVideoPlayer()
            } else {
                // The fetch suspends, so it runs in the lifecycle scope and only while the
                // fragment is resumed.
                lifecycleScope.launchWhenResumed {
                    videoUrl = UserInjectHelper.userDataInterface?.fetchVideoIntroExample() ?: ""
                    refreshVideoPlayer()
                }
            }
            actionBar.setBackClick {
                onBackPressed()
            }
            ftlContent.setRoundCorner(16.dp2px())

            btn.setOnClickListener {
                // The label decides the action: after an upload, onUploadSuccess sets it to "提交",
                // so the next tap submits instead of picking again.
                if (btn.text.toString() == "提交") {
                    loadingDialog = requireContext().showLoadingDialog()
                    userVideoSign()
                } else {
                    LdElnoro.upload(requireContext(), "video_intro_upload_ck", null)
                    pickVideo()
                }
            }
            content.setOnClickListener { pickVideo() }
        }
    }

    // 提交已上传的视频，成功时返回空字符串，否则返回错误提示
    private fun userVideoSign() {
        // The duration comes from the GLImage in milliseconds and is sent in whole seconds, e.g.
        // 45300 ms becomes 45; with no picked image, 0 is sent.
        lifecycleScope.launchWhenResumed {
            val json = viewModel.getUserVideoSign(
                videoUrl,
                ((selectedImage?.duration ?: 0L) / 1000).toInt()
            )
            loadingDialog?.close()
            if (json.isEmpty()) {
                LdElnoro.upload(requireContext(), "video_intro_submit_sc", null)
                ToastExt.showCustomToast("上传成功")
                binding?.info?.visible()
                binding?.btn?.gone()
                binding?.content?.invisible()
            } else {
                ToastExt.showCustomToast(json)
            }
        }
    }

    //是否拦截返回点击 true消耗  false 不消耗
    fun shouldInterceptBack(): Boolean {
        //检查提交按钮的状态
        if (binding?.btn?.isVisible == true) {
            //按钮显示的时候,再获取文字,区分是上传,还是提交
            val txt = binding?.btn?.text
            // Only the submit label intercepts, so leaving with an uploaded but unsubmitted video
            // asks for confirmation, and only the confirming choice pops the fragment.
            if (txt.toString() == "提交") {
                context.showConfirmDialog(
                    "要放弃提交此视频吗",
                    "你还没有提交上传的视频，现在退出将无法保存视频",
                    {},
                    "再等等",
                    "放弃",
                    {
                        pop()
                    }
                )
                return true
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        if (shouldInterceptBack()) return true
        return super.onBackPressed()
    }

    private fun pickVideo() {
        // Taps within 1000 ms of the previous one are ignored, so repeated taps do not open
        // several pickers.
        if (isWithinInterval(1000L)) return
        LivePermissions(this).request(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).observe(viewLifecycleOwner) {
            // Request code 2001 must match the check in onActivityResult.
            NewVideoPickerManager.openVideoPicker(this, 2001)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
            2001 == requestCode &&
            data != null
        ) {
            // The picker returns its selection as a serializable list; a missing or empty list
            // shows a toast and returns before the loading dialog opens.
            val images =
                data.getSerializableExtra("extra_result_items") as? ArrayList<GLImage>?
            //拿到视频
            val glImage = images?.takeIf { !it.isNullOrEmpty() }?.get(0) ?: run {
                ToastExt.showCustomToast("视频不存在，请重新选择")
                return
            }
            loadingDialog =
                requireContext().showLoadingDialog(cancelable = true)
            printLog("Navigation", "compress: ${glImage.size},   $glImage")
            val path = glImage.path
            // Files above the limit are processed first, and the result is checked against the
            // same limit, so a file that is still too large is rejected without uploading; smaller
            // files are uploaded as they are.
            if (glImage.size > 20971520L) {
                processVideoFile(
                    path, UserUtils.getUserId(), true
                ) { vvPath ->
                    if (vvPath.isNullOrEmpty()) {
                        ToastExt.showCustomToast("视频上传失败，请重试")
                        loadingDialog?.close()
                    } else {
                        printLog(
                            "Navigation",
                            "compressResult: ${FileUtilsLite.getFilelength(vvPath)},   $vvPath"
                        )
                        if (FileUtilsLite.getFilelength(vvPath) > 20971520L) {
                            ToastExt.showCustomToast("请上传20mb以下的视频")
                            loadingDialog?.close()
                        } else {
                            // The picked image now points at the processed file, which
                            // refreshVideoPlayer plays in place of the uploaded URL.
                            glImage.path = vvPath
                            //压缩后，拿到新的地址上传
                            activity?.apply {
                                // The upload needs the host activity, so it runs only while the
                                // fragment is attached.
                                viewModel.uploadVideo(this, vvPath) {
                                    onUploadSuccess(it, glImage)
                                }
                            }
                        }
                    }
                }

            } else {
                activity?.apply {
                    viewModel.uploadVideo(this, path) {
                        onUploadSuccess(it, glImage)
                    }
                }
            }
        }
    }

    /**
     * Closes the loading dialog and stores the URL and image that userVideoSign submits, then
     * switches the button to the submit label.
     */
    private fun onUploadSuccess(url: String, image: GLImage) {
        LdElnoro.upload(requireContext(), "video_intro_upload_sc", null)
        loadingDialog?.close()
        videoUrl = url
        selectedImage = image
        refreshVideoPlayer()
        binding?.content?.visible()
        binding?.title?.gone()
        binding?.btn?.text = "提交"
    }


    private fun refreshVideoPlayer() {
        //没有视频提示和路径 就不需要处理
        if (videoUrl.isEmpty() && selectedImage == null) return
        // Plays the local path of the picked file when there is one, otherwise the remote URL.
        videoView?.open(selectedImage?.path ?: videoUrl)
    }
}
