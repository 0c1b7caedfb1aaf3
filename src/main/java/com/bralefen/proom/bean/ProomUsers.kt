/*
 * Parcelable wrapper around a list of ProomUser, built only from a Parcel. The list is written and
 * read as a typed list through ProomUser.CREATOR, and a null list comes back null.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable

open
class ProomUsers:Parcelable {
	var users:List<ProomUser>?=null

	constructor(source:Parcel) {
		users=source.createTypedArrayList(ProomUser.CREATOR)
	}

	override
	fun writeToParcel(dest:Parcel,flags:Int) {
		dest.writeTypedList(users)
	}

	override
	fun describeContents():Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR:Parcelable.Creator<ProomUsers> = object:Parcelable.Creator<ProomUsers> {
			override
			fun createFromParcel(source:Parcel):ProomUsers {
				return ProomUsers(source)
			}

			override
			fun newArray(size:Int):Array<ProomUsers?> {
				return arrayOfNulls(size)
			}
		}
	}
}
