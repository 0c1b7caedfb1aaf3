/*
 * Holds one badge's id, type, icon and background images with their pixel sizes, and is an
 * ItemType.
 */
package com.bralefen.bean

import androidx.annotation.Keep

/**
 * 荣誉徽章
 */
@Keep
data class HonorBadge(val id: String = "",
                      val badge_type: Int = 0,
                      val icon: String? = "",
                      val background: String? = "",
                      val icon_width: Int = 0,
                      val icon_height: Int = 0,
                      val background_width: Int = 0,
                      val background_height: Int = 0) : ItemType() {

    /**
     * Always reads as 0 and drops any assigned value, so this badge never keeps the tagLinkType
     * that ItemType stores.
     */
    override var tagLinkType: Int
        get() = 0
        set(value) {}
}
