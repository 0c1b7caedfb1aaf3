/*
 * Handles a tap on a profile image by logging an analytics event and opening UserImageWallFragment
 * at the tapped position.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.chat.entity.entity.UserImageWall
import com.elnoro.chat.ld.LdElnoro

internal class ItemClickListener(private val fragment: UserMaterialFragment) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        // Taps that isWithinInterval(1000L) reports as too close together are ignored.
        if (isWithinInterval(1000L)) return
        LdElnoro.trackEvent(
            fragment.requireContext(),
            "profile_photo_detail",
            mapOf("other_uid" to fragment.userId)
        )
        // Passes a new ArrayList holding the adapter's current images, along with the tapped
        // index.
        UserImageWallFragment.start(
            fragment.requireContext(), position, ArrayList<UserImageWall>().apply {
                addAll(fragment.imageAdapter.images)
            })

    }

}
