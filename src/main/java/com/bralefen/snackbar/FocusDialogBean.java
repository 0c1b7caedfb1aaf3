/*
 * Parcelable holder for a dialog message and its title, with a CREATOR so Android can rebuild it
 * from a Parcel.
 */
package com.bralefen.snackbar;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusDialogBean implements Parcelable{
    public String msg;
    public String msgTitle;

    public FocusDialogBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(msgTitle);
    }

    /**
     * Reads msg then msgTitle, the order writeToParcel writes them; swapping either side puts each
     * string in the other field.
     */
    public FocusDialogBean(Parcel in) {
        msg = in.readString();
        msgTitle = in.readString();
    }

    public static final Creator<FocusDialogBean> CREATOR = new Creator<FocusDialogBean>() {
        public FocusDialogBean createFromParcel(Parcel in) {
            return new FocusDialogBean(in);
        }

        public FocusDialogBean[] newArray(int size) {
            return new FocusDialogBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
