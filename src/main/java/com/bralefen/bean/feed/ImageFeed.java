/*
 * Models a feed entry that carries a list of images, filled from the "images" array of the feed
 * object and written back under the same key. fromJSON needs an outer object with a "feed"
 * sub-object and returns null otherwise. The Parcel constructor reads the image list right after
 * the base fields, in the order writeToParcel writes it.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFeed extends BaseFocusFeed{
	
    public ImageFeed() {
		type = 3;
	}

    public List<Image> images;
    
	@Override
	public void parseSubJSON(JSONObject content, JSONObject json) {
		JSONArray jsonImageList = json.optJSONArray("images");
		List<Image> list = null;
		// An absent or empty array leaves images as it was (null on a new object) instead of
		// storing an empty list.
		if(jsonImageList!=null&&jsonImageList.length()>0){
			list = new ArrayList<Image>();
			Image newImage = null;
			int size=jsonImageList.length();
			for(int i=0;i<size;i++){
				newImage = Image.fromJSON(jsonImageList.optJSONObject(i));
				// Entries that Image.fromJSON cannot build are dropped, so three entries with one
				// null result give a list of two.
				if(newImage!=null){
					list.add(newImage);
				}
			}
			images = list;
		}
	}
    
	@Override
	public JSONObject createFeedJSON(){
		JSONObject jsonObject = super.createFeedJSON();
		// A null or empty list adds no "images" key.
		if(images!=null&&images.size()>0){
			try {
				jsonObject.put("images", JSONUtils.toJson(images));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	//--------------------------------------------
	
	public static ImageFeed fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		JSONObject feedJSON = json.optJSONObject("feed");
		if (feedJSON == null) {
			return null;
		}
		ImageFeed feed = new ImageFeed();
		feed.parseJSON(json, feedJSON);
		return feed;
	}

	//--------------------------------------------
    
    public ImageFeed(Parcel in, int int1) {
		super(in, int1);
		this.images = in.createTypedArrayList(Image.CREATOR);
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.images);
	}

	public static final Parcelable.Creator<ImageFeed> CREATOR = new Parcelable.Creator<ImageFeed>() {

        @Override
        public ImageFeed createFromParcel(Parcel source) {
            return new ImageFeed(source, source.readInt());
        }

        @Override
        public ImageFeed[] newArray(int size) {
            return new ImageFeed[size];
        }
    };
}
