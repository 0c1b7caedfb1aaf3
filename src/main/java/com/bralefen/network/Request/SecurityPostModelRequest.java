/*
 * ModelRequest variant that encrypts its parameters and decrypts its reply with HttpEncryptUtils.
 * The inherited class resolution, parsing and errno routing therefore run on plaintext. Only the
 * two ends are replaced: building the request body and reading the reply.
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

public class SecurityPostModelRequest<T> extends ModelRequest {
    private static final String TAG = "SecurityPostModelRequest";

    public SecurityPostModelRequest(String url, ModelRequestListener listener) {
        this(1, url, listener);
    }

    public SecurityPostModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url, listener);
    }

    @Override
    public String getData(Response response) {
        String data = "";
        String body = "";
        try {
            body = response.body().string();
            LogUtils.d(TAG, "getData:bodyStr:"+body);
            if (!TextUtils.isEmpty(body)) {
                data = HttpEncryptUtils.decryptWithBase64AndAES(body);
                LogUtils.d(TAG, "getData:data:"+data);
            } else {
                LogManagerLite.getInstance().log(TAG, "httprequest:" + getUrl() + "   ---   body:" + body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManagerLite.getInstance().log(TAG, "httprequest:" + getUrl() + "   ---   body:" + body);
            readFailed = true;
            onFailure(new HttpError(e), 2, "解析失败", null);
            return data;
        }
        return data;
    }

    @Override
    public RequestBody getRequestBody() {
        String json = "";
        if (mSecurityPostParams != null && mSecurityPostParams.size() > 0) {
            // platform is set to "1" only when it is absent and other parameters exist. An empty
            // map sends an encrypted empty string instead.
            if (!mSecurityPostParams.containsKey("platform")) {
                mSecurityPostParams.put("platform", "1");
            }
            json = JSONUtils.toJson(mSecurityPostParams);
        }
        LogUtils.d(TAG, "getRequestBody:json length:"+json.length());
        String content = HttpEncryptUtils.encryptWithAESAndBase64(json);
        LogUtils.d(TAG, "getRequestBody:content:"+content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        return requestBody;
    }

}
