/*
 * Holds a nullable live id and a nullable sn string, with no behaviour.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
class LiveInfo(val liveid: String?, val sn: String?) {

}
