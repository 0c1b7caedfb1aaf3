/*
 * JSON request whose body and reply are both encrypted. Parameters are serialized to JSON, turned
 * into an AES-and-Base64 string by HttpEncryptUtils and sent as text/plain. The reply text is
 * decrypted the same way before it is parsed into a JSONObject for JsonRequest.
 */
package com.bralefen.network.Request;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.network.HttpError;
import com.bralefen.network.utils.HttpEncryptUtils;
import com.bralefen.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SecurityPostJsonRequest extends JsonRequest {

	private static final String TAG = "SecurityPostJsonRequest";
	private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

	public SecurityPostJsonRequest(String url) {
		super(1, url, null);
	}

	public SecurityPostJsonRequest(String url, JsonRequestListener listener) {
		super(1, url, listener);
	}

	/**
	 * A null mediaType keeps the default text/plain;charset=utf-8.
	 */
	public SecurityPostJsonRequest(String url, JsonRequestListener listener,
			MediaType mediaType) {
		super(1, url, listener);
		if (mediaType != null)
			this.mediaType = mediaType;
	}

	@Override
	public RequestBody getRequestBody() {
		String json = "";
		// With no parameters, an empty JSON string is still encrypted and sent.
		if (mSecurityPostParams != null && mSecurityPostParams.size() > 0) {
			json = JSONUtils.toJson(mSecurityPostParams);
		}
		LogUtils.d(TAG, "getRequestBody:onFailure:json length:"+json.length());
		String jcontent = HttpEncryptUtils.encryptWithAESAndBase64(json);
		LogUtils.d(TAG, "getRequestBody:onFailure:jcontent:"+jcontent);
		RequestBody requestBody = RequestBody.create(
				mediaType, jcontent);
		return requestBody;
	}

	@Override
	public JSONObject parseJsonObj(Response response) {
		if (response == null) {
			return null;
		}
		String body = "";
		try {
			body = response.body().string();
			if (!TextUtils.isEmpty(body)) {
				String data = HttpEncryptUtils.decryptWithBase64AndAES(body);
				JSONObject obj = new JSONObject(data);
				return obj;
			} else {
				onFailure(new HttpError("body is null"), -1, "body is null", null);
			}
		} catch (Exception e) {
			onFailure(new HttpError(e.toString()), -1, "body is null", null);
			LogManagerLite.getInstance().log(TAG, "httprequest:" + getUrl() + "   ---   body:" + body
							+ "   ---   e:" + e.toString());
		}
		return null;
	}

}
