/*
 * One effect as shown on screen, with its status, selection flag and downloaded bundle path.
 */
package com.netease.biz_live.yunxin.live.effect

data class EffectRenderItem(
    val id: String,
    val name: String,
    val icon: String,
    val status: EffectStatus,
    val selected: Boolean = false
) {

    /**
     * 本地资源路径，可不为空则资源下载完毕
     */
    var bundlePath: String? = null

    /**
     * True only when this item is selected and other is not.
     */
    fun canSelectedWith(other: EffectRenderItem) = if (other.selected) false else this.selected

    fun isReady() = bundlePath != null

}
