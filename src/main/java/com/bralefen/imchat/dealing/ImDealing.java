/*
 * Sends chat messages and recalls sent ones over HTTP, then records each outcome on the message
 * bean and passes it to ChatInfoProvider so the conversation reflects it. A lazily created
 * singleton holds the application context, which is used for the network check and for toasts.
 * sendMessage sends one fixed uid on to sendKefuMessage. Both senders work on a clone of the
 * caller's bean, check the network first, build the content with makeJsonContent and queue a POST.
 * Status 1 marks a sent message, 2 a failed one and 3 a recalled one. Each send path ends by
 * converting the bean with XMessage.fromOriginMessage and calling recieveMessage.
 */
package com.bralefen.imchat.dealing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.BindPhoneBean;
import com.bralefen.blacklist.BlackManager;
import com.bralefen.env.AppEnvLite;
import com.bralefen.im.R;
import com.bralefen.imchat.bean.MessageBean;
import com.bralefen.imchat.logic.ImConst;
import com.bralefen.imchat.newVersion.message.XMessage;
import com.bralefen.imchat.newVersion.provider.ChatInfoProvider;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.JsonAsyncRequestListener;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImDealing {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static ImDealing mInstance;
    private Context mContext;
    private volatile boolean isloadingFriendsFromCloud;
    
    /**
     * Takes the class lock on every call, so concurrent first calls still build only one instance.
     */
    public static ImDealing getInstance() {
        synchronized (ImDealing.class) {
            if (mInstance == null) {
                mInstance = new ImDealing();
            }
        }
        return mInstance;
    }

    private ImDealing() {
        // The context is read once, when the singleton is constructed.
        mContext = AppEnvLite.getContext();
        isloadingFriendsFromCloud = false;
    }

    /**
     * Builds a four-key JSON object from the bean. In org.json, putting a null value removes the
     * key, so a null url1 or url2 is simply absent. If put throws, the keys added before the
     * failure are still returned, possibly as "{}".
     */
    private String makeJsonContent(MessageBean msgBean) {
        LivingLog.d("imchat","ImDealing makeJson");
        JSONObject json = new JSONObject();
        try {
            json.put("text", msgBean.getContent());
            json.put("type", msgBean.getType());
            json.put("url1", msgBean.getUrl1());
            json.put("url2", msgBean.getUrl2());
            LivingLog.d("imchat","makeJsonContent success \njson:" + json.toString());
        } catch (JSONException e) {
            LivingLog.d("imchat","makeJsonContent fail\n" + Log.getStackTraceString(e));
        }
        return json.toString();
    }

    /**
     * Works on the caller's bean directly, not a clone, so a successful recall changes that
     * object. An empty uid or content makes the call return silently, before any toast or network
     * check.
     */
    public void recallMessage(final MessageBean msgBean) {
    	if(TextUtils.isEmpty(msgBean.getUid()) || TextUtils.isEmpty(msgBean.getContent())) {
    		return;
    	}
        LivingLog.d("imchat","ImDealing recallMessage "+msgBean);
        if (!HttpUtilsLite.isNetworkConnected(mContext)) {
            String retstring = ImConst.NETWORK_UNAVAILABLE;
            ToastUtils.showToast(mContext, retstring);
            return;
        }
        LivingLog.d("imchat", "recallMessage messageid:" + msgBean.getMessageid());
        // Without a messageid the request has no message to name, so it stops here with the
        // RECALL_OVERDUE toast.
        if (TextUtils.isEmpty(msgBean.getMessageid())) {
        	String retstring=ImConst.RECALL_OVERDUE;
            ToastUtils.showToast(mContext, retstring);
        	return ;
        }
        JsonRequestListener SendMessageRequestListener = new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing errno or errmsg throws, and the catch below only logs it, so the
                    // user sees no toast in that case.
                    int errno = response.getInt("errno");
                    LivingLog.d("imchat","recallMessage onSuccess errno:" + errno 
                            + ", errmsg:" + response.getString("errmsg"));
                    if (errno == 0) {
                    	// Status 3 plus the recall text as desc is what the provider receives for
                    	// a recalled message.
                    	msgBean.setStatus(3);
                        String retstring=StringUtilsLite.getString(R.string.imchat_msg_return);
                        msgBean.setDesc(retstring);
                        ToastUtils.showToast(mContext, retstring);
                        XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
                        ChatInfoProvider.getInstance().recieveMessage(xMessage);
                    }else if(errno==1617){//撤回时消息不存在
                    	String retstring=StringUtilsLite.getString(R.string.imchat_msg_not_exist);
                        ToastUtils.showToast(mContext, retstring);
                    }else if(errno==1618){//消息已经过期
                    	String retstring=StringUtilsLite.getString(R.string.imchat_msg_expire);
                        ToastUtils.showToast(mContext, retstring);
                    }else if(errno==1619){
                    	String retstring=StringUtilsLite.getString(R.string.imchat_msg_return_fail);
                        ToastUtils.showToast(mContext, retstring);
                    }
                } catch (Exception e) {
                    LivingLog.d("imchat","recallMessage onSuccess "+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject data) {
                LivingLog.d("imchat", "recallMessage onFailure msg:" + msg + ",errno:" + errno);
                String retstring=StringUtilsLite.getString(R.string.imchat_msg_return_fail);
                ToastUtils.showToast(mContext, retstring);
            }
        };
        HttpRequest<JSONObject> SendMessageRequest;
        SendMessageRequest = new JsonRequest(HttpConstant.FEED.MessageRecall, SendMessageRequestListener);
        // The recall request carries only the messageid, as a GET parameter.
        SendMessageRequest.addGetParameter("messageid", msgBean.getMessageid());
        HttpClient.addRequest(SendMessageRequest);
    }

    /**
     * Unlike sendMessage, this path skips the blacklist check, sends no seqid and does not push
     * the pending message to the provider. It posts a copy on the event bus instead.
     */
    public void sendKefuMessage(final MessageBean message) {
    	if(TextUtils.isEmpty(message.getUid())) {
    		return;
    	}
        LivingLog.d("imchat", "sendKefuMessage "+message);
        // Cloning leaves the caller's bean untouched; every later status change goes to this copy.
        final MessageBean msgBean = message.clone();
        if (!HttpUtilsLite.isNetworkConnected(mContext)) {
            msgBean.setStatus(2);
            String retstring = ImConst.NETWORK_UNAVAILABLE;
            msgBean.setDesc(retstring);
            ToastUtils.showToast(mContext, retstring);
            XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
            ChatInfoProvider.getInstance().recieveMessage(xMessage);
            return;
        }
        // A second clone is posted, so subscribers get a snapshot that the response handlers below
        // do not mutate.
        EventBusManager.getInstance().getDefaultEventBus().post(msgBean.clone());
        JsonRequestListener SendMessageRequestListener = new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // result is true only for errno 0, and handled only for the known error codes.
                // Anything else falls to the generic failure, including an exception while
                // parsing. Example: errno 1105 sets handled and shows SEND_MSG_FAIL_FORBID. Errno
                // 7 sets neither flag and shows SEND_MSG_FAIL.
                boolean result = false;
                boolean handled = false;
                try {
                    int errno = response.getInt("errno");
                    LivingLog.d("imchat","sendKefuMessage onSuccess errno:" + errno 
                            + ", errmsg:" + response.getString("errmsg"));
                    if (errno == 0) {
                        result = true;
                        msgBean.setStatus(1);
                        msgBean.setDesc(StringUtilsLite.getString(R.string.imchat_send_success));
                        if (response.has("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if(data.has("messageid")){
                                // The server's messageid replaces the local one; recallMessage
                                // later needs it.
                                msgBean.setMessageid(data.getString("messageid"));
                            }
                        }
                    } else if(errno==1105){
                        handled=true;
                        String retstring = ImConst.SEND_MSG_FAIL_FORBID;
                        msgBean.setStatus(2);
                        msgBean.setDesc(retstring);
                        ToastUtils.showToast(mContext, retstring);
                    }else if(errno == 1616) {  //垃圾信息返回码
                    	handled=true;
                        String retstring = ImConst.SEND_MSG_FAIL_RUBBISH;
                        msgBean.setStatus(2);
                        msgBean.setDesc(retstring);
                        ToastUtils.showToast(mContext, retstring);
                    }
                } catch (Exception e) {
                    // on error fall back to the generic failure below
                    handled = false;
                }
                if(!result && !handled) {
                    String retstring = ImConst.SEND_MSG_FAIL;
                    msgBean.setStatus(2);
                    msgBean.setDesc(retstring);
                    ToastUtils.showToast(mContext, retstring);
                }
                // Reached on every response path, so the provider always gets the final status.
                XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
                ChatInfoProvider.getInstance().recieveMessage(xMessage);
            }
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject data) {
                LivingLog.d("imchat", "sendKefuMessage onFailure msg:" + msg + ",errno:" + errno);
                msgBean.setStatus(2);
                msgBean.setErrorcode(errno);
                if (TextUtils.isEmpty(msg)) {
                	if(errno == 1639){
                		msgBean.setDesc("该消息已屏蔽，请注意社交礼仪");
                	}else{
                		ToastUtils.showToast(mContext, "私信发送失败");
                		msgBean.setDesc(StringUtilsLite.getString(R.string.imchat_send_fail));
                	}
                } else {
                	if(errno != 1639){
                		ToastUtils.showToast(mContext, StringUtilsLite.getString(R.string.imchat_msg_send_fail));
                	}
                    msgBean.setDesc(msg);
                }
                XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
                ChatInfoProvider.getInstance().recieveMessage(xMessage);
            }
        };
        HttpRequest<JSONObject> SendMessageRequest;
        // Uses the three-argument constructor with 1 and POST parameters, as sendMessage does.
        // recallMessage uses the two-argument form with a GET parameter.
        SendMessageRequest = new JsonRequest(1, HttpConstant.FEED.KefuMessageFeed, SendMessageRequestListener);
        SendMessageRequest.addPostParameter("receiver", msgBean.getUid());
        SendMessageRequest.addPostParameter("content", makeJsonContent(msgBean));
        HttpClient.addRequest(SendMessageRequest);
    }

    public void sendMessage(final MessageBean message) {
    	if(TextUtils.isEmpty(message.getUid())) {
    		return;
    	}
    	// This uid goes to sendKefuMessage with the caller's uncloned bean; that method makes its
    	// own clone.
    	if("26398756".equals(message.getUid())){
    		sendKefuMessage(message);
    		return;
    	}
        LivingLog.d("imchat", "ImDealing sendMessage "+message);
        final MessageBean msgBean = message.clone();
        // When offline, or when the peer is on the local blacklist, the failure is recorded and
        // pushed and no request is made.
        if (!HttpUtilsLite.isNetworkConnected(mContext)) {
            msgBean.setStatus(2);
            String retstring = ImConst.NETWORK_UNAVAILABLE;
            msgBean.setDesc(retstring);
            ToastUtils.showToast(mContext, retstring);
            LogManagerLite.getInstance().b("send msg fail! net unavailable");
            XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
            ChatInfoProvider.getInstance().recieveMessage(xMessage);
            return;
        }else if(BlackManager.getInstance().isUserBlackedByMeFromLocal(msgBean.getUid())) {
    		String retstring=ImConst.SEND_MSG_FAIL_BLACK;
    		msgBean.setStatus(2);
    		msgBean.setDesc(retstring);
    		ToastUtils.showToast(mContext, retstring);
    		LogManagerLite.getInstance().b("send msg fail! black peer");
    		XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
            ChatInfoProvider.getInstance().recieveMessage(xMessage);
    		return;
    	}
        // The pending message is pushed before the request, so the provider gets two updates for
        // one send: this one and the final one after the response.
        XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
        ChatInfoProvider.getInstance().recieveMessage(xMessage);
        // All response handling happens in onAsyncResponse; onResponse is left empty.
        JsonAsyncRequestListener SendMessageRequestListener = new JsonAsyncRequestListener() {
            @Override
            public void onAsyncResponse(JSONObject response) {
            	try {
                    int errno = response.getInt("errno");
                    LivingLog.d("imchat", "sendMessage onSuccess errno:" + errno 
                            + ", errmsg:" + response.getString("errmsg"));
                    JSONObject data = null;
                    if (response.has("data")) {
                        data = response.getJSONObject("data");
                    }
                    // Success needs errno 0, a data object and no sub_errno in it. Example:
                    // {"errno":0} with no data leaves the status as the caller set it on the
                    // clone, and the bean is still pushed below.
                    if (errno == 0 && data != null && !data.has("sub_errno")) {
                    	msgBean.setStatus(1);
                        msgBean.setDesc(StringUtilsLite.getString(R.string.imchat_send_success));
                        if(data.has("messageid")){
                            msgBean.setMessageid(data.getString("messageid"));
                        }
                    }
                } catch (Exception e) {
                	LogManagerLite.getInstance().b("send msg error! "+e.getMessage());
                }
                LivingLog.e("ImDealing", "content==jsonObject==" + response.toString());
                // Makes a second pass over data to look for sub_errno. It is parsed into
                // BindPhoneBean. Sub_errno 1201 sets status 2 without changing desc. If the jump
                // data also has type "bind_mobile" and non-null data, the bean is posted on the
                // event bus. Other sub_errno values leave the status unchanged.
                if (response.has("data")) {
                    try {
                        JSONObject jo = response.getJSONObject("data");
                        if (jo.has("sub_errno")) {
                            BindPhoneBean data = JSONUtils.fromJsonStrict(BindPhoneBean.class,jo.toString());
                            if (data != null && data.getSub_errno() == 1201) {
                                // 需要去绑定手机
                                msgBean.setStatus(2);
                                if (data.getJump_data() != null
                                        && TextUtils.equals(data.getJump_data().getType(), "bind_mobile")
                                        && data.getJump_data().getData() != null) {
                                    LivingLog.e("ImDealing", "send event====");
                                    EventBusManager.getInstance().getDefaultEventBus().post(data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The error code is reset to 0 after every async response, even when status 2 was
                // set above.
                msgBean.setErrorcode(0);
                XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
                ChatInfoProvider.getInstance().recieveMessage(xMessage);
            }
            @Override
            public void onResponse(JSONObject response) {
            }
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject data) {
            	LogManagerLite.getInstance().b("send msg fail! "+errno+":"+msg);
                LivingLog.e("imchat", "sendMessage onFailure msg:" + msg + ",errno:" + errno);
                msgBean.setStatus(2);
                msgBean.setErrorcode(errno);
                // For 1656 the server msg becomes the desc as given, even if empty, and no toast
                // is shown.
                if (errno == 1656) {
                    msgBean.setDesc(msg);
                }else{
                    if (TextUtils.isEmpty(msg)) {
                    	if(errno == 1639){
                    		msgBean.setDesc("该消息已屏蔽，请注意社交礼仪");
                    	}else{
                    		ToastUtils.showToast(mContext, StringUtilsLite.getString(R.string.imchat_msg_send_fail));
                    		msgBean.setDesc(StringUtilsLite.getString(R.string.imchat_send_fail));
                    	}
                    } else {
                    	// For 1639 the server text is kept as desc but not toasted. Other codes
                    	// toast the server msg itself, unlike sendKefuMessage, which toasts a
                    	// resource string.
                    	if(errno != 1639){
                    		ToastUtils.showToast(mContext, msg);
						}
                        msgBean.setDesc(msg);
                    }
                }
                XMessage xMessage = XMessage.fromOriginMessage(msgBean,true);
                ChatInfoProvider.getInstance().recieveMessage(xMessage);
            }
        };
        HttpRequest<JSONObject> request = new JsonRequest(1, HttpConstant.FEED.MessageSend,
                SendMessageRequestListener);
        request.addPostParameter("receiver", msgBean.getUid());
        request.addPostParameter("content", makeJsonContent(msgBean));
        // seqid is sent only on this path.
        request.addPostParameter("seqid", msgBean.getSeqid());
        HttpClient.addRequest(request);
    }
}
