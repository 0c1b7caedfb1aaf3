/*
 * Runs repeated location cycles on the manager's handler thread. Each cycle scans wifi and cell
 * hotspots and reuses the manager's cached fix only when the new scan resembles the previous one
 * and the fix carries indoor info. Otherwise it asks the network locator, the offline cache and
 * finally a CDMA base-station position. Each result, or null with errorCode set, goes through
 * filterLocation, which drops small non-GPS moves, feeds the offline cache and counts how long the
 * device stays put, before notifyLocation hands it to the listener, usually through a
 * LocationNotifier posted on this task's handler. With onceMode one cycle runs and then close;
 * otherwise scheduleNext reposts run, and close sets canceled, which run, scheduleNext and
 * notifyLocation check.
 */
package com.norbelix.mobile.lbs.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norbelix.mobile.lbs.location.hotspot.Hotspot;
import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;
import com.norbelix.mobile.lbs.location.hotspot.HotspotManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class LocationTask implements Runnable {
	public IQHLocationListener listener;

	public QHLocationClientOption option;

	public QHLocationManager manager;

	/**
	 * Only the offline-wifi and CDMA paths reset this to 0, so other successes leave the previous
	 * code in place; LocationNotifier reads it when it runs, not when it is posted.
	 */
	public int errorCode;

	/**
	 * The latest scan accepted for lookup; its timestamp limits updateOfflineCache to 7 s, and run
	 * compares a new scan against it after a 30008 error.
	 */
	public LocationRequest lastScan;

	/**
	 * The last location actually passed to notifyLocation by filterLocation, used as the base for
	 * the minDistance check.
	 */
	public QHLocation lastLocation;

	/**
	 * Set to true by the constructor; it decides between close and scheduleNext at the end of run
	 * and whether start creates a GpsMonitor.
	 */
	public boolean onceMode;

	/**
	 * Holds at most five filtered locations, oldest first; the oldest is the reference point for
	 * the 30 m stillness test.
	 */
	public LinkedList recentLocations;

	/**
	 * Counts consecutive filtered locations within 30 m of the oldest in recentLocations; above 10
	 * it lengthens the non-GPS schedule interval.
	 */
	public int staticCount;

	/**
	 * Null only when no looper could be found, in which case notifyLocation calls the listener
	 * synchronously on the calling thread.
	 */
	public Handler handler;

	public Looper looper;

	public boolean canceled;

	/**
	 * elapsedRealtime of the last GPS fix that survived conversion; isGpsRecent treats it as
	 * current for 15 s.
	 */
	public long lastFixTime;

	public int stopScanDelay = 8 * 1000;

	public GpsMonitor gpsMonitor;

	public LocationTask(IQHLocationListener l, QHLocationClientOption opt,
			QHLocationManager m, Looper looper) {
		canceled = false;
		recentLocations = new LinkedList();
		onceMode = true;
		staticCount = 0;
		listener = l;
		option = opt;
		manager = m;
		// Without a caller looper, results are delivered on the manager's handler thread, the same
		// thread that runs the task.
		if (looper == null)
			looper = manager.mHandlerThread.getLooper();

		if (looper != null) {
			handler = new Handler(looper);
		}
		this.looper = looper;

		if (HotspotLog.enabled)
			HotspotLog.logDebug((new StringBuilder()).append(opt).toString());
	}

	/**
	 * Suffixes each hotspot key with "@" and the coordinate type, keeping order; for example key
	 * "k1" with "GCJ02" gives "k1@GCJ02", and an empty list gives an empty list.
	 */
	public static List buildKeys(List hotspots, String coorType) {
		ArrayList keys = new ArrayList();
		Hotspot hotspot;
		// The update clause runs after the body has assigned hotspot, so each element is added
		// exactly once.
		for (Iterator iterator = hotspots.iterator(); iterator.hasNext(); keys
				.add(((Hotspot) hotspot).key + "@" + coorType))
			hotspot = (Hotspot) iterator.next();

		return keys;
	}

	/**
	 * Looks up the scan's keys in the manager's location source; a hit gets fresh timestamps and
	 * falls back to the requested coordinate type when the source set none, and a miss returns
	 * null.
	 */
	public final QHLocation getCachedLocation(LocationRequest data, String coorType) {
		List wifis = buildKeys(data.wifiList, coorType);
		List cells = buildKeys(data.cellList, coorType);

		QHLocation l = new QHLocation("network");
		if (manager.mLocationSource.locate(wifis, cells, l, option.needAddress)) {
			l.updateTimestamps();
			if (l.getCoorType() == null || l.getCoorType().length() <= 0) {
				l.setCoorType(coorType);
			}
			return l;
		} else {
			return null;
		}
	}

	public final void start() {
		// GPS is only monitored in continuous mode with useGps; once mode never creates a
		// monitor.
		if (!(onceMode) && option.useGps) {
			gpsMonitor = new GpsMonitor(this, looper, manager);
		}
		try {
			QHLocationManager mgr = manager;
			// The shared manager handler is created lazily, here and in scheduleNext, from the
			// manager's handler thread; the first run therefore happens asynchronously.
			if (mgr.mHandler == null) {
				mgr.mHandler = new Handler(mgr.mHandlerThread.getLooper());
			}
			mgr.mHandler.post(this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (HotspotLog.enabled)
			HotspotLog
					.logDebug((new StringBuilder())
							.append("LocationTask start, onceLocationMode=")
							.append(onceMode).toString());
		return;
	}

	/**
	 * Wraps a platform GPS fix as WGS84 and converts it to GCJ02 when it lies in the region the
	 * checks below select, then filters it like any other result.
	 */
	public final void handleGpsFix(Location loc, int satellites) {
		QHLocation l = new QHLocation(loc.getProvider());
		l.set(loc);
		l.setCoorType("WGS84");

		boolean present;

		// the requested coordinate type is null here
		if ("GCJ02".equals(null))
			present = true;
		else
			present = false;

		// present always starts false, so the country code decides; with code 0 the bounding box
		// does, e.g. lat 39.9, lng 116.4 is inside and gets converted, while lng 2.35 stays WGS84.
		if (!(present)) {
			// 460 is China's mobile country code; without it the fix is tested against China's bounding box
			int countryCode = manager.addressEngine.getCountryCode();
			if (countryCode != 0) {
				if (countryCode == 460) {
					present = true;
				}

			} else {
				double lat = loc.getLatitude();
				double lng = loc.getLongitude();
				present = true;
				if (lng < 72.004D)
					present = false;

				if (lng > 137.8347D)
					present = false;

				if (lat < 0.8293D)
					present = false;

				if (lat > 55.8271D)
					present = false;

			}
		}
		// A failed conversion sets l to null, so the fix is discarded rather than delivered
		// unconverted.
		if (present) {
			boolean converted = false;
			try {
				double result[] = { l.getLongitude(), l.getLatitude(),
						l.getLongitude(), l.getLatitude() };

				CoordConverter converter = new CoordConverter();
				converter.sourceType = CoordConverter.CoordType.WGS84;
				converter.targetType = CoordConverter.CoordType.GCJ02;
				converter.coordinate = new CoordConverter.LatLng(result[1], result[0]);
				CoordConverter.LatLng gcj = converter.convert();
				l.setLatitude(gcj.latitude);
				l.setLongitude(gcj.longitude);
				l.setCoorType("GCJ02");
				converted = true;

			} catch (Throwable tr) {
				HotspotLog.logDebug(tr.getMessage());
			}

			if (!converted)
				l = null;

		}
		if (l == null)
			return;

		// Set only for fixes that reach filterLocation; for the next 15 s isGpsRecent is true and
		// run stops passing its network results on.
		lastFixTime = SystemClock.elapsedRealtime();
		l.setSatellites(satellites);
		l.setType(1);
		filterLocation(l);
	}

	/**
	 * Copies three manager fields onto the location just before delivery, on both the posted and
	 * the synchronous path; does nothing for a null location or manager.
	 */
	public final void fillMotionInfo(QHLocation l) {
		if (l == null) {
			return;
		} else {
			QHLocationManager mgr = manager;
			if (mgr == null) {
				return;
			}
			String version = mgr.versionTag;
			String source = mgr.sourceTag;
			long stepsnum = ((QHLocationManager) mgr).timestamp;
			synchronized (mgr) {

			}
			l.setSRActivity(version);
			l.setSRUserPlace(source);
			l.setSRStepsnum(stepsnum);
			return;
		}
	}

	/**
	 * Returns null while the last known GPS location is usable, meaning accuracy missing or at
	 * most 10000 m and age under 180000 ms; otherwise it tries cached keys under GCJ02 first, then
	 * WGS84.
	 */
	public final QHLocation getOfflineLocation(LocationRequest data) {
		if (HotspotLog.enabled)
			HotspotLog.logDebug((new StringBuilder())
					.append("getOfflineLocation:").append(data).toString());

		// a recent and accurate GPS fix makes the offline lookup unnecessary
		boolean gpsValid = false;
		LocationManager locationManager = manager.addressEngine.locationManager;
		try {
			Location lastKnown = locationManager.getLastKnownLocation("gps");
			if (lastKnown != null) {
				// A last known fix with accuracy 12000 m is discarded here, so the cache lookup
				// below still runs.
				if (lastKnown.hasAccuracy() && lastKnown.getAccuracy() > 10000.0F) {
					if (HotspotLog.enabled)
						HotspotLog.logDebug((new StringBuilder())
								.append("discard gps result:").append(lastKnown)
								.append(",Accuracy=").append(lastKnown.getAccuracy())
								.toString());
				} else if (HotspotManager.getLocationAge(lastKnown) < 180000) {
					gpsValid = true;
				}
			}
		} catch (Exception e) {
			// A failure reading the last known location counts as no GPS, so the cache lookup
			// proceeds.
			e.printStackTrace();
		}

		if (gpsValid) {
			if (HotspotLog.enabled)
				HotspotLog.logDebug((new StringBuilder())
						.append("getOfflineLocation loc :").append(gpsValid).toString());
			return null;
		}
		QHLocation l = getCachedLocation(data, "GCJ02");
		if (l != null) {
			if (HotspotLog.enabled)
				HotspotLog.logDebug((new StringBuilder())
						.append("getOfflineLocation coorTypeGcj02 l = ").append(l)
						.toString());
			return l;
		}

		l = getCachedLocation(data, "WGS84");
		if (HotspotLog.enabled)
			HotspotLog.logDebug((new StringBuilder())
					.append("getOfflineLocation coorTypeWgs84 l = ").append(l)
					.toString());

		return l;
	}

	/**
	 * Decides whether a location reaches the listener, then updates the offline cache and the
	 * stillness counter; a null location is reported as an error with the current errorCode.
	 */
	public final void filterLocation(QHLocation l) {
		try {
			if (l == null) {
				notifyLocation(null);
				return;
			}
			double lat = l.getLatitude();
			double lng = l.getLongitude();
			if (Double.isNaN(lat) || Double.isNaN(lng)) {
				// NaN coordinates are reported as error 100 and are neither cached nor counted.
				errorCode = 100;
				notifyLocation(null);
				return;
			}
			// Borrows the address of the process-wide last located fix when the new one is within
			// 500 m of it.
			if (option.needAddress && !l.hasAddress()
					&& QHLocationManager.lastLocation != null
					&& QHLocationManager.lastLocation.distanceTo(l) < 500F) {
				l.setAddress(QHLocationManager.lastLocation.getAddress());
			}
	
			// Starting at Integer.MAX_VALUE makes the first location always pass minDistance and
			// always count as moved more than 30 m.
			double distance = 2147483647D;
	
			
			if (lastLocation != null) {
				if (l == lastLocation) {
					distance = 0.0D;
				} else {
					distance = l.distanceTo(lastLocation);
				}
				if (HotspotLog.enabled)
					HotspotLog
							.logDebug((new StringBuilder())
									.append("distance to last location:")
									.append(distance).toString());
			}
	
			boolean notify = true;
			if (!(l.isGps())) {
				// Example: with minDistance 50, a network fix 20 m from lastLocation is dropped
				// and lastLocation stays, so later fixes are measured from the same base; GPS
				// fixes skip this check.
				if (!(distance >= option.minDistance)) {
					notify = false;
				}
			}
			if (notify) {
				lastLocation = l;
				notifyLocation(l);				
			} else {
				if (HotspotLog.enabled)
					HotspotLog
							.logDebug((new StringBuilder())
									.append("discard notify location: distance=")
									.append(distance)
									.append(", minDistance=")
									.append(option.minDistance).toString());
	
			}
	
			// Runs whether or not the location was notified.
			if (distance > 30D) {
				updateOfflineCache(l);
			}
	
			boolean sameLocation = false;
			if (!(recentLocations.isEmpty())) {
				// Compared against the oldest entry before the new one is appended.
				QHLocation lastLoc = (QHLocation) recentLocations.getFirst();
				if (l != lastLoc) {
					distance = l.distanceTo(lastLoc);
				} else {
					distance = 0.0D;
				}
				sameLocation = distance > 30D ? false : true;				
			}
			
			
			// Removing the oldest before appending keeps the window at five.
			if (recentLocations.size() >= 5) {
				recentLocations.removeFirst();

			}
			recentLocations.addLast(l);

	
			if (sameLocation) {
				staticCount++;
				if (HotspotLog.enabled)
					HotspotLog
							.logDebug((new StringBuilder())
									.append("staticCount=").append(staticCount)
									.toString());

			} else {
				// Any move over 30 m restarts the count.
				staticCount = 0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the result once canceled; otherwise it posts a LocationNotifier or, without a handler,
	 * calls the listener directly; a notifier already posted still delivers after close.
	 */
	public final void notifyLocation(QHLocation l) {
		try {
			if (canceled) {
				return;
			}
			if (HotspotLog.enabled && l != null) {
				HotspotLog.logDebug((new StringBuilder()).append("-->notifyReceivedLocation: ")
						.append(l.getProvider()).append(",").append(l.toString()).append(",errorCode:")
						.append(errorCode).toString());
			}
			if (handler != null) {
				handler.post(new LocationNotifier(this, l));
			} else {
				if (l == null) {
					listener.onLocationError(errorCode);
				} else {
					fillMotionInfo(l);
					listener.onReceiveLocation(l);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return;
	}

	/**
	 * Reposts run after 6000 ms or 23000 ms; once mode and a canceled task end the chain here.
	 */
	public final void scheduleNext() {
		if (onceMode) {
			return;
		}
		if (canceled) {
			HotspotLog.logDebug("locaiton task canceled");
			return;
		}
		boolean gpsRecent = isGpsRecent();

		long interval = 6000L;
		long nextInterval = 23000L;

		// a short interval only while there is no recent GPS fix, the device moves and no 30008 error occurred
		if (gpsRecent) {
			isOptionValid();
			if (staticCount <= 10) {
				isOptionValid();
			}
		} else {
			isOptionValid();
			// Example: no recent GPS, staticCount 4 and errorCode 30005 give 6000 ms; staticCount
			// 11 or errorCode 30008 give 23000 ms; a recent GPS fix always gives 23000 ms.
			if (staticCount <= 10 && errorCode != 30008) {
				nextInterval = 6000L;
			}
		}

		if (nextInterval >= 6000L) {
			interval = nextInterval;
		}
		if (HotspotLog.enabled)
			HotspotLog.logDebug((new StringBuilder())
					.append("schedule interval:").append(interval).toString());

		try {
			QHLocationManager mgr = manager;
			if (mgr.mHandler == null) {
				mgr.mHandler = new Handler(mgr.mHandlerThread.getLooper());
			}
			// Reposting this task is what keeps continuous mode running; the next run starts a
			// fresh scan.
			mgr.mHandler.postDelayed(this, interval);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Records the last scan's keys against a location so getCachedLocation can find it later;
	 * types 6 and 7 (7 is what cdmaLocation sets) are never recorded.
	 */
	public final void updateOfflineCache(QHLocation l) {
		if (l.getType() == 6 || l.getType() == 7) {
			return;
		}
		if (lastScan == null) {
			return;
		}
		long scanDuration = SystemClock.elapsedRealtime() - lastScan.timestamp;
		// A scan older than 7 s is not paired with this location.
		if (scanDuration > 7 * 1000) {
			return;
		}
		String coorType = l.getCoorType();
		List wifis = buildKeys(lastScan.wifiList, coorType);
		List cells = buildKeys(lastScan.cellList, coorType);
		if (HotspotLog.enabled)
			HotspotLog.logDebug("update offlineLocaiton");
		manager.mLocationSource.recordScan(wifis, cells, l);
		return;
	}

	/**
	 * False without a gpsMonitor, which means once mode or useGps off.
	 */
	public final boolean isGpsRecent() {
		if (gpsMonitor == null)
			return false;

		long t = SystemClock.elapsedRealtime();
		// A fix counts as recent for 15 s after lastFixTime.
		return option.useGps && t - lastFixTime < 15 * 1000;
	}

	public final boolean isOptionValid() {
		return true;
	}

	/**
	 * One location cycle; the early return for a canceled task comes before the inner finally, so
	 * it neither reschedules nor closes again.
	 */
	@Override
	public final void run() {
		try {
			HotspotLog.logDebug("########################");
			HotspotLog.logDebug("run locaiton task");
			if (canceled) {
				HotspotLog.logDebug("locaiton task canceled");
				return;
			}
			try {
				// debugMode works as a one-time guard: the first run on a manager starts the
				// address engine and initializes the location source, and later runs skip both.
				if (!(manager.debugMode)) {
					manager.addressEngine.start();
					manager.mLocationSource.initialize();
					manager.debugMode = true;
				}
				// GPS is (re)started when it was never requested or neither a request nor a fix
				// came for 66 s or more.
				if (!(onceMode) && option.useGps && gpsMonitor != null
						&& (gpsMonitor.lastStatusTime == 0L
						|| SystemClock.elapsedRealtime() - gpsMonitor.lastStatusTime >= 66000L)) {
					HotspotLog.logDebug("gps reset");
					gpsMonitor.openGps(true);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				HotspotLog.logDebug((new StringBuilder()).append("locaiton start fail, ***exception: ").append(t.getMessage()).toString());
			} 
			
			try {
				if (HotspotLog.enabled) {
					long startTime_test = SystemClock.elapsedRealtime();
					HotspotLog.logDebug((new StringBuilder()).append("netlocation ---- sdk startTime_test ==== ")
						.append(System.currentTimeMillis()).append(" (").append(startTime_test).append(")").toString());
				}
				LocationRequest data = new LocationRequest();

				boolean firstScan = lastScan == null;
				// firstScan is true until a scan has been accepted into lastScan.
				manager.addressEngine.getHotspots(data, firstScan, 6000L);
				// The checks run in order and the last match wins: 2 wifis with 5 cells give
				// 30007, 2 wifis with 1 cell give 30006, and both lists empty give 30005.
				if (data.wifiList == null || data.wifiList.size() <= 3) {
					errorCode = 30007;
				}
				if (data.cellList == null || data.cellList.size() <= 2) {
					errorCode = 30006;
				}
				boolean invalidScan = LocationRequest.isEmptyList(data.wifiList)
						&& LocationRequest.isEmptyList(data.cellList);

				if (invalidScan) {
					errorCode = 30005;
				}
				
				QHLocation currentLocation = null;

				if (!(data.hasData())) {
					errorCode = 30005;
					currentLocation = null;
				} else {
					// After a 30008 failure, a scan at least 0.99 similar to lastScan skips the
					// lookup; errorCode stays 30008 and filterLocation reports it again.
					if (errorCode == 30008 && lastScan != null
							&& data.isSimilar(lastScan, 0.99F, 0.99F)) {
						currentLocation = null;

					} else {
						// Replaced before lookup so updateOfflineCache later pairs this scan with
						// the result.
						lastScan = data;

						boolean freeOnly = HotspotLog.enabled;
						data.ctEnabled = "WGS84".equals(null);
						data.language = "";
						if (canceled) {
							HotspotLog.logDebug("locaiton task canceled");
							currentLocation = null;
						} else {
							boolean region = option.indoorEnabled;
							if (region) {
								// Gives a 5 s stop delay in continuous mode and 8 s in once mode.
								if (!onceMode && 6000L != -1L) {
									stopScanDelay = 5 * 1000;// 5s
								} else {
									stopScanDelay = 8 * 1000;// 8s
								}
								if (HotspotLog.enabled)
									HotspotLog
											.logDebug((new StringBuilder())
													.append("ibeacon ---- stop_scan_delay ===== ")
													.append(stopScanDelay)
													.toString());

							}

							currentLocation = null;

							// These are the scan and result stored by the last successful lookup
							// below, kept on the manager and shared by its tasks.
							LocationRequest lastData = manager.dispatcher;
							QHLocation cached = manager.location;

							if (lastData != null && cached != null) {
								// Factor 0.8 applies before this task has notified any location
								// and 0.3 after.
								float distanceFactor;
								if (lastLocation != null) {
									isOptionValid();
									distanceFactor = 0.3F;
								} else {
									distanceFactor = 0.8F;
								}
								if (data.isSimilar(lastData, distanceFactor,
										distanceFactor)) {
									// A cached fix of type 6 or 7 may be reused for 60 s, any
									// other for 24 h.
									long age = cached.getType() == 6 || cached.getType() == 7 ? 60000L
											: 86400000L;
									if (HotspotManager.getLocationAge(cached) < age) {
										if (HotspotLog.enabled)
											HotspotLog.logDebug("wifi no changed");

										cached.updateTimestamps();
										currentLocation = cached;

									} else {
										if (HotspotLog.enabled)
											HotspotLog
													.logDebug((new StringBuilder())
															.append("cache outdate:")
															.append(age)
															.toString());

									}
								} else if (HotspotLog.enabled) {
									HotspotLog
											.logDebug((new StringBuilder())
													.append("nochangedFactor:")
													.append(distanceFactor)
													.toString());

								}
							}

							if (HotspotLog.enabled && currentLocation != null
									&& currentLocation.getIndoorLocInfo() != null) {
								HotspotLog
										.logDebug((new StringBuilder())
												.append("ibeacon ----  beaconsLike is true  Cache Beacon Location ---- ")
												.append(currentLocation
														.getIndoorLocInfo()
														.toString()).toString());

							}
							// A cached fix is reused only when it carries indoor info; otherwise
							// the cycle falls through to a fresh lookup.
							if (currentLocation != null
									&& currentLocation.getIndoorLocInfo() == null) {
								currentLocation = null;
							}
							if (currentLocation != null) {
								if (HotspotLog.enabled) {
									long endTime_test = System.currentTimeMillis();
									HotspotLog
											.logDebug((new StringBuilder())
													.append("netlocation ---- sdk endTime_test 1 ==== ")
													.append(endTime_test)
													.toString());
								}
							} else {
								if (!(canceled)) {
									manager.addressEngine.fillRequest(data);

									QHLocation f = null;
									// Cell-only scans try the offline cache before the network;
									// scans with wifi try the network first and the cache only
									// after it fails.
									if (data.hasOnlyCellData()) {
										f = getOfflineLocation(data);
										if (f != null) {									
											HotspotLog.logDebug("offlineLocation cell");
										}
									}
									
									if (f == null) {
										if (manager.addressEngine
												.isNetworkAvailable()) {
											NetworkLocator networkLocator = new NetworkLocator(6000);
											f = networkLocator
													.requestLocation(
															data,
															option.needAddress,
															false,
															manager.addressEngine
																	.isWifiEnabled(),
															option.indoorEnabled);
											if (HotspotLog.enabled) {
												long endTime_test = System
														.currentTimeMillis();
												HotspotLog
														.logDebug((new StringBuilder())
																.append("netlocation ---- sdk endTime_test 2 ==== ")
																.append(endTime_test)
																.toString());
											}
											if (f == null) {
												// On failure the code is copied from
												// NetworkLocator's static field; with no network
												// available it becomes 20001 instead.
												errorCode = NetworkLocator.errorCode;// 获取网络数据失败
											}									
										} else {
											errorCode = 20001;
										}
		
										// Skipped when errorCode is 30008, including a 30008 just
										// returned by NetworkLocator.
										if (!data.hasOnlyCellData() && errorCode != 30008 && f == null) {
											f = getOfflineLocation(data);
											if (f != null) {
												HotspotLog.logDebug("offlineLocation wifi");
												errorCode = 0;
											}
										}

										// The CDMA position is the last resort and only applies
										// when the serving cell is CDMA.
										if (f == null && data.currentCell != null
												&& data.currentCell.isCdma) {
											f = cdmaLocation(data);
											if(f != null) {
												HotspotLog.logDebug("cdma location");
												errorCode = 0;
											}
										}
									}
		
									if (f != null) {
										currentLocation = f;
										// Stored on the manager for reuse by later cycles; a fix
										// with an address also becomes the process-wide base for
										// address borrowing in filterLocation.
										manager.location = f;
										manager.dispatcher = data;
		
										if (f.hasAddress())
											QHLocationManager.lastLocation = f;
		
									}
								} else {
									HotspotLog.logDebug("locaiton task canceled");
									currentLocation = null;
								}
							}
						}
					}
				}
				
				// While a GPS fix is recent, this cycle's network result or error is not passed
				// on.
				if (!isGpsRecent()) {
					filterLocation(currentLocation);
				}

			}  catch (Exception e) {
				e.printStackTrace();
				// An unexpected exception is reported as an error with whatever errorCode is
				// current.
				filterLocation(null);

			} finally {
				// Runs even after an exception, so once mode always closes after one cycle and
				// continuous mode always reschedules.
				if (onceMode) {
					close();
				} else {
					scheduleNext();
				}
			}
			
			if (HotspotLog.enabled) {
				try {
					LocationManager mgr = manager.mLocationManager;
					HotspotLog.logDebug((new StringBuilder()).append("LocationManager status gps=")
							.append(mgr.isProviderEnabled("gps")).append(",network=")
							.append(mgr.isProviderEnabled("network")).toString());
					HotspotLog.logDebug((new StringBuilder()).append("LocationManager status isNetAvailable=")
						.append(manager.addressEngine.isNetworkAvailable()).append(",isWifiEnable=")
								.append(manager.addressEngine.isWifiEnabled()).toString());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			HotspotLog.logDebug((new StringBuilder()).append("locaiton task will closed, ***exception: ").append(t.getMessage()).toString());
			// An error outside the scan closes the task, which ends rescheduling.
			close();
		} finally {
			HotspotLog.logDebug("@@@@@@@@@@@@@@@@@@@@@@@@");
			HotspotLog.logDebug("");
		}
	}

	/**
	 * Uses the serving cell's CDMA position as [latitude, longitude]; a null or short array, or
	 * either coordinate exactly 0, gives null.
	 */
	public static QHLocation cdmaLocation(LocationRequest request) {
		if(request.currentCell == null) return null;
		try {
			double[] cdmaLatlng = request.currentCell.getCdmaLatLng();
			if(cdmaLatlng == null || cdmaLatlng.length <=1) return null;

			if(cdmaLatlng[0] !=0 && cdmaLatlng[1] !=0){
				QHLocation loc = new QHLocation("network");
				loc.setLatitude(cdmaLatlng[0]);
				loc.setLongitude(cdmaLatlng[1]);
				loc.setType(7);
				loc.updateTimestamps();
				return loc;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Stops GPS and marks the task canceled; runs already queued see the flag and return, but
	 * LocationNotifiers already posted still deliver.
	 */
	public final void close() {
		canceled = true;
		if (gpsMonitor != null) {
			gpsMonitor.closeGps();
			gpsMonitor = null;
		}
		HotspotLog.logDebug("LocationTask close");
	}

}
