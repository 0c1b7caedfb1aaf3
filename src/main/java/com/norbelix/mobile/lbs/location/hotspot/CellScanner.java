package com.norbelix.mobile.lbs.location.hotspot;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Map;

/**
 * The cells the phone sees (TelephonyManager's cell info): one hotspot per GSM, WCDMA, LTE or CDMA
 * cell, keyed by its network and cell ids; the cell the phone is registered on is the current one.
 */
final class CellScanner extends HotspotScanner {
    public TelephonyManager telephonyManager;
    /** The mobile country code of the network the phone is on (460 in China); see refresh. */
    public int countryCode;
    /** Whether the last refresh found no network to read the country code from. */
    public boolean failed;

    public CellScanner(Context context) {
        this.context = context;
    }

    /** The cell info is read as it stands; there is no scan to start. */
    @Override
    public final boolean startScan() {
        return true;
    }

    @Override
    public final boolean fillScanResults(long currentTime, Map allHotspotMap) {
        currentHotspot = null;
        List cells = telephonyManager.getAllCellInfo();
        if (cells == null) {
            return false;
        }
        for (Object item : cells) {
            CellInfo info = (CellInfo) item;
            Hotspot hp = new Hotspot();
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                hp.key = id.getMcc() + "_" + id.getMnc() + "_" + id.getLac() + "_" + id.getCid();
                hp.rssi = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                hp.key = id.getMcc() + "_" + id.getMnc() + "_" + id.getLac() + "_" + id.getCid();
                hp.rssi = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                hp.key = id.getMcc() + "_" + id.getMnc() + "_" + id.getTac() + "_" + id.getCi();
                hp.rssi = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoCdma) {
                CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
                hp.key = id.getSystemId() + "_" + id.getNetworkId() + "_" + id.getBasestationId();
                hp.rssi = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
                hp.isCdma = true;
                // CDMA reports the base station's position in quarter seconds of arc.
                hp.cdmaLatLng = new double[]{id.getLatitude() / 14400.0,
                        id.getLongitude() / 14400.0};
            } else {
                continue;
            }
            hp.valid = !hp.key.contains(String.valueOf(Integer.MAX_VALUE));
            hp.timestamp = currentTime;
            allHotspotMap.put(hp.key, hp);
            if (info.isRegistered() && hp.valid) {
                currentHotspot = hp;
            }
        }
        return true;
    }

    /** Reads the country code of the phone's network (its operator's first three digits). */
    public final void refresh(long now) {
        try {
            countryCode = Integer.parseInt(telephonyManager.getNetworkOperator().substring(0, 3));
            failed = false;
        } catch (Exception e) {
            failed = true;
        }
    }

    @Override
    public final void doStart() {
        this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
    }

    @Override
    public final void doStop() {
    }
}
