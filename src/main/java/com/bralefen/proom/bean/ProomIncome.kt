/*
 * Parcelable holder of a single Long income. It can only be built from a Parcel, read with one
 * readLong that matches writeToParcel.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable

open
class ProomIncome:Parcelable {
	var income=0L

	constructor(source:Parcel) {
		income=source.readLong()
	}

	override
	fun writeToParcel(dest:Parcel,flags:Int) {
		dest.writeLong(income)
	}

	override
	fun describeContents():Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProomIncome> {
		override
		fun createFromParcel(parcel:Parcel):ProomIncome {
			return ProomIncome(parcel)
		}

		override
		fun newArray(size:Int):Array<ProomIncome?> {
			return arrayOfNulls(size)
		}
	}
}
