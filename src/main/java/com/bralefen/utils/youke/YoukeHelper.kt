/*
 * Makes and stores an 18-character guest uid under youkeuid. If the stored value is empty,
 * getYoukeUid calls createYoukeUid, which builds an id from the clock and the device id's CRC32
 * and saves it, so later reads return that value.
 */
package com.bralefen.utils.youke

import android.text.TextUtils
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.utils.Utils
import java.util.zip.CRC32

class YoukeHelper {
    companion object {
        const val USER_YOUKE_UID = "youkeuid"

        fun createYoukeUid(): String {
            val loginid = Utils.getDeviceId()
            // Last eight decimal digits of epoch millis, 0 to 99999999.
            val ret = System.currentTimeMillis() % 100000000
            val crc = CRC32()
            crc.update(loginid.toByteArray())
            // Example: 12345678 and CRC 3456789012 give 123456783456789012, exactly 18 characters;
            // anything longer is cut and anything shorter is padded with zeros.
            var youkeUid = "" + ret + crc.value
            if (youkeUid.length > 18) {
                youkeUid = youkeUid.substring(0, 18)
            } else if (youkeUid.length < 18) {
                val size = 18 - youkeUid.length
                if (size > 0) {
                    for (i in 0 until size) {
                        youkeUid += '0'
                    }
                }
            }
            setYoukeUid(youkeUid)
            return youkeUid
        }

        @JvmStatic
        fun getYoukeUid(): String {
            var youkeUid = PreferenceManagerLite.getString(USER_YOUKE_UID)
            if (TextUtils.isEmpty(youkeUid)) {
                youkeUid = createYoukeUid()
            }
            return youkeUid
        }

        @JvmStatic
        fun setYoukeUid(youkeId: String) {
            if (!TextUtils.isEmpty(youkeId)) {
                PreferenceManagerLite.setString(USER_YOUKE_UID, youkeId)
            }
        }
    }


}
