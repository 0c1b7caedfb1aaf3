/*
 * Holds one structured address as public string fields and maps it to and from a flat JSON object
 * with snake_case keys. Named fields such as country, city and adcode use the same key in both
 * directions. Fields left null are omitted by toJson and come back as optString's default when
 * read. toString gives a readable summary for logs, not JSON.
 */
package com.norbelix.mobile.lbs.location;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocAddress implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 8834962483656049175L;
    public String adcode;
    public String addrDesc;
    public String aoiCategory;
    public String area;
    public String areaExtra;
    public String building;
    public String city;
    public String country;
    public String countryCode;
    public String district;
    public String extra;
    public String province;
    public String shortAddr;
    public String street;
    public String streetNumber;
    public String township;
    public String village;

    /**
     * json must not be null; every field is read with optString, which returns a default instead
     * of throwing when a key is absent.
     */
    public static LocAddress fromJson(JSONObject json) {
        LocAddress locAddress = new LocAddress();
        locAddress.country = json.optString("country");
        locAddress.countryCode = json.optString("country_code");
        locAddress.province = json.optString("province");
        locAddress.city = json.optString("city");
        locAddress.district = json.optString("district");
        locAddress.township = json.optString("township");
        locAddress.village = json.optString("village");
        locAddress.street = json.optString("street");
        locAddress.streetNumber = json.optString("street_number");
        locAddress.area = json.optString("area");
        locAddress.areaExtra = json.optString("");
        locAddress.aoiCategory = json.optString("aoi_category");
        locAddress.building = json.optString("building");
        locAddress.addrDesc = json.optString("addr_desc");
        locAddress.adcode = json.optString("adcode");
        locAddress.shortAddr = json.optString("short_addr");
        locAddress.extra = json.optString("");
        return locAddress;
    }

    /**
     * org.json removes a key when put receives null, so unset fields are absent from the output; a
     * JSONException is printed and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("country", this.country);
            json.put("country_code", this.countryCode);
            json.put("province", this.province);
            json.put("city", this.city);
            json.put("district", this.district);
            json.put("township", this.township);
            json.put("village", this.village);
            json.put("street", this.street);
            json.put("street_number", this.streetNumber);
            json.put("area", this.area);
            json.put("", this.areaExtra);
            json.put("aoi_category", this.aoiCategory);
            json.put("building", this.building);
            json.put("addr_desc", this.addrDesc);
            json.put("adcode", this.adcode);
            json.put("short_addr", this.shortAddr);
            json.put("", this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null fields print as the text null; no method here parses this format back.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LocAddress [country=");
        stringBuilder.append(this.country);
        stringBuilder.append(", province=");
        stringBuilder.append(this.province);
        stringBuilder.append(", city=");
        stringBuilder.append(this.city);
        stringBuilder.append(", district=");
        stringBuilder.append(this.district);
        stringBuilder.append(", township=");
        stringBuilder.append(this.township);
        stringBuilder.append(", village=");
        stringBuilder.append(this.village);
        stringBuilder.append(", street=");
        stringBuilder.append(this.street);
        stringBuilder.append(", street_number=");
        stringBuilder.append(this.streetNumber);
        stringBuilder.append(", area=");
        stringBuilder.append(this.area);
        stringBuilder.append("");
        stringBuilder.append(this.areaExtra);
        stringBuilder.append(", aoi_category=");
        stringBuilder.append(this.aoiCategory);
        stringBuilder.append(", building=");
        stringBuilder.append(this.building);
        stringBuilder.append(", addr_desc=");
        stringBuilder.append(this.addrDesc);
        stringBuilder.append(", adcode=");
        stringBuilder.append(this.adcode);
        stringBuilder.append(", short_addr=");
        stringBuilder.append(this.shortAddr);
        stringBuilder.append(",country_code");
        stringBuilder.append(this.countryCode);
        stringBuilder.append("");
        return stringBuilder.toString();
    }
}
