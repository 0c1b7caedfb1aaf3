package com.elnoro.uichat

import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.entity.entity.UserQuickMsg

/**
 * Clicks of the quick-message list pages: code 4 adds a new text quick message, code 6 saves the
 * voice just recorded (uploaded, then added to the voice list under the name typed).
 */
class ShortcutsFragmentClickListener private constructor(
    private val textFragment: TextShortcutsListFragment?,
    private val voiceFragment: VoiceShortcutsListFragment?,
    private val code: Int
) : View.OnClickListener {

    constructor(fragment: TextShortcutsListFragment, code: Int) : this(fragment, null, code)

    constructor(fragment: VoiceShortcutsListFragment, code: Int) : this(null, fragment, code)

    override fun onClick(v: View?) {
        val fragment = textFragment
        when {
            code == 6 && voiceFragment != null -> saveVoice(voiceFragment)
            code == 4 && fragment != null -> fragment.present(
                ShortcutsEditFragment.newInstance(ArrayList(fragment.mAdapter.data.filterIsInstance<UserQuickMsg>()), -1),
                TextShortcutsListFragment.DEFAULT_CODE
            )
        }
    }

    private fun saveVoice(fragment: VoiceShortcutsListFragment) {
        val path = fragment.recordFilePath
        if (path.isNullOrEmpty()) return
        val binding = fragment.binding ?: return
        fragment.tipDialog = showLoadingDialog(fragment.requireContext())
        UploadUtils.upload(fragment.requireContext(), UserUtils.getUserId(), path, VoiceRecordSendAction(fragment, binding), {
            fragment.tipDialog?.dismissDialog()
            ToastExt.show("上传失败，请重试")
        }, type = "aac")
    }
}
