/*
 * Fetches the user's frequent places on its own thread and delivers them on the given handler's
 * thread. run builds the request URL from the client's base URL, the key, the m2 and oaid values
 * from DeviceInfo and profile=1, and fetches it through the client. It parses the "list" entries
 * into FrequentPlace objects and the "profile" object into a string, then posts a ResultDispatcher
 * that passes both to the callback. A null response, a nonzero "error" or a parse failure still
 * posts a result, with whatever places were parsed and an empty profile string.
 */
package com.qihoo.srautosdk;

import android.os.Handler;

import com.norbelix.mobile.lbs.location.hotspot.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class FrequentPlaceFetcher extends Thread {
    private OftenLocClient client;  
    private String apiKey;  
    private Handler handler;  
    public final OftenLocClient.ResultCallback callback;  

    public FrequentPlaceFetcher(OftenLocClient oftenLocClient, String key, Handler handler, OftenLocClient.ResultCallback callback) {  
        super();  
        this.client = oftenLocClient;  
        this.apiKey = key;  
        this.handler = handler;  
        this.callback = callback;  
    }  
    
    @SuppressWarnings("unchecked")
	public final void run() {  
        try {  
            String base = client.getBaseUrl(client);
            // The key is appended straight after the base URL, which ends in "key=", so it becomes
            // that parameter's value.
            String cmd = base + apiKey;  
            String url;

            url = cmd + "&m2=" + DeviceInfo.getM2(client.appContext);
            url += "&oaid=" + DeviceInfo.getOaid(client.appContext);
            url += "&profile=1"; 
           
            String response = client.fetch(url);  
            List places = null;  
            String profileString = "";  
            places = new ArrayList();  

            if (response != null) {  
                try{  
                    JSONObject json = (JSONObject)new JSONTokener(response).nextValue();  
                    //error 为 0 表示请求成功  
                    int er = json.optInt("error");
                    if(er==0) {  
                        JSONArray list = json.optJSONArray("list");  
                        // A missing "list" array throws here; the catch below keeps the entries
                        // parsed so far, which is none in that case.
                        for (int i = 0; i < list.length(); i++)  
                            places.add(LocationUtil.FrequentPlace.fromJson(list.getJSONObject(i)));  
                        JSONObject profile = json.optJSONObject("profile");  
                        if (profile != null)  
                            profileString = profile.toString();  
                    }  
                }catch (Exception e){  
                    e.printStackTrace();  
                }  
            }  
            // Posted in every outcome of the parse, so the callback hears back even on failure;
            // only an exception before this point or from post itself skips it.
            handler.post(new ResultDispatcher(this, places, profileString));  
        } catch (Throwable e) {  
            e.printStackTrace();  
        }  
    }  

}
