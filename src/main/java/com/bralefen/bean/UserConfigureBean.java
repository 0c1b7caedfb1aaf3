/*
 * A Gson-mapped bean that carries one url value, taken from the JSON key "url".
 */
package com.bralefen.bean;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.BaseBean;

public class UserConfigureBean extends BaseBean {

	@SerializedName("url")
	public String url;

}
