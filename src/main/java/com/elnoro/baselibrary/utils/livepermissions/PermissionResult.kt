package com.elnoro.baselibrary.utils.livepermissions

/** The outcome of a [LivePermissions] request. */
sealed class PermissionResult {
    /** Every permission asked for is granted. */
    object Grant : PermissionResult()

    /** Some were refused for good ("don't ask again"): [denyList]. */
    class Deny(val denyList: Array<String>) : PermissionResult()

    /** Some were refused but may be asked again: [rationaleList]. */
    class Rationale(val rationaleList: Array<String>) : PermissionResult()
}
