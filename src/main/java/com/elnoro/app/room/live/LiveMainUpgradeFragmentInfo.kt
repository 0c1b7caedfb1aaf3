/*
 * Creates a new user upgrade fragment each time it is invoked.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.audience.ui.UserUpgradeFragment

internal val LiveMainUpgradeFragmentInfo = {
    UserUpgradeFragment()
}
