/*
 * A hand-written Parcelable wrapper for one image string. writeToParcel writes img, and the Parcel
 * constructor reads it back in the same order. CREATOR rebuilds single instances and arrays from
 * these.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 用户相册
 */
@Keep
data class UserImageWall(
    val img: String
) : Parcelable {
    /**
     * A null read becomes an empty string, so img stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserImageWall> {
        override fun createFromParcel(parcel: Parcel): UserImageWall {
            return UserImageWall(parcel)
        }

        override fun newArray(size: Int): Array<UserImageWall?> {
            return arrayOfNulls(size)
        }
    }
}
