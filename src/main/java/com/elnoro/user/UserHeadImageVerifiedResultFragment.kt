/*
 * Shows the outcome of a face check on the user's avatar. When the screen resumes, it gets a token
 * from the injected face interface, asks the view model for a certify id, then runs the
 * interface's login, which returns a token and a local video path. It then queries the auth result
 * and, only if that is empty, checks the avatar certificate. Every path ends in showResult, which
 * maps a code to the UI. The shared fields videoPath and loadingDialog link the login callback,
 * the frame preview and back handling.
 */
package com.elnoro.user

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundCorner
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.user.databinding.FragmentHeadIconVerifiedResultBinding
import kotlinx.coroutines.launch

class UserHeadImageVerifiedResultFragment : BaseFragment<UserViewModel, FragmentHeadIconVerifiedResultBinding>() {
    companion object {
        const val defaultCode = 0
    }

    // 认证视频的本地地址，用于截取画面显示给用户
    var videoPath: String? = null
    /**
     * Set just before the server queries and dismissed in showResult; while it shows, back presses
     * are swallowed.
     */
    var loadingDialog: TipDialog? = null

    override fun initView(view: View, bundle: Bundle?) {
        binding?.apply {
            // All three views leave the flow the same way as the back key.
            actionBar.setOnClickListener { popAll() }
            subtitleText.setOnClickListener { popAll() }
            titleText.setOnClickListener { popAll() }
        }

        updateUI()

        // The block is suspended while the fragment is not resumed, so the SDK flow starts only
        // once the screen is visible.
        lifecycleScope.launchWhenResumed {
            val zimFacadeInterface = UserInjectHelper.zimFacadeInterface
            val token = zimFacadeInterface?.getZimToken(context)
            // A missing token ends the flow at once with code -2, which shows a toast and leaves.
            if (token.isNullOrEmpty()) {
                showResult(-2, "人脸sdk获取失败，请退出重试")
                return@launchWhenResumed
            }

            // The errors of both the certify-id request and the login are sent to showResult as
            // -2, so any failure there closes the screen.
            viewModel.getCertifyIdNew(token, {
                UserInjectHelper.zimFacadeInterface?.login(it, { token, video ->
                    log("zIMFacadeInterface:$video")
                    // This is stored before updateUI so that the preview can take a frame from the
                    // recorded video.
                    videoPath = video
                    updateUI()
                    lifecycleScope.launchWhenResumed {
                        loadingDialog = requireActivity().showLoadingDialog()
                        val result = viewModel.authResultQuery(token, it)
                        // A non-empty auth query result is taken as the failure reason and shown
                        // with code -1, and the avatar check is skipped. An empty result goes on
                        // to checkAvatarCert.
                        if (result.isNotEmpty()) {
                            showResult(-1, result)
                        } else {
                            // With no user, an empty avatar string is sent. The returned result
                            // code picks the branch in showResult.
                            val result = viewModel.checkAvatarCert(UserUtils.getUser()?.avatar ?: "")
                            showResult(result.result, result.msg)
                        }
                    }
                }, { showResult(-2, it) })
            }, { showResult(-2, it) })
        }
    }

    /**
     * Resets the texts to a neutral state and refreshes both images. It is called once on start
     * and again after login sets videoPath.
     */
    fun updateUI() {
        binding?.apply {
            headImage.loadRoundCorner(
                requireContext(), UserUtils.getUser()?.avatar ?: "", dp2px(8)
            )
            // The frame is read in a coroutine so that the rest of the UI reset does not wait for
            // it.
            if (!videoPath.isNullOrEmpty()) {
                lifecycleScope.launch {
                    try {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(videoPath)
                            // getFrameAtTime takes microseconds, so 1000L * 1000 asks for the
                            // frame near one second into the video.
                            headImage2.setImageBitmap(
                                retriever.getFrameAtTime(
                                    1000L * 1000
                                )
                            )
                        } finally {
                            // The retriever is released even when decoding throws, and the outer
                            // catch then only logs.
                            retriever.release()
                        }
                        headImage2.setRoundCorner(dp2px(8))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            messageText.visibility = View.GONE
            noteText.text = ""
            footerText.visibility = View.GONE
            titleText.visibility = View.GONE
        }
    }

    /**
     * Always reports the back press as handled, so the host never runs its own back handling here.
     */
    override fun onBackPressed(): Boolean {
        if (loadingDialog?.isShowing == true) {
            return true
        }
        popAll()
        return true
    }

    /**
     * Dismisses any loading dialog, repaints both images, then picks the text by code. -2 toasts
     * and leaves, -1 shows "认证失败" with msg as the note, and other codes come from checkAvatarCert.
     */
    private fun showResult(code: Int, msg: String) {
        loadingDialog?.dismiss()
        binding?.apply {
            headImage.loadRoundCorner(
                requireContext(), UserUtils.getUser()?.avatar ?: "", dp2px(8)
            )
            if (!videoPath.isNullOrEmpty()) {
                lifecycleScope.launch {
                    try {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(videoPath)
                            headImage2.setImageBitmap(
                                retriever.getFrameAtTime(
                                    1000L * 1000
                                )
                            )
                        } finally {
                            retriever.release()
                        }
                        headImage2.setRoundCorner(dp2px(8))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            messageText.visibility = View.VISIBLE
            when (code) {
                -2 -> {
                    ToastExt.show(msg)
                    popAll()
                }
                -1 -> {
                    messageText.text = "认证失败"
                    messageText.isSelected = false
                    footerText.visibility = View.GONE
                    titleText.visibility = View.GONE
                    noteText.text = msg
                }
                else -> {
                    // For example, code 0 marks the avatar as verified locally, and an unknown
                    // code such as 5 falls to the failure text with msg as the note.
                    when (code) {
                        0 -> {
                            messageText.text = "认证成功"
                            messageText.isSelected = true
                            footerText.visibility = View.GONE
                            titleText.visibility = View.VISIBLE
                            noteText.text = ""
                            UserUtils.setRealHeadImageVerifiedStatus(true)
                        }
                        // This branch shows the footer and sets real_artificial_examine to 1 on
                        // the cached user object.
                        1099 -> {
                            messageText.text = "上传成功"
                            messageText.isSelected = true
                            footerText.visibility = View.VISIBLE
                            titleText.visibility = View.VISIBLE
                            noteText.text = msg
                            UserUtils.getUser()?.real_artificial_examine = 1
                        }
                        else -> {
                            messageText.text = "认证失败"
                            messageText.isSelected = false
                            footerText.visibility = View.GONE
                            titleText.visibility = View.GONE
                            noteText.text = msg
                        }
                    }
                }
            }
        }
    }
}
