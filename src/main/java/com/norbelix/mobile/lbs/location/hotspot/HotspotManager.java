/*
 * Gathers the cell and Wi-Fi observations plus device and network details that go into a
 * LocationRequest. start creates and starts one CellScanner and one WifiScanner and looks up
 * system services. getHotspots throttles scans, using longer intervals while Wi-Fi is connected,
 * and copies each scanner's cached list and current hotspot into the request. fillRequest then
 * adds identifiers, a recent GPS fix, the network type and the local addresses, but only when the
 * request already holds hotspot data. The local IPv4 and IPv6 lookups are cached in this object's
 * fields for 30 seconds.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norbelix.mobile.lbs.location.LocationRequest;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

public final class HotspotManager {
   public Context context;
   public LocationManager locationManager;
   public ConnectivityManager connectivityManager;
   public WifiScanner wifiScanner;
   public CellScanner cellScanner;
   public String packageName;
   /**
    * Set true only after both scanners and all services were obtained. If start throws partway
    * through, it stays false and the next getHotspots call retries start.
    */
   public boolean started = false;
   public String localIpv4;
   public String localIpv6;
   /**
    * elapsedRealtime of the last successful IPv4 lookup. Its initial value of 0 forces a lookup on
    * the first call, and ipv6Time plays the same role for IPv6.
    */
   public long ipv4Time = 0L;
   public long ipv6Time;

   public HotspotManager(Context context) {
      this.context = context;
   }

   public void start() {
      if(!this.started) {
         try {
            this.cellScanner = new CellScanner(this.context);
            this.wifiScanner = new WifiScanner(this.context);
            this.context.getSystemService("phone");
            this.locationManager = (LocationManager)this.context.getSystemService("location");
            this.connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
            this.packageName = this.context.getPackageName();
            this.cellScanner.start();
            this.wifiScanner.start();
            this.started = true;
            HotspotLog.logDebug("HotspotManager started:" + DeviceInfo.vendorId(this.context));
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Needs a prior successful start, because the scanner fields are only assigned there.
    */
   public void stop() {
      this.cellScanner.stop();
      this.wifiScanner.stop();
      this.started = false;
      HotspotLog.logDebug("HotspotManager stop");
   }

   public boolean isWifiEnabled() {
      return this.wifiScanner.wifiManager.isWifiEnabled();
   }

   public boolean isNetworkAvailable() {
      if(this.connectivityManager == null) {
         return false;
      } else {
         NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
         if(info == null) {
            return false;
         } else {
            if(info.isAvailable()) {
               return true;
            }

            return false;
         }
      }
   }

   /**
    * Returns true when the scanners yielded data according to request.hasData(), and false
    * otherwise or on any exception. needGps shortens the Wi-Fi rescan interval, and minScanLimit
    * sets a floor for both intervals.
    */
   public boolean getHotspots(LocationRequest request, boolean needGps, long minScanLimit) {
      HotspotLog.logDebug("netlocation ----  getHotspots start ---- ");
      if(!this.started) {
         this.start();
      }

      try {
         Context wifiContext = this.wifiScanner.context;
         boolean connected;
         try {
            // If the Wi-Fi NetworkInfo is null, the call throws; the exception is caught and
            // counted as not connected.
            connected = ((ConnectivityManager)wifiContext.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
         } catch (Throwable th) {
            th.printStackTrace();
            connected = false;
         }

         // Example: with minScanLimit 0 and needGps false, the cell interval is 30000 ms and the
         // Wi-Fi interval is 8000 ms. With Wi-Fi connected they become 90000 ms and 24000 ms.
         long cellLimit = Math.max(minScanLimit, 30000L);
         long wifiLimit = Math.max(minScanLimit, needGps?5000L:8000L);
         if(connected) {
            // scan less often while a Wi-Fi connection is up
            cellLimit = 3L * cellLimit;
            wifiLimit = 3L * wifiLimit;
         }

         this.cellScanner.scanWithLimit(cellLimit);
         this.wifiScanner.scanWithLimit(wifiLimit);
         // The timestamp is taken after the scans are requested and before their cached results
         // are read.
         request.timestamp = SystemClock.elapsedRealtime();
         // Cell results count as fresh for 10 s, and a pending scan's older list is still served
         // for up to 60 s; Wi-Fi uses 3 s and 30 s.
         request.cellList = this.cellScanner.getHotspots(10000L, 60000L);
         request.currentCell = this.cellScanner.currentHotspot;
         request.wifiList = this.wifiScanner.getHotspots(3000L, 30000L);
         request.connectedWifi = this.wifiScanner.currentHotspot;
         if(request.hasData()) {
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Returns 0 when the refresh fails or no country code is known.
    */
   public int getCountryCode() {
      this.cellScanner.refresh(SystemClock.elapsedRealtime());
      int countryCode = 0;
      if(!this.cellScanner.failed && this.cellScanner.countryCode != 0) {
         countryCode = this.cellScanner.countryCode;
      }

      return countryCode;
   }

   /**
    * Must run after getHotspots. A request without hotspot data is rejected before any identifier
    * is read.
    */
   public boolean fillRequest(LocationRequest request) {
      try {
         if(!request.hasData()) {
            return false;
         }

         // Only DeviceInfo.hash of the IMEI is stored, never the raw value.
         request.imei = this.context == null?"":DeviceInfo.hash(DeviceInfo.imei(this.context));
         request.vendorId = DeviceInfo.vendorId(this.context);
         request.oaid = DeviceInfo.oaid(this.context);
         request.qhId = "";
         // A fix is returned only if it is younger than 10 s and its accuracy is no worse than 10
         // km; otherwise the result is null.
         request.gpsLocation = this.getLastGpsLocation(10000L);
         request.networkType = this.cellScanner.telephonyManager.getNetworkType();
         request.ip = this.getLocalIpv4();
         request.ipv6 = this.getLocalIpv6();
         request.packageName = this.packageName;
         // model, screenMetrics and osVersion are static, so each is computed once per process and
         // shared by every request.
         if(TextUtils.isEmpty(LocationRequest.model)) {
            String model = URLEncoder.encode(Build.MODEL, "UTF-8");
            if(!TextUtils.isEmpty(model)) {
               // Encoded model strings longer than 16 characters are cut to their first 15.
               if(model.length() > 16) {
                  model = model.substring(0, 15);
               }

               LocationRequest.model = model;
            }
         }

         if(TextUtils.isEmpty(LocationRequest.screenMetrics)) {
            String macAddress = ((WifiManager)this.context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            if(!TextUtils.isEmpty(macAddress)) {
               // Only a hash of the connection's MAC address is kept.
               LocationRequest.screenMetrics = DeviceInfo.hash(macAddress);
            }
         }

         if(TextUtils.isEmpty(LocationRequest.osVersion)) {
            LocationRequest.osVersion = URLEncoder.encode(Build.VERSION.SDK, "UTF-8");
         }

         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public void scanWifi() {
      this.wifiScanner.scanWithLimit(3000L);
   }

   /**
    * Returns the first non-loopback IPv4 address found across all interfaces, cached for 30 s; the
    * result is null if there is none. A SocketException leaves ipv4Time unchanged, so the next
    * call retries the lookup.
    */
   public String getLocalIpv4() {
      try {
         long now = SystemClock.elapsedRealtime();
         if(now - this.ipv4Time > 30000L) {
            try {
               String ipv4 = null;
               Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

               // The labelled break leaves both loops either at the first match or when the
               // interfaces run out.
               search:
               while(true) {
                  while(true) {
                     if(!interfaces.hasMoreElements()) {
                        break search;
                     }

                     NetworkInterface networkInterface = (NetworkInterface)interfaces.nextElement();
                     Enumeration addresses = networkInterface.getInetAddresses();

                     while(addresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress)addresses.nextElement();
                        if(!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                           ipv4 = inetAddress.getHostAddress().toString();
                           break search;
                        }
                     }
                  }
               }

               this.localIpv4 = ipv4;
               this.ipv4Time = now;
            } catch (SocketException e) {
               e.printStackTrace();
               this.localIpv4 = null;
            }

            if(HotspotLog.enabled) {
               HotspotLog.logDebug("local ipv4:" + this.localIpv4);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this.localIpv4;
   }

   /**
    * Joins every non-loopback, non-link-local IPv6 address with "+" and then URL-encodes the whole
    * string. Two addresses a and b become "a+b", and the encoding turns the "+" into %2B and each
    * ":" into %3A.
    */
   public String getLocalIpv6() {
      try {
         long now = SystemClock.elapsedRealtime();
         if(now - this.ipv6Time > 30000L) {
            try {
               String ipv6 = "";
               Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

               search:
               while(true) {
                  while(true) {
                     if(!interfaces.hasMoreElements()) {
                        break search;
                     }

                     NetworkInterface networkInterface = (NetworkInterface)interfaces.nextElement();
                     Enumeration addresses = networkInterface.getInetAddresses();

                     while(addresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress)addresses.nextElement();
                        if(!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet6Address) {
                           Inet6Address addr = (Inet6Address)inetAddress;
                           String addressStr = addr.getHostAddress();
                           if(ipv6.length() > 0) {
                              ipv6 = ipv6 + "+" + addressStr;
                           } else {
                              ipv6 = addressStr;
                           }
                        }
                     }
                  }
               }

               // Example: "2001:db8::1" is stored as "2001%3Adb8%3A%3A1".
               this.localIpv6 = URLEncoder.encode(ipv6, "UTF-8");
               this.ipv6Time = now;
            } catch (SocketException e) {
               e.printStackTrace();
               this.localIpv6 = null;
            }

            if(HotspotLog.enabled) {
               HotspotLog.logDebug("local ipv6:" + this.localIpv6);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this.localIpv6;
   }

   public Location getLastGpsLocation(long discardTimeLimit) {
      try {
         Location location = this.locationManager.getLastKnownLocation("gps");
         if(location == null) {
            return null;
         }

         // A fix that reports accuracy worse than 10000 m is dropped. A fix with no accuracy value
         // passes this check.
         if(location.hasAccuracy() && location.getAccuracy() > 10000.0F) {
            if(HotspotLog.enabled) {
               HotspotLog.logDebug("discard gps result:" + location + ",Accuracy=" + location.getAccuracy());
            }

            return null;
         }

         if(getLocationAge(location) < 10000L) {
            return location;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Gives the age in milliseconds: elapsedRealtime minus the fix time converted from nanoseconds.
    * If the call throws, the age is 0, so getLastGpsLocation treats the fix as fresh.
    */
   public static long getLocationAge(Location loc) {
      long timeLocation = 0L;

      try {
         // Example: a fix at 5,000,000,000 ns is at 5000 ms. If now is 12000 ms, the age is 7000
         // ms, which is under 10000, so the fix is accepted.
         timeLocation = loc.getElapsedRealtimeNanos() / 1000000L;
         timeLocation = SystemClock.elapsedRealtime() - timeLocation;
      } catch (Throwable th) {
         th.printStackTrace();
         timeLocation = 0L;
      }

      return timeLocation;
   }
}
