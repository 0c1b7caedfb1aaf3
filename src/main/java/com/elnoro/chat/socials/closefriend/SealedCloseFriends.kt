/*
 * Sealed type for close-friend entries: every subtype has a uid, and CloseFriends adds profile
 * fields.
 */
package com.elnoro.chat.socials.closefriend

sealed class SealedCloseFriends {

	abstract val uid:String


	data class CloseFriends(
		override val uid:String,
		val avatar:String,
		val name:String,
		 val sign:String,
		val intimacy:Int
		):SealedCloseFriends()

}
