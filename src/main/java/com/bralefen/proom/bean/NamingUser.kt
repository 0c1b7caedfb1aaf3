/*
 * Extends AuchorBean with a naming window held as second-based timestamp strings, an image, a
 * nested user and an in-room flag. These are parcelled after the superclass fields.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable
import com.bralefen.bean.AuchorBean

class NamingUser : AuchorBean {
	var start_at: String? = ""//开始时间戳
	var expired_at: String? = ""//过期时间戳
	var image: String? = ""
	var user: AuchorBean? = null//用户基本信息
	var in_room: Boolean? = false//是否在房间

	constructor() : super() {}
	constructor(parcel: Parcel) : super(parcel) {
		// AuchorBean's fields were written first, so super(parcel) reads them before these.
		start_at = parcel.readString()
		expired_at = parcel.readString()
		image = parcel.readString()
		user = parcel.readParcelable(AuchorBean::class.java.classLoader)
		// writeValue stores a type tag, so a null in_room reads back as null, and the as? cast
		// turns any non-Boolean into null.
		in_room = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
	}

	/**
	 * True only while the current time in seconds lies in [start_at, expired_at). A null or
	 * unparsable bound counts as 0, so a missing expiry never matches. E.g. start 100, expired
	 * 200, now 150 gives true.
	 */
	val isNaming:Boolean get() {
		var r=false;
		val ts= System.currentTimeMillis()/1000L;
		val start=start_at?.toLongOrNull()?:0L
		if (ts>=start) {
			val expired=expired_at?.toLongOrNull()?:0L;
			if (ts<expired) {
				r=true
			}
		}
		return r
	}
	override
	fun writeToParcel(parcel:Parcel,flags:Int) {
		// This order must mirror the Parcel constructor: superclass fields first, then these five
		// in the same sequence.
		super.writeToParcel(parcel,flags)
		parcel.writeString(start_at)
		parcel.writeString(expired_at)
		parcel.writeString(image)
		parcel.writeParcelable(user,flags)
		parcel.writeValue(in_room)
	}

	override
	fun describeContents():Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the class a static CREATOR field, which is where Parcel
	 * looks for the creator.
	 */
	companion object CREATOR : Parcelable.Creator<NamingUser> {
		override fun createFromParcel(parcel: Parcel): NamingUser {
			return NamingUser(parcel)
		}

		override fun newArray(size: Int): Array<NamingUser?> {
			return arrayOfNulls(size)
		}
	}
}
