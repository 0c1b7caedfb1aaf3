/*
 * Base class for a hotspot source that caches its latest list and throttles scans by timestamps.
 * Subclasses supply startScan, fillScanResults, doStart and doStop. scanWithLimit requests scans,
 * subclasses report arrivals through onScanResultReceived, and getHotspots returns either the
 * cached list or a list rebuilt with fillScanResults and collectValidHotspots. All times are
 * elapsedRealtime milliseconds.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class HotspotScanner {
	public Context context;
	public Hotspot currentHotspot;
	public List hotspots;
	public boolean started = false;
	/**
	 * lastScanTime is when the cached list was last rebuilt, lastResultTime is when results last
	 * arrived, and lastScanRequestTime is when startScan was last called.
	 */
	public long lastScanTime=0;
	public long lastResultTime=0;
	public long lastScanRequestTime=0;

	public HotspotScanner() {
	}

	/**
	 * Checks run in order. A fresh non-empty cache is returned first. Next, if no result has
	 * arrived since the last rebuild and forceRefreshTimeLimit has not passed, the non-empty cache
	 * is returned. Otherwise the list is rebuilt. Example with limits 3000 and 30000: after a
	 * rebuild at 0 with no later result, calls at 2000 and 10000 return the cache, and a call at
	 * 31000 rebuilds.
	 */
	public final synchronized List getHotspots(long keepValidTimeLimit,
			long forceRefreshTimeLimit) {

		long currentTime = SystemClock.elapsedRealtime();

		// 上次扫描结果仍在有效期内，直接返回
		if ((currentTime - this.lastScanTime) < keepValidTimeLimit
				&& this.hotspots != null && this.hotspots.size() > 0) {

			return this.hotspots;
		}

		// 最近一次结果早于上一次扫描，代表扫描还没有结果返回
		if (this.lastResultTime < this.lastScanTime) {

			long diff = currentTime - this.lastScanTime;
			// 未超过强制刷新时间，并且已有结果 直接返回
			if (diff < forceRefreshTimeLimit) {
				if (this.hotspots != null && this.hotspots.size() > 0) {
					if (HotspotLog.enabled) {

						HotspotLog.logDebug(this + ", not received scan result");
					}
					return this.hotspots;
				}
			} else if (HotspotLog.enabled) {

				HotspotLog.logDebug(this + ", forceRefresh timeout");
			}
		}

		// If the rebuild throws, both hotspots and lastScanTime keep their previous values, and
		// the old list is returned.
		try {

			if (HotspotLog.enabled) {

				HotspotLog.logDebug(this + ", force updateScanResult");
			}

			Map allHotspotMap = new HashMap();
			fillScanResults(currentTime, allHotspotMap);
			if (HotspotLog.enabled) {

				HotspotLog.logDebug(this + ", get hotspot map:"
						+ allHotspotMap.size());
			}

			List targetHotspots = new ArrayList();
			collectValidHotspots(allHotspotMap, targetHotspots);

			this.hotspots = targetHotspots;
			this.lastScanTime = currentTime;

		} catch (Throwable ex) {

			ex.printStackTrace();
		}

		return this.hotspots;
	}

	public abstract boolean startScan();

	public abstract boolean fillScanResults(long currentTime, Map allHotspotMap);

	/**
	 * Keeps only valid entries, sorts them by Hotspot's natural order and copies at most the first
	 * 50. Because the map is keyed by hotspot key, duplicates have already collapsed.
	 */
	public static void collectValidHotspots(Map allHotspotMap,
			List targetHotspots) {

		if (allHotspotMap.size() == 0) {
			return;
		}

		List allHotspots = new ArrayList();
		Iterator iterator = allHotspotMap.entrySet().iterator();
		while (iterator.hasNext()) {

			Map.Entry entry = (Map.Entry) iterator.next();
			Hotspot hp = (Hotspot) entry.getValue();
			if (hp.valid) {
				allHotspots.add(hp);
			}
		}

		Collections.sort(allHotspots);
		if (HotspotLog.enabled) {

			HotspotLog.logDebug("allCount:" + allHotspotMap.size()
					+ ", validCount:" + allHotspots.size());
		}

		int count = allHotspots.size();
		if (count > 50) {

			count = 50;
		}

		for (int i = 0; i < count; i++) {

			targetHotspots.add((Hotspot) allHotspots.get(i));
		}
	}

	public final void scanWithLimit(long timeLimit) {
		try {
			long currentTime = SystemClock.elapsedRealtime();
			// A scan starts only if both the last request and the last result are older than
			// timeLimit. Example with limit 8000: after a request at 0 and a result at 3000, a
			// call at 9000 is skipped, while a call at 11001 starts a scan.
			if ( (currentTime - this.lastScanRequestTime) > timeLimit	&& (currentTime - this.lastResultTime) > timeLimit) {
				if (HotspotLog.enabled) {
					HotspotLog.logDebug(this + ", startScan");
				}

				this.lastScanRequestTime = currentTime;
				this.startScan();
			}

			if (HotspotLog.enabled) {
				HotspotLog.logDebug(this + ", scan limit:" + timeLimit);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public final void start() {
		if (!this.started) {
			if (HotspotLog.enabled) {
				HotspotLog.logDebug(this + ", start");
			}
			try {
				this.doStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set even if doStart threw, so start never retries on its own.
			this.started = true;
		}
	}

	public final void stop() {
		try {
			if (this.started) {
				// Cleared before doStop, so a throwing doStop still leaves the scanner marked
				// stopped.
				this.started = false;
				if (HotspotLog.enabled) {
					HotspotLog.logDebug(this + ", stop");
				}
				this.doStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void doStart();

	public abstract void doStop();

	/**
	 * Only lastResultTime changes here; the type value just selects the log text.
	 */
	public final void onScanResultReceived(long timestamp, int type) {
		this.lastResultTime = timestamp;
		if(HotspotLog.enabled){
			switch (type) {
			case 0:
				HotspotLog.logDebug("onScanResultReceived Type= *wifi ap* value= "+type);
				break;
			case 1:
				HotspotLog.logDebug("onScanResultReceived Type= *cell loc* value= "+type);
				break;
			case 2:
				HotspotLog.logDebug("onScanResultReceived Type= *cell ap* value= "+type);
				break;
			default:
				HotspotLog.logDebug("onScanResultReceived Type= *other* value= "+type);
			}
		}
	}

}
