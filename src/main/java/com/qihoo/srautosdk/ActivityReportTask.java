/*
 * Turns one detected activity result into a single activity record and hands it to the activity
 * manager's handler thread for reporting. run first builds a Wi-Fi location query string from the
 * session's hotspot manager. It then encodes the activity type, copies the common fields given to
 * the constructor and wraps the record in a one-element list. Finally it posts an
 * ActivityReportDispatch carrying that list, the original result and the callback. The handler is
 * created on first use from the activity manager's thread looper and is reused after that.
 */
package com.qihoo.srautosdk;

import android.os.Handler;

import com.qihoo.activityrecog.QDetectedResult;
import com.norbelix.mobile.lbs.location.LocationRequest;
import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;
import com.norbelix.mobile.lbs.location.hotspot.HotspotManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 上报一个识别点的任务
final class ActivityReportTask implements Runnable {  
    private LocationSession session;  
    private QDetectedResult result;  
    private String deviceId;  
    private JSONArray wifiArray;  
    private String extra;  
    private JSONObject meta;  
    private JSONArray sensors;  
    private ActivityRecognitionManager.ActivityCallback callback;  

    public ActivityReportTask(LocationSession session, QDetectedResult result, String deviceId, JSONArray wifiArray, String extra, JSONObject meta, JSONArray sensors, ActivityRecognitionManager.ActivityCallback callback){  
        this.session = session;   
        this.result = result;   
        this.deviceId = deviceId;   
        this.wifiArray = wifiArray;  
        this.extra = extra;  
        this.meta = meta;  
        this.sensors = sensors;  
        this.callback = callback;  
    }  

    public final void run() {  
        LocationSession session = this.session;  
        QDetectedResult result = this.result;  
        String deviceId = this.deviceId;  
        JSONArray wifiArray = this.wifiArray;  
        String extra = this.extra;  
        JSONObject meta = this.meta;  
        JSONArray sensors = this.sensors;  
        ActivityRecognitionManager.ActivityCallback callback = this.callback;  
        // A SecurityException outside the Wi-Fi stage ends the task silently, and no record is
        // posted.
        try {  
            //1、识别点的参数信息  
            ActivityRecognitionManager.ActivityRecord record = new ActivityRecognitionManager.ActivityRecord();  

            // Stays empty unless all three Wi-Fi stages succeed; each stage runs only when the one
            // before it returned true.
            String wifiString = "";  
            boolean wifiAvailable = false;  
            HotspotManager manager = session.hotspotManager;  
            LocationRequest request = new LocationRequest();  
            //超时取值为5S  
            try {  
            // Scans hotspots into the request, waiting up to 5000 ms; a SecurityException from any
            // stage here is caught below and leaves the string empty rather than ending the task.
            wifiAvailable = manager.getHotspots(request, true, 5000L);  
            if (wifiAvailable) {  
                wifiAvailable = manager.fillRequest(request);  
                if (wifiAvailable) {  
                    StringBuilder builder = new StringBuilder();  
                    // The "%2b" argument is the percent-encoding of '+'; the builder text is used
                    // only when this call returns true.
                    wifiAvailable = request.appendQueryParams(builder, true, false, "%2b", manager.isWifiEnabled(), false, true);  
                    if (wifiAvailable) {  
                        if(HotspotLog.enabled){  
                            HotspotLog.logDebug(" #### getLocationParamString #### :" + builder.toString());  
                        }  
                        wifiString = builder.toString();  
                    }  
                }  
            }  
            } catch (SecurityException wifiEx) {  
                wifiString = "";  
            }  

            record.locationParams = wifiString;  

            //判断是旧版还是新版的活动  
            int activityType;  
            // Category 0 keeps the raw type; any other category folds the status into the
            // thousands place, so type 3 with status 2 becomes 2003, and category is stored as 1.
            if (result.getCategory() == 0) {  
                activityType = result.getType();  
                record.activityType = activityType;  
                record.category = 0;  
            } else {  
                activityType = result.getType();  
                activityType += result.getStatus() * 1000;  
                record.activityType = activityType;  
                record.category = 1;  
            }  

            //置信度  
            record.confidence = result.getConfidence();  
            //公共参数信息  
            record.deviceId = deviceId;  
            record.wifiArray = wifiArray;  
            record.extra = extra;  
            record.meta = meta;  
            record.sensors = sensors;  
            //步数  
            int steps = result.getStepsNum();  
            record.steps = steps;  
            //时间戳  
            long time = result.getTime();  
            record.time = time;  
            // The dispatch receives a list even though this task always puts exactly one record in
            // it.
            ArrayList<ActivityRecognitionManager.ActivityRecord> records = new ArrayList<ActivityRecognitionManager.ActivityRecord>();  
            records.add(record);  

            //2、投递到活动识别线程，上报识别点数据  
            ActivityRecognitionManager activityManager = session.activityManager;  
            try {  
                // Created lazily on the activity manager's thread looper, so reports run on that
                // thread; later tasks reuse the stored handler.
                if(activityManager.handler == null){  
                    activityManager.handler = new Handler(activityManager.thread.getLooper());  
                }             
                // Any exception while creating the handler or posting is swallowed, and the record
                // is dropped without the callback being called here.
                activityManager.handler.post(new ActivityReportDispatch(activityManager, records, result, callback));  
            }  
            catch (Exception exception){  
            }  
        }  
        catch (SecurityException ex){  

        }  
    }  

}
