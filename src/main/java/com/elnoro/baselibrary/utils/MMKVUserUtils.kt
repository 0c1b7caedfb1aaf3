/*
 * Keeps per-user flags and JSON bubble data in a multi-process MMKV store named user_mmkv_key,
 * which is opened lazily on first access. Per-user keys are a fixed prefix followed by the uid.
 */
package com.elnoro.baselibrary.utils

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MMKVUserUtils {
    /**
     * The JvmName stops the property getter from clashing with the getMmkv() function on the JVM.
     */
    @get:JvmName("mmkvStore")
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("user_mmkv_key",MMKV.MULTI_PROCESS_MODE)
    }

    val instance: MMKVUserUtils get() = this

    fun getMmkv(): MMKV {
        return mmkv
    }

    fun hasFraudDialog(uid: String): Boolean {
        return getMmkv().getBoolean("KEY_FRAUD_DIALOG${uid}", false)
    }

    fun markFraudDialogShown(uid: String) {
        getMmkv().putBoolean("KEY_FRAUD_DIALOG${uid}", true)
    }

    fun isMalePeipei(uid: String): Boolean {
        return getMmkv().getBoolean("KEY_MALE_PEIPEI${uid}", false)
    }

    /**
     * A missing or empty stored value returns null without calling GsonUtils.
     */
    fun <T> getMsgBubbleData(uid: String, cls: Class<T>): T? {
        val str = getMmkv().getString("MsgBubbleData_$uid", "")
        if (str.isNullOrEmpty()) {
            return null
        }
        return GsonUtils.fromJson(str, cls)
    }

    fun <T> setMsgBubbleData(uid: String, model: T?) {
        // A null model is stored as "", so getMsgBubbleData returns null afterwards.
        if (model == null) {
            getMmkv().putString("MsgBubbleData_$uid", "")
        } else {
            getMmkv().putString("MsgBubbleData_$uid", GsonUtils.toJson(model))
        }
    }

    /**
     * The stored value is expected as "date/count". It returns false when the date equals today's
     * default-locale yyyy-MM-dd string or when count exceeds 2; for example, "x/3" gives false. A
     * non-numeric count counts as 0, and an absent or malformed value returns true.
     */
    fun shouldShowPeipeiRealPersonDialog(): Boolean {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val dialog = getMmkv().getString("KEY_PEIPEI_DIALOG", "")?.split("/")
        mlog("getPeipeiRealPersonDialog:$today, $dialog")
        if (dialog != null && dialog.size == 2) {
            if (today == dialog[0] || (dialog[1].toIntOrNull() ?: 0) > 2) {
                return false
            }
        }
        return true
    }
}
