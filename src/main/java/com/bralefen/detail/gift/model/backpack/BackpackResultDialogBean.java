/*
 * Holds the dialog text for a backpack use result: a title, a message, two button labels, a schema
 * for the confirm button and nested icon content. Fields are written and read in declaration
 * order, and the content is parcelled last through BackpackResultContentBean.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

public class BackpackResultDialogBean implements Parcelable {

    public String title;
    public String msg;
    public String cancel_txt;
    public String ok_txt;
    public String ok_schema;
    public BackpackResultContentBean content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.cancel_txt);
        dest.writeString(this.ok_txt);
        dest.writeString(this.ok_schema);
        dest.writeParcelable(this.content, flags);
    }

    public BackpackResultDialogBean() {
    }

    public BackpackResultDialogBean(Parcel in) {
        this.title = in.readString();
        this.msg = in.readString();
        this.cancel_txt = in.readString();
        this.ok_txt = in.readString();
        this.ok_schema = in.readString();
        // The content is read last to match writeToParcel, and its class loader locates
        // BackpackResultContentBean's CREATOR.
        this.content = in.readParcelable(BackpackResultContentBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BackpackResultDialogBean> CREATOR = new Parcelable.Creator<BackpackResultDialogBean>() {
        public BackpackResultDialogBean createFromParcel(Parcel source) {
            return new BackpackResultDialogBean(source);
        }

        public BackpackResultDialogBean[] newArray(int size) {
            return new BackpackResultDialogBean[size];
        }
    };
}
