/*
 * Parses a banner's "cards" JSON array into a list of CardInfo and parcels that list after the
 * BaseBean state. getCards and isValid give null-tolerant access to the list, and BannerBeanParser
 * exposes fromJSON through the IParser interface.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;

import com.bralefen.main.home.bean.CardInfo;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerBean extends BaseBean {

	public List<CardInfo> list;

	public BannerBean() {

	}

	public BannerBean(List<CardInfo> list) {
		this.list = list;
	}

	public static BannerBean fromJSON(JSONObject objBanner) {
		if (objBanner == null) {
			return null;
		}
		// A missing or non-array "cards" value makes the whole result null rather than an empty
		// banner.
		JSONArray array = objBanner.optJSONArray("cards");
		if (array == null) {
			return null;
		}
		BannerBean bannerBean = new BannerBean();
		int size = array.length();
		List<CardInfo> list = new ArrayList<CardInfo>(size);
		for (int i = 0; i < size; i++) {
			// Entries that are not JSON objects are skipped, so cards [obj, 5, obj] gives a list
			// of two, while the capacity is still the raw array length of three.
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				CardInfo cardInfo = CardInfo.fromJson(item);
				list.add(cardInfo);
			}
		}
		bannerBean.list = list;
		return bannerBean;
	}

	public static List<CardInfo> getCards(BannerBean banner) {
		if (banner == null) {
			return null;
		}
		return banner.list;
	}
	
	public boolean isValid(){
		return list != null && list.size() > 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(list);
	}

	public BannerBean(Parcel source) {
		super(source);
		// Reads the list in the writeTypedList format written above, using CardInfo.CREATOR for
		// each element, and the super call comes first to match the write order.
		this.list = source.createTypedArrayList(CardInfo.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
		public BannerBean createFromParcel(Parcel source) {
			return new BannerBean(source);
		}

		public BannerBean[] newArray(int size) {
			return new BannerBean[size];
		}
	};

	public static class BannerBeanParser implements IParser<BannerBean> {
		@Override
		public BannerBean parse(JSONObject obj) {
			return BannerBean.fromJSON(obj);
		}
	}

}
