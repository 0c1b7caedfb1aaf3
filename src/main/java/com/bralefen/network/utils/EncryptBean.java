/*
 * Builds a BaseBean subclass from a JSON response: the "data" object fills the bean and is kept as
 * a raw string, then errno, errmsg, time, consume and md5 are copied from the top level.
 */
package com.bralefen.network.utils;

import com.engine.utils.JSONUtils;
import com.lidroid.xutils.BaseBean;

import org.json.JSONObject;

public class EncryptBean<T> {
	public <T extends BaseBean> T parseString(JSONObject json,
			Class<? extends T> clss) {
		try {
			T b = null;
			JSONObject obj = json.optJSONObject("data");
			if (obj != null) {
				b = JSONUtils.fromJson(clss, obj.toString());
				b.data = obj.toString();
			}

			if (b == null) {
				// A missing or non-object "data" falls back to the no-argument constructor; any
				// exception returns null.
				b = clss.newInstance();
			}
			b.errno = json.optInt("errno");
			b.errmsg = json.optString("errmsg");
			b.time = json.optLong("time");
			b.consume = json.optInt("consume");
			b.md5 = json.optString("md5");
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
