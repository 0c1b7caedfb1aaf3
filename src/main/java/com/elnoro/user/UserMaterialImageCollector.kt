/*
 * Pushes each received image list into the fragment's image and indicator adapters. A null or
 * empty list, or a missing binding, leaves the shown images unchanged.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.UserImageWall
import kotlinx.coroutines.flow.FlowCollector

class UserMaterialImageCollector(
    private val fragment: UserMaterialFragment
) : FlowCollector<ArrayList<UserImageWall>?> {
    override suspend fun emit(value: ArrayList<UserImageWall>?) {
        if (value != null && fragment.binding != null && value.isNotEmpty()) {
            fragment.imageAdapter.images = value
            fragment.imageAdapter.notifyDataSetChanged()
            fragment.indicatorAdapter.setList(value)
        }
    }
}
