/*
 * Offline locator contract: initialize first, then record scans at known positions and locate from
 * new scans.
 */
package com.norbelix.mobile.lbs.location.offline;

import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.List;

public interface OfflineLocator {
   void initialize();

   boolean locate(List wifis, List gsms, QHLocation location, boolean needAddr);

   void recordScan(List wifis, List gsms, QHLocation location);
}
