/*
 * Checks that setTags drops an earlier selection: clicking the third child selects "c", and
 * replacing the tags with one new label must leave getSelectTag empty instead of keeping the old
 * pick.
 */
package com.elnoro.user.view

import androidx.fragment.app.FragmentActivity
import com.elnoro.chat.entity.entity.UserLabel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tags set anew without a selection start with none selected. */
@RunWith(RobolectricTestRunner::class)
class TagExpandableLayoutTest {
    @Test
    fun tagsSetAnewWithoutASelectionSelectNone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tags = TagExpandableLayout(activity, Robolectric.buildAttributeSet().build())
        tags.setTags(listOf(UserLabel(1, "a"), UserLabel(2, "b"), UserLabel(3, "c")))
        // Children follow the list order here, so index 2 is the view for label "c".
        tags.getChildAt(2).performClick()
        assertEquals(listOf("c"), tags.getSelectTag().map { it.name })

        tags.setTags(listOf(UserLabel(4, "d")))
        assertEquals(emptyList<UserLabel>(), tags.getSelectTag())
    }
}
