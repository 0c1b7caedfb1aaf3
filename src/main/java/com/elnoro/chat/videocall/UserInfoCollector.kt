/*
 * Fills the user card from each emitted UserEntity with the avatar image, the nickname and a
 * combined info line. A null emission is ignored, so the previous values stay on screen. Every
 * view is reached through fragment.binding?, so nothing is written while binding is null.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val fragment: VideoMatchingCallFragment) :
    FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        value?.let {
            fragment.binding?.avatar?.loadImage(fragment.activity, it.avatar)
            fragment.binding?.nameText?.text = it.nickname

            // Builds "location / age岁 / astro", leaving out the location part when it is missing
            fun getInfoListStr(): String? {
                var infoStr: String? = it.location.orEmpty()
                // With location "X" and age 20 this gives "X / 20岁"; with a null or empty location
                // it gives just "20岁".
                infoStr = infoStr + (if (it.location.isNullOrEmpty()) "" else " / ") + it.age + "岁"

                // The text already ends in "岁" at this point, so the " / " branch applies: for
                // example "X / 20岁 / " followed by the astro value.
                infoStr = infoStr + if (infoStr.isNullOrEmpty()) it.astro.toString()
                else " / " + it.astro
                return infoStr
            }
            fragment.binding?.infoText?.text = getInfoListStr()
        }
    }
}
