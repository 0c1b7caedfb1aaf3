/*
 * Runs the image tab of a delivery, where the user picks one picture, adds an optional caption,
 * and submitDelivery turns both into a DeliveryBean. Picking runs from the ivImg tap through the
 * permission check and the picker into onActivityResult, which hands each valid path to
 * setImagePath. setImagePath is the one place that writes viewModel.compressImagePath, reshapes
 * the preview and tells the nearest DeliveryItemInterface whether an image is present.
 * submitDelivery reads that stored path, so it only gets past its first check after a pick. It
 * then compresses, hashes and uploads, and returns null at any failed step, in most cases after a
 * toast.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.R
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.checkVisitApp
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.logE
import com.elnoro.baselibrary.utils.setImageUrl
import com.elnoro.blindmatchnew.databinding.FragmentDeliveryImageBinding
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DeliveryImageFragment : Fragment(), DeliveryInterface {
    /**
     * Holds this value only until onViewCreated loads the stored limit. The text watcher compares
     * against whatever value is current.
     */
    private var maxLength = 100
    private lateinit var binding: FragmentDeliveryImageBinding
    private val viewModel by viewModels<DeliveryViewModel>()
    /**
     * Resolved once, on first use in setImagePath. It walks up the parent fragments to the first
     * one that implements DeliveryItemInterface, falls back to the activity, and is null if
     * neither matches.
     */
    private val itemInterface: DeliveryItemInterface? by lazy {
        var fragmentParent: Fragment? = parentFragment
        while(fragmentParent != null) {
            fragmentParent?.let {
                if(it is DeliveryItemInterface) {
                    return@lazy it
                }
                fragmentParent = it.parentFragment
            }
        }
        return@lazy (activity as? DeliveryItemInterface)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryImageBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default is 20 when the key has never been stored.
        maxLength = MMKVUtils.mmkv().getInt("randombox_subtext_length", 20)
        // Assigning a new array replaces every filter already on the EditText, including any
        // length limit set in the layout.
        binding.editEt.filters = arrayOf(DeliveryImageCharFilter(maxLength))
        binding.editEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The icon_delete drawable shows only while the box is empty. Any text swaps it
                // for a transparent resource.
                if (s != null && s.isEmpty()) {
                    binding.ivEditIcon.setImageResource(R.drawable.icon_delete)
                } else {
                    binding.ivEditIcon.setImageResource(com.bralefen.network.R.color.transparent)
                }
                // The toast fires only when a change leaves exactly maxLength characters. With the
                // default of 20, typing the 20th character shows it, and shorter or longer text
                // does not.
                if (s?.length == maxLength){
                    ToastExt.toast("最多可以输入${maxLength}个字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.ivImg.setOnClickListener {
            // The picker answers in onActivityResult with request code 2000, as the video tab's
            // does with 2001.
            PermissionFragment.openFile(requireActivity() as AppCompatActivity) {
                // The callback's receiver is a Boolean, and the picker opens only when it is true.
                if (this) {
                    Settings.openSingleImage(this@DeliveryImageFragment)
                }
            }
        }
        // Clearing through setImagePath also resets the preview size, icon and tip, so the view
        // returns to its empty state.
        binding.delete.setOnClickListener { setImagePath("") }
    }

    override suspend fun submitDelivery() : DeliveryBean?{
        // The caption is trimmed and may be empty; only the image is required.
        val desc = binding.editEt.text.toString().trim()
        if (viewModel.compressImagePath.isEmpty()) {
            ToastExt.toast("请上传图片")
            return null
        }
        val context = requireContext()
        // Suspends until a path is chosen or compression reports back. Any compression failure
        // resumes with an empty string instead of throwing.
        val compressedPath = suspendCancellableCoroutine<String> { continuation ->
            val file = File(viewModel.compressImagePath)
            //小于100KB的图片不压缩
            if (file.length() < 102400L) {
                // For example, a 102399-byte file passes through unchanged, while a 102400-byte
                // file goes to Luban.
                continuation.resume(viewModel.compressImagePath)
            } else {
                // ignoreBy(100) sets Luban's own skip size in KB, matching the check above. The
                // filter keeps Luban from processing null or empty paths.
                Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .filter { path -> !path.isNullOrEmpty() }
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            // A null result file becomes an empty string, which the check below
                            // treats as a failed upload.
                            continuation.resume(file?.absolutePath.orEmpty())
                        }

                        override fun onError(e: Throwable?) {
                            continuation.resume("")
                        }
                    })
                    .launch()
            }
        }
        if (compressedPath.isEmpty()) {
            ToastExt.toast("图片上传失败")
            return null
        }
        //上传图片到OSS
        if (checkVisitApp(this.context)) {
            return null
        }
        // The hash comes from the compressed path, which may be the original file when it was
        // under the size limit.
        val md5Value = BinaryUtil.calculateBase64Md5(compressedPath)
        // An empty string from the upload means failure and is handled below.
        val imagePath = viewModel.uploadCompressPath(requireContext(), compressedPath, "jpg")
        if (imagePath.isNotEmpty()) {
            return DeliveryBean(
                path = imagePath,
                md5 = md5Value,
                text = desc
            )
        } else {
            ToastExt.toast("图片上传失败")
            return null
        }
    }

    /**
     * An empty path means no image. Any other value is shown as the selected picture and counts as
     * having an image.
     */
    fun setImagePath(path: String) {
        //先更新
        viewModel.compressImagePath = path
        // The host is told whether a path is present right after the view model is updated, before
        // the preview changes.
        itemInterface?.onHasImageChanged(path.isNotEmpty())
        val layoutParams = binding.ivImg.layoutParams as ConstraintLayout.LayoutParams
        if (path.isEmpty()) {
            // The empty state is a 93dp square with a 57dp top margin. The filled state uses 134dp
            // and 27dp, so the preview grows and moves up.
            layoutParams.width = 93.dp2px()
            layoutParams.height = 93.dp2px()
            layoutParams.setMargins(0,57.dp2px(), 0, 0)
            binding.ivImg.setImageResource(R.drawable.icon_add_image)
            binding.ivImg.setBackgroundResource(com.bralefen.network.R.color.transparent)
            binding.delete.text = "上传图片"
            binding.uploadTip.visibility = View.VISIBLE
        } else {
            layoutParams.width = 134.dp2px()
            layoutParams.height = 134.dp2px()
            layoutParams.setMargins(0,27.dp2px(), 0, 0)
            binding.ivImg.setImageUrl(requireContext(), viewModel.compressImagePath, 16.dp2px())
            binding.ivImg.setBackgroundResource(R.drawable.bg_caaffffff_r16)
            binding.delete.text = "删除"
            binding.uploadTip.visibility = View.INVISIBLE
        }
        // Writing the params back makes the view lay itself out again. Changing the fields alone
        // would not resize it.
        binding.ivImg.layoutParams = layoutParams
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 2000 counts. Cancelled picks, other codes and
        // null data are ignored without a message.
        if (resultCode ==  Activity.RESULT_OK && 2000 == requestCode){
            data?.let {
                // The picker returns its choice as a list of file paths under this key.
                val pathList = it.getStringArrayListExtra("extra_result_selection_path")
                if (pathList.isNullOrEmpty()) {
                    ToastExt.toast("照片不存在，请重新选择")
                    logE(this, "Show Image 照片不存在")
                    return
                } else {
                    // Each existing file is passed to setImagePath, so if the list holds several,
                    // the last valid one stays selected. Every missing entry gets its own toast.
                    pathList.forEach {
                        val file = File(it)
                        if (file.exists() && file.isFile) {
                            setImagePath(it)
                        } else {
                            ToastExt.toast("照片不存在，请重新选择")
                            logE(this, "Show Image 照片不存在")

                        }
                    }
                }
            }

        }
    }

    /**
     * These four overrides pass each visibility or lifecycle change, with the fragment, to Tracker
     * or u_2 before calling super.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        const val defaultState = 0

    }
}
