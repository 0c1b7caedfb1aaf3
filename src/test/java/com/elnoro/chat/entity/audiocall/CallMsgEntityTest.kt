/*
 * Builds a call message with two members, one with a member_id and one without, and checks its
 * lookups and call-type rules. memberId falls back to id when member_id is null and gives null for
 * a uid not in the list. otherId gives the other member's uid. The media type decides both isMatch
 * and whether the speaker is used.
 */
package com.elnoro.chat.entity.audiocall

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CallMsgEntityTest {

    /**
     * call_id 31 and link_room_id 9 come back through getCall_id and linkId, the second one as a
     * string.
     */
    private fun callMsg(mediaType: String, payer: String?) = CallMsgEntity(
        media_type = mediaType,
        call_from = null,
        call_room = CallMsgCallRoom(call_id = 31, link_room_id = 9, yun_xin = null, payload = null),
        members = listOf(
            CallMsgCallRoomMembers(uid = 1001, member_id = 501, id = 7),
            CallMsgCallRoomMembers(uid = 2002, member_id = null, id = 8),
        ),
        payer = payer,
    )

    @Test
    fun membersAreAddressedByTheirMemberIdElseTheirId() {
        val msg = callMsg(CallMsgEntity.MEDIA_TYPE_VOICE, payer = "1001")

        assertEquals(501, msg.memberId("1001"))
        assertEquals(8, msg.memberId("2002"))
        assertNull(msg.memberId("3003"))
        assertEquals(2002, msg.otherId(1001))
        assertEquals(31, msg.getCall_id())
        assertEquals("9", msg.linkId())
        assertTrue(msg.amIPayer("1001"))
        assertFalse(msg.amIPayer("2002"))
    }

    @Test
    fun onlyVoiceCallsStayOnTheEarpiece() {
        assertEquals(CallType.Voice, callMsg(CallMsgEntity.MEDIA_TYPE_VOICE, null).getCallType())
        assertFalse(CallType.Voice.speakerPhone())
        assertTrue(callMsg(CallMsgEntity.MEDIA_TYPE_MATCHAUDIO, null).isMatch())
        assertTrue(callMsg(CallMsgEntity.MEDIA_TYPE_MATCHAUDIO, null).getCallType().speakerPhone())
        assertFalse(callMsg(CallMsgEntity.MEDIA_TYPE_VIDEO, null).isMatch())
        // The upper-case text is expected to map to Unknown, not to Video.
        assertEquals(CallType.Unknown, parseCallType("VIDEO"))
    }
}
