/*
 * Lists the social operations other modules use: open a chat, get a call-failure processor and
 * start a call.
 */
package com.elnoro.chat.socials

import android.content.Context
import androidx.fragment.app.Fragment
import com.elnoro.chat.socials.callrecords.SealedCallRecords

interface SocialInterface {
    /**
     * openInMessageTab chooses between opening the chat in place and starting a separate session.
     */
    fun openChat(context: Context, uid:String, openInMessageTab: Boolean);
    fun createCallEventProcessor(fragment: Fragment, openInMessageTab: Boolean): CallEventProcessor
    fun startCall(context: Context, user: SealedCallRecords.CallRecords, media: SealedCallRecords.CallRecords.MediaType);
}
