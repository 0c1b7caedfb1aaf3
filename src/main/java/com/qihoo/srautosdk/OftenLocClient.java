/*
 * Requests frequent-place data over HTTP for the frequent-place fetcher. Both constructors keep
 * the application context and initialise the shared signer in QSRAutoService. fetch signs the URL
 * and issues a GET with a 10000 ms timeout and up to three redirects. It reads the whole body as
 * UTF-8 text and returns it, or returns null when the request or the read fails.
 */
package com.qihoo.srautosdk;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

// Often Location, 也就是常去地点
final class OftenLocClient
{
    public Context appContext;
    
    private String baseUrl = "https://api.placeservice.example/oftenloc?key=";
    private static int TIMEOUT_MS = 10000;
    private static boolean signEnabled = true;
    
    public static interface ResultCallback
    {
        public abstract void onResult(List list, String info);
    }
    
    public OftenLocClient(Context context)
    {
        appContext = context.getApplicationContext();
    	//不设置 user_id 和 user_key
    	QSRAutoService.instanceSign.init(context, null, null);
    }

    public OftenLocClient(Context context, String user_id, String user_key)
    {
        appContext = context.getApplicationContext();
    	QSRAutoService.instanceSign.init(context, user_id, user_key);
    }
    
    public final String fetch(String reqUrl)
    {
    	// signEnabled is a private static set to true and never changed in this class, so every
    	// request is signed.
    	if(signEnabled)
    		reqUrl = QSRAutoService.instanceSign.sign(reqUrl);
    	if(QSRAutoService.instanceSign.debug){
    		System.out.println("oftenloc req:" + reqUrl);
    	}
    	HttpRequester.HttpResponse httpresponse = null;
    	String result = null;
    	try {
			StringBuffer redirectUrlLoc = new StringBuffer();
			int[] responseCode = new int[1];
			httpresponse = HttpRequester.httpRequest(reqUrl, false, null, "",
					TIMEOUT_MS, responseCode, redirectUrlLoc, 3, "GET");
			// A null response means the request failed, and fetch returns null without reading.
			if (httpresponse == null) return null;
			// For statuses 400 and above this reads the error body, so that text is returned like
			// a normal response; a null stream throws inside readStream and fetch returns null.
			result = readStream(httpresponse.stream);
			if (QSRAutoService.instanceSign.debug) {
				System.out.println("oftenloc res:" + result);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// 只记录不含查询参数的地址，避免把 key 和签名写进日志
			int query = reqUrl.indexOf('?');
			Log.d("req", query >= 0 ? reqUrl.substring(0, query) : reqUrl);
		} finally {
			if (httpresponse != null)
				httpresponse.close();
		}
		return result;
    }

    private static String readStream(InputStream stream)
		throws IOException
    {
    	// readLine drops line breaks, so a multi-line body comes back as one line with the lines
    	// joined directly.
    	BufferedReader r = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        
        String line = null;
        while ((line = r.readLine()) != null) {
            buffer.append(line);
        }
    	return buffer.toString();
    }
    
    public static String getBaseUrl(OftenLocClient oftenloc)
    {
        return oftenloc.baseUrl;	
    }
    
}
