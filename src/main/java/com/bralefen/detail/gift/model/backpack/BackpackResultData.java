/*
 * Holds the server's answer to using a backpack item. use_result picks among a toast, a dialog or
 * a verify step, update_type names which area to refresh, and dialog carries the nested dialog
 * content. All six fields are parcelled in declaration order.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

public class BackpackResultData implements Parcelable {

    /**
     * These are the values for use_result.
     */
    public interface UseResult {
        int SUCC_TOAST = 0;
        int SUCC_DIALOG = 1;
        int DIALOG_VERIFY = 2;
    }

    /**
     * These are the values for update_type, held as strings.
     */
    public interface UpdateType {
        String FLYSCREEN = "flyscreen";
        String POCKET = "pocket";
        String USERME = "userme";
    }

    public int use_result;
    public String success_toast;
    public String verify_code;
    public String update_type;
    public BackpackResultDialogBean dialog;
    public String award_desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.use_result);
        dest.writeString(this.success_toast);
        dest.writeString(this.verify_code);
        dest.writeString(this.update_type);
        dest.writeParcelable(this.dialog, flags);
        dest.writeString(this.award_desc);
    }

    public BackpackResultData() {
    }

    public BackpackResultData(Parcel in) {
        this.use_result = in.readInt();
        this.success_toast = in.readString();
        this.verify_code = in.readString();
        this.update_type = in.readString();
        // The nested dialog, and through it its content list, is rebuilt with its own class
        // loader, and a dialog written as null comes back null.
        this.dialog = in.readParcelable(BackpackResultDialogBean.class.getClassLoader());
        this.award_desc = in.readString();
    }

    public static final Parcelable.Creator<BackpackResultData> CREATOR = new Parcelable.Creator<BackpackResultData>() {
        public BackpackResultData createFromParcel(Parcel source) {
            return new BackpackResultData(source);
        }

        public BackpackResultData[] newArray(int size) {
            return new BackpackResultData[size];
        }
    };
}
