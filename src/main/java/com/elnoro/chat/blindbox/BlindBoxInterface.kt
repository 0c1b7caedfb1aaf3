/*
 * The contract the blind-box module uses to reach the host app. It covers navigation (chat,
 * profile, main, records), voice and video calls, gift sending, dialogs, a factory for player
 * views, text translation and a flow of return-activity data. Its suspending members answer the
 * delivery, review and open-count queries and fetch titles. BlindBoxDialog calls checkDelivery and
 * then fetchTitles, and passes the titles to reportItems.
 */
package com.elnoro.chat.blindbox

import android.content.Context
import com.elnoro.chat.blindbox.voice.VoiceLoveUser
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.message.CallSense
import com.elnoro.chat.entity.returnactivity.ReturnActivityEntity
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import kotlinx.coroutines.flow.Flow

interface BlindBoxInterface {

    fun isEnabled() : Boolean

    fun release()

    fun translate(key: String) : String

    fun startVoiceCall(context: Context, user: VoiceLoveUser, from: String, callSense: CallSense)

    fun createPlayView(context: Context) : BaseBralefenPlayView

    fun showSuccessDialog(context: Context, entity: SealedBlindBoxItem.BlindBoxItem, from: String)

    fun sendBoxGift(boxGiftEntity: BoxGiftEntity, source: String)

    fun openBlindBox(context: Context)

    fun jumpToChat(context: Context, uId: String, skip: String?)

    fun openRecord(context: Context)

    fun observeReturnActivity(): Flow<ReturnActivityEntity>

    fun openMain(context: Context)

    fun showItemDetail(context: Context, entity: SealedBlindBoxItem.BlindBoxItem, source: String)

    fun showUsers(context: Context, users: MutableList<UserEntity>?)

    fun openProfile(context: Context, uId: String)

    fun callAudio(context: Context, uId: String)

    fun callVideo(context: Context, uId: String)

    /** After a call refused for too little intimacy (4106): the way to send [uId] a gift. */
    fun showQinmiduDialog(context: Context, uId: String)

    /**
     * BlindBoxDialog goes on to report titles only when this returns false.
     */
    suspend fun checkDelivery() : Boolean

    suspend fun isExamined() : Boolean

    suspend fun fetchTitles() : List<String>?

    suspend fun getOpenCount() : Int

    /**
     * From BlindBoxDialog this receives only a non-empty list.
     */
    fun reportItems(titles: List<String>)
}
