/*
 * Wi-Fi source for HotspotScanner. doStart gets the WifiManager and registers a receiver for
 * SCAN_RESULTS broadcasts, and startScan asks the system to scan when Wi-Fi or always-available
 * scanning is on. Each broadcast stamps lastResultTime through onScanResultReceived.
 * fillScanResults, called from getHotspots, records the connected network as currentHotspot and
 * converts the system's latest scan list into WifiHotspot entries keyed by normalized BSSID.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.Map;

final class WifiScanner extends HotspotScanner {
	public WifiManager wifiManager;
	public WifiScanReceiver scanReceiver;
	/**
	 * Set by startScan. When false, fillScanResults still refreshes currentHotspot but ignores
	 * scan results.
	 */
	public boolean scanAvailable = true;
	/**
	 * Static, so it is shared by every instance. It counts consecutive empty scan lists and resets
	 * after the fifth.
	 */
	public static int scanFailCount = 0;

	public WifiScanner(Context context) {
		this.context = context;
	}

	@Override
	public final boolean startScan() {
		boolean scanSuccess = false;
		try {
			boolean isScanAlwaysAvailable;
			try {
				isScanAlwaysAvailable = wifiManager.isScanAlwaysAvailable() ;
			} catch (Throwable th) {
				th.printStackTrace();
				// Any failure while querying is treated as scanning not always available.
				isScanAlwaysAvailable = false;
			}
			if (!isScanAlwaysAvailable && !wifiManager.isWifiEnabled()) {
				scanAvailable = false;
			} else {
				scanAvailable = true;
				scanSuccess = wifiManager.startScan();
			}
			HotspotLog.logDebug("startedScan wifi:" + scanAvailable
					+ ", scanSuccess:" + scanSuccess);
			// Returns whether scanning was possible, not whether the system accepted the request.
			return scanAvailable;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public final boolean fillScanResults(long currentTime, Map allHotspotMap) {
		try {
			WifiInfo cwi = wifiManager.getConnectionInfo();
			if (cwi != null) {
				// The connected hotspot object is reused and updated in place. It is dropped when
				// the info is missing or its key is invalid.
				if (currentHotspot == null) {
					currentHotspot = new WifiHotspot();
				}
				((WifiHotspot) currentHotspot).update(cwi, currentTime);
				if (!currentHotspot.valid) {
					currentHotspot = null;
				}
			} else {
				currentHotspot = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(HotspotLog.enabled){
			HotspotLog.logDebug("wifiscan  ----  timeStamp-->"+currentTime);
		}
		
		if (!scanAvailable) {
			return false;
		}
		List scanResults = wifiManager.getScanResults();
		if (scanResults == null || scanResults.size() == 0) {
			if(HotspotLog.enabled){
				HotspotLog.logDebug("wifi getScanResults faild");
			}
			scanFailCount++;
			if (scanFailCount == 5) {
				if(HotspotLog.enabled){
					HotspotLog.logDebug("wifi getScanResults faild2");
				}
				scanFailCount = 0;
			}
			return false;
		}
		scanFailCount = 0;

		int len = scanResults.size();
		for (int i = 0; i < len; i++) {
		
			ScanResult result = (ScanResult) scanResults.get(i);
			if (result != null)
				try {
					if(HotspotLog.enabled){
						HotspotLog.logDebug(String
							.format("wifiscan  ----  timeStamp-- %09d(%06d) --- %s : %s",result.timestamp / 1000,currentTime-result.timestamp / 1000,result.BSSID,result.SSID));
				}
					WifiHotspot hp = new WifiHotspot();
					// ScanResult.timestamp is in microseconds since boot, so dividing by 1000
					// gives milliseconds comparable with elapsedRealtime. Example: 12,345,000,000
					// µs becomes 12,345,000 ms.
					hp.update(result, result.timestamp / 1000);
					// An entry with the same key overwrites the earlier one, so the later result
					// wins.
					allHotspotMap.put(hp.key, hp);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return true;
	}

	@Override
	public final void doStart() {
		this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
		this.scanReceiver = new WifiScanReceiver();
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.SCAN_RESULTS");
			// new Handler() binds to the calling thread's Looper, so onReceive runs on that
			// thread. If the thread has no Looper, the resulting exception is caught and no
			// receiver is registered.
			this.context.registerReceiver(this.scanReceiver, filter, null,
					new Handler());
		} catch (Throwable th) {
			th.printStackTrace();
		}

		if (HotspotLog.enabled) {
			HotspotLog.logDebug("WifiMonitor doStart:"
					+ this.context.getPackageName());
		}

	}

	@Override
	public final void doStop() {
		// Unregistering a receiver that was never registered throws; stop catches and prints the
		// exception.
		this.context.unregisterReceiver(this.scanReceiver);
		if (HotspotLog.enabled) {
			HotspotLog.logDebug("WifiMonitor doStop:"
					+ this.context.getPackageName());
		}

	}

	// 内部类
	public final class WifiScanReceiver extends BroadcastReceiver {

		public WifiScanner owner;

		public WifiScanReceiver() {
			this.owner = WifiScanner.this;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				// Only SCAN_RESULTS updates state; any other action is just logged.
				if (!"android.net.wifi.SCAN_RESULTS".equals(action)) {
					if (HotspotLog.enabled) {
						String message = "WifiStateReceiver action:" + action;
						if (HotspotLog.enabled) {
							Log.i("qhlocation", message);
							HotspotLog.writeLog("", "qhlocation", message);
						}
					}
				} else {
					long t = SystemClock.elapsedRealtime();
					// Stamps the arrival with the current elapsedRealtime, not with the scan's own
					// time. Type 0 labels the event as Wi-Fi in the log.
					this.owner.onScanResultReceived(t, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
