/*
 * A Parcelable whose describeContents reports 0, so implementers write only writeToParcel.
 */
package com.bralefen.kotlin

import android.os.Parcel
import android.os.Parcelable

/**
 * 自封装的Parcelable
 */
interface KParcelable : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
}
