/*
 * Handles a tap on a quick voice message by sending it through the input panel. On success it
 * calls a_2.y with the voice_quick_ck event; on failure it shows a network-failure toast.
 */
package com.elnoro.uichat

import androidx.constraintlayout.core.motion.utils.a_2
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.chat.entity.entity.AudioMsgs
import com.elnoro.chat.ld.LdElnoro

class VoicePermsgCallback(
    private val fragment: ElnoroMessageFragment,
    private val recyclerView: RecyclerView
) : (AudioMsgs) -> Unit {
    override fun invoke(rep: AudioMsgs) {
        // A tap for which isWithinInterval(1000) is true is ignored. When there is no input panel,
        // nothing is sent and no toast appears.
        if (isWithinInterval(1000)) return
        fragment.inputPanel?.sendAudioMsgs(rep) { success ->
            if (success) {
                a_2.y(
                    "relation_source",
                    fragment.viewModelOf().userEntity?.action,
                    LdElnoro,
                    recyclerView.context,
                    "voice_quick_ck"
                )
            } else {
                ToastExt.show("网络异常，发送失败")
            }
        }
    }
}
