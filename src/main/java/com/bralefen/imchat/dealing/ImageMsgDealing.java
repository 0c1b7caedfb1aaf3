/*
 * Sends image chat messages. For each picked image it makes a thumbnail, saves an outgoing message
 * and shows it in the chat at once, then queues a task. A single background thread, started when
 * the singleton is created, takes queued tasks, compresses the original image and runs the send
 * chain: network and block-list check, upload-signature request, file upload with progress events,
 * and finally a copy of the message, now carrying the download URLs as JSON, goes to ImDealing.
 * Failures set the message to status 2 with a description and push it back to the chat view.
 */
package com.bralefen.imchat.dealing;

import android.content.Context;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.blacklist.BlackManager;
import com.bralefen.env.AppEnvLite;
import com.bralefen.im.R;
import com.bralefen.imchat.api.ImApi;
import com.bralefen.imchat.bean.MessageBean;
import com.bralefen.imchat.bean.ProcessBean;
import com.bralefen.imchat.logic.ImConst;
import com.bralefen.imchat.newVersion.message.XMessage;
import com.bralefen.imchat.newVersion.provider.ChatInfoProvider;
import com.bralefen.imchat.pickimage.ImageHelper;
import com.bralefen.imchat.utils.ImHandler;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.ProgressRequestBody;
import com.bralefen.network.Request.StringRequest;
import com.bralefen.utils.BitmapUtilsLite;
import com.bralefen.utils.DiskUtils;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageMsgDealing {


    /**
     * Created on first use; creating it also starts the worker thread.
     */
    private static ImageMsgDealing sInstance;

    /**
     * The class lock ensures only one instance, and so only one worker thread, is ever created.
     */
    public static ImageMsgDealing getInstance() {
        synchronized (ImageMsgDealing.class) {
            if (sInstance == null) {
                sInstance = new ImageMsgDealing();
            }
        }
        return sInstance;
    }

    /**
     * Polls without blocking. When the queue is empty it waits on the queue's monitor, checking
     * emptiness again under the lock. A task offered and notified between the poll and the wait is
     * therefore seen, not slept through.
     */
    private Thread mSendImageMsgThread = new Thread("ImageMsgDealing-send") {
        @Override
        public void run() {
            while (mRunning) {
                SendImageTask task = mTaskQueue.poll();
                if (task == null) {
                    synchronized (mTaskQueue) {
                        try {
                            if (mTaskQueue.isEmpty()) {
                                mTaskQueue.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        // A wake-up or a swallowed interrupt both lead back to polling; the loop
                        // only ends if mRunning becomes false.
                        continue;
                    }
                }
                // Cleared here and set again by notifyCurTaskComplete from a callback. While it is
                // false, newly offered tasks do not wake the thread.
                mCurTaskComplete = false;
                // Tasks built by sendImageMessages leave tempPath unset, so the full-size
                // compression runs on this thread, not the caller's.
                if (TextUtils.isEmpty(task.tempPath)) {
                    task.tempPath = ImageHelper.getInstance().makeCompressForOriginalImage(task.originalPath).url;
                }
                sendImageMessageInner(task);
            }
        }
    };

    /**
     * Nothing in this class sets it to false, so the worker loop keeps running.
     */
    private boolean mRunning = true;

    /**
     * Volatile because HTTP callbacks write it while callers of sendImageMessage read it from
     * other threads.
     */
    private volatile boolean mCurTaskComplete = true;

    /**
     * Unbounded, so offer never rejects a task. It also serves as the monitor for wait and
     * notifyAll.
     */
    private BlockingQueue<SendImageTask> mTaskQueue = new LinkedBlockingQueue<>();

    /**
     * deleteTmpImage removes only paths under this directory, so the user's original files are
     * kept.
     */
    private String tmpImageDir = DiskUtils.getTempSDPath();

    private Context mContext;

    private ImageMsgDealing() {
        mContext = AppEnvLite.getContext();
        mSendImageMsgThread.start();
    }


    /**
     * Wraps one path in a list so single and batch sends share one path.
     */
    public void sendImageMessage(String uid, String imagePath) {
        List<String> imgsPath = new ArrayList<>();
        imgsPath.add(imagePath);
        sendImageMessages(uid, imgsPath);
    }

    /**
     * Thumbnail compression and saving the message run as an IO job, with an empty gameId.
     */
    public void sendImageMessages(final String uid, final List<String> imagesPath) {
        JobWorker.submit_IO(new Runnable() {
            @Override
            public void run() {
                sendImageMessages("", uid, imagesPath);
            }
        });
    }

    /**
     * Enqueues a ready task. It only notifies the thread when no task is in flight; otherwise the
     * next notifyCurTaskComplete wakes it.
     */
    public void sendImageMessage(final SendImageTask task) {
        mTaskQueue.offer(task);
        if (mCurTaskComplete) {
            synchronized (mTaskQueue) {
                mTaskQueue.notifyAll();
            }
        }
    }

    /**
     * An image whose thumbnail compression returns null is skipped, so no message or task exists
     * for it. Each kept image gets a saved outgoing message that is pushed to the chat view right
     * away.
     */
    private void sendImageMessages(String gameId, String uid, List<String> imgsPath) {
        System.currentTimeMillis();
        List<SendImageTask> listTasks = new ArrayList<>();
        List<MessageBean> listBeans = new ArrayList<>();
        for (String imgPath : imgsPath) {
            ImageHelper.ImageParam param = ImageHelper.getInstance().makeCompressForThumbImage(imgPath);
            if (param == null) {
                continue;
            }
            String tmpName = param.url;
            // Type 3 carries the original path and the thumbnail path, so the bubble can show the
            // thumbnail before the upload.
            MessageBean msgBean = ImApi.getInstance().buildOutgoingMessage(gameId, uid, ImConst.IMAGE_MSG_TEXT, 3, imgPath, tmpName);
            msgBean = ImApi.getInstance().saveOutgoingMessage(msgBean);
            listBeans.add(msgBean);
            SendImageTask task = new SendImageTask(msgBean, imgPath, param.width, param.height);
            listTasks.add(task);

            XMessage message = XMessage.fromOriginMessage(msgBean, true);
            ChatInfoProvider.getInstance().recieveMessage(message);
        }
        // Enqueued only after every image has its saved message, so all bubbles appear before any
        // upload starts.
        for (SendImageTask task : listTasks) {
            sendImageMessage(task);
        }
        System.currentTimeMillis();
    }

    /**
     * tempPath stays null until the worker compresses originalPath. The width and height are those
     * of the thumbnail.
     */
    public static class SendImageTask {
        private MessageBean msgBean;
        private String originalPath;
        private String tempPath;
        private int imgWidth;
        private int imgHeight;

        public SendImageTask(MessageBean msgBean, String originalPath, int imgWidth, int imgHeight) {
            this.msgBean = msgBean;
            this.originalPath = originalPath;
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
        }


    }


    /**
     * Chain: canBeSend, then getImgUploadSign, then onGetImgUploadSignSuccess, then uploadImage,
     * then onUploadImage success or fail. Each end of the chain calls notifyCurTaskComplete and,
     * apart from the early block, deletes the temp file.
     */
    private void sendImageMessage(final MessageBean message,
                                  final String tempPath,
                                  final int imgWidth,
                                  final int imgHeight) {
        final SendImageCallback callback = new SendImageCallback() {
            @Override
            public void onGetImgUploadSignSuccess(ImFileBean imFileBean) {
                // The message id and uid go into the bean so the progress events posted by
                // uploadImage can be matched to this bubble.
                imFileBean.msgid = message.getId();
                imFileBean.uid = message.getUid();
                uploadImage(this, imFileBean);
            }

            @Override
            public void onGetImgUploadSignFail(Exception error) {
                // Status 2 is the same failed state that canBeSend sets.
                message.setStatus(2);
                message.setDesc(StringUtilsLite.getString(R.string.imchat_get_pic_signature_fail));
                notifyEvent(message);
                deleteTmpImage(tempPath);
                notifyCurTaskComplete();
            }

            @Override
            public void onUploadImageSuccess(ImFileBean imFileBean) {
                // Works on a clone. url1 gets {sign, url} of the full image; url2 gets the
                // thumbnail JSON with the thumbnail width and height.
                MessageBean bean = message.clone();
                bean.setUrl1(buildUrl(imFileBean.downImgUrl, imFileBean.downImgSign));
                String thumpUrl = buildUrl(imFileBean.downImgUrl, imFileBean.downThumbUrl,
                        imFileBean.downThumbSign, imgWidth, imgHeight, imFileBean.downThumbUrl2,
                        imFileBean.downThumbSign2);
                bean.setUrl2(thumpUrl);
                ImDealing.getInstance().sendMessage(bean);
                deleteTmpImage(tempPath);
                notifyCurTaskComplete();
            }

            @Override
            public void onUploadImageFail(Exception error) {
                message.setStatus(2);
                message.setDesc(StringUtilsLite.getString(R.string.imchat_upload_pic_fail));
                notifyEvent(message);
                deleteTmpImage(tempPath);
                notifyCurTaskComplete();
            }
        };

        // Checked after the callback is built but before any request. The early return still
        // resets the completion flag so a waiting thread wakes.
        if (!canBeSend(message)) {
            notifyCurTaskComplete();
            return;
        }

        getImgUploadSign(callback, message.getUid(), tempPath);
    }

    /**
     * The flag is set before notifying so a concurrent sendImageMessage also sees the idle state.
     */
    private void notifyCurTaskComplete() {
        mCurTaskComplete = true;
        synchronized (mTaskQueue) {
            mTaskQueue.notifyAll();
        }
    }

    private void sendImageMessageInner(final SendImageTask task) {
        sendImageMessage(task.msgBean, task.tempPath, task.imgWidth, task.imgHeight);
    }

    /**
     * Example: ("d", "t", "s", 120, 90, null, null) gives
     * {"original_url":"d","sign":"s","url":"t","width":120,"height":90}. JSONObject.put with a
     * null value removes the key, so absent thumbnail fields are omitted.
     */
    private String buildUrl(String original_url, String url, String sign, int width, int height, String url2, String sign2) {
        JSONObject imgUrl = new JSONObject();
        try {
            imgUrl.put("original_url", original_url);
            imgUrl.put("sign", sign);
            imgUrl.put("url", url);
            imgUrl.put("width", width);
            imgUrl.put("height", height);
            imgUrl.put("url2", url2);
            imgUrl.put("sign2", sign2);
        } catch (JSONException e) {
            // ignore
        }
        return imgUrl.toString();
    }

    /**
     * Gives {"sign":..., "url":...} for the full-size download.
     */
    private String buildUrl(String url, String sign) {
        JSONObject imgUrl = new JSONObject();
        try {
            imgUrl.put("sign", sign);
            imgUrl.put("url", url);
        } catch (JSONException e) {
            // ignore
        }
        return imgUrl.toString();
    }

    /**
     * Prefix test on the string: a path inside tmpImageDir is deleted; any other path, such as the
     * user's own picture, is left.
     */
    private void deleteTmpImage(String tempPath) {
        if (tempPath.startsWith(tmpImageDir)) {
            File file = new File(tempPath);
            file.delete();
        }
    }

    /**
     * The network is tested first, so the local block list is only consulted when online. Either
     * failure sets status 2 and the matching error text, shows a toast and refreshes the bubble.
     */
    public boolean canBeSend(MessageBean message) {
        boolean canBeSend = true;
        String error = "";
        int status = 2;
        if (!HttpUtilsLite.isNetworkConnected(mContext)) {
            error = ImConst.NETWORK_UNAVAILABLE;
            canBeSend = false;
            status = 2;
        } else if (BlackManager.getInstance().isUserBlackedByMeFromLocal(message.getUid())) {
            canBeSend = false;
            error = ImConst.SEND_MSG_FAIL_BLACK;
            status = 2;
        }
        if (!canBeSend) {
            message.setStatus(status);
            message.setDesc(error);
            ImHandler.getInstance().showToast(error);
            notifyEvent(message);
        }
        return canBeSend;
    }

    private void notifyEvent(MessageBean message) {
        XMessage msg = XMessage.fromOriginMessage(message, true);
        ChatInfoProvider.getInstance().recieveMessage(msg);
    }

    /**
     * Posts the file with the upload signature as the "token" form field. Each progress callback
     * posts a ProcessBean on the default event bus with the message id, uid and groupid; this
     * class never sets groupid.
     */
    public void uploadImage(final SendImageCallback callback, final ImFileBean imFileBean) {
        HttpListener callbackListener = new HttpListener() {

            @Override
            public void onFailure(HttpError error) {
                callback.onUploadImageFail(error);
            }

            @Override
            public void onResponse(Object data) {
                // The response body is ignored; success passes on the same bean filled from the
                // signature response.
                callback.onUploadImageSuccess(imFileBean);
            }
        };

        String url = imFileBean.uploadUrl;
        HttpRequest<String> request = new StringRequest(1, url, callbackListener);
        request.addPostParameter("token", imFileBean.uploadSign);
        String filePath = imFileBean.localFilePath;
        request.addFiles(filePath);

        ProgressRequestBody.ProgressRequestListener listener = new ProgressRequestBody.ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength, boolean done) {
                ProcessBean process = new ProcessBean(imFileBean.msgid, contentLength, bytesWrite, imFileBean.uid, imFileBean.groupid);
                EventBusManager.getInstance().getDefaultEventBus().post(process);
            }
        };
        request.setProgressRequestBody(listener);
        HttpClient.addRequest(request);
    }

    /**
     * Request body field "data" is a one-element JSON array {r: uid, t: "img", w, h}. The width
     * and height are strings read from the image file itself.
     */
    public void getImgUploadSign(final SendImageCallback callback, String uid, String imgPath) {
        JsonRequestListener listener = new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    LivingLog.e("ImgUploadSign", "图片上传获取签名===" + json);
                    ImFileBean imFileBean = new ImFileBean();
                    // Expected shape: data.url is the upload URL; data.data[0] holds sign,
                    // download{url, sign} and thumb{url, sign, url2, sign2}.
                    JSONObject data = json.optJSONObject("data");
                    imFileBean.uploadUrl = data.optString("url");
                    JSONArray arr = data.optJSONArray("data");

                    imFileBean.uploadSign = arr.optJSONObject(0).optString("sign");
                    JSONObject downJson = arr.optJSONObject(0).optJSONObject("download");
                    imFileBean.downImgUrl = downJson.optString("url");
                    imFileBean.downImgSign = downJson.optString("sign");
                    JSONObject thumb = arr.optJSONObject(0).optJSONObject("thumb");
                    // The thumbnail keys are optional; any that are missing stay null and are
                    // later omitted from url2's JSON.
                    if (thumb.has("url")) {
                        imFileBean.downThumbUrl = thumb.optString("url");
                    }
                    if (thumb.has("sign")) {
                        imFileBean.downThumbSign = thumb.optString("sign");
                    }
                    if (thumb.has("url2")) {
                        imFileBean.downThumbUrl2 = thumb.optString("url2");
                    }
                    if (thumb.has("sign2")) {
                        imFileBean.downThumbSign2 = thumb.optString("sign2");
                    }
                    imFileBean.localFilePath = imgPath;
                    callback.onGetImgUploadSignSuccess(imFileBean);
                } catch (Exception e) {
                    callback.onGetImgUploadSignFail(e);
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String err, JSONObject data) {
                LogManagerLite.getInstance().b("get upload sign fail! " + errno + ":" + err);
                callback.onGetImgUploadSignFail(error);
            }
        };

        String url = HttpConstant.FEED.GetUploadSign;
        HttpRequest<JSONObject> request = new JsonRequest(1, url, listener);
        BitmapUtilsLite.BitmapWH bitmapWH = BitmapUtilsLite.GetBitmapWH(imgPath);

        try {
            JSONObject obj = new JSONObject();
            obj.put("r", uid);
            obj.put("t", "img");
            obj.put("w", String.valueOf(bitmapWH.m_width));
            obj.put("h", String.valueOf(bitmapWH.m_height));
            JSONArray arr = new JSONArray();
            arr.put(obj);
            request.addPostParameter("data", arr.toString());
        } catch (Exception e) {
            //ignore
        }
        HttpClient.addRequest(request);
    }

    /**
     * One of each pair of methods is called per stage. The upload methods only run after
     * onGetImgUploadSignSuccess has started uploadImage.
     */
    public interface SendImageCallback {
        void onGetImgUploadSignSuccess(ImFileBean imFileBean);

        void onGetImgUploadSignFail(Exception error);

        void onUploadImageSuccess(ImFileBean imFileBean);

        void onUploadImageFail(Exception error);
    }


    /**
     * Non-static inner class. Its fields are filled from the signature response, then msgid and
     * uid are added before the upload.
     */
    public class ImFileBean {
        public String uploadUrl;
        public String uploadSign;
        public String downImgUrl;
        public String downImgSign;
        public String downThumbUrl;
        public String downThumbSign;
        public String downThumbUrl2;
        public String downThumbSign2;
        public String localFilePath;
        public int msgid;
        public String uid;
        public String groupid;
    }


}
