/*
 * Holds one mount entry whose url, version, id and folder path come from MountResources.mount.
 */
package com.bralefen.lashou.model.list

import androidx.annotation.Keep
import com.bralefen.utils.FileUtilsLite

@Keep
data class MountBean(
    var entry_message: String? = "",
    var name: String? = "",
    var resources: MountResources? = null,
    var updated_at: String? = ""
) {
    val id: String
        get() = ver
    val path: String
        get() = FileUtilsLite.getLaShouMountFolder() + resources?.mount?.ver
    val url: String
        get() = resources?.mount?.url ?: ""
    val ver: String
        get() = resources?.mount?.ver ?: ""
    /**
     * True when resources, its chosen mount, or any of that effect's ext, url or ver is missing.
     */
    val isNull
        get() = resources == null || resources?.mount?.isNull ?: true

    /**
     * Any difference, including null against a value, counts as updated.
     */
    fun isUpdated(updated: String?): Boolean {
        return updated_at != updated
    }

    val isWebmEffect
        get() = resources?.effectWebm?.isNull == false
}
