/*
 * Holds one snapshot of a device's cell, wifi and GPS readings plus device identifiers, and turns
 * it into a query string for a location server. Callers fill the public fields and then call
 * appendQueryParams. The static model, screenMetrics and osVersion are shared by every request.
 * similarity and isSimilar compare two snapshots by hotspot keys. httpRequest, gzip and readStream
 * send a body and read the reply, compressing larger bodies and unpacking gzip replies.
 */
package com.norbelix.mobile.lbs.location;

import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.bralefen.h5.H5UrlConstants;
import com.norbelix.mobile.lbs.location.hotspot.DeviceInfo;
import com.norbelix.mobile.lbs.location.hotspot.Hotspot;
import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LocationRequest {
	/**
	 * Raw lists whose elements are cast to Hotspot wherever they are read; their order is kept
	 * when they are joined into the query.
	 */
	public List cellList;
	public List wifiList;
	public Hotspot connectedWifi;
	public Hotspot currentCell;
	public Location gpsLocation;
	/**
	 * Sent as ct=1 or ct=0 at the end of the query.
	 */
	public boolean ctEnabled = false;
	public int networkType;
	public String imei;
	public String packageName;
	public String vendorId;
	public String ipv6;
	public String ip;
	public long timestamp;
	public String qhId;
	public String oaid;
	public String language;
	/**
	 * Shared by all instances and sent as md, sm and os only when non-empty.
	 */
	public static String model;
	public static String screenMetrics;
	public static String osVersion;

	/**
	 * Appends the request parameters to {@code uri}; returns whether any cell
	 * or wifi data was added.
	 */
	public boolean appendQueryParams(final StringBuilder uri,
			final boolean needAddress, final boolean ipMethod,
			final String separator, final boolean isWifiEnable,
			final boolean isUseBase64, final boolean needIndoor) {
		boolean hasWiFi = false;
		// Two clocks are read. The wall-clock value goes into t and wf_t. The elapsedRealtime
		// value matches the hotspot timestamps, so the difference between the two converts those
		// stamps.
		long current = System.currentTimeMillis();
		long currentTime = SystemClock.elapsedRealtime();

		// Version and time always lead, so the output starts with no '&' and each later parameter
		// begins with one.
		uri.append("v=").append("4.3.0");
		uri.append("&t=").append(current);

		if (this.ip != null && this.ip.length() > 0) {
			uri.append("&ip=").append(this.ip);
		}

		if (this.ipv6 != null && this.ipv6.length() > 0) {
			uri.append("&cip6=").append(this.ipv6);
		}

		// Only the MD5 digest of the IMEI is appended here, not the raw value.
		if (imei != null)
			uri.append("&md5_ie=").append(DeviceInfo.md5(imei));

		if (vendorId != null)
			uri.append("&vid=").append(vendorId);
		if (oaid != null && oaid.length() > 0) {
			uri.append("&oaid=").append(oaid);
		}
		if (qhId != null && qhId.length() > 0) {
			uri.append("&qhid=").append(qhId);
		}
		if (packageName != null)
			uri.append("&pkg=").append(packageName);
		// net is sent even when the type is 0.
		uri.append("&net=").append(networkType);

		if (cellList != null && cellList.size() > 0) {
			// b_t tracks the newest cell timestamp and b_extra whether any cell carries extra
			// data; both decide the output form below.
			long b_t = 0;
			boolean b_extra = false;

			final StringBuilder sb = new StringBuilder();
			for (int i = 0, n = cellList.size(); i < n; i++) {
				Hotspot cell = (Hotspot) cellList.get(i);
				if (i != 0) {
					sb.append(separator);
				}
				sb.append(cell.format());
				if (!b_extra && cell.getExtra() != null) {
					b_extra = true;
				}
				if (b_t < cell.timestamp) {
					b_t = cell.timestamp;
				}
				hasWiFi = true;
			}
			// Base64 is used only when the caller asks for it and at least one cell has extra
			// data; otherwise the joined text goes out plain as bt.
			if (isUseBase64 && b_extra) {
				uri.append("&e_bt=");
				uri.append(Base64.encodeToString(sb.toString().getBytes(),
						Base64.NO_WRAP));
			} else {
				uri.append("&bt=");
				uri.append(sb.toString());
			}
			// With a wall clock of 1,000,000, an elapsed time of 5,000 and a newest cell stamp of
			// 4,000, bt_t is 999,000. A zero stamp leaves bt_t out.
			if (b_t != 0) {
				// convert the elapsed-realtime stamp to wall-clock time
				uri.append("&bt_t=").append(current - currentTime + b_t);
			}
		}

		if (HotspotLog.enabled)
			HotspotLog.logDebug("location isWifiEnable = " + isWifiEnable);
		// The connected access point is sent as wm only while wifi is reported enabled and the
		// hotspot is flagged connected.
		if (connectedWifi != null && connectedWifi.connected && isWifiEnable) {
			uri.append("&wm=").append(connectedWifi.format());
			hasWiFi = true;
		}

		if (wifiList != null && wifiList.size() > 0) {
			// wf, wf_ssid and wf_gt are built in step, so their i-th entries describe the same
			// access point. wf goes into uri directly; the other two are held back and appended
			// after the loop.
			StringBuilder wf_ssid = new StringBuilder("");
			StringBuilder wf_gt = new StringBuilder("");
			for (int i = 0, n = wifiList.size(); i < n; i++) {
				Hotspot wifiHs = (Hotspot) wifiList.get(i);
				if (i == 0) {
					uri.append("&wf=").append(wifiHs.format());
					wf_ssid.append("&wf_ssid=");
					// SSID bytes are Base64-encoded with no padding or line wrap so they fit into
					// a comma-separated list.
					wf_ssid.append(Base64.encodeToString(wifiHs.ssid.getBytes(),Base64.NO_PADDING|Base64.NO_WRAP));
					wf_gt.append("&wf_gt=");
					// Age in seconds, rounded: an elapsed time of 5,000 and a stamp of 2,400 give
					// 2.6, sent as 3.
					wf_gt.append(Math
							.round((float) (currentTime - wifiHs.timestamp) / 1000));
				} else {
					uri.append(separator).append(wifiHs.format());
					wf_ssid.append(",").append(Base64.encodeToString(wifiHs.ssid.getBytes(),Base64.NO_PADDING|Base64.NO_WRAP));
					wf_gt.append(",").append(Math
							.round((float) (currentTime - wifiHs.timestamp) / 1000));
				}
				hasWiFi = true;
			}
			// wf_t carries the wall-clock send time, whereas bt_t carries the converted newest
			// cell stamp.
			uri.append("&wf_t=").append(current);
			uri.append(wf_gt.toString());
			// SSIDs are sent only for indoor requests, together with need_indoor=1.
			if(needIndoor)
			{
				uri.append(wf_ssid.toString());
				uri.append("&need_indoor=1");
			}
		}

		if (this.gpsLocation != null) {
			// A formatting failure is only printed; gps_t and gps_r below are still appended.
			try {
				// Six decimal places, so a latitude of 39.9 becomes 39.900000.
				DecimalFormat f = new DecimalFormat("0.000000");
				String gps = f.format(this.gpsLocation.getLatitude()) + ","
						+ f.format(this.gpsLocation.getLongitude());
				// Plain gps or Base64 e_gps; unlike the cell case, no extra data is needed for the
				// Base64 form.
				if (!isUseBase64) {
					uri.append("&gps=");
				} else {
					uri.append("&e_gps=");
					gps = Base64.encodeToString(gps.getBytes(),Base64.NO_WRAP);
				}
				uri.append(gps);
				if (this.gpsLocation.hasSpeed()) {
					DecimalFormat gpsSpeedFormat = new DecimalFormat("0.00");
					uri.append("&gps_s=").append(
							gpsSpeedFormat.format(this.gpsLocation.getSpeed()));
					if (HotspotLog.enabled)
						HotspotLog
								.logDebug("location gps_s= "
										+ gpsSpeedFormat.format(this.gpsLocation
												.getSpeed()));
				}
				if (this.gpsLocation.hasBearing()) {
					DecimalFormat gpsHeaderFormat = new DecimalFormat("0.0");
					uri.append("&gps_fx=").append(
							gpsHeaderFormat.format(this.gpsLocation
									.getBearing()));
					if (HotspotLog.enabled)
						HotspotLog.logDebug("location gps_fx= "
								+ gpsHeaderFormat.format(this.gpsLocation
										.getBearing()));
				}
				if (HotspotLog.enabled)
					HotspotLog.logDebug("location gps = " + f.format(this.gpsLocation.getLatitude()) + " lng = " + f.format(this.gpsLocation.getLongitude()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			uri.append("&gps_t=").append(this.gpsLocation.getTime());
			if (this.gpsLocation.hasAccuracy()) {
				uri.append("&gps_r=").append(this.gpsLocation.getAccuracy());
			}
		}
		if (!TextUtils.isEmpty(model)) {
			uri.append("&md=").append(model);
		}
		if (!TextUtils.isEmpty(screenMetrics)) {
			uri.append("&sm=").append(screenMetrics);
		}
		if (!TextUtils.isEmpty(osVersion)) {
			uri.append("&os=").append(osVersion);
		}

		String mScanRssi = null;

		if (!TextUtils.isEmpty(mScanRssi)) {
			uri.append("&beacon=").append(mScanRssi);
			if (HotspotLog.enabled)
				HotspotLog.logDebug("ibeacon ---- &beacon  ===== "+mScanRssi);
		}

		if (!TextUtils.isEmpty(language)) {
			uri.append("&language=").append(language);
		}
		// The three flags are always sent as 0 or 1 and close the query.
		uri.append("&ad=").append(needAddress ? 1 : 0);
		uri.append("&ct=").append(ctEnabled ? 1 : 0);
		uri.append("&ip_mtd=").append(ipMethod ? 1 : 0);
		return hasWiFi;
	}

	/**
	 * Reads to the end and concatenates the lines without their line breaks, so "a\nb" becomes
	 * "ab". Returns null on a read error and closes the stream in every case.
	 */
	public static String readStream(final InputStream is) {
		try {
			StringBuilder sb = new StringBuilder();
			InputStreamReader sr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(sr);
			String str;
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isEmptyList(final List list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Scores two hotspot lists as key overlap divided by the union of keys. The same reference, or
	 * two null or empty lists, score 1; one empty side scores 0. Keys {a,b,c} and {b,c,d} give a
	 * total of 6, a union of 4 and an overlap of 2, so 0.5. Because the overlap is derived from
	 * list sizes, a key repeated within one list also counts as overlap.
	 */
	public static float similarity(final List l1, final List l2) {
		if (l1 == l2) {
			return 1.0f;
		}
		if (isEmptyList(l1) && isEmptyList(l2)) {
			return 1.0f;
		} else if (isEmptyList(l1) || isEmptyList(l2)) {
			return 0.0f;
		}

		HashSet<String> set = new HashSet<String>();
		for (Hotspot wifi : (List<Hotspot>) l1) {
			set.add(wifi.key);
		}
		for (Hotspot wifi : (List<Hotspot>) l2) {
			set.add(wifi.key);
		}
		final int total = l1.size() + l2.size();
		final int union = set.size();
		final int insc = total - union;
		return (float) insc / (float) union;
	}

	/**
	 * Cells are compared first, and a low cell score returns false before wifi is compared. Both
	 * minimums are inclusive: a score equal to the minimum passes.
	 */
	public boolean isSimilar(final LocationRequest other, final float minCell, final float minWifi) {

		float score = similarity(cellList, other.cellList);
		if (HotspotLog.enabled)
			HotspotLog.logDebug("cell like:" + score);

		if (score < minCell) {
			return false;
		}
		score = similarity(wifiList, other.wifiList);
		if (HotspotLog.enabled)
			HotspotLog.logDebug("wifi like:" + score);
		return score >= minWifi;
	}

	/**
	 * finish writes the gzip trailer into bs; it must run before toByteArray or the returned bytes
	 * lack the trailer.
	 */
	public static byte[] gzip(final byte[] b) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		GZIPOutputStream os = null;
		try {
			os = new GZIPOutputStream(bs);
			os.write(b);
			os.finish();
			return bs.toByteArray();
		} finally {
			bs.close();
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * True when either list has entries or a connectedWifi object is set, whether or not that
	 * object is flagged connected.
	 */
	public boolean hasData() {
		return !isEmptyList(wifiList) || !isEmptyList(cellList)
				|| connectedWifi != null;
	}

	/**
	 * Cells present and no wifi scan; connectedWifi is not considered.
	 */
	public boolean hasOnlyCellData() {
		return isEmptyList(wifiList) && !isEmptyList(cellList);
	}

	/**
	 * Returns the body on 200, the logged error body on other codes, and null on any throwable. An
	 * app host's address goes where the app's other requests go (H5UrlConstants.route).
	 */
	public static String httpRequest(final String address, final byte[] post,
			final HashMap headers, final boolean useGzip, final int timeout) {
		// Declared outside the try so the finally block can disconnect it.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) (new URL(H5UrlConstants.route(address))).openConnection();
			// The same timeout, in milliseconds, bounds both connecting and each read.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (headers != null) {
				for (Object key : headers.keySet()) {
					conn.setRequestProperty(String.valueOf(key),
							String.valueOf(headers.get(key)));
				}
			}
			// A non-null body switches to POST; without a body the connection keeps its default
			// GET.
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.addRequestProperty("Accept-Encoding","gzip");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				OutputStream outputStream = null;
				try {
					// Bodies of 8 bytes or more are gzipped and labelled with Content-Encoding
					// gzip; a 5-byte body goes out as is.
					if (post.length >= 8) {
						final byte[] gzipContent = gzip(post);
						conn.setRequestProperty("Content-Encoding", "gzip");
						outputStream = conn.getOutputStream();
						outputStream.write(gzipContent);
						if (HotspotLog.enabled)
							HotspotLog.logDebug("gzip:" + gzipContent.length
									+ "/" + post.length);
					}else{
						outputStream = conn.getOutputStream();
						outputStream.write(post);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrowing reaches the outer catch, so a write failure makes the whole call
					// return null.
					throw e;
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// getResponseCode sends the request and waits for the reply status.
			final int code = conn.getResponseCode();

			final String contentEncoding = conn.getContentEncoding();
			// A gzip reply is unpacked by wrapping the stream; readStream closes it.
			if (code == 200) {
				InputStream is = conn.getInputStream();
				if (contentEncoding != null
						&& contentEncoding.equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}
				return readStream(is);
			} else {
				// The error stream can be null, in which case the logged and returned body is
				// null.
				InputStream is = conn.getErrorStream();
				if (is != null && contentEncoding != null
						&& contentEncoding.equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}
				final String s = is == null ? null : readStream(is);
				HotspotLog.logError("request rejected:" + code + ", " + s);
				return s;
			}
		} catch (Throwable e) {
			HotspotLog.logError("net work request error:" + e.getMessage());
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
