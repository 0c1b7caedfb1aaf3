/*
 * Holds one room participant: seat, link and sequence strings, role, online state, a nested user,
 * a relay and an avatar frame, plus av_flags, a bit set driven by the masks 1, 2, 4 and 8. Every
 * public audio and video accessor goes through update() to set or clear one bit and through
 * support() to test it. The Parcel constructor and writeToParcel must keep the same order: three
 * ints, five strings, then three parcelables.
 */
package com.bralefen.proom.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.Relay
import com.bralefen.live.layout.bean.AvatarFrame
import com.bralefen.user.UserUtils

/**
 * 房间的用户实体
 */
open
class ProomUser:Parcelable {

	var link_id:String?=""
	var seat:String?=""
	var sn:String?=""
	var mode:String?=""
	var role:String?=""//角色，有 host(主持人), guest(嘉宾)等.
	var feature_level=0

	var av_flags=0//允许和开启音视频的状态：1 -->开启音频;2 -->允许音频; 4 -->开启视频; 8 -->允许视频

	var is_online=0 //是否在线
	var relay:Relay?=null
	var user:AuchorBean?=null
	var avatar_frame:AvatarFrame?=null
	constructor()

	constructor(source:Parcel) {
		feature_level=source.readInt()
		av_flags=source.readInt()
		is_online=source.readInt()
		link_id=source.readString()
		seat=source.readString()
		sn=source.readString()
		mode=source.readString()
		role=source.readString()
		relay=source.readParcelable<Relay>(Relay::class.java.classLoader)
		user=source.readParcelable<AuchorBean>(AuchorBean::class.java.classLoader)
		avatar_frame=source.readParcelable<AvatarFrame>(AvatarFrame::class.java.classLoader)
	}
	private
	fun support(openType:Int):Boolean {
		// The infix and binds tighter than ==, so this checks that every bit of openType is set.
		// E.g. av_flags 5 with mask 4 gives true, with mask 2 gives false.
		return av_flags and openType==openType
	}
	private
	/**
	 * Sets the bit when allow is true and otherwise clears it with the inverted mask, leaving
	 * other bits untouched. E.g. av_flags 15 with update(false,4) becomes 11.
	 */
	fun update(allow:Boolean,type:Int) {
		if(allow)
			av_flags=av_flags or type
		else
			av_flags=av_flags and type.inv()
	}
	fun allowAudio(allow:Boolean) {
		update(allow,2)
	}

	fun allowVideo(allow:Boolean) {
		update(allow,8)
	}

	fun isAllowAudio():Boolean {
		return support(2)
	}

	fun isAllowVideo():Boolean {
		return support(8)
	}

	val isHostRole:Boolean
		get() {
			return TextUtils.equals(HOST_ROLE,role)
		}

	val isMe:Boolean
		get() {
			// Compares the nested user's uid with the id from UserUtils. TextUtils.equals returns
			// true when both are null, so a missing user matches a null id.
			return TextUtils.equals(user?.uid,UserUtils.getUserId())
		}

	fun isOpenAudio():Boolean {
		return support(1)
	}

	fun isOpenVideo():Boolean {
		return support(4)
	}

	fun openAudio(allow:Boolean) {
		update(allow,1)
	}

	fun openVideo(allow:Boolean) {
		update(allow,4)
	}

	fun sameUser(uid:String):Boolean {
		return TextUtils.equals(user?.uid,uid)
	}

	override
	fun writeToParcel(dest:Parcel,flags:Int) {
		dest.writeInt(feature_level)
		dest.writeInt(av_flags)
		dest.writeInt(is_online)
		dest.writeString(link_id)
		dest.writeString(seat)
		dest.writeString(sn)
		dest.writeString(mode)
		dest.writeString(role)
		dest.writeParcelable(relay,flags)
		dest.writeParcelable(user,flags)
		dest.writeParcelable(avatar_frame,flags)
	}

	override
	fun describeContents():Int {
		return 0
	}

	companion object {
		private const val HOST_ROLE="host"
		private const val GUEST_ROLE="guest"
		private const val AUDIO_OPEN=1
		private const val AUDIO_AUTH=2
		private const val VIDEO_OPEN=4
		private const val VIDEO_AUTH=8

		@JvmField
		val CREATOR:Parcelable.Creator<ProomUser> = object:Parcelable.Creator<ProomUser> {
			override
			fun createFromParcel(source:Parcel):ProomUser {
				return ProomUser(source)
			}

			override
			fun newArray(size:Int):Array<ProomUser?> {
				return arrayOfNulls(size)
			}
		}
	}
}
