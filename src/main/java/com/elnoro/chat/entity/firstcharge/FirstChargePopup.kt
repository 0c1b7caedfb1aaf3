/*
 * Describes a first-charge popup: a flag, an icon, one banner with its target URL, and an optional
 * list of further banners.
 */
package com.elnoro.chat.entity.firstcharge

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class FirstChargePopup(
    val flag: Boolean,
    val icon: String?,
    val chrage_banner: String?,
    val chrage_target_url: String?,
    val list: ArrayList<ChrageBannerEntity>?
) {
    /**
     * Scene identifiers are plain string constants compared by exact value.
     */
    companion object {
        /** 1v1弹窗场景标识 */
        const val CHARGE_SCENE_1V1 = "1v1"
        /** 非1v1弹窗场景 */
        const val CHARGE_SCENE_OTHER = "非1v1"
    }

    /**
     * 是否已完成首充（flag语义：true=未首充，false=已首充）
     */
    val hasCharged: Boolean get() = !flag
}
