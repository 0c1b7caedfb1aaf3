/*
 * Turns numeric strings into short counts in 万 and 亿 units with at most one truncated decimal, and
 * styles a TextView from a gender code.
 */
package com.elnoro.app.mine.utils

import android.widget.TextView
import com.bralefen.R
import com.bralefen.utils.NumberUtils
import com.elnoro.baselibrary.utils.setDrawable
import java.math.BigDecimal

object MineUIUtil {
    fun formatCount(text: String?, isShow: Boolean?): String? {
        val emptyVer = "0"
        // Null, empty or non-numeric text gives "0".
        if (text == null || text.isEmpty()) {
            return emptyVer
        }
        val sbCount = StringBuffer()
        if (!NumberUtils.isNumeric(text)) {
            return emptyVer
        }
        val thousand = BigDecimal("1000")
        val tenThousand = BigDecimal("10000")
        val oneHundredM = BigDecimal("100000000")
        val bigDecimal = BigDecimal(text)
        var rStr: String
        var rChar: String
        // Values below 10000 are shown unchanged; for example, "9999" stays "9999".
        if (bigDecimal.compareTo(tenThousand) == -1) {
            sbCount.append(bigDecimal.toString())
            rStr = ""
            rChar = ""
        } else if (bigDecimal.compareTo(tenThousand) == 0 && bigDecimal.compareTo(tenThousand) == 1 || bigDecimal.compareTo(
                oneHundredM
            ) == -1
        ) {
            // Reached for values from 10000 up to below 100000000; for example, 12345 becomes
            // "1.2345".
            rStr = bigDecimal.divide(tenThousand).toString()
            rChar = "万"
        } else if (bigDecimal.compareTo(oneHundredM) == 0 || bigDecimal.compareTo(oneHundredM) == 1) {
            // For example, 250000000 becomes "2.5" before the 亿 suffix is added.
            rStr = bigDecimal.divide(oneHundredM).toString()
            rChar = "亿"
        } else {
            rStr = ""
            rChar = ""
        }
        if ("" != rStr) {
            val index = rStr.indexOf(".")
            if (index == -1) {
                sbCount.append(rStr)
                sbCount.append(rChar)
            } else {
                // Keeps one digit after the point unless it is 0: "1.2345" becomes "1.2万", and
                // "3.05" becomes "3万".
                if (rStr.substring(index + 1, index + 2) != "0") {
                    sbCount.append(rStr.substring(0, index + 2))
                    sbCount.append(rChar)
                } else {
                    sbCount.append(rStr.substring(0, index))
                    sbCount.append(rChar)
                }
            }
        }
        return if (sbCount.isEmpty()) emptyVer else sbCount.toString()
    }


    /**
     * Only "F" and "M" change the view; any other code leaves it as it is.
     */
    fun setGenderBackground(gender: String, tv: TextView?) {
        if (gender == "F") {
            tv?.setDrawable(R.drawable.girl, 0, 0)
            tv?.setBackgroundResource(R.drawable.bg_ff69b5_ff359d_r8)
        } else if (gender == "M") {
            tv?.setDrawable(R.drawable.boy, 0, 0)
            tv?.setBackgroundResource(R.drawable.bg_6ab3ff_3565ff_r8)
        }
    }


}
