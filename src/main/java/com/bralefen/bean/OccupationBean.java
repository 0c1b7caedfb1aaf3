/*
 * Holds two occupation parts and joins them as "first-last" only when both parts are present.
 */
package com.bralefen.bean;

import android.text.TextUtils;

public class OccupationBean {
	public String first_occupation;
	public String last_occupation;
	
	public OccupationBean(String first, String last){
		first_occupation = first;
		last_occupation = last;
	}

	/**
	 * Returns null when either part is null or empty; for example, "a" and "b" give "a-b".
	 */
	public String getOccupation() {
		if (!TextUtils.isEmpty(last_occupation) && !TextUtils.isEmpty(first_occupation)) {
			return first_occupation + "-" + last_occupation;
		}
		return null;
	}
}
