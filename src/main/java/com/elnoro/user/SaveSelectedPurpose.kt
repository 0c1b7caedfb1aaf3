/*
 * Suspends while the fragment's view model stores its selectedIndex as the user's purpose.
 */
package com.elnoro.user

internal
suspend fun saveSelectedPurpose(fragment: UserPurPoseFragment) {
    UserPurPoseFragment.getViewModelOf(fragment).setUserPurpose(fragment.selectedIndex)
}
