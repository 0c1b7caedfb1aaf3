/*
 * Loads the call history through the message service, turns each server record into a display row
 * with a text description, and publishes pages on pageFlow. Deleting updates the cached list and
 * emits a diff page, while delete failures go to eventFlow. records is the state shared by
 * getRecord, deleteCallRecord and headRefresh, so rows exist only after a successful refresh.
 */
package com.elnoro.chat.socials.callrecords

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.baselibrary.utils.formatTimestamp
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.message.MessageServiceCreator
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CallRecordsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * No replay and a buffer of 100, so emit suspends when full, and a collector that subscribes
     * late misses earlier pages.
     */
    val pageFlow = MutableSharedFlow<CallRecordPage>(0, 100, BufferOverflow.SUSPEND)
    private val messageService = MessageServiceCreator.service
    var records: List<SealedCallRecords> = listOf()

    /**
     * Out-of-range positions give null, for example -1 or records.size.
     */
    fun getRecord(position: Int): SealedCallRecords? {
        return if (position >= 0 && position < records.size) records[position] else null
    }

    val eventFlow = MutableSharedFlow<SealedCallRecordEvent>(0, 1000, BufferOverflow.SUSPEND)
    fun deleteCallRecord(record: SealedCallRecords.CallRecords) {
        viewModelScope.launch {
            runServiceOnNull({ messageService.callDeleteLatestRecord(record.uid) }, {
                // The previous list is kept so the DIFF page can be compared against it, and
                // records - record removes only the first equal element.
                val oldRecords = records
                records = records - record
                pageFlow.emit(CallRecordPage.PageList(records, false, PageListType.DIFF, oldRecords))
            }, {
                // A null failure yields an empty message.
                eventFlow.emit(SealedCallRecordEvent.DeleteFail(it?.msg() ?: ""))
            })
        }
    }

    fun headRefresh() {
        viewModelScope.launch {
            var res: CallRecordPage? = null
            runServiceOnNull({ messageService.callLatestRecords() }, {

                // Entries with no uid, or with media other than "audio" or "video", are dropped,
                // and a null list gives an empty one.
                records = it?.list?.mapNotNull { recordEntity ->
                    val uid = recordEntity.user_info?.uid ?: return@mapNotNull null
                    val mediaType = when (recordEntity.media) {
                        "audio" -> SealedCallRecords.CallRecords.MediaType.AUDIO
                        "video" -> SealedCallRecords.CallRecords.MediaType.VIDEO
                        else -> return@mapNotNull null
                    }
                    val avatar = recordEntity.user_info?.avatar ?: ""
                    val nickname = recordEntity.user_info?.nickname ?: ""
                    val time = recordEntity.end_at
                    val second = recordEntity.duration

                    // end_at is parsed in the default time zone, and a parse failure is logged and
                    // leaves the prefix empty rather than dropping the row.
                    val endAt = time?.let {
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        format.timeZone = TimeZone.getDefault()
                        try {
                            format.parse(time)?.let { date -> date.time.formatTimestamp(true) + " " } ?: ""
                        } catch (e: Exception) {
                            Log.w("GetCallDesc", "end_at parse failed,end_at:" + it)
                            ""
                        }
                    } ?: ""
                    // Duration is parsed as a double and truncated, so "125.7" gives 125 and
                    // "2分5秒", "45" gives "45秒", and unparsable text gives nothing.
                    val sendTime = second?.let {
                        it.toDoubleOrNull()?.toInt()?.let { second ->
                            if (second > 59) {
                                "${second / 60}分${second % 60}秒"
                            } else {
                                "${second}秒"
                            }
                        }
                    } ?: ""
                    val type = when (mediaType) {
                        SealedCallRecords.CallRecords.MediaType.AUDIO -> "语音通话"
                        SealedCallRecords.CallRecords.MediaType.VIDEO -> "视频通话"
                    }
                    // Description: end time, call type, then duration
                    SealedCallRecords.CallRecords(
                        uid,
                        avatar,
                        nickname,
                        endAt + type + sendTime,
                        mediaType
                    )
                } ?: listOf()
                res = CallRecordPage.PageList(records, false, PageListType.REFRESH)
            }, {
                res = CallRecordPage.PageFailure(PageListType.REFRESH, Failure.MsgFailure(it?.msg()))
            })
            // Emits only if one of the callbacks set res.
            res?.let { pageFlow.emit(it) }
        }
    }
}
