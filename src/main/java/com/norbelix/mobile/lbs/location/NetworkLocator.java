/*
 * Builds a location query from a LocationRequest, posts it to a fixed HTTPS endpoint with a signed
 * URL, and turns the JSON reply into a QHLocation. Success or the failure reason is kept in the
 * static errorCode. It is set to 0 only when a non-empty response arrives, and any nonzero value
 * after parsing makes requestLocation return null. The indoor location, POI list and scene are
 * each parsed in their own try block, so a failure in one leaves the outdoor fix and the other
 * indoor parts intact. QHLocation.errorIndoor is written as a separate indoor status.
 */
package com.norbelix.mobile.lbs.location;

import android.net.Uri;

import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;
import com.norbelix.mobile.lbs.location.indoor.IndoorLocInfo;
import com.norbelix.mobile.lbs.location.indoor.IndoorPoiInfo;
import com.norbelix.mobile.lbs.location.indoor.IndoorScene;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class NetworkLocator {
	/**
	 * The builder is reused across calls, so the query is cleared before each rebuild to keep
	 * earlier parameters out of the URL.
	 */
	public Uri.Builder uriBuilder = new Uri.Builder();

	/**
	 * This is static, so every instance shares it and concurrent calls overwrite each other's
	 * value.
	 */
	public static int errorCode = 20000;
	
	public int timeout = 10000;
	
	public NetworkLocator(int timeout) {
		this.timeout = timeout;
	}

	public final QHLocation requestLocation(LocationRequest request,
			boolean needAddress, boolean ipMethod, boolean isWifiEnable, boolean needIndoor) {
		QHLocation localQHLocation = null;
		byte[] body = null;
		StringBuilder queryBuilder = new StringBuilder();
		// When the parameters cannot be built, no request is sent, errorCode becomes 30004 and
		// null is returned.
		if (request.appendQueryParams(queryBuilder, needAddress, ipMethod, "%2b", isWifiEnable, true, needIndoor)){
			String queryParams = queryBuilder.toString();

			errorCode = 20000;
			uriBuilder.clearQuery();
			uriBuilder.scheme("https");
			uriBuilder.authority("api.map.so.com");
			uriBuilder.path("local");

			String url = uriBuilder.build().toString();
			// The parameters travel as the request body, encoded with the platform default
			// charset, and the URL itself carries no query.
			body = queryParams.getBytes();
			String signedUrl = QHLocationManager.sharedHelper.sign(url);

			if (HotspotLog.enabled) {
				HotspotLog.logDebug(" === request param ===  " + queryParams);
				HotspotLog.logDebug(" === request url ===  " + signedUrl);
			}

			String response = LocationRequest.httpRequest(signedUrl, body, null, true, timeout);

			// retry once before giving up
			if (response == null){
				response = LocationRequest.httpRequest(signedUrl, body, null, true, timeout);
				if (response == null) {
	                errorCode = 20002;
				} else {
					if (HotspotLog.enabled) {
						HotspotLog.logDebug(" === request  result === " + response);
					}
	                errorCode = 0;
				}
			} else {
				if (HotspotLog.enabled) {
					HotspotLog.logDebug(" === request  result === " + response);
				}
				errorCode = 0;
			}

			// An empty body is not a success; the code goes back to its reset value.
			if ((response != null) && (response.length() == 0)) {
				errorCode = 20000;
			}
	        if ((response != null) && (response.length() != 0)){
				QHLocation locationObj = new QHLocation("network");
				try{
					// A top-level JSON array fails this cast, and the outer catch turns that into
					// errorCode 30002.
					JSONObject jsonObjectResponse = (JSONObject)new JSONTokener(response).nextValue();
					// set once "code" or "status" has decided the error code
					boolean finished = false;
					if (jsonObjectResponse.has("code")){
						int returnCode = jsonObjectResponse.optInt("code");
						if(returnCode != 10000){
							// The arithmetic leaves the server code unchanged: a code of 10003
							// gives errorCode 10003.
							errorCode = 10000 + (-10000 + returnCode);
							finished = true;
						}
					}
					if (!finished && jsonObjectResponse.has("status")){
						int status = jsonObjectResponse.optInt("status");
						if(1 != status){
							// Any status other than 1 is offset, so status 2 becomes 30010.
							errorCode = status + 30008;
							finished = true;
						}
					}

					if (!finished) {
						try{
							if(jsonObjectResponse.has("indoor_err")){
								// This is independent of errorCode: an indoor_err of 5 gives
								// errorIndoor 1005, and the outdoor fix still proceeds.
								QHLocation.errorIndoor = 1000 + jsonObjectResponse.optInt("indoor_err");
								if(HotspotLog.enabled){
									HotspotLog.logDebug("location errorIndoor = " + QHLocation.errorIndoor);
								}
							}
						} catch(Exception e){
							e.printStackTrace();
						}


						JSONObject jsonObject = jsonObjectResponse.optJSONObject("result");

						if(jsonObject == null){
							// Without a result object there is no fix, so the method returns null
							// with 30001.
							errorCode = 30001;
						} else {
							int positionType = jsonObject.optInt("type");
							int fixedType = 0;
							// Server position types are remapped: 0→3, 1→4, 2→2, 3→5, 4→8. Any
							// other value leaves type 0.
							switch(positionType) {
								case 0:
									fixedType = 3;
									break;
								case 1:
									fixedType = 4;
									break;
								case 2:
									fixedType = 2;
									break;
								case 3:
									fixedType = 5;
									break;
								case 4:
									fixedType = 8;
							}

							locationObj.setType(fixedType);
							if(jsonObject.has("location")){
								// The array is ordered latitude first, then longitude. A missing
								// element throws into the outer catch, which discards the whole
								// fix.
								JSONArray locationArray = jsonObject.getJSONArray("location");
								double longitude = locationArray.getDouble(1);
								double latitude = locationArray.getDouble(0);

								locationObj.setLongitude(longitude);
								locationObj.setLatitude(latitude);
							}

							if(jsonObject.has("radius")){
								locationObj.setAccuracy((float)jsonObject.getDouble("radius"));
							}

							if(jsonObject.has("country") || jsonObject.has("city")){
								LocAddress address = LocAddress.fromJson(jsonObject);
								locationObj.setAddress(address);
							}

							// When the server omits a coordinate system, GCJ02 is assumed.
							String coorType = jsonObject.optString("coor_type", "GCJ02");
							locationObj.setCoorType(coorType);

							try{
								if(jsonObjectResponse.has("indoor_loc")){
									JSONObject jsonObjectIndoor = jsonObjectResponse.optJSONObject("indoor_loc");
									if(HotspotLog.enabled){
										HotspotLog.logDebug("ibeacon ----  indoorLocInfo ==== " + jsonObjectIndoor.toString());
									}
									if(jsonObjectIndoor != null){
										IndoorLocInfo indoorLocInfo = IndoorLocInfo.fromJson(jsonObjectIndoor);
										if(indoorLocInfo != null){
											locationObj.setIndoorLocInfo(indoorLocInfo);
										}
									}
								} else {
									// A missing indoor_loc overwrites any value that indoor_err
									// set earlier with 1001.
									QHLocation.errorIndoor = 1001;
									if(HotspotLog.enabled){
										HotspotLog.logDebug("location errorIndoor = " + QHLocation.errorIndoor);
									}
								}
							} catch (Exception e){
								e.printStackTrace();
							}


							try{
								if(jsonObjectResponse.has("indoor_poi")){
									ArrayList<IndoorPoiInfo> indoorPoiInfoList = new ArrayList<IndoorPoiInfo>();
									JSONArray indoorPoiArray = jsonObjectResponse.getJSONArray("indoor_poi");
									if(HotspotLog.enabled){
										HotspotLog.logDebug("ibeacon indoorPoiArray ======" + indoorPoiArray.toString());
									}

									for (int i = 0; i < indoorPoiArray.length(); i++){
										JSONObject indoorPoiObj = indoorPoiArray.getJSONObject(i);
										if(indoorPoiObj == null){
											continue;
										} else {
											IndoorPoiInfo indoorPoiInfo = IndoorPoiInfo.fromJson(indoorPoiObj);
											if(indoorPoiInfo != null){
												indoorPoiInfoList.add(indoorPoiInfo);
											}
										}
									}
									// The list is attached even when no entry parsed, so callers
									// can see an empty list rather than none.
									locationObj.setIndoorPoiInfoList(indoorPoiInfoList);
								}

							} catch(Exception e){
								e.printStackTrace();
							}

							try{
								if(jsonObjectResponse.has("indoor_scene")){
									JSONObject indoorSceneObj = jsonObjectResponse.getJSONObject("indoor_scene");
									if(indoorSceneObj != null){
										if(HotspotLog.enabled){
											HotspotLog.logDebug("indoor scene: " + indoorSceneObj.toString());
										}
										IndoorScene indoorScene = IndoorScene.fromJson(indoorSceneObj);
										if(indoorScene != null){
											locationObj.setIndoorScene(indoorScene);
										}
									}
								}
							} catch (Exception e){
								e.printStackTrace();
							}
						}
					}

				} catch (Exception e){
					// Only the first 100 characters are logged, to keep large bodies out of the
					// log.
					int index = response.length();
					Object loggedResponse = response;

					if (index > 100){
						loggedResponse = response.substring(0, 100);
					}
					HotspotLog.logError("parse error:" + loggedResponse);
					errorCode = 30002;
				}

	            if(HotspotLog.enabled) {
	              HotspotLog.logDebug("location errorCode = " + errorCode);
	            }
				// Zero is the only success value. Server, status, parse and missing-result codes
				// all yield null.
				if (errorCode != 0) {
					return null;
				}
				locationObj.updateTimestamps();
				return locationObj;
			}
		} else {
			errorCode = 30004;
			return localQHLocation;
		}

		// This is reached only when both attempts returned null or the body was empty.
		return null;
	}
}
