/*
 * Holds the integer place-type codes and the FrequentPlace model that the frequent-place fetcher
 * fills from server JSON. FrequentPlace.fromJson reads the center, name, address, last date,
 * category and score from one list entry. toString writes the place back out as JSON under its own
 * keys. monotonicMillis supplies the clock reading stored as each place's start time.
 */
package com.qihoo.srautosdk;

import com.norbelix.mobile.lbs.location.LocAddress;
import com.norbelix.mobile.lbs.location.hotspot.Hotspot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class LocationUtil
{
	static
	{
		new ArrayList();
		int other = PlaceCategory.OTHER;
	}

	public static final class PlaceCategory
	{
	    public static final int HOME = 1;//家
	    public static final int COMPANY = 2;//公司
	    public static final int SCHOOL = 4;//学校
	    public static final int OTHER = 5;//其他
	    private static int STATION = 3;
		/**
		 * The five codes in ascending order, 1 to 5.
		 */
		private static final int[] VALUES = {
			HOME, COMPANY, STATION, SCHOOL, OTHER
		};
		
		protected PlaceCategory()
		{
		}	
	}
	 
	public static final class FrequentPlace
	{
	    private List wifiScans;
	    private List bluetoothScans; 
	    private long sampleCount;
	    private long startTime;
	    public double latitude;
	    public double longitude; 
	    public String name;
	    public long lastDate;
	    public float confidence;
	    public int type; 
	    private String category; 
	    /**
	     * fromJson picks between these two patterns by whether the last_date text contains a dash.
	     */
	    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS");
	    public LocAddress address;
	    
	    //重写了Object的toString方法
	    public final String toString()
	    {
	        return toJson().toString();
	    }
	    
	    public FrequentPlace()
	    {
	        wifiScans = new ArrayList();
	        bluetoothScans = new ArrayList();
	        latitude = 0.0D;
	        longitude = 0.0D;
	        name = "";
	        confidence = 0.0F;
	        type = PlaceCategory.OTHER;
	        sampleCount = 0L;
	        lastDate = 0L;
	        // Read from the monotonic clock, so it counts from an arbitrary origin rather than the
	        // epoch and cannot be compared with lastDate.
	        startTime = LocationUtil.monotonicMillis();	
	    }
	    
	    public static FrequentPlace fromJson(JSONObject jsonObject)
	    {
	        FrequentPlace frequentplace = new FrequentPlace();
	        // center must be "lat,lng": "39.9,116.4" gives latitude 39.9 and longitude 116.4; a
	        // missing center becomes "" and parseDouble throws, which fromJson does not catch.
	        String[] coordinate = jsonObject.optString("center").split(",");
	        frequentplace.latitude = Double.parseDouble(coordinate[0]);
	        frequentplace.longitude = Double.parseDouble(coordinate[1]);
	        if(jsonObject.has("name"))
	            frequentplace.name = jsonObject.optString("name");
	        // The address is built from the whole entry only when "city" is present, and aoi_addr
	        // then overrides its description.
	        if(jsonObject.has("city"))
	        {
	            frequentplace.address = LocAddress.fromJson(jsonObject);
	            if(jsonObject.has("aoi_addr"))
	                frequentplace.address.addrDesc = jsonObject.optString("aoi_addr");
	        }
	        String lastDateString = jsonObject.optString("last_date");

	        // An empty or unparsable last_date throws ParseException, which is only printed, so
	        // lastDate keeps its default of 0.
	        try
	        {
	            Date date;
	            if(lastDateString.contains("-"))
	                date = fullDateFormat.parse(lastDateString);
	            else
	                date = compactDateFormat.parse(lastDateString);
	            frequentplace.lastDate = date.getTime();
	        }
	        catch(ParseException parseexception)
	        {
	            parseexception.printStackTrace();
	        }
	        frequentplace.category = jsonObject.optString("poi_cate");
	        // Any poi_cate other than the three names, including a missing one, maps to OTHER;
	        // STATION is never produced here.
	        frequentplace.type = PlaceCategory.OTHER;
	        if("HOME".equals(frequentplace.category))
	            frequentplace.type = PlaceCategory.HOME;
	        else
	        if("COMPANY".equals(frequentplace.category))
	            frequentplace.type = PlaceCategory.COMPANY;
	        else
	        if("SCHOOL".equals(frequentplace.category))
	            frequentplace.type = PlaceCategory.SCHOOL;
	        // optDouble yields NaN when score is missing or not a number.
	        frequentplace.confidence = (float)jsonObject.optDouble("score");
	        return frequentplace;
	    }
	    
	    private JSONObject toJson()
	    {
	        JSONObject jsonobj;
	        jsonobj = new JSONObject();
	        try
	        {
	            jsonobj.put("lat", latitude);
	            jsonobj.put("lng", longitude);
	            jsonobj.put("name", name);
	            jsonobj.put("startTime", startTime);
	            jsonobj.put("updateTime", lastDate);
	            jsonobj.put("count", sampleCount);

	            int i;
	            JSONArray jsonarray;
	            JSONArray jsonbluetooth;
	            i = type;
	            // Stored one lower than the code, so HOME 1 is written as 0 and OTHER 5 as 4.
	            jsonobj.put("type", i - 1); //type值减1 存json  
	            jsonobj.put("conf", confidence);
	            jsonarray = new JSONArray();
	            
	            //wifi
	            for(Iterator iterator = wifiScans.iterator(); iterator.hasNext();)
	            {
	                Hotspot hotspot = (Hotspot)iterator.next();
	                jsonarray.put(hotspot.mac);
	            }
	            jsonobj.put("wifi", jsonarray);

	            //bluetooth
	            jsonbluetooth = new JSONArray();
	            for(Iterator iterator = bluetoothScans.iterator(); iterator.hasNext();)
	            {
	                Hotspot hotspot = (Hotspot)iterator.next();
	                jsonbluetooth.put(hotspot.mac);
	            }
	            jsonobj.put("bluetooth", jsonbluetooth);	            
	        }
	        catch(JSONException jsonexception)
	        {
	            jsonexception.printStackTrace();
	        }
	        return jsonobj;	    	
	    }
	}
	public static long monotonicMillis()
    {
        // Whole milliseconds from System.nanoTime, e.g. 2,500,000 ns gives 2 ms.
        return System.nanoTime() / 1000000L;
    }
}
