/*
 * Parcelable pairing a list of PushLiveBean entries with an optional FocusDialogBean, written and
 * read back in the same order.
 */
package com.bralefen.snackbar;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.push.bean.PushLiveBean;

import java.util.ArrayList;

public class SnackBarBean implements Parcelable{
    public ArrayList<PushLiveBean> snackbar;

    public FocusDialogBean focusDialogBean;

    public SnackBarBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(snackbar);
        // writeValue tags the object with its type, so a null focusDialogBean is allowed and
        // reading it needs a class loader that can load FocusDialogBean.
        dest.writeValue(focusDialogBean);
    }

    public SnackBarBean(Parcel in) {
        // A null list written by writeTypedList comes back as null, not as an empty list.
        snackbar = in.createTypedArrayList(PushLiveBean.CREATOR);
        focusDialogBean = (FocusDialogBean) in.readValue(FocusDialogBean.class.getClassLoader());
    }

    public static final Creator<SnackBarBean> CREATOR = new Creator<SnackBarBean>() {
        public SnackBarBean createFromParcel(Parcel in) {
            return new SnackBarBean(in);
        }

        public SnackBarBean[] newArray(int size) {
            return new SnackBarBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
