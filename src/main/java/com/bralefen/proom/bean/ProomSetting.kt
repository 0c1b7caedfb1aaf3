/*
 * Parcelable settings holder with one flag, hide_link_btn, which is encoded in the Parcel as a
 * single byte.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable

open
class ProomSetting:Parcelable {

	var hide_link_btn=false

	constructor(source:Parcel) {
		// Any nonzero byte reads as true. writeToParcel only ever emits 1 or 0.
		hide_link_btn=source.readByte().toInt() !=0
	}

	override
	fun toString():String {
		return "[hide_link_btn="+hide_link_btn+"]"
	}

	override
	fun writeToParcel(dest:Parcel,flags:Int) {
		dest.writeByte((if(hide_link_btn) 1 else 0).toByte())
	}

	override
	fun describeContents():Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR:Parcelable.Creator<ProomSetting> = object:Parcelable.Creator<ProomSetting> {
			override
			fun createFromParcel(source:Parcel):ProomSetting {
				return ProomSetting(source)
			}

			override
			fun newArray(size:Int):Array<ProomSetting?> {
				return arrayOfNulls(size)
			}
		}
	}
}
