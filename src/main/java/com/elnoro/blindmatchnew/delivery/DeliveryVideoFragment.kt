/*
 * Lets the user pick one video, compresses it when it is over the size cap, shows a preview, and
 * later uploads it with a trimmed caption as a DeliveryBean. The chosen local path is kept in
 * viewModel.text, and everything else reads it: the click handlers use it to choose between
 * picking and deleting, setVideoPath writes it and redraws the preview, and submitDelivery uploads
 * whatever it holds. The click handlers check permission first, and the picker's result comes back
 * through onActivityResult with request code 2001. Each change of path is reported to the
 * DeliveryItemInterface found by listener.
 */
package com.elnoro.blindmatchnew.delivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.network.R
import com.bralefen.utils.FileUtilsLite
import com.elnoro.baselibrary.dialog.showTipDialog
import com.elnoro.baselibrary.utils.CharLengthFilter
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isContextUnavailable
import com.elnoro.baselibrary.utils.loadRoundedImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.databinding.FragmentDeliveryVideoBinding
import com.elnoro.compressvideo.VideoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeliveryVideoFragment : Fragment(), DeliveryInterface {

    private lateinit var binding: FragmentDeliveryVideoBinding
    private val viewModel by viewModels<DeliveryViewModel>()

    // nearest parent fragment implementing DeliveryItemInterface, else the hosting activity
    private val listener by lazy {
        var parent: Fragment? = parentFragment
        // Climbs one level per pass, so the nearest matching ancestor wins; if there is none, the
        // activity is tried, and null means changes are reported nowhere.
        while (parent != null && parent !is DeliveryItemInterface) {
            parent = parent.parentFragment
        }
        parent as? DeliveryItemInterface
            ?: activity as? DeliveryItemInterface
    }

    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes, checked both before and after compression.
     */
    val maxVideoSize = 30 * 1024 * 1024
    /**
     * Replaced in onViewCreated by the stored limit (default 20), which both the input filter and
     * the toast check use.
     */
    private var maxTextLength = 100

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the filter below is built, since CharLengthFilter takes the value at
        // construction.
        maxTextLength = MMKVUtils.getMMKV().getInt("randombox_subtext_length", 20)
        binding.editEt.filters = arrayOf(object :
            CharLengthFilter(maxTextLength) {})
        binding.editEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                // The icon shows only while the field is empty; a null Editable falls into the
                // else branch and hides it.
                if (text != null && text.isEmpty()) {
                    binding.ivEditIcon.setImageResource(R.drawable.aurora_album_camera)
                } else {
                    binding.ivEditIcon.setImageResource(R.color.transparent)
                }
                // Uses equality, so the toast fires whenever an edit lands exactly on the limit,
                // e.g. typing the 20th character with the default.
                if (text != null && text.length == maxTextLength) {
                    OutlineHelper.showJoinedToast("最多可以输入", maxTextLength, "个字")
                }
            }
        })
        binding.ivImg.setOnClickListener {
            // Once a video is set, tapping the preview does nothing; removal goes through
            // tvUpload.
            if (viewModel.text.isNotEmpty()) {
                return@setOnClickListener
            }
            PermissionFragment.openFile((requireActivity() as AppCompatActivity)) {
                // Inside the callback `this` is the permission result Boolean, so the picker opens
                // only when access is granted.
                if (this) {
                    Settings.openSingleVideo(this@DeliveryVideoFragment)
                }
            }
        }
        binding.tvUpload.setOnClickListener {
            // The same button toggles: with a video it clears the path, without one it starts the
            // picker.
            if (viewModel.text.isNotEmpty()) {
                setVideoPath("")
            } else {
                PermissionFragment.openFile((requireActivity() as AppCompatActivity)) {
                    if (this) {
                        Settings.openSingleVideo(this@DeliveryVideoFragment)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Other request codes and non-OK results are ignored.
                2001 -> {
                    data?.let {
                        val path = it.getStringArrayListExtra("extra_result_selection_path")
                        // A missing list and an empty one both mean nothing usable was chosen;
                        // only the first entry is used.
                        if (path.isNullOrEmpty()) {
                            ToastExt.show("视频不存在，请重新选择")
                            return
                        }
                        val uploadPath = path[0]
                        log("onActivityResult", "compress: ${FileUtilsLite.getFilelength(uploadPath)},   $uploadPath")
                        // Files at or under the cap skip compression, e.g. a 20 MB clip goes
                        // straight to setVideoPath while a 40 MB one is compressed first.
                        if(FileUtilsLite.getFilelength(uploadPath)>maxVideoSize){

                            val dialog = (requireActivity() as AppCompatActivity).showTipDialog(
                                message = "",
                                cancelable = true
                            )
                            // The block waits until the fragment is resumed, so compression starts
                            // once the screen is back in front after the picker.
                            lifecycleScope.launchWhenResumed {
                                var compressResult:String? =""
                                // Compression runs off the main thread; the outer var is read only
                                // after withContext returns.
                                withContext(Dispatchers.IO) {
                                    compressResult = VideoUtils.compressVideo(requireContext(),uploadPath,BlindMatchNewApp.getInstance().getVideoCacheDir())
                                }
                                // Keeps the dialog up one more second after compression ends.
                                delay(1000)
                                dialog.dismissDialog()
                                if(compressResult.isNullOrEmpty()){
                                    ToastExt.show("视频压缩失败，请重试")
                                }else{
                                    log("compressResult", "compressResult: ${FileUtilsLite.getFilelength(compressResult!!)},   $compressResult")
                                    // Compression can still leave a file above the cap, so the
                                    // size is checked again and the clip is rejected rather than
                                    // stored.
                                    if(FileUtilsLite.getFilelength(compressResult!!)>maxVideoSize){
                                        ToastExt.show("视频太大，请重新选择")
                                    }else{
                                        setVideoPath(compressResult!!)
                                    }
                                }

                            }
                        }else{
                            setVideoPath(uploadPath)
                        }

                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    private fun setVideoPath(path: String) {
        // Stored before the listener runs, so the listener and the branch below see the new value;
        // an empty string means no video.
        viewModel.text = path
        val params = binding.ivImg.layoutParams as ConstraintLayout.LayoutParams
        listener?.onHasImageChanged(viewModel.text.isNotEmpty())
        if (viewModel.text.isEmpty()) {
            binding.ivImg.setImageResource(R.drawable.add)
            binding.tvUpload.text = "上传视频（最长30秒）"
            binding.uploadHint.visibility = View.VISIBLE
            binding.ivVideoPlay.visibility = View.GONE
            binding.viewVideoMask.visibility = View.GONE
            // The empty state restores the 93 dp square add button; the else branch enlarges it to
            // a 130×186 dp preview with a smaller top margin.
            params.width = dp2px(93)
            params.height = dp2px(93)
            params.setMargins(0,dp2px(57),0,0)
            binding.ivImg.setBackgroundResource(R.color.transparent)
        } else {
            params.width = dp2px(130)
            params.height = dp2px(186)
            params.setMargins(0,dp2px(27),0,0)
            loadRoundedImage(
                binding.ivImg,
                requireContext(),
                viewModel.text,
                dp2px(16),
                0,
                8
            )
            binding.ivImg.setBackgroundResource(com.bralefen.R.drawable.bg_caaffffff_r16)
            binding.tvUpload.text = "删除"
            binding.uploadHint.visibility = View.INVISIBLE
            binding.ivVideoPlay.visibility = View.VISIBLE
            binding.viewVideoMask.visibility = View.VISIBLE
        }
    }


    override suspend fun submitDelivery(): DeliveryBean? {
        // The caption is trimmed before it goes into the bean; an empty caption is allowed.
        val trim = binding.editEt.text.toString().trim()
        if (viewModel.text.isEmpty()) {
            ToastExt.show("请上传视频")
            return null
        }
        if (isContextUnavailable(context)) {
            return null
        }
        // Taken from the local path before upload, so it describes the picked or compressed file.
        val md5 = BinaryUtil.calculateBase64Md5(viewModel.text)
        // Suspends until the upload finishes; an empty result counts as failure, and every failure
        // case returns null to the caller.
        val result = viewModel.uploadFile(requireContext(), viewModel.text,"mp4")
        if (result.isEmpty()) {
            ToastExt.show("视频上传失败")
            return null
        }
        return DeliveryBean(
            path = result,
            md5 = md5,
            text = trim
        )

    }

    companion object{
        const val index = 0
    }


}
