/*
 * Keeps the server response envelope passed in through storeData and exposes its fields, falling
 * back to an empty string or 0 when none was stored. Subclasses parcel this envelope first and add
 * their own fields after it.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseStoreData implements IStoreData, Parcelable {
	
	public ServerData mServerData;

	@Override
	public void storeData(ServerData serverData) {
		mServerData = serverData;
	}

	public String errmsg() {
		return mServerData != null ? mServerData.errmsg : "";
	}

	public int errno() {
		return mServerData != null ? mServerData.errno : 0;
	}

	public String data() {
		return mServerData != null ? mServerData.data : "";
	}
	
	public long time(){
	    return mServerData != null ? mServerData.time : 0;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mServerData, flags);
    }

    public BaseStoreData() {
    }

    public BaseStoreData(Parcel in) {
        this.mServerData = in.readParcelable(ServerData.class.getClassLoader());
    }
	
}
