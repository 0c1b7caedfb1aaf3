/*
 * Wraps the list of mount entries, which may be absent.
 */
package com.bralefen.lashou.model.list

import androidx.annotation.Keep

@Keep
data class MountListBean(
    val list: List<MountBean>? = null
)
