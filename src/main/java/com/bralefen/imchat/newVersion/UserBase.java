/*
 * Serializable user record whose identity is its user id alone. Two records with the same id but
 * different nicknames are equal and share a hash.
 */
package com.bralefen.imchat.newVersion;

import android.text.TextUtils;

import java.io.Serializable;

public class UserBase implements Serializable{

	private String user_id;
	
	private String nick_name;
	
	private String avatar;

	public int level;

	public String user_type;

	@Override
	public boolean equals(Object o){
		if (o instanceof UserBase){
			// TextUtils.equals also counts two null ids as equal.
			return TextUtils.equals(user_id, ((UserBase) o).user_id);
		}
		return false;
	}

	@Override
	public int hashCode(){
		// A null id hashes to 0, which matches equals treating two null ids as equal.
		return user_id == null ? 0 : user_id.hashCode();
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Valid only when id, nickname and avatar are all non-null and non-empty.
	 */
	public boolean isValid(){
		return !TextUtils.isEmpty(user_id)&&!TextUtils.isEmpty(nick_name)&&!TextUtils.isEmpty(avatar);
	}

}
