/*
 * Builds publisher settings from a JSON configuration string, keeping built-in defaults for
 * anything the string leaves out. fromJsonString reads the "push" object and walks its keys,
 * copying each recognized key into its public field and scaling some values on the way. It then
 * logs how many keys matched and the resulting settings. toString writes every field as a
 * name=value pair, and getVarCount counts those pairs by counting '=' signs, so the two stay in
 * step only while toString lists each field exactly once.
 */
package com.qihoo.livecloud.cloudcontrol;

import android.text.TextUtils;

import com.qihoo.livecloud.tools.Logger;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed configuration; a freshly constructed instance carries the defaults below, which
 * fromJsonString overwrites one key at a time.
 */
public class CloudControlPublisher {


    public static final String TAG = "NewCloudControl";

    public int fps = 15;
    /**
     * The default is 1,024,000, while a parsed vb is multiplied by 1024, so a configured 1000
     * lands at the same 1,024,000.
     */
    public int vb = 1 * 1024 * 1000;
    public int vb_min = 50;
    public int vb_max = 125;
    public int vb_min_h265 = 37;
    public int vb_max_h265 = 150;
    public int vb_min_soft = 37;
    public int vb_max_soft = 150;
    public int vb_higher = 5;
    public int vb_lower = 12;
    public int ab = 40 * 1024;
    public int w = 0;
    public int h = 0;
    /**
     * Evaluated at construction with the default fps of 15, giving 30; it is recomputed only when
     * the JSON supplies idr_interval.
     */
    public int idr_interval = 2 * fps; //2s
    public int heaac = 0;
    public int auto_adjust = 0;
    public int auto_adjust_soft = 0;
    public int auto_adjust_265 = 0;
    public int auto_adjust_interval = 30;
    public int auto_adjust_interval_lower = 3;

    /**
     * Copies the field declared just above, so it starts at 3; moving it above
     * auto_adjust_interval_lower would make it start at 0.
     */
    public int auto_adjust_interval_lower_soft = auto_adjust_interval_lower;

    public int auto_adjust_tolerate_max_queue_len = 0;

    public int stream_status_interval = 10;

    public int enable = 1;

    public double ip_scheduling_timeout = 1.5;

    public int drop_frame_counts = 500;

    public int drop_frame_seconds = 0;

    public int trans_healthy_enable = 0;

    public int trans_not_healthy_max = 0;

    public double trans_healthy_per = 0;

    public int use_drop_audio = 0;

    public static CloudControlPublisher fromJsonString(String jsonStr) {
        CloudControlPublisher cc = new CloudControlPublisher();
        // Null or empty input yields a defaults-only object instead of an exception.
        if (TextUtils.isEmpty(jsonStr)) {
            return cc;
        }

        try {
            Logger.v(TAG, "CloudControlPublisher fromJsonString() jsonStr: " + jsonStr);

            JSONObject root = new JSONObject(jsonStr);
            // A missing or non-object "push" entry throws JSONException, which the catch at the
            // end turns into a defaults-only result.
            JSONObject push = root.getJSONObject("push");
            if (push != null) {

                // With enable set to 0 the whole push block is ignored, and the returned object
                // still reports the default enable of 1.
                if (push.has("enable") && push.getInt("enable") == 0) {
                    Logger.v(TAG, "CloudControlTrans enable = 0 return " + cc.toString());
                    return cc;
                }

                Iterator<String> iterator = push.keys();
                // These three counters feed only the summary log after the loop.
                int non_null_obj_all_count = 0;
                int non_null_obj_have_key_count = 0;
                int non_null_obj_have_key_not_equal_count = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    non_null_obj_all_count++;
                    if (key.equals("fps")) {
                        cc.fps = push.getInt(key);
                    } else if (key.equals("vb")) {
                        // Scaled by 1024, so 800 becomes 819,200.
                        cc.vb = push.getInt(key) * 1024;
                    } else if (key.equals("vb_min")) {
                        // Integer division truncates, so 405 becomes 50 and anything below 8
                        // becomes 0; the other vb_* bounds and steps below follow the same rule.
                        cc.vb_min = push.getInt(key) / 8;
                    } else if (key.equals("vb_max")) {
                        cc.vb_max = push.getInt(key) / 8;
                    } else if (key.equals("vb_min_h265")) {
                        cc.vb_min_h265 = push.getInt(key) / 8;
                    } else if (key.equals("vb_max_h265")) {
                        cc.vb_max_h265 = push.getInt(key) / 8;
                    } else if (key.equals("vb_min_soft")) {
                        cc.vb_min_soft = push.getInt(key) / 8;
                    } else if (key.equals("vb_max_soft")) {
                        cc.vb_max_soft = push.getInt(key) / 8;
                    } else if (key.equals("vb_higher")) {
                        cc.vb_higher = push.getInt(key) / 8;
                    } else if (key.equals("vb_lower")) {
                        cc.vb_lower = push.getInt(key) / 8;
                    } else if (key.equals("ab")) {
                        // Scaled by 1024, so the default-equivalent 40 becomes 40,960.
                        cc.ab = push.getInt(key) * 1024;
                    } else if (key.equals("width")) {
                        cc.w = push.getInt(key);
                    } else if (key.equals("height")) {
                        cc.h = push.getInt(key);
                    } else if (key.equals("idr_interval")) {
                        // Uses whatever fps holds when this key is reached: with fps 20 and
                        // idr_interval 3 the result is 60 if fps was read first, but 45 if the
                        // default 15 was still in place.
                        cc.idr_interval = push.getInt(key) * cc.fps;
                    } else if (key.equals("use_heaac")) {
                        cc.heaac = push.getInt(key);
                    } else if (key.equals("use_autoadjust_hw")) {
                        cc.auto_adjust = push.getInt(key);
                    } else if (key.equals("use_autoadjust_soft")) {
                        cc.auto_adjust_soft = push.getInt(key);
                    } else if (key.equals("use_autoadjust_265")) {
                        cc.auto_adjust_265 = push.getInt(key);
                    } else if (key.equals("auto_adjust_interval")) {
                        cc.auto_adjust_interval = push.getInt(key);
                    } else if (key.equals("auto_adjust_interval_lower")) {
                        cc.auto_adjust_interval_lower = push.getInt(key);
                    } else if (key.equals("auto_adjust_interval_lower_soft")) {
                        cc.auto_adjust_interval_lower_soft = push.getInt(key);
                    } else if (key.equals("auto_adjust_tolerate_max_queue_len")) {
                        cc.auto_adjust_tolerate_max_queue_len = push.getInt(key);
                    } else if (key.equals("stream_status_interval")) {
                        cc.stream_status_interval = push.getInt(key);
                    } else if(key.equals("enable")){
                        // Only nonzero values reach this branch, because enable equal to 0 has
                        // already returned.
                        cc.enable = push.getInt(key);                    }  else if(key.equals("ip_scheduling_timeout")){
                        // Read as a double, unlike the integer keys, so fractional values such as
                        // 1.5 survive.
                        cc.ip_scheduling_timeout = push.getDouble(key);
                    }
                    else if(key.equals("drop_frame_counts")){
                        cc.drop_frame_counts= push.getInt(key);
                    }
                    else if(key.equals("drop_frame_seconds")){
                        cc.drop_frame_seconds = push.getInt(key);
                    }
                    else if(key.equals("trans_healthy_enable")){
                        cc.trans_healthy_enable = push.getInt(key);
                    }else if(key.equals("trans_not_healthy_max")){
                        cc.trans_not_healthy_max = push.getInt(key);
                    }else if(key.equals("trans_healthy_per")){
                        cc.trans_healthy_per = push.getDouble(key);
                    }
                    else if(key.equals("use_drop_audio")){
                        cc.use_drop_audio = push.getInt(key);
                    }
                    else {
                        Logger.v(TAG, "push json not match key =  " + key);
                        non_null_obj_have_key_not_equal_count++;
                        // Skips the match counter, so unknown keys count only as not matched.
                        continue;
                    }
                    non_null_obj_have_key_count++;
                }

                // Soft-encoder interval falls back to the general one when not configured
                if(!push.has("auto_adjust_interval_lower_soft")){
                    // Runs after the loop so it picks up a parsed auto_adjust_interval_lower, for
                    // example 5, instead of the initial 3.
                    cc.auto_adjust_interval_lower_soft = cc.auto_adjust_interval_lower;
                }

                Logger.v(TAG, "push json all obj " + non_null_obj_all_count + " " + "var count " + cc.getVarCount() + " " +
                        "match count " + non_null_obj_have_key_count + " " + "not match count " + non_null_obj_have_key_not_equal_count);
                Logger.v(TAG, cc.toString());
            }
        } catch (JSONException e) {
            // A value of the wrong type stops the loop here; fields already set keep their parsed
            // values and the rest keep their defaults.
            e.printStackTrace();
        }
        return cc;
    }

    /**
     * Counts '=' characters in toString, which currently prints 31 pairs, so the result is 31; the
     * catch leaves any partial count in place.
     */
    public int getVarCount() {
        int count = 0;
        try {
            String text = this.toString();
            String s = "=";
            Pattern p = Pattern.compile(s);
            Matcher m = p.matcher(text);
            while (m.find()) {
                count++;
            }
        } catch (Throwable e) {
        }
        return count;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CloudControlPublisher{");
        sb.append("fps=").append(fps);
        sb.append(", vb=").append(vb);
        sb.append(", vb_min=").append(vb_min);
        sb.append(", vb_max=").append(vb_max);
        sb.append(", vb_min_h265=").append(vb_min_h265);
        sb.append(", vb_max_h265=").append(vb_max_h265);
        sb.append(", vb_min_soft=").append(vb_min_soft);
        sb.append(", vb_max_soft=").append(vb_max_soft);
        sb.append(", vb_higher=").append(vb_higher);
        sb.append(", vb_lower=").append(vb_lower);
        sb.append(", ab=").append(ab);
        sb.append(", w=").append(w);
        sb.append(", h=").append(h);
        sb.append(", idr_interval=").append(idr_interval);
        sb.append(", heaac=").append(heaac);
        sb.append(", auto_adjust=").append(auto_adjust);
        sb.append(", auto_adjust_soft=").append(auto_adjust_soft);
        sb.append(", auto_adjust_265=").append(auto_adjust_265);
        sb.append(", auto_adjust_interval=").append(auto_adjust_interval);
        sb.append(", auto_adjust_interval_lower=").append(auto_adjust_interval_lower);
        sb.append(", auto_adjust_interval_lower_soft=").append(auto_adjust_interval_lower_soft);
        sb.append(", auto_adjust_tolerate_max_queue_len=").append(auto_adjust_tolerate_max_queue_len);
        sb.append(", stream_status_interval=").append(stream_status_interval);
        sb.append(", enable=").append(enable);
        sb.append(", ip_scheduling_timeout=").append(ip_scheduling_timeout);
        sb.append(", drop_frame_counts=").append(drop_frame_counts);
        sb.append(", drop_frame_seconds=").append(drop_frame_seconds);
        sb.append(", trans_healthy_enable=").append(trans_healthy_enable);
        sb.append(", trans_not_healthy_max=").append(trans_not_healthy_max);
        sb.append(", trans_healthy_per=").append(trans_healthy_per);
        sb.append(", use_drop_audio=").append(use_drop_audio);
        sb.append('}');
        return sb.toString();
    }
}
