package com.qihoo.antispam.device;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellCollector extends CollectorBase {
    private TelephonyManager telephonyManager = null;

    /**
     * Constructor.
     */
    public CellCollector(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get MNC.
     *
     * @return -1 if unknown.
     */
    public int getMnc() {
        String operator = telephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            try {
                String mnc = operator.substring(3);
                return TextUtils.isEmpty(mnc) ? -1 : Integer.parseInt(mnc);
            } catch (Exception ex) {
            }
        }
        return -1;
    }

    /**
     * Cell recorder cache.
     */
    private CellCollector.CellRecorder cellRecorder = null;

    /**
     * Get cell recorder.
     */
    public CellCollector.CellRecorder getRecorder() {
        if (null == cellRecorder) {
            cellRecorder = new CellRecorder();
        }
        return cellRecorder;
    }

    /**
     * Record cell when cell changed.
     */
    public class CellRecorder {
        /**
         * CellRecorder timer.
         */
        private final Timer timer = new Timer();

        /**
         * CellRecorder.
         */
        private final ArrayList records = new ArrayList();

        public int lastMnc = 0;
        public int lastLac = 0;
        public int lastCid = 0;

        /**
         * Start CellRecorder.
         */
        public void startSampling(int delay) {
            TimerTask timerTask = new TimerTask() {
                public JSONObject record = new JSONObject();

                public void run() {
                    synchronized (records) {
                        JSONObject record = new JSONObject();
                        int mnc = getMnc();
                        int lac = getLac2();
                        int cid = getCid2();

                        // cell changed only
                        if (mnc != lastMnc || lac != lastLac || cid != lastCid) {
                            lastMnc = mnc;
                            lastLac = lac;
                            lastCid = cid;
                            try {
                                record.put("mnc", mnc);
                                record.put("lac", lastLac);
                                record.put("cid", lastCid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            records.add(record);
                        }
                    }
                }
            };

            timer.schedule(timerTask, 1, delay);
        }

        /**
         * Return recorded cells.
         */
        public JSONArray drainRecords() {
            JSONArray array = new JSONArray();
            synchronized (records) {
                for (Object oRecord : records) {
                    JSONObject record = (JSONObject) oRecord;
                    array.put(record);
                }
                records.clear();
            }
            return array;
        }
    }

    public int getCid2() {
        int cid = -1;
        try {
            CellLocation location = telephonyManager.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation localGsmCellLocation = (GsmCellLocation) location;
                cid = localGsmCellLocation.getCid();
            } else if (location instanceof CdmaCellLocation) {
                CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation) location;
                cid = localCdmaCellLocation.getBaseStationId();
            }
        } catch (Exception ex) {
        }

        return cid;
    }

    public int getLac2() {
        int lac = -1;
        try {
            CellLocation location = telephonyManager.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation localGsmCellLocation = (GsmCellLocation) location;
                lac = localGsmCellLocation.getLac();
            } else if (location instanceof CdmaCellLocation) {

                CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation) location;
                lac = localCdmaCellLocation.getNetworkId();
            }
        } catch (Exception ex) {
        }
        return lac;
    }
}
