/*
 * Sends interactive-gift events to the server and builds the JSON script that describes a gift
 * game. postToServer parses a JSON message, takes its "params" object and picks one of three
 * endpoints by type. interactive then posts each param as a security post field on a request whose
 * result is only logged. generateScript is static and does not touch the network path.
 */
package com.bralefen.live;

import com.bralefen.bean.comment.GiftInteractiveInfo;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.utils.LivingLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveGiftManager {

    public static final int TYPE_BEGIN = 1;
    public static final int TYPE_STOP = 2;
    public static final int TYPE_RECORD = 3;

    public InteractiveGiftManager() {
    }

    /**
     * Produces
     * {"version":"1.0","game_list":[{"game_path":source,"game_attr":{"interactive_info":info.toJSON()}}]},
     * a list with exactly one game. Any JSONException from put reaches the caller.
     */
    public static String generateScript(String source, GiftInteractiveInfo info) throws JSONException {
        JSONObject jroot = new JSONObject();
        jroot.put("version", "1.0");
        JSONObject jGameAttr = new JSONObject();
        jGameAttr.put("interactive_info", info.toJSON());
        JSONObject jarray = new JSONObject();
        jarray.put("game_path", source);
        jarray.put("game_attr", jGameAttr);
        JSONArray jgameList = new JSONArray();
        jgameList.put(jarray);
        jroot.put("game_list", jgameList);
        return jroot.toString();
    }

    private void interactive(String url, JSONObject interactiveJson) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("f", "android_new");
        String formattedUrl = HttpUtils.formatUrlByMethod(url, query);
        HttpRequest<JSONObject> request = new SecurityPostJsonRequest(formattedUrl,
                new JsonRequestListener() {

                    @Override
                    public void onFailure(HttpError error, int errno,
                                          String msg, JSONObject data) {
                        LivingLog.e("wzt-inter", "----failure, errno:" + errno + ", msg:" + msg + ", url:" + url);
                    }

                    @Override
                    public void onResponse(JSONObject json) {
                        LivingLog.e("wzt-inter", "----response:" + json);
                    }
                });
        // A null params object still sends the request, just with no post fields. Values go
        // through getString, which turns numbers and booleans into strings. If any key fails, the
        // loop stops, the exception is swallowed, and the request is still sent with only the keys
        // copied so far.
        if (null != interactiveJson) {
            try {
                Iterator<String> iterator = interactiveJson.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    request.addSecurityPostParameter(key, interactiveJson.getString(key));
                }

            } catch (Exception e) {
            }
        }
        HttpClient.addRequest(request);
    }

    /**
     * 提交到接口层
     *
     * @param type    1.开始 2.结束 3.记录
     * @param message 含params字段的JSON字符串
     */
    public void postToServer(int type, String message) {
        try {
            LivingLog.e("wzt-inter", "type:" + type + ", message:" + message);
            // Malformed JSON throws here and the outer catch swallows it, so nothing is sent. A
            // message without a "params" object gives null, which interactive treats as no fields.
            JSONObject jroot = new JSONObject(message);
            JSONObject interactiveJson = jroot.optJSONObject("params");
            switch (type) {
                case TYPE_BEGIN:
                    //开启互动
                    interactive(HttpConstant.InteractiveGift.InteractiveBegin, interactiveJson);
                    break;
                case TYPE_STOP:
                    // 关闭互动
                    interactive(HttpConstant.InteractiveGift.InteractiveDone, interactiveJson);
                    break;
                case TYPE_RECORD:
                    //记录观众
                    interactive(HttpConstant.InteractiveGift.InteractiveRecord, interactiveJson);
                    break;
                // Any type other than 1, 2 or 3 is ignored and no request is made.
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

}
