/*
 * Supplies screen-recording settings (on/off switch, frame rate, minimum and maximum time, width,
 * a two-number cool-time pair and a device-model blacklist) from a JSON config, falling back to
 * fixed defaults when that JSON is not available. Every getter first calls
 * ensureWatchRecordScreenVideoConfig, which parses the JSON once and caches it in a static field.
 * The cool-time map and the blacklist are also built lazily on first use and then kept in static
 * fields, so they are parsed only once per process. None of the static state is synchronized.
 */
package com.bralefen.cloudcontrol.config;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RecordScreenConfig {

    /**
     * Parsed config; stays null until a parse succeeds, after which
     * ensureWatchRecordScreenVideoConfig returns true without parsing again.
     */
    private static JSONObject watchRecordScreenVideoConfig;
    private static List<String> watchRecordScreenVideoBlackList;
    /**
     * Device model key (or "All") mapped to a two-int pair, built once from the "cool_time" entry.
     */
    private static Map<String, int[]> watchRecordScreenVideoCoolTimeConfig;

    /**
     * Returns true when the parsed JSON is available; on an empty string or a JSONException the
     * field stays null, so the next call tries again.
     */
    private static boolean ensureWatchRecordScreenVideoConfig(){
        if(watchRecordScreenVideoConfig != null){
            return true;
        }
        String config = "";
        if(!TextUtils.isEmpty(config)){
            try {
                watchRecordScreenVideoConfig = new JSONObject(config);
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * "cool_time" holds entries such as "ModelA:3,5;All:1,2", split on ';', then ':', then ',';
     * lookup tries Build.MODEL exactly, then "All", then {1,1}, so with only "All:2,4" any model
     * gets {2,4}. Map hits return the cached array itself, so a caller that writes to it changes
     * later results.
     */
    public static int[] getWatchRecordScreenVideoCoolTimeConfig() {
        int[] defaultConfig = {1,1};
        if(!ensureWatchRecordScreenVideoConfig()){
            return defaultConfig;
        }
        if(watchRecordScreenVideoCoolTimeConfig == null){
            watchRecordScreenVideoCoolTimeConfig = new HashMap<>();
            String str = watchRecordScreenVideoConfig.optString("cool_time");
            // A missing "cool_time" key leaves the map empty, so every lookup falls through to the
            // default.
            String[] coolTimeConfigs = str.split(";");
            for (String coolTimeConfig : coolTimeConfigs) {
                try{
                    if(TextUtils.isEmpty(coolTimeConfig)){
                        continue;
                    }
                    String[] config = coolTimeConfig.split(":");
                    // split(":") yields three parts for "A:1:2", so such an entry is skipped
                    // rather than half-parsed.
                    if(config.length != 2 || TextUtils.isEmpty(config[0]) || TextUtils.isEmpty(config[1])){
                        continue;
                    }
                    String key = config[0].trim();
                    String[] values = config[1].trim().split(",");
                    if(values.length != 2 || TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])){
                        continue;
                    }
                    // Integer.valueOf throws on non-numeric text; the catch below drops just that
                    // entry and the loop continues.
                    int[] value = {Integer.valueOf(values[0].trim()),Integer.valueOf(values[1].trim())};
                    watchRecordScreenVideoCoolTimeConfig.put(key, value);
                }catch (Exception e){

                }
            }
        }
        int[] res = watchRecordScreenVideoCoolTimeConfig.get(Build.MODEL);
        if(res == null){
            res = watchRecordScreenVideoCoolTimeConfig.get("All");
        }
        if(res == null){
            res = defaultConfig;
        }
        return res;
    }

    public static int getWatchRecordScreenVideoFrameRate() {
        if(!ensureWatchRecordScreenVideoConfig()){
            return 15;
        }
        // The default of 15 applies both when the JSON is unavailable and when the key is absent
        // or not a number.
        return watchRecordScreenVideoConfig.optInt("record_frame_rate",15);
    }

    public static int getWatchRecordScreenVideoMaxTime() {
        if(!ensureWatchRecordScreenVideoConfig()){
            return 60;
        }
        return watchRecordScreenVideoConfig.optInt("record_max_time",60);
    }

    public static int getWatchRecordScreenVideoMinTime() {
        if(!ensureWatchRecordScreenVideoConfig()){
            return 5;
        }
        return watchRecordScreenVideoConfig.optInt("record_min_time",5);
    }

    public static boolean getWatchRecordScreenVideoOpen() {
        if(!ensureWatchRecordScreenVideoConfig()){
            return true;
        }
        // Only the value 1 counts as open; 0 or 2 both mean closed, and a missing key means open.
        return watchRecordScreenVideoConfig.optInt("open",1) == 1;
    }

    /**
     * 宽度只能为偶数
     */
    public static int getWatchRecordScreenVideoWidth() {
        if(!ensureWatchRecordScreenVideoConfig()){
            return 480;
        }
        int i = watchRecordScreenVideoConfig.optInt("record_width", 480);
        // Odd widths are rounded down, e.g. 721 becomes 720.
        if(i%2 != 0){
            i -= 1;
        }
        return i;
    }

    /**
     * "black_list" is split on ';', trimmed and stripped of empty items, then matched by
     * substring: an item "SM-G" matches a model "SM-G9730". Without the JSON this returns false
     * before the list is built.
     */
    public static boolean isInWatchRecordScreenVideoBlackList() {
        if(ensureWatchRecordScreenVideoConfig()){
            if(watchRecordScreenVideoBlackList == null){
                watchRecordScreenVideoBlackList = new ArrayList<>();
                String str = watchRecordScreenVideoConfig.optString("black_list");
                String[] black = str.split(";");
                if(black.length > 0){
                    for(String item:black){
                        if(!TextUtils.isEmpty(item.trim())){
                            watchRecordScreenVideoBlackList.add(item.trim());
                        }
                    }
                }
            }
            for(String item:watchRecordScreenVideoBlackList){
                if(Build.MODEL.contains(item)){
                    return true;
                }
            }
        }
        return false;
    }
}
