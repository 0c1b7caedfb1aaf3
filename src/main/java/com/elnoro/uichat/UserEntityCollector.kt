/*
 * Applies each user update to the chat header views and the input actions, and ignores null
 * updates. Header fields are written only while the fragment's binding exists. For system peers
 * only the title is set. After the header is updated, a closed wechat flag removes the wechat
 * action and refreshes the input panel's actions. Non-system peers then have their message list
 * refreshed.
 */
package com.elnoro.uichat

import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.chat.entity.entity.CertType
import com.elnoro.chat.entity.entity.UserEntity
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import kotlinx.coroutines.flow.FlowCollector

class UserEntityCollector(private val fragment: ElnoroMessageFragment) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        value?.let { user ->
            fragment.binding?.run {
                // The alias is used unless it is null or empty, in which case the nickname is
                // shown.
                thirdTitleText.text = if (user.alias.isNullOrEmpty()) user.nickname else user.alias
                if (!P2PMessageActivity.isSystem((fragment.viewModel as ElnoroMessageViewModel).otherUid)) {
                    fourthImage.loadImage(fragment.context, user.avatar.toSmallImageUrl())
                    // A null cert type is treated as NONE, which hides the badge. REAL_NAME and
                    // FACE use the same drawable.
                    when (user.certType() ?: CertType.NONE) {
                        CertType.NONE -> thirdImage.hide()
                        CertType.REAL_NAME -> {
                            thirdImage.setImageResource(R.drawable.img_explore_authen)
                            thirdImage.show()
                        }

                        CertType.AVATARCERT -> {
                            thirdImage.setImageResource(R.drawable.img_avatar_authen)
                            thirdImage.show()
                        }

                        CertType.PHONE -> {
                            thirdImage.setImageResource(R.drawable.img_phone_authen)
                            thirdImage.show()
                        }

                        CertType.FACE -> {
                            thirdImage.setImageResource(R.drawable.img_explore_authen)
                            thirdImage.show()
                        }
                    }
                    // The distance label appears only for a non-empty distance, which is shown
                    // after a fixed prefix.
                    if (user.distance.isNullOrEmpty()) firstLabel.hide() else {
                        firstLabel.show()
                        firstLabel.text = "·相距${user.distance}"
                    }
                    // Intimacy that does not parse gives image level 0, but the text still shows
                    // the raw string. For example, "abc" gives level 0 and the text abc°C.
                    tenthImage.setImageLevel(user.intimacy?.toIntOrNull() ?: 0)
                    secondTitleText.text = "${user.intimacy ?: 0}°C"
                    // Live users show firstLayout with their avatar. A null avatar is loaded as an
                    // empty url.
                    if (!user.isLive()) firstLayout.hide() else firstLayout.show().also { eleventhImage.loadImage(fragment.context, user.avatar ?: "") }
                    // When the peer's guard flag is set, the current user's own avatar from
                    // UserUtilsLite is shown, together with sixthImage.
                    if (user.guard?.isGuard() == true) {
                        fifthImage.show()
                        fifthImage.loadImage(fragment.context, UserUtilsLite.getUserAvatar())
                        sixthImage.show()
                    } else {
                        fifthImage.hide()
                        sixthImage.hide()
                    }

                    if (user.my_guard?.isGuard() == true) {
                        thirteenthImage.show()
                    } else {
                        thirteenthImage.hide()
                    }
                }
            }
            // Any value other than 1, null included, removes the wechat action, and the panel then
            // gets the updated action list.
            if (user.wechat_open != 1) {
                fragment.viewModel.sessionCustomization?.removeWechatAction()
                fragment.inputPanel?.updateActions(fragment.viewModel.sessionCustomization?.actions)
            }
            // This runs outside the binding check, so the refresh still happens when the binding
            // is null.
            if (!P2PMessageActivity.isSystem(fragment.viewModel.otherUid)) fragment.messageListPanel?.refreshMessageList()
        }
    }

}
