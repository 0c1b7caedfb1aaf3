/*
 * Turns either a Wi-Fi scan result or the current connection's info into a Hotspot keyed by its
 * normalized BSSID. getKey appends a two-digit signal level to that key.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.Locale;

final class WifiHotspot extends Hotspot {

	public WifiHotspot() {
	}

	public final void update(Object item, long timestamp) {
		String bssid = null;
		if (item instanceof ScanResult) {
			ScanResult info1 = (ScanResult) item;
			bssid = info1.BSSID;
			this.ssid = info1.SSID;
			this.rssi = info1.level;
		} else if (item instanceof WifiInfo) {
			WifiInfo info2 = (WifiInfo) item;
			bssid = info2.getBSSID();
			this.ssid = info2.getSSID();
			this.rssi = info2.getRssi();
		}

		if (bssid == null) {
			bssid = "";
		}

		// Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
		this.key = bssid.toLowerCase(Locale.US).replace(":", "")
				.replace("-", "").replace(".", "");
		// Keys that are empty or equal to one of two fixed placeholder values are marked invalid,
		// and collectValidHotspots drops them.
		this.valid = this.key != null && this.key.length() != 0
				&& !"000000000000".equals(this.key)
				&& !"ffffffffffff".equals(this.key);
		this.timestamp = timestamp;
	}

	@Override
	public final String getKey() {
		// A level of 0 or below gives the bare key, and 1 to 9 is zero-padded, so 7 appends "07".
		// A level of 100 or more appends "99", and any other level is appended as is.
		int level = this.getLevel();
		return level <= 0 ? this.key + "" : (level < 10 ? this.key + "0"
				+ level : (level >= 100 ? this.key + "99" : this.key + level));
	}
}
