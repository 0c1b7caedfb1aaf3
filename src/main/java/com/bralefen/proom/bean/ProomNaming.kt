/*
 * Wraps a list of NamingUser entries and parcels it as a typed list, so each element is written
 * and rebuilt through NamingUser.CREATOR. A null list round-trips as null.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable

class ProomNaming : Parcelable {

	var users: List<NamingUser>? = null

	constructor() {}
	constructor(parcel: Parcel) : this() {
		users = parcel.createTypedArrayList(NamingUser.CREATOR)
	}

	override
	fun writeToParcel(parcel:Parcel,flags:Int) {
		parcel.writeTypedList(users)
	}

	override
	fun describeContents():Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProomNaming> {
		override fun createFromParcel(parcel: Parcel): ProomNaming {
			return ProomNaming(parcel)
		}

		override fun newArray(size: Int): Array<ProomNaming?> {
			return arrayOfNulls(size)
		}
	}
}
