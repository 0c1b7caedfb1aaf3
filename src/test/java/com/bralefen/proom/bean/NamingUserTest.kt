/*
 * Writes a filled NamingUser into a Parcel, rewinds it, rebuilds a copy through CREATOR and
 * compares every field that was set.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A room's naming user passed through a parcel keeps the user's base fields and its own. */
@RunWith(RobolectricTestRunner::class)
class NamingUserTest {

    @Test
    fun aParcelKeepsTheBaseAndOwnFields() {
        val user = NamingUser().apply {
            uid = "1001"
            nickname = "冠名主"
            start_at = "100"
            expired_at = "200"
            image = "https://img.example/naming.png"
            in_room = true
        }

        val parcel = Parcel.obtain()
        user.writeToParcel(parcel, 0)
        // Reading starts at the current position, so it must go back to 0 after writing or
        // createFromParcel would read past the data.
        parcel.setDataPosition(0)
        val copy = NamingUser.CREATOR.createFromParcel(parcel)
        // The copy is already built, so the parcel can be recycled before the asserts.
        parcel.recycle()

        assertEquals("1001", copy.uid)
        assertEquals("冠名主", copy.nickname)
        assertEquals("100", copy.start_at)
        assertEquals("200", copy.expired_at)
        assertEquals("https://img.example/naming.png", copy.image)
        assertEquals(true, copy.in_room)
    }
}
