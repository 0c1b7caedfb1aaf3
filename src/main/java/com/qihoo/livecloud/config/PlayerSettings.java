/*
 * Holds player tuning values with built-in defaults, filled either from a remote JSON config or
 * from local defaults adjusted per player mode. fromJsonStr tries internalFromJsonStr first, and
 * any null result (empty input, "enable" equal to 0, or a JSONException) falls back to a fresh
 * instance with mode-specific overrides. internalFromJsonStr picks the delay-related key names by
 * mode, then walks every key of the "play" object and routes each recognized one to its setter, so
 * keys that are absent keep their field defaults. Two decoder getters report 0 on x86 ABIs through
 * isX86, and toString feeds both the logs and getVarCount.
 */
package com.qihoo.livecloud.config;

import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.utils.PlayerLogger;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSettings {
    /**
     * Log tag shared by every message this class writes, both for remote parsing and for the local
     * fallback.
     */
    public static final String TAG = "NewCloudControl";
    public int enable = 1;// 0=use local config  1=use cloudplay
    public int skipDetectFull = 1;// 1=skip fullstreaminfo
    public int bufferingType = 0;
    public int bufferingFirst = 300;
    /**
     * Default 10000; the local fallback lowers it to 300 in mode 2 and to 3000 in mode 3, and
     * remote config replaces it through live_buffering_max_time or its mode-prefixed variant.
     */
    public int bufferingMaxTime = 10000;
    public int	use_sound_speed = 0;
    public int	duration_sound_speed_1 = 10000;
    /**
     * Read from JSON as a double and narrowed to float, so a remote value such as 1.5 is stored as
     * 1.5f.
     */
    public float sound_speed_1 = 2.0f;
    public int	use_rtmp_delay_reconnection = 0;
    public int	duration_delay_reconnection = 15000;
    public int	use_framedrop_first = 0;
    /**
     * Default 2000; the local low-delay fallback halves it to 1000, and remote config sets it
     * through max_buffering_delay or a mode-prefixed variant.
     */
    public int	max_buffering_delay = 2000;
    public int	max_rtmp_reconnection_waittime = 2000;
    public int	huikan_skip_detect_fullstreaminfo = 1;
    public int	huikan_buffering_first = 300;
    public int	huikan_buffering_max_time = 2000;
    public int use_hw_decode = 0;
    public int use_ffmpeg_hw_decode = 0;
    /**
     * Sentinel for the two fields below; no parsed key maps to them, so they keep -1000 unless a
     * caller uses their setters.
     */
    private static final int NO_USE_CLOUDCONTROL = -1000;
    public int gp_play_state_upload = NO_USE_CLOUDCONTROL;
    /**
     * The int sentinel widens to the long value -1000 here.
     */
    public long gp_play_state_upload_size = NO_USE_CLOUDCONTROL;
    public int use_qy265dec = 0;
    public int open_addgroup = 0;
    public int switch_buffering_first = 0;
    public int use_lent265decode = 0;
    public int use_hw_record = 0;
    public int max_analyze_duration = 0;
    public double ip_scheduling_timeout = 1.5f;
    public int pre_scheduling_dirtytime = 60;
    public int failed_count_265 = 2;
    public int plugin_type = 0;
    public int filter_enable = 1;
    public int filter_mode = 0;
    public float filter_brightness = 0.05f;
    public float filter_contrast = 1.16f;
    public float filter_saturation = 1.2f;
    public int av_sync_statistics_duration = 1000 * 10;//音画同步性能检测时间间隔
    public int av_diff_warning_threshold = 300;//音画差值告警阈值


    /**
     * Same as calling the two-argument form with mode 1, so only unprefixed delay keys are read
     * and no local mode overrides apply.
     */
    public static PlayerSettings fromJsonStr(String play) {
        return fromJsonStr(play, 1);
    }

    // playerMode: 1 = default, 2 = low delay, 3 = card rec
    public static PlayerSettings fromJsonStr(String play, int playerMode) {
        // Stays null for a null or empty string, so parsing is skipped and the local fallback
        // below runs.
        PlayerSettings playerSettings = null;
        if (!TextUtils.isEmpty(play)) {
            playerSettings = internalFromJsonStr(play, playerMode);
        }
        // A non-null result means the remote config parsed and was not disabled; it is returned
        // without any mode overrides, because the mode was already applied through the choice of
        // keys.
        if (playerSettings != null) {
            PlayerLogger.i(TAG, "cloud ctrol[remote] = " + playerSettings.toString());
            return playerSettings;
        }

        PlayerLogger.i(TAG, "use local cloud ctrol config");
        playerSettings = new PlayerSettings();
        // Modes other than 1, 2 and 3 match no case and get plain field defaults with no mode log
        // line.
        switch (playerMode) {
            case 1: {
                PlayerLogger.i(TAG, "local cloud ctrol config mode = default");
                break;
            }

            case 2: {
                PlayerLogger.i(TAG, "local cloud ctrol config mode = low delay");
                // Low delay: max_buffering_delay goes from 2000 to 1000 and bufferingMaxTime from
                // 10000 to 300, so the max equals bufferingFirst; the bufferingFirst assignment
                // repeats the field default of 300.
                playerSettings.max_buffering_delay = 1000;
                playerSettings.bufferingFirst = 300;
                playerSettings.bufferingMaxTime = 300;
                break;
            }

            case 3: {
                PlayerLogger.i(TAG, "local cloud ctrol config mode = card rec");
                // Card rec keeps bufferingFirst at its default of 300 and cuts bufferingMaxTime
                // from 10000 to 3000, leaving max_buffering_delay at 2000.
                playerSettings.bufferingFirst = 300;
                playerSettings.bufferingMaxTime = 3000;
                break;
            }
        }

        PlayerLogger.i(TAG, "cloud ctrol[local] = " + playerSettings.toString());
        return playerSettings;
    }

    // The mode selects which set of keys is read for the delay-related settings
    private static PlayerSettings internalFromJsonStr(String play, int playerMode) {
        try {
            // These six names are the defaults used by every mode except 2 and 3; those modes swap
            // in prefixed names, so the same six fields are then read only from prefixed keys.
            String chase_track_speed_key = "chase_track_speed";
            String duration_chase_track_key = "duration_chase_track";
            String use_framedrop_first_key = "use_framedrop_first";
            String max_buffering_delay_key = "max_buffering_delay";
            String live_buffering_max_time_key = "live_buffering_max_time";
            String optimize_delay_key = "optimize_delay";
            // Although default is written first, Java still matches case 2 and case 3 first; for
            // example mode 2 ignores "optimize_delay", which is logged as not matching, and sets
            // use_sound_speed from "low_delay_optimize_delay".
            switch (playerMode) {
                default: {
                    PlayerLogger.i(TAG, "parse cloud ctrol mode = default");
                    break;
                }

                case 2: {
                    PlayerLogger.i(TAG, "parse cloud ctrol mode = low delay");
                    chase_track_speed_key = "low_delay_chase_track_speed";
                    duration_chase_track_key = "low_delay_duration_chase_track";
                    use_framedrop_first_key = "low_delay_use_framedrop_first";
                    max_buffering_delay_key = "low_delay_max_buffering_delay";
                    live_buffering_max_time_key = "low_delay_live_buffering_max_time";
                    optimize_delay_key = "low_delay_optimize_delay";
                    break;
                }

                case 3: {
                    PlayerLogger.i(TAG, "parse cloud ctrol mode = card rec");
                    chase_track_speed_key = "card_rec_chase_track_speed";
                    duration_chase_track_key = "card_rec_duration_chase_track";
                    use_framedrop_first_key = "card_rec_use_framedrop_first";
                    max_buffering_delay_key = "card_rec_max_buffering_delay";
                    live_buffering_max_time_key = "card_rec_live_buffering_max_time";
                    optimize_delay_key = "card_rec_optimize_delay";
                    break;
                }
            }
            // getJSONObject throws JSONException when the root is not valid JSON or when "play" is
            // absent or not an object, and the catch at the end then returns null.
            JSONObject jsonObject = new JSONObject(play).getJSONObject("play");
            if (jsonObject == null) {
                PlayerLogger.w(TAG, "cloud ctrol parse fail. json not find player cloud ctrol root key == play");
                return null;
            }

            // Only an "enable" value of exactly 0 aborts the parse; a missing key lets parsing
            // continue, and a non-numeric value throws, which also yields null.
            if (jsonObject.has("enable")) {
                int enable = jsonObject.getInt("enable");
                if (enable == 0) {
                    PlayerLogger.w(TAG, "PlayerSettings enable = 0. use local cloud ctrol config");
                    return null;
                }
            }
            // Starts from field defaults, so only keys present in the JSON overwrite values.
            PlayerSettings playerSettings = new PlayerSettings();
            Iterator<String> keys = jsonObject.keys();
            // fori counts every key, forj the matched ones and forjx the unmatched ones; they feed
            // only the summary log.
            int forj = 0;
            int fori = 0;
            int forjx = 0;
            // Each key is handled independently of the others, so the order in which
            // JSONObject.keys() returns them does not change the result.
            while (keys.hasNext()) {
                fori++;
                String key = keys.next();
                // A getInt failure on any key, for example "live_buffering_first":"abc", throws
                // JSONException and discards the whole remote config in favor of local defaults.
                if (key.equals("live_fast_open")) {
                    playerSettings.setSkipDetectFull(jsonObject.getInt(key));
                } else if (key.equals("live_buffering_type")) {
                    playerSettings.setBufferingType(jsonObject.getInt(key));
                } else if (key.equals("live_buffering_first")) {
                    playerSettings.setBufferingFirst(jsonObject.getInt(key));
                } else if (key.equals(live_buffering_max_time_key)) {
                    playerSettings.setBufferingMaxTime(jsonObject.getInt(key));
                } else if (key.equals(optimize_delay_key)) {
                    playerSettings.setUse_sound_speed(jsonObject.getInt(key));
                } else if (key.equals(duration_chase_track_key)) {
                    playerSettings.setDuration_sound_speed_1(jsonObject.getInt(key));
                } else if (key.equals(chase_track_speed_key)) {
                    // getDouble accepts integer values too, so a value of 2 becomes 2.0f.
                    playerSettings.setSound_speed_1((float) jsonObject.getDouble(key));
                } else if (key.equals("use_delay_reconnection")) {
                    playerSettings.setUse_rtmp_delay_reconnection(jsonObject.getInt(key));
                } else if (key.equals("duration_delay_reconnection")) {
                    playerSettings.setDuration_delay_reconnection(jsonObject.getInt(key));
                } else if (key.equals("max_reconnection_waittime")) {
                    playerSettings.setMax_rtmp_reconnection_waittime(jsonObject.getInt(key));
                } else if (key.equals(use_framedrop_first_key)) {
                    playerSettings.setUse_framedrop_first(jsonObject.getInt(key));
                } else if (key.equals(max_buffering_delay_key)) {
                    playerSettings.setMax_buffering_delay(jsonObject.getInt(key));
                } else if (key.equals("vod_fast_open")) {
                    playerSettings.setHuikan_skip_detect_fullstreaminfo(jsonObject.getInt(key));
                } else if (key.equals("vod_buffering_first")) {
                    playerSettings.setHuikan_buffering_first(jsonObject.getInt(key));
                } else if (key.equals("vod_buffering_max_time")) {
                    playerSettings.setHuikan_buffering_max_time(jsonObject.getInt(key));
                } else if (key.equals("use_hw_decode")) {
                    playerSettings.setUse_hw_decode(jsonObject.getInt(key));
                } else if (key.equals("use_ffmpeg_hw_decode")) {
                    playerSettings.setUse_ffmpeg_hw_decode(jsonObject.getInt(key));
                } else if (key.equals("use_h265decode")) {
                    playerSettings.setUse_qy265dec(jsonObject.getInt(key));
                } else if (key.equals("use_lent265decode")) {
                    playerSettings.setUse_lent265decode(jsonObject.getInt(key));
                } else if (key.equals("open_addgroup")) {
                    playerSettings.setOpen_addgroup(jsonObject.getInt(key));
                } else if (key.equals("switch_buffering_first")) {
                    playerSettings.setSwitch_buffering_first(jsonObject.getInt(key));
                } else if (key.equals("use_hw_record")) {
                    playerSettings.setUse_hw_record(jsonObject.getInt(key));
                } else if (key.equals("ip_scheduling_timeout")) {
                    playerSettings.setIp_scheduling_timeout(jsonObject.getDouble(key));
                } else if (key.equals("pre_scheduling_dirtytime")) {
                    playerSettings.setPre_scheduling_dirtytime(jsonObject.getInt(key));
                } else if (key.equals("failed_count_265")) {
                    playerSettings.setFailed_count_265(jsonObject.getInt(key));
                } else if (key.equals("enable")) {
                    playerSettings.setEnable(jsonObject.getInt(key));
                } else if (key.equals("plugin_type")) {
                    playerSettings.setPlugin_type(jsonObject.getInt(key));
                } else if (key.equals("filter_enable")) {
                    playerSettings.setFilter_enable(jsonObject.getInt(key));
                } else if (key.equals("filter_mode")) {
                    playerSettings.setFilter_mode(jsonObject.getInt(key));
                } else if (key.equals("filter_brightness")) {
                    // The filter values are read as strings and parsed separately, so a malformed
                    // value is swallowed and the field keeps its default, unlike an int key where
                    // a bad value discards the whole config.
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            playerSettings.setFilter_brightness(Float.parseFloat(value));
                        } catch (Exception e) {}
                    }
                } else if (key.equals("filter_contrast")) {
                    // Same handling as brightness: an empty string or a parse failure leaves the
                    // default 1.16f in place.
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            playerSettings.setFilter_contrast(Float.parseFloat(value));
                        } catch (Exception e) {}

                    }
                } else if (key.equals("filter_saturation")) {
                    // Same handling again: an empty string or a parse failure leaves the default
                    // 1.2f in place.
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            playerSettings.setFilter_saturation(Float.parseFloat(value));
                        } catch (Exception e) {}
                    }
                } else if (key.equals("av_sync_statistics_duration")) {
                    playerSettings.setAv_sync_statistics_duration(jsonObject.getInt(key));
                } else if (key.equals("av_diff_warning_threshold")) {
                    playerSettings.setAv_diff_warning_threshold(jsonObject.getInt(key));
                } else {
                    PlayerLogger.i(TAG, "play json not match key =  " + key);
                    forjx ++;
                    continue;
                }
                // Reached only by the matched branches, so fori always equals forj plus forjx.
                forj++;
            }
            // Compares the JSON key count with the number of fields in toString, which is 37 as
            // written, so a gap shows which settings the remote config left at their defaults.
            PlayerLogger.i(TAG, "play json all obj count " + fori +
                    " var count " + playerSettings.getVarCount() +
                    " match count " + forj +
                    " not match count " + forjx +
                    " gp_play_state_upload and gp_play_state_upload_size not used and 4 p2p key");
            return playerSettings;
        } catch (JSONException e) {
            PlayerLogger.w(TAG, "cloud ctrol parse fail. " + e.getMessage());
            return null;
        }
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSkipDetectFull() {
        return skipDetectFull;
    }

    public void setSkipDetectFull(int skipDetectFull) {
        this.skipDetectFull = skipDetectFull;
    }

    public int getBufferingType() {
        return bufferingType;
    }

    public void setBufferingType(int bufferingType) {
        this.bufferingType = bufferingType;
    }

    public int getBufferingFirst() {
        return bufferingFirst;
    }

    public void setBufferingFirst(int bufferingFirst) {
        this.bufferingFirst = bufferingFirst;
    }

    public int getBufferingMaxTime() {
        return bufferingMaxTime;
    }

    public void setBufferingMaxTime(int bufferingMaxTime) {
        this.bufferingMaxTime = bufferingMaxTime;
    }


    public int getUse_sound_speed() {
        return use_sound_speed;
    }

    public void setUse_sound_speed(int use_sound_speed) {
        this.use_sound_speed = use_sound_speed;
    }

    public int getDuration_sound_speed_1() {
        return duration_sound_speed_1;
    }

    public void setDuration_sound_speed_1(int duration_sound_speed_1) {
        this.duration_sound_speed_1 = duration_sound_speed_1;
    }

    public float getSound_speed_1() {
        return sound_speed_1;
    }

    public void setSound_speed_1(float sound_speed_1) {
        this.sound_speed_1 = sound_speed_1;
    }

    public int getUse_rtmp_delay_reconnection() {
        return use_rtmp_delay_reconnection;
    }

    public void setUse_rtmp_delay_reconnection(int use_rtmp_delay_reconnection) {
        this.use_rtmp_delay_reconnection = use_rtmp_delay_reconnection;
    }

    public int getDuration_delay_reconnection() {
        return duration_delay_reconnection;
    }

    public void setDuration_delay_reconnection(int duration_delay_reconnection) {
        this.duration_delay_reconnection = duration_delay_reconnection;
    }

    public int getUse_framedrop_first() {
        return use_framedrop_first;
    }

    public void setUse_framedrop_first(int use_framedrop_first) {
        this.use_framedrop_first = use_framedrop_first;
    }

    public int getMax_buffering_delay() {
        return max_buffering_delay;
    }

    public void setMax_buffering_delay(int max_buffering_delay) {
        this.max_buffering_delay = max_buffering_delay;
    }

    public int getMax_rtmp_reconnection_waittime() {
        return max_rtmp_reconnection_waittime;
    }

    public void setMax_rtmp_reconnection_waittime(int max_rtmp_reconnection_waittime) {
        this.max_rtmp_reconnection_waittime = max_rtmp_reconnection_waittime;
    }

    public int getHuikan_skip_detect_fullstreaminfo() {
        return huikan_skip_detect_fullstreaminfo;
    }

    public void setHuikan_skip_detect_fullstreaminfo(int huikan_skip_detect_fullstreaminfo) {
        this.huikan_skip_detect_fullstreaminfo = huikan_skip_detect_fullstreaminfo;
    }

    public int getHuikan_buffering_first() {
        return huikan_buffering_first;
    }

    public void setHuikan_buffering_first(int huikan_buffering_first) {
        this.huikan_buffering_first = huikan_buffering_first;
    }

    public int getHuikan_buffering_max_time() {
        return huikan_buffering_max_time;
    }

    public void setHuikan_buffering_max_time(int huikan_buffering_max_time) {
        this.huikan_buffering_max_time = huikan_buffering_max_time;
    }

    public int getUse_hw_decode() {
        return use_hw_decode;
    }

    public void setUse_hw_decode(int use_hw_decode) {
        this.use_hw_decode = use_hw_decode;
    }

    public int getUse_ffmpeg_hw_decode() {
        return use_ffmpeg_hw_decode;
    }

    public void setUse_ffmpeg_hw_decode(int use_ffmpeg_hw_decode) {
        this.use_ffmpeg_hw_decode = use_ffmpeg_hw_decode;
    }

    public int getGp_play_state_upload() {
        return gp_play_state_upload;
    }

    public void setGp_play_state_upload(int gp_play_state_upload) {
        this.gp_play_state_upload = gp_play_state_upload;
    }

    public long getGp_play_state_upload_size() {
        return gp_play_state_upload_size;
    }

    public void setGp_play_state_upload_size(long gp_play_state_upload_size) {
        this.gp_play_state_upload_size = gp_play_state_upload_size;
    }

    public int getUse_qy265dec() {
        // Returns 0 on any x86 ABI whatever was stored, while toString prints the raw field, so
        // the logged value can read 1 while this getter yields 0.
        return isX86() ? 0 : use_qy265dec;
    }

    public void setUse_qy265dec(int use_qy265dec) {
        this.use_qy265dec = use_qy265dec;
    }

    public int getOpen_addgroup() {
        return open_addgroup;
    }

    public void setOpen_addgroup(int open_addgroup) {
        this.open_addgroup = open_addgroup;
    }

    public int getSwitch_buffering_first() {
        return switch_buffering_first;
    }

    public void setSwitch_buffering_first(int switch_buffering_first) {
        this.switch_buffering_first = switch_buffering_first;
    }

    public int getUse_lent265decode() {
        // Same x86 masking as getUse_qy265dec: the stored value is returned only on non-x86 ABIs.
        return isX86() ? 0 : use_lent265decode;
    }

    public void setUse_lent265decode(int use_lent265decode) {
        this.use_lent265decode = use_lent265decode;
    }

    public int getUse_hw_record() {
        return use_hw_record;
    }

    public void setUse_hw_record(int use_hw_record) {
        this.use_hw_record = use_hw_record;
    }

    /**
     * No parsed key sets this field, so it stays 0 unless a caller uses the setter.
     */
    public int getMax_analyze_duration() {
        return max_analyze_duration;
    }

    public void setMax_analyze_duration(int max_analyze_duration) {
        this.max_analyze_duration = max_analyze_duration;
    }

    public double getIp_scheduling_timeout() {
        return ip_scheduling_timeout;
    }

    public void setIp_scheduling_timeout(double ip_scheduling_timeout) {
        this.ip_scheduling_timeout = ip_scheduling_timeout;
    }

    public int getPre_scheduling_dirtytime() {
        return pre_scheduling_dirtytime;
    }

    public void setPre_scheduling_dirtytime(int pre_scheduling_dirtytime) {
        this.pre_scheduling_dirtytime = pre_scheduling_dirtytime;
    }

    public int getFailed_count_265() {
        return failed_count_265;
    }

    public void setFailed_count_265(int failed_count_265) {
        this.failed_count_265 = failed_count_265;
    }

    public int getPlugin_type() {
        return plugin_type;
    }

    public void setPlugin_type(int plugin_type) {
        this.plugin_type = plugin_type;
    }

    public int getFilter_enable() {
        return filter_enable;
    }

    public void setFilter_enable(int filter_enable) {
        this.filter_enable = filter_enable;
    }

    public int getFilter_mode() {
        return filter_mode;
    }

    public void setFilter_mode(int filter_mode) {
        this.filter_mode = filter_mode;
    }

    public float getFilter_brightness() {
        return filter_brightness;
    }

    public void setFilter_brightness(float filter_brightness) {
        this.filter_brightness = filter_brightness;
    }

    public float getFilter_contrast() {
        return filter_contrast;
    }

    public void setFilter_contrast(float filter_contrast) {
        this.filter_contrast = filter_contrast;
    }

    public float getFilter_saturation() {
        return filter_saturation;
    }

    public void setFilter_saturation(float filter_saturation) {
        this.filter_saturation = filter_saturation;
    }

    public int getAv_diff_warning_threshold() {
        return av_diff_warning_threshold;
    }

    public void setAv_diff_warning_threshold(int av_diff_warning_threshold) {
        this.av_diff_warning_threshold = av_diff_warning_threshold;
    }

    public int getAv_sync_statistics_duration() {
        return av_sync_statistics_duration;
    }

    public void setAv_sync_statistics_duration(int av_sync_statistics_duration) {
        this.av_sync_statistics_duration = av_sync_statistics_duration;
    }

    @Override
    public String toString() {
        // Each entry is written as name=value with a numeric value, and getVarCount relies on
        // this, so adding, removing or reformatting an entry here changes that count.
        return "PlayerSettings{" +
                "enable=" + enable +
                ", skipDetectFull=" + skipDetectFull +
                ", bufferingType=" + bufferingType +
                ", bufferingFirst=" + bufferingFirst +
                ", bufferingMaxTime=" + bufferingMaxTime +
                ", use_sound_speed=" + use_sound_speed +
                ", duration_sound_speed_1=" + duration_sound_speed_1 +
                ", sound_speed_1=" + sound_speed_1 +
                ", use_rtmp_delay_reconnection=" + use_rtmp_delay_reconnection +
                ", duration_delay_reconnection=" + duration_delay_reconnection +
                ", use_framedrop_first=" + use_framedrop_first +
                ", max_buffering_delay=" + max_buffering_delay +
                ", max_rtmp_reconnection_waittime=" + max_rtmp_reconnection_waittime +
                ", huikan_skip_detect_fullstreaminfo=" + huikan_skip_detect_fullstreaminfo +
                ", huikan_buffering_first=" + huikan_buffering_first +
                ", huikan_buffering_max_time=" + huikan_buffering_max_time +
                ", use_hw_decode=" + use_hw_decode +
                ", use_ffmpeg_hw_decode=" + use_ffmpeg_hw_decode +
                ", gp_play_state_upload=" + gp_play_state_upload +
                ", gp_play_state_upload_size=" + gp_play_state_upload_size +
                ", use_qy265dec=" + use_qy265dec +
                ", open_addgroup=" + open_addgroup +
                ", switch_buffering_first=" + switch_buffering_first +
                ", use_lent265decode=" + use_lent265decode +
                ", use_hw_record=" + use_hw_record +
                ", max_analyze_duration=" + max_analyze_duration +
                ", ip_scheduling_timeout=" + ip_scheduling_timeout +
                ", pre_scheduling_dirtytime=" + pre_scheduling_dirtytime +
                ", failed_count_265=" + failed_count_265 +
                ", plugin_type=" + plugin_type +
                ", filter_enable=" + filter_enable +
                ", filter_mode=" + filter_mode +
                ", filter_brightness=" + filter_brightness +
                ", filter_contrast=" + filter_contrast +
                ", filter_saturation=" + filter_saturation +
                ", av_sync_statistics_duration=" + av_sync_statistics_duration +
                ", av_diff_warning_threshold=" + av_diff_warning_threshold +
                '}';
    }

    // Counts the fields listed by toString()
    public int getVarCount() {
        // Counts the '=' characters in toString, one per entry; with 37 numeric fields and no '='
        // inside any value, the result is 37.
        try {
            String thistoStr = toString();
            Pattern pattern = Pattern.compile("=");
            Matcher j = pattern.matcher(thistoStr);
            int fj = 0;
            while (j.find()) {
                fj++;
            }
            // fj equals the number of matches found by the loop above, because find() advances
            // past each '=' in turn.
            return fj;
        } catch (Throwable x) {}
        // Reached only if a Throwable is caught above, so a failure here shows up in the log as a
        // count of 0 rather than stopping the parse.
        return 0;
    }

    public static boolean isX86() {
        try {
            // Build.CPU_ABI is the primary ABI string of the device, such as "x86_64" or
            // "arm64-v8a".
            String abi = Build.CPU_ABI;
            if (abi != null){
                // The match is case-insensitive and by substring, so both "x86" and "x86_64" count
                // as x86.
                return abi.toLowerCase().contains("x86");
            }
        } catch (Throwable throwable) {
        }
        // A null ABI or any thrown error is treated as non-x86, so the two decoder getters then
        // return their stored values.
        return false;
    }
}
