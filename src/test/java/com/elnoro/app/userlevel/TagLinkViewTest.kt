package com.elnoro.app.userlevel

import android.view.View
import android.widget.TextView
import com.bralefen.bean.ItemType
import com.netease.biz_live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The badge row: its spacing comes from its own flow attributes, and each tag gets the view of
 * its adapter (a level label for a user level); a tag without a click listener is disabled.
 */
@RunWith(RobolectricTestRunner::class)
class TagLinkViewTest {

    @Test
    fun aUserLevelTagShowsItsLabelWithTheRowsSpacing() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tagFlowHorizontalSpacing, "6px")
            .addAttribute(R.attr.tagFlowVerticalSpacing, "4px")
            .build()
        val row = TagLinkView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(6, row.horizontalSpacing)
        assertEquals(4, row.verticalSpacing)

        row.setOnListener(object : TagLinkView.TagLinkListener {
            override fun getViewHolderAdapter(linkType: Int): TagLinkView.ViewHolderAdapter = UserLevelView()
            override fun getOnClickListener(position: Int): View.OnClickListener? = null
        })
        row.setTags(listOf<ItemType>(UserLevel(level = 3), UserLevel(level = 5, name = "富豪")))
        assertEquals(2, row.childCount)
        assertEquals("Lv3", row.getChildAt(0).findViewById<TextView>(R.id.level_label)!!.text.toString())
        assertEquals("富豪", row.getChildAt(1).findViewById<TextView>(R.id.level_label)!!.text.toString())
        assertFalse(row.getChildAt(0).isEnabled)
    }
}
