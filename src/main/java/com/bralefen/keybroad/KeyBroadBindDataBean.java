/*
 * Parcelable pair of keyboard heights, one for landscape and one for portrait, that CREATOR
 * rebuilds from a Parcel.
 */
package com.bralefen.keybroad;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyBroadBindDataBean implements Parcelable{
	public int landscapeHeight = 0;
	public int verticalHeight = 0;
	
	public static final Parcelable.Creator<KeyBroadBindDataBean> CREATOR = new Parcelable.Creator<KeyBroadBindDataBean>() { 
	     
        @Override
        public KeyBroadBindDataBean createFromParcel(Parcel in) { 
            return new KeyBroadBindDataBean(in); 
        } 
 
        @Override
        public KeyBroadBindDataBean[] newArray(int size) { 
            return new KeyBroadBindDataBean[size]; 
        } 
    }; 

	public KeyBroadBindDataBean(int landscapeHeight, int verticalHeight) {
		this.landscapeHeight = landscapeHeight;
		this.verticalHeight = verticalHeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, landscape first, must match the reads in the Parcel constructor or the
		// two heights swap.
		dest.writeInt(landscapeHeight);
		dest.writeInt(verticalHeight);
	}
	
	public KeyBroadBindDataBean(Parcel p) {
		landscapeHeight = p.readInt();
		verticalHeight = p.readInt();
	}

}
