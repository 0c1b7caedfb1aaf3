/*
 * Shows one TagItemView per label and tracks which positions are selected, in single-select or
 * multi-select mode. setTags rebuilds all children from a label list. It can append a trailing add
 * entry marked by label_id -1, and it registers this layout as each child's listener. Taps come
 * back through onTagSelected, which updates selectedIndexes and the child's selected state before
 * passing the event to the outer listener. Icon, add-entry and background settings are only read
 * by setTags, so they apply from the next rebuild. getSelectTag and getSelectTagString read the
 * selection back in position order.
 */
package com.elnoro.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.R
import com.bralefen.utils.DisplayUtils
import com.elnoro.chat.entity.entity.UserLabel
import java.util.LinkedList

class TagExpandableLayout : ExpandableLayout,
    TagItemView.OnTagSelectListener {

    /**
     * Kept in child order: the label at index i belongs to the child at i, whose position is also
     * i.
     */
    private var labels: MutableList<UserLabel> = mutableListOf()
    /**
     * A single params object shared by every child, 30dp high and as wide as its content; setTags
     * sets its margins again on each rebuild.
     */
    private val itemLayoutParams: MarginLayoutParams by lazy {
        MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            DisplayUtils.dip2px(30f)
        )
    }

    private var tagSelectListener: TagItemView.OnTagSelectListener? = null
    /**
     * Receives the current selection count and may return another count for the limit check; a
     * null result falls back to the real count.
     */
    private var selectInterceptor: ((selectCount: Int) -> Int?)? = null
    private var showIcon: Boolean = false
    /**
     * Multi-select limit; 0 or below means no limit, because the check only triggers for values in
     * 1..selectCount.
     */
    private var maxCount: Int = 0
    /**
     * Positions into labels; in single-select mode it holds at most one entry.
     */
    private var selectedIndexes: MutableList<Int> = LinkedList()
    private var checkMulti: Boolean = true
    private var canChangeTags: Boolean = true
    private var itemBackgroundRes: Int = R.drawable.user_material_tag_main_color
    /**
     * When true, tags other than the add entry cycle through six backgrounds by index;
     * setItemBackground sets it back to false.
     */
    var alternateBackground: Boolean = false

    private var addLabel = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only passes the event on; selectedIndexes and child states are left unchanged.
     */
    override fun onSelectionCleared() {
        tagSelectListener?.onSelectionCleared()
    }

    override fun onTagSelected(position: Int, name: String, icon: String) {
        // While tags are locked, a tap changes nothing and the outer listener is not told.
        if (!canChangeTags) return

        // The add entry can never be selected.
        if (labels[position].label_id == -1) return

        if (checkMulti) {
            val childeView = getChildAt(position)
            if (selectedIndexes.contains(position)) {
                childeView?.isSelected = false
                selectedIndexes.remove(position)
            } else {
                // Example: maxCount 3 with two tags selected; an interceptor returning 3 blocks
                // the tap, while the real count of 2 would allow it.
                val selectCount = selectInterceptor?.invoke(getSelectCount()) ?: getSelectCount()
                // A positive limit already reached drops the tap, e.g. maxCount 3 with 3 selected
                // shows the toast and skips the listener.
                if (maxCount in 1..selectCount) {
                    OutlineHelper.showJoinedToast("最多选择", maxCount, "个标签")
                    return
                }
                // With no child at this position, the index is not recorded either, so the list
                // and the views stay matched.
                childeView?.run {
                    isSelected = true
                    selectedIndexes.add(position)
                }
            }
        } else {
            // Tapping the selected tag again leaves nothing selected, and tapping another tag
            // moves the selection: with old 2, a tap on 2 clears it and a tap on 4 selects only 4.
            var old: Int = -1
            if (selectedIndexes.size > 0) {
                old = selectedIndexes[0]
                getChildAt(old)?.isSelected = false
            }
            selectedIndexes.clear()
            if (position != old) {
                getChildAt(position)?.run {
                    isSelected = true
                    selectedIndexes.add(position)
                }
            }
        }

        // Called after both selecting and deselecting, so the listener must check getSelectTag to
        // learn the new state.
        tagSelectListener?.onTagSelected(position, name, icon)
    }

    fun setTags(dataList: List<UserLabel>?, initSelectedIndex: MutableList<Int>? = null) {
        // A null or empty list is ignored, keeping the old children and selection, unless the add
        // entry is on; then the layout is rebuilt holding just that entry.
        if (!addLabel && (dataList == null || dataList.isEmpty())) {
            return
        }
        // The list is adopted, not copied, so later sorts and removals change the caller's list.
        // Without it, the selection starts empty, as indexes into the old list mean nothing here.
        selectedIndexes = initSelectedIndex ?: LinkedList()
        labels.clear()
        if(dataList?.isEmpty()==false){
            labels.addAll(dataList)
        }
        if (addLabel) {
            // The add entry goes last with a blank name and label_id -1, which the tap handler and
            // getSelectTagString do not treat as a real tag.
            labels.add(UserLabel().apply {
                label_id = -1
                name = " "
            })
        }

        val itemMarginRight = DisplayUtils.dip2px(10f)
        val itemMarginTop = DisplayUtils.dip2px(10f)
        val itemLayoutParams = this.itemLayoutParams.apply {
            setMargins(0, itemMarginTop, itemMarginRight, 0)
        }
        // Old children are removed first so that child indexes line up with label indexes again.
        removeAllViews()
        for (index in 0 until labels.size) {
            val item = labels[index]
            val tagItemView = TagItemView(context)
            tagItemView.bind(index, item.name ?: "", item.icon, item.label_id)
            if (showIcon) {
                if (item.icon.isNullOrEmpty()) {
                    tagItemView.hideIcon()
                } else {
                    tagItemView.showIcon()
                }
            } else {
                tagItemView.hideIcon()
            }

            if (item.label_id == -1) {
                tagItemView.setTagItemBackgroundResource(R.drawable.user_material_main_add)
            } else if (!alternateBackground) {
                tagItemView.setTagItemBackgroundResource(itemBackgroundRes)
            } else {
                // The six colors repeat by position, so index 7 gets the same background as index
                // 1.
                when (index % 6) { //交替设置背景
                    0 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_fffee0)
                    1 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_e5f7ff)
                    2 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_fff3f7)
                    3 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_fff2ff)
                    4 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_f0fff3)
                    5 -> tagItemView.setTagItemBackgroundResource(R.drawable.user_material_tag_eae3ff)
                }
            }
            // An index past the end of the list matches no child and is simply not shown as
            // selected.
            if (selectedIndexes.contains(index)) {
                tagItemView.isSelected = true
            }
            tagItemView.setOnTagSelectListener(this)
            addView(tagItemView, itemLayoutParams)
        }
    }

    fun getSelectCount(): Int {
        return selectedIndexes.size
    }

    fun getSelectTag(): List<UserLabel> {
        // Sorts in place, which reorders the caller's list too if one was passed to setTags, and
        // returns labels in display order.
        selectedIndexes.sort()
        return selectedIndexes.map { this.labels[it] }
    }

    /**
     * Joins the selected label ids with commas in position order: positions 3 and 0 with ids 12
     * and 7 give "7,12".
     */
    fun getSelectTagString(): String {
        val stringBuilder = StringBuilder()
        var isFirst = true
        selectedIndexes.sort()
        selectedIndexes.forEach {
            if (!isFirst) {
                stringBuilder.append(",")
            }
            if (labels[it].label_id != -1) {
                stringBuilder.append(labels[it].label_id)
            }
            isFirst = false
        }
        return stringBuilder.toString()
    }

    /**
     * Also turns alternate backgrounds off; the change takes effect at the next setTags.
     */
    fun setItemBackground(@DrawableRes res: Int) {
        this.itemBackgroundRes = res
        this.alternateBackground = false
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /**
     * Read on every tap, so it takes effect without a rebuild.
     */
    fun setCheckMulti(checkMulti: Boolean) {
        this.checkMulti = checkMulti
    }

    /**
     * When false, taps are ignored, but tags already shown as selected keep that state.
     */
    fun setCanChangeTags(can_change_tags: Boolean) {
        this.canChangeTags = can_change_tags
    }

    fun setShowIcon(isShow: Boolean) {
        this.showIcon = isShow;
    }

    fun setAddLable(addLabel: Boolean) {
        this.addLabel = addLabel
    }

    fun setOnTagSelectListener(onTagSelectListener: TagItemView.OnTagSelectListener?) {
        this.tagSelectListener = onTagSelectListener
    }

    fun setSelectInterceptor(selectInterceptor: (selectCount: Int) -> Int?) {
        this.selectInterceptor = selectInterceptor
    }
}
