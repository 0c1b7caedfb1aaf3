/*
 * StringRequest variant that posts its parameters as an encrypted AES-and-Base64 JSON string. It
 * decrypts the reply text before StringRequest delivers it to the listener.
 */
package com.bralefen.network.Request;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.network.HttpListener;
import com.bralefen.network.utils.HttpEncryptUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SecurityPostStringRequest extends StringRequest {

    public SecurityPostStringRequest(String url, HttpListener listener) {
        super(1, url, listener);
    }

    /**
     * Parameters become JSON, or an empty string when there are none. The result is encrypted and
     * sent as text/plain;charset=utf-8.
     */
    @Override
    public RequestBody getRequestBody() {
        String json = "";
        if (mSecurityPostParams != null && mSecurityPostParams.size() > 0) {
            json = JSONUtils.toJson(mSecurityPostParams);
        }
        String content = HttpEncryptUtils.encryptWithAESAndBase64(json);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("text/plain;charset=utf-8"), content);
        return requestBody;
    }

    @Override
    public String parseString(Response response) {
        if (response == null) {
            return null;
        }
        String body = "";
        try {
            body = response.body().string();
            if (!TextUtils.isEmpty(body)) {
                String data = HttpEncryptUtils.decryptWithBase64AndAES(body);
                return data;
            } else {
                LogManagerLite.getInstance().log("SecurityPostStringRequest", "httprequest:" + getUrl() + "   ---   body:" + body);
                // An empty body returns null; StringRequest.onResponse reports the failure.
            }
        } catch (Exception e) {
            LogManagerLite.getInstance().log("SecurityPostStringRequest", "httprequest:" + getUrl() + "   ---   body:" + body);
            // A read or decrypt error returns null, which StringRequest.onResponse reports.
            e.printStackTrace();
        }
        return null;
    }

}
