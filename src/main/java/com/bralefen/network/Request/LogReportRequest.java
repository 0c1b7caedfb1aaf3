/*
 * Sends a log entry: the constructor packs tag, uid and priority into the query string and keeps
 * the text to post, getRequestBody supplies that text as the body, and run performs the call
 * synchronously and ignores the reply.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpClientNative;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogReportRequest  extends  HttpRequest{
    private static final String URL_ORIGIN="https://log.app-host.example/greeting";

    private  String  jsonBody="";
    public LogReportRequest( String tag, String uid, int priority, String body, HttpListener listener) {
        // Values are concatenated as given, so tag "ui", uid "7" and priority 3 give a query of
        // ?tag=ui&uid=7&priority=3&debug=false.
        super(1, URL_ORIGIN + "?tag=" + tag + "&uid=" + uid + "&priority=" + priority + "&debug=" +false, listener);
        this. jsonBody=body;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"),jsonBody);
    }

    /**
     * Blocks the calling thread until the server answers. An IOException is only printed, and the
     * listener is not called here.
     */
    public void run() {
        Request request= HttpClientNative.getRequest(HttpClient.addDefaultInfo(this));
        Call call= HttpClientNative.getInstance().getClient().newCall(request);
        Response response=null;
        try {
            response=call.execute();
            if(response==null)return;
        }  catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(response!=null)
            {
                response.close();
            }
        }
    }
}
