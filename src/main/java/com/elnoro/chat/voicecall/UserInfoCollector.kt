/*
 * Renders the remote user's profile into the fragment's top card for each non-null UserEntity. The
 * card shows a one-line summary of location, age and astro. Below it is a flex-wrapped list of
 * profile labels built from whichever fields are present, and a common-label list whose title
 * hides when there are none. A null value or binding leaves the card unchanged.
 */
package com.elnoro.chat.voicecall

import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.voicecall.adapter.LableAdapter
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val fragment: VoiceMatchingCallFragment) :
    FlowCollector<UserEntity?> {

    override suspend fun emit(value: UserEntity?) {
        value ?: return
        val topBinding = fragment.binding?.clTop ?: return

        val location = value.location
        val age = value.age
        // Example: location "3km" and age 25 give "3km / 25岁"; a null or empty location adds
        // nothing through orEmpty, giving "25岁".
        var info = location.orEmpty() + (if (location.isNullOrEmpty()) "${age}岁" else " / ${age}岁")
        // info always contains 岁 at this point, so astro always follows " / "; a null astro shows
        // as "null".
        info += if (info.isNullOrEmpty()) value.astro.toString() else " / ${value.astro}"
        topBinding.tvUserInfo.text = info

        // A new layout manager and adapter are set on each emission, so the previous label list is
        // replaced rather than updated.
        topBinding.rvLabels.layoutManager = FlexboxLayoutManager(fragment.requireContext())
        val labels = ArrayList<String>()
        // Labels keep this fixed order and are added only for non-empty fields, so an entity with
        // only income set yields a single label.
        if (!value.hometown.isNullOrEmpty()) {
            labels.add("家乡${value.hometown}")
        }
        if (!value.height_weight.isNullOrEmpty()) {
            labels.add("身高${value.height_weight}cm")
        }
        // A null new_occupation is skipped; a null last_occupation inside a non-empty one still
        // adds the label "null".
        if (value.new_occupation?.isEmpty() == false) {
            labels.add(value.new_occupation?.last_occupation.toString())
        }
        if (!value.school_education.isNullOrEmpty()) {
            labels.add(value.school_education.toString())
        }
        if (!value.income.isNullOrEmpty()) {
            labels.add("年收入 ${value.income}")
        }
        topBinding.rvLabels.adapter = LableAdapter(labels, false)

        if (value.commonLabels.isNullOrEmpty()) {
            topBinding.tvCommonLabelTitle.visibility = View.GONE
        } else {
            topBinding.tvCommonLabelTitle.visibility = View.VISIBLE
        }
        topBinding.rvCommonLabels.layoutManager = FlexboxLayoutManager(fragment.requireContext())
        // Null commonLabels gives an empty adapter, which matches the hidden title.
        topBinding.rvCommonLabels.adapter = LableAdapter(value.commonLabels ?: ArrayList(), true)
    }
}
