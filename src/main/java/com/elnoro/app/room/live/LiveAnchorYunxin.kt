/*
 * Wraps a single nullable account id string, referenced from LiveAnchor's yunxin field.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
class LiveAnchorYunxin(val imAccid: String?)
