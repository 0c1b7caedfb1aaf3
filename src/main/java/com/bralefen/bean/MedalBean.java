/*
 * Holds a kind and a medal string, set directly or through the two-argument constructor, and
 * carries them through a Parcel.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalBean implements Parcelable {
	public String kind;
	public String medal;
	

	public MedalBean() {
		
	}
	
	public MedalBean(String kind, String medal) {
		this.kind = kind;
		this.medal = medal;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(kind);
		out.writeString(medal);
	}
    
	/**
	 * Reads kind then medal, the order writeToParcel writes them; swapping either side would swap
	 * the two values.
	 */
	public MedalBean(Parcel in) {  
		kind = in.readString();  
		medal = in.readString();  
    } 
	
	public static final Parcelable.Creator<MedalBean> CREATOR = new Parcelable.Creator<MedalBean>() {
	        public MedalBean createFromParcel(Parcel in) {  
	                return new MedalBean(in);  
	        }  
	          
	        public MedalBean[] newArray(int size) {  
	                return new MedalBean[size];  
	        }  
	};
}
