/*
 * Holds one feed entry's type, resid, content, pubtime and count as strings and carries all five
 * through a Parcel.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonFeed implements Parcelable {
	public String type;
	public String resid;
	public String content;
	public String pubtime;
	public String count;
	
	public PersonFeed() {
		
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// count is written before pubtime, not in declaration order. The Parcel constructor reads
    	// in this written order, so both methods must change together or count and pubtime would
    	// swap.
    	out.writeString(type);
    	out.writeString(resid);
    	out.writeString(content);
    	out.writeString(count);
    	out.writeString(pubtime);
    }
    
    public PersonFeed(Parcel in) {  
    	type = in.readString();
    	resid = in.readString();
    	content = in.readString();
    	count = in.readString();
    	pubtime = in.readString();
    } 
	
	public static final Parcelable.Creator<PersonFeed> CREATOR = new Parcelable.Creator<PersonFeed>() {
        public PersonFeed createFromParcel(Parcel in) {  
                return new PersonFeed(in);  
        }  
          
        public PersonFeed[] newArray(int size) {  
                return new PersonFeed[size];  
        }  
	};
}
