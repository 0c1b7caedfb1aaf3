/*
 * Shows a room settings panel whose password label depends on the passed arguments, and handles
 * picked images by uploading them as the room cover or background. Each button gets a
 * ToolClickListener with its own index, and permission requests go to a MediaPermissionObserver
 * along with the caller's request codes. On an activity result, the selected paths go through
 * compressAndUpload, which uploads small files as they are and compresses larger ones with Luban
 * first. Each upload's URL is then passed to the shared LivePrepareViewModel as a cover or
 * background update, and the panel is closed.
 */
package com.elnoro.app.room.live.main.bottom.tools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.elnoro.blindmatchnew.delivery.DeliveryLubanPredicate
import com.elnoro.aliyun.UploadUtils
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showTipDialog
import com.elnoro.chat.room.live.main.bottom.bindBottomPanel
import com.elnoro.chat.room.live.main.bottom.closeBottomPanel
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.elnoro.chat.databinding.DialogShangmaiSettingBinding
import java.io.File
import kotlinx.parcelize.Parcelize
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/*
房间设置
 */
class ProomSettingFragment : Fragment() {


    /**
     * Assigned in onCreateView, so reading it before the view is inflated throws.
     */
    lateinit var binding: DialogShangmaiSettingBinding

    /**
     * Stays null if the arguments lack "proom_setting"; room updates then fall back to an empty
     * id.
     */
    var roomSettingArgs: RoomSettingArgs? = null


    /**
     * Scoped to the host activity, so the room update it starts is not tied to this fragment's
     * view.
     */
    val viewModel: LivePrepareViewModel by activityViewModels()
    private val glideRequests by lazy { Glide.with(this) }


    companion object {
        /**
         * Parcelize generates the Parcelable code so the arguments can travel in a Bundle; a null
         * Boolean is read as false below.
         */
        @Parcelize
        data class RoomSettingArgs(
            val prid: String?,
            val prname: String?,
            val isLockProom: Boolean? = false,
            val isSetPwd: Boolean? = false
        ) : Parcelable
    }


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DialogShangmaiSettingBinding.inflate(inflater, container, false)
        roomSettingArgs = arguments?.getParcelable("proom_setting")
        // A null isSetPwd counts as "not set" and shows the set-password label instead of the
        // change-password one.
        binding.tvRoomPassword.text = when (roomSettingArgs?.isSetPwd ?: false) {
            true -> "修改房间密码"
            else -> "设置房间密码"
        }
        // Each listener receives this fragment and a distinct index, from 0 for the password row
        // to 4 for the background.
        binding.tvRoomPassword.setOnClickListener(ToolClickListener(this, 0))

        binding.btnLockRoom.setOnClickListener(ToolClickListener(this, 1))

        binding.btnRoomName.setOnClickListener(ToolClickListener(this, 2))

        binding.btnRoomCover.setOnClickListener(ToolClickListener(this, 3))

        binding.btnRoomBg.setOnClickListener(ToolClickListener(this, 4))


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, because the panel binding needs outView and contentContainer.
        bindBottomPanel(binding.outView, binding.contentContainer, this)
    }


    /**
     * Asks for storage and camera together and forwards all five request codes unchanged to the
     * observer.
     */
    fun requestStoragePermissions(
        requestCodeGoOp: Int,
        requestCodeStartCamera: Int,
        requestCodeGetPw: Int,
        requestCodeGoOpRoom: Int,
        requestCodeRoomManMg: Int
    ) {
        // The activity is the lifecycle owner, so the result can be observed beyond this
        // fragment's view.
        LivePermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).observe(
            requireActivity(),
            MediaPermissionObserver(
                this,
                requestCodeGoOp,
                requestCodeStartCamera,
                requestCodeGetPw,
                requestCodeGoOpRoom,
                requestCodeRoomManMg
            )
        )
    }

    /**
     * A null list does nothing; the callback fires once for each path that uploads successfully.
     */
    fun compressAndUpload(
        lists: List<String>?,
        maxSizeInB: Int,
        callback: (originPath: String, url: String) -> Unit
    ) {
        lists?.forEach { path ->
            File(path).let {
                // A missing path shows a toast and moves on to the next one without opening a
                // dialog.
                if (!(it.exists() && it.isFile)) {
                    "图片获取失败-1".toast()
                    // Labelled return skips only this path, not the whole function.
                    return@forEach
                }
                val dialog = showTipDialog(requireContext())
                // With maxSizeInB 102400, an 80,000-byte file uploads directly and a 300,000-byte
                // file goes through compression.
                if (it.length() < maxSizeInB) {
                    UploadUtils.upload(requireContext(), UserUtils.getUserId(), it.absolutePath, { url ->
                        dialog.dismissDialog()
                        callback(it.absolutePath, url)
                    }, { dialog.dismissDialog();"图片获取失败-3".toast() })
                    return@forEach
                }
                // 压缩一波
                val builder = Luban.with(requireContext())
                builder.load(it)
                // Luban takes kilobytes: 102400 / 1024 = 100.
                builder.ignoreBy(maxSizeInB / 1024)
                builder.filter(DeliveryLubanPredicate)
                builder.setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        if (file != null && file.exists()) {
                            logD("${file.absolutePath}图片->压缩后的大小${file.length()}")
                            val compressedPath = file.absolutePath
                            // The callback then receives the compressed file's path rather than
                            // the original one.
                            UploadUtils.upload(requireContext(), UserUtils.getUserId(), compressedPath, { url ->
                                dialog.dismissDialog()
                                callback(file.absolutePath, url)
                            }, {
                                dialog.dismissDialog()
                                "图片获取失败-3".toast()
                            })
                        } else {
                            "图片获取失败-2".toast()
                            dialog.dismissDialog()
                        }
                    }

                    override fun onStart() {
                    }

                    override fun onError(e: Throwable?) {
                        dialog.dismissDialog()
                        "图片获取失败${e?.message}".toast()
                    }

                })
                // Compression runs asynchronously, so with several paths the loop can leave
                // several dialogs open at once.
                builder.launch()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data returns without any message.
        if (resultCode != Activity.RESULT_OK || data == null)
            return
        val resultLists =
            data.getStringArrayListExtra("extra_result_selection_path")
        if (null == resultLists || resultLists.isEmpty()) {
            "图片获取失败-1".toast()
            return
        }
        // Code 2000 sets the cover with type 1, code 3000 sets the background with type 2, and any
        // other code is ignored.
        when (requestCode) {
            2000 -> {
                // The threshold is 1024 * 100 = 102400 bytes.
                compressAndUpload(
                    resultLists,
                    1024 * 100
                ) { _, net ->
                    viewModel.updateRoomInfo(
                        roomSettingArgs?.prid ?: "",
                        cover = net,
                        type = 1,
                        success = {
                            "修改成功".toast()
                        },
                        error = {
                            "修改失败".toast()
                        }
                    )
                    // Closes the panel right after starting the update, so the success or failure
                    // toast appears after the panel is gone.
                    closeBottomPanel(this)
                }
            }

            3000 -> {
                compressAndUpload(
                    resultLists,
                    1024 * 100
                ) { _, net ->
                    viewModel.updateRoomInfo(
                        roomSettingArgs?.prid ?: "",
                        bgImg = net,
                        type = 2,
                        success = {
                            "修改成功".toast()
                        },
                        error = {
                            "修改失败".toast()
                        }
                    )
                    closeBottomPanel(this)
                }
            }

            else -> {
            }
        }

    }

}
