/*
 * Renders personality label groups, each as a TagExpandableLayout with a selected/max counter, and
 * collects the chosen tags for each row. selectedTags maps an adapter position to that layout's
 * selected-tag string and is filled both when a row is bound and on every tag selection. changed
 * becomes true on the first user selection and is never reset here.
 */
package com.elnoro.user.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.chat.entity.entity.PersonalityLabel
import com.elnoro.user.view.TagExpandableLayout
import com.elnoro.user.view.TagItemView

class PersonalityListAdapter :
    BaseQuickAdapter<PersonalityLabel, BaseViewHolder>(R.layout.item_personality_list) {

    val selectedTags = HashMap<Int, String>()
    var changed = false

    override fun convert(holder: BaseViewHolder, label: PersonalityLabel) {
        val titleAndText = holder.getView<TextView>(R.id.tv_title_and_text)
        val title = holder.getView<TextView>(R.id.tv_title)
        val expandableLayout = holder.getView<TagExpandableLayout>(R.id.tag_expandable_layout)
        // Row 0 shows its counter in the combined text view. Row 1 also shows a fixed section
        // heading there and puts its counter in the title. Later rows show only the title.
        when (holder.adapterPosition) {
            0 -> {
                title.visibility = View.GONE
                titleAndText.visibility = View.VISIBLE
                titleAndText.text = "${label.name} (${label.selectedList?.size}/${label.maxCount})"
            }
            1 -> {
                title.visibility = View.VISIBLE
                titleAndText.visibility = View.VISIBLE
                titleAndText.text = "兴趣爱好"
                title.text = "${label.name} (${label.selectedList?.size}/${label.maxCount})"
            }
            else -> {
                title.visibility = View.VISIBLE
                titleAndText.visibility = View.GONE
                title.text = "${label.name} (${label.selectedList?.size}/${label.maxCount})"
            }
        }
        expandableLayout.setItemBackground(R.drawable.drawable_tag_item_selectable_bg)
        expandableLayout.setShowIcon(true)
        // selectedList must be non-null here, because the cast to MutableList<Int> does not accept
        // null.
        expandableLayout.setTags(label.list, label.selectedList as MutableList<Int>)
        expandableLayout.setMaxCount(label.maxCount)

        expandableLayout.setOnTagSelectListener(object :TagItemView.OnTagSelectListener{
            override fun onTagSelected(position: Int, labelId: String, name: String) {
                // The counter after a tap comes from the layout's live selection count, so with
                // maxCount 5 and two tags chosen, row 0 reads name (2/5).
                if (holder.adapterPosition == 0) {
                    titleAndText.text =
                        "${label.name} (${expandableLayout.getSelectCount()}/${label.maxCount})"
                } else {
                    title.text =
                        "${label.name} (${expandableLayout.getSelectCount()}/${label.maxCount})"
                }
                // The key is the adapter position at the time of the tap, so the entry follows the
                // row's current place in the list.
                selectedTags[holder.adapterPosition] = expandableLayout.getSelectTagString()
                changed = true
            }

            override fun onSelectionCleared() {
            }
        })

        // Tags that were already selected are recorded at bind time, so selectedTags holds them
        // even if the user never taps that row.
        if (expandableLayout.getSelectTagString().isNotEmpty()) {
            selectedTags[holder.adapterPosition] = expandableLayout.getSelectTagString()
        }
    }
}
