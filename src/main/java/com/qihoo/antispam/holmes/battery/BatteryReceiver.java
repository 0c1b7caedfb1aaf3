/*
 * Records chosen battery readings into a caller-supplied JSON object when a battery-changed
 * broadcast arrives, then unregisters itself, so each registration yields one snapshot. For every
 * requested key, the key is matched against three fixed strings to pick one reading (charging
 * state, temperature or battery technology), and that reading is written under a fixed name. A
 * JSONException on one key is swallowed, so the remaining keys are still processed.
 */
package com.qihoo.antispam.holmes.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取电池信息
 */
public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Requested keys, read as strings; an empty list writes nothing but still unregisters the
     * receiver.
     */
    private List keys;
    /**
     * Shared with the caller, who sees the readings once the broadcast has been handled; a null
     * object makes the boolean and integer cases write nothing.
     */
    private JSONObject mData;

    public BatteryReceiver(List list, JSONObject jSONObject) {
        this.keys = list;
        this.mData = jSONObject;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and the receiver stays registered.
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            if (this.keys.size() > 0) {
                for (String str : (List<String>) this.keys) {
                    // Stays -1 when the key matches none of the three strings, so the second
                    // switch skips it.
                    int index = -1;
                    try {
                        int hashCode = str.hashCode();
                        // The hash only narrows the choice, and the equals check decides, so a
                        // colliding key with a different text is not selected.
                        switch (hashCode) {
                            case 3387173:
                                if (str.equals("")) {
                                    index = 0;
                                }
                                break;
                            case 3387174:
                                if (str.equals("")) {
                                    index = 1;
                                }
                                break;
                            case 3387176:
                                if (str.equals("")) {
                                    index = 2;
                                }
                                break;
                            default:
                                break;
                        }
                        switch (index) {
                            case 0:
                                // The status extra defaults to 1 when absent, and only 2
                                // (BatteryManager's charging status) records true.
                                if (intent.getIntExtra("status", 1) != 2) {
                                    if (this.mData != null) {
                                        this.mData.put("", false);
                                    }
                                    break;
                                } else if (this.mData != null) {
                                    this.mData.put("", true);
                                    break;
                                }
                                break;
                            case 1:
                                // The extra is in tenths of a degree and integer division
                                // truncates, so 287 becomes 28; a missing extra gives 0.
                                int intExtra = intent.getIntExtra("temperature", 0) / 10;
                                if (this.mData != null) {
                                    this.mData.put("", intExtra);
                                    break;
                                }
                                break;
                            case 2:
                                // getStringExtra returns null when the extra is absent.
                                String technology = intent.getStringExtra("technology");
                                if (this.mData == null && TextUtils.isEmpty(technology)) {
                                    break;
                                }
                                this.mData.put("", technology);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException unused) {
                    }
                }
            }
            // The catch covers unregisterReceiver throwing when this receiver is no longer
            // registered.
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
